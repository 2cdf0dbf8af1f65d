/*
 * Binds HomeDsjCalendarBean entries to month cells from xd_item_home_calendar, and each cell shows
 * the bean's month text. When the check flag is set, the cell shows a background view and uses
 * white text. Otherwise it hides that view and uses color_333333 for the text.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.view.home.def.bean.HomeDsjCalendarBean;
import com.tortano.util.ResourcesUtil;

public final class HomeDsjCalendarAdapter extends AppAdapter<HomeDsjCalendarBean> {

    public HomeDsjCalendarAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mNameTV;
        private final View mBgV;

        /**
         * Both colours are resolved once when the holder is created, so each bind only applies
         * values that are ready and does no lookups.
         */
        int checkTextColor = ResourcesUtil.getColor(R.color.white);
        int defTextColor = ResourcesUtil.getColor(R.color.color_333333);

        private ViewHolder() {
            super(R.layout.xd_item_home_calendar);
            mNameTV = (AppCompatTextView) findViewById(R.id.item_name_tv);
            mBgV = findViewById(R.id.item_bg_v);
        }

        @Override
        public void onBindView(int position) {
            HomeDsjCalendarBean item = getItem(position);
            mNameTV.setText(item.getMonth());

            // Both branches set the text colour and the background visibility, so a recycled cell
            // shows only the state of the bean now bound.
            if (item.isCheck()) {
                mBgV.setVisibility(View.VISIBLE);
                mNameTV.setTextColor(checkTextColor);
            }else {
                mNameTV.setTextColor(defTextColor);
                mBgV.setVisibility(View.INVISIBLE);

            }
        }

    }

}
