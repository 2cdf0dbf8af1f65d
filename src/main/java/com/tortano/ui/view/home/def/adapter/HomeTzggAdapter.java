/*
 * Binds NewsBean entries into rows of source, title and date, with a divider line under each row.
 * The divider is chosen on each bind by comparing the row's position with the current data size,
 * so only the final row drops it. The constructor resolves the four views once, and onBindView
 * only writes content and visibility.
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
 * 首页通知公告适配器
 */
public final class HomeTzggAdapter extends AppAdapter<NewsBean> {

    public HomeTzggAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeTzggAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeTzggAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final AppCompatTextView mSourceTV;
        private final AppCompatTextView mTitleTV;
        private final AppCompatTextView mDateTV;
        private final View mLineView;

        private ViewHolder() {
            super(R.layout.xd_item_home_tzgg);
            mSourceTV = findViewById(R.id.item_source_tv);
            mTitleTV = findViewById(R.id.item_title_tv);
            mDateTV = findViewById(R.id.item_date_tv);
            mLineView = findViewById(R.id.item_line_view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            NewsBean item = getItem(position);

            mSourceTV.setText(item.getSource());
            mTitleTV.setText(item.getTitle());
            mDateTV.setText(item.getDate());

            // The size is read at bind time, so with 3 items position 2 hides the line and
            // positions 0 and 1 show it. Because this choice is made only when a row is bound, a
            // row that used to be last must be rebound after new items are appended.
            if (position == getData().size() - 1) {
                mLineView.setVisibility(View.GONE);
            } else {
                // VISIBLE is set explicitly because a recycled holder may have been the last row
                // before and still have its line hidden.
                mLineView.setVisibility(View.VISIBLE);
            }
        }
    }
}
