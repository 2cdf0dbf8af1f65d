/*
 * Shows news items as rows, splitting each date into a day part and a year-month part next to the
 * title, and hides the divider under the last row.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.home.HomeNewsTopBean;

/**
 *    desc   : 更多新闻
 */
public final class HomeNewsAdapter extends AppAdapter<HomeNewsTopBean> {

    public HomeNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mDate1TV;
        private final AppCompatTextView mDate2TV;
        private final AppCompatTextView mTitleTV;
        private final View mLineV;

        private ViewHolder() {
            super(R.layout.gk_item_home_news);
            mDate1TV = findViewById(R.id.item_date_1_tv);
            mDate2TV = findViewById(R.id.item_date_2_tv);
            mTitleTV = findViewById(R.id.item_title_tv);
            mLineV = findViewById(R.id.item_line_view);
        }

        @Override
        public void onBindView(int position) {
            HomeNewsTopBean homeNewsTopBean = getItem(position);

            mTitleTV.setText(homeNewsTopBean.getTitle());
            // The date is split on "-": parts y-m-d put d in the first date view and "y-m" in the
            // second. The date needs at least three dash-separated parts.
            String[] splitDate = homeNewsTopBean.getDate().split("-");
            mDate1TV.setText(splitDate[2]);
            mDate2TV.setText(splitDate[0] + "-" + splitDate[1]);

            // Both branches set visibility because recycled rows keep their previous state. Only
            // the last row hides its divider.
            if (position == getCount() - 1) {
                mLineV.setVisibility(View.GONE);
            } else {
                mLineV.setVisibility(View.VISIBLE);
            }
        }
    }
}
