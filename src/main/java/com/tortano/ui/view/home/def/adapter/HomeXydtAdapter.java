/*
 * Binds NewsBean entries into rows that show only a title, separated by divider lines. The title
 * and divider views are resolved once per holder. Each bind writes the title and shows the divider
 * on every row except the one at the last index of the current data.
 */
package com.tortano.ui.view.home.def.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.view.home.def.bean.NewsBean;

/**
 * 首页校园动态适配器
 */
public final class HomeXydtAdapter extends AppAdapter<NewsBean> {

    public HomeXydtAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeXydtAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeXydtAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final AppCompatTextView mTitleTV;
        private final View mLineView;

        private ViewHolder() {
            super(R.layout.xd_item_home_xydt);
            mTitleTV = findViewById(R.id.item_title_tv);
            mLineView = findViewById(R.id.item_line_view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            NewsBean item = getItem(position);

            mTitleTV.setText(item.getTitle());

            // With five items, positions 0 to 3 keep the line and position 4 hides it. The else
            // branch resets visibility so that a recycled holder that was last before gets its
            // divider back.
            if (position == getData().size() - 1) {
                mLineView.setVisibility(View.GONE);
            } else {
                mLineView.setVisibility(View.VISIBLE);
            }
        }
    }
}
