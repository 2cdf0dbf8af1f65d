/*
 * Binds announcement items to the rows of a recycler list. Each row shows a title, a source, a
 * date split into a day part and a year-month part, and a divider line. Rows are inflated from one
 * layout through the base adapter's ViewHolder, and getItem supplies each row's data.
 */
package com.tortano.ui.view.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.view.home.def.bean.NewsBean;

public final class NotificationAdapter extends AppAdapter<NewsBean> {

    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<NewsBean>.ViewHolder {

        private AppCompatTextView mDateTV;
        private AppCompatTextView YearTV;
        private AppCompatTextView mTitleTV;
        private AppCompatTextView mResourceTV;
        private View mLineView;

        private ViewHolder() {
            super(R.layout.xd_item_notification);
            mDateTV = findViewById(R.id.item_date_tv);
            YearTV = findViewById(R.id.item_year_month_tv);
            mTitleTV = findViewById(R.id.item_title_tv);
            mResourceTV = findViewById(R.id.item_resource_tv);
            mLineView = findViewById(R.id.item_line_view);
        }

        @Override
        public void onBindView(int position) {
            NewsBean bean = getItem(position);
            mTitleTV.setText(bean.getTitle());
            mResourceTV.setText(bean.getSource());
            // The date is split on "-": the third part goes to the day view, and the first two
            // parts, joined again with "-", go to the year-month view. When a part is missing,
            // that view's text is left unchanged.
            String[] dateStrArr = bean.getDate().split("-");
            if (dateStrArr.length > 2) {
                mDateTV.setText(dateStrArr[2]);
            }
            if (dateStrArr.length > 1) {
                YearTV.setText(dateStrArr[0] + "-" + dateStrArr[1]);
            }
            // The divider is hidden only on the last row, for example at position 4 in a list of
            // 5, so no line is drawn under the list.
            mLineView.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
