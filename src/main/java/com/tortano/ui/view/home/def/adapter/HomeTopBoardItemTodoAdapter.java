/*
 * Shows a list of NewsBean entries as rows of source, title and date text, one holder layout per
 * row. Each bind reads the entry at that position and writes its three strings as they are, with
 * no formatting and no change to visibility.
 */
package com.tortano.ui.view.home.def.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.view.home.def.bean.NewsBean;

/**
 * 首页数字看板适配器--ToDo
 */
public final class HomeTopBoardItemTodoAdapter extends AppAdapter<NewsBean> {

    public HomeTopBoardItemTodoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Looks up its views once at construction. onBindView overwrites all three texts on every
     * bind, so a recycled row keeps nothing from the entry it showed before.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final AppCompatTextView mSourceTV;
        private final AppCompatTextView mTitleTV;
        private final AppCompatTextView mDateTV;

        private ViewHolder() {
            super(R.layout.xd_item_home_top_board_todo);
            mSourceTV = findViewById(R.id.item_source_tv);
            mTitleTV = findViewById(R.id.item_title_tv);
            mDateTV = findViewById(R.id.item_date_tv);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {

            NewsBean item = getItem(position);

            // The source, title and date getters are written straight into the views.
            mSourceTV.setText(item.getSource());
            mTitleTV.setText(item.getTitle());
            mDateTV.setText(item.getDate());
        }
    }
}
