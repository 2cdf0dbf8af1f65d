/*
 * Binds a list of HomeAllModuleAppBean entries to rows built from xd_item_home_module_type, and
 * each row shows the entry's name. onCreateViewHolder makes a new holder for each request, and the
 * holder looks up its three views once. onBindView restyles those views every time a position is
 * bound. The selected state lives in each bean's select flag, so after a caller changes the flags
 * it must rebind the rows to show the new state.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;
import com.tortano.util.ResourcesUtil;

/**
 * description：所有模型 类型
 */
public final class HomeAllModuleTypeAdapter extends AppAdapter<HomeAllModuleAppBean> {

    public HomeAllModuleTypeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * Java runs field initializers after the super(...) call in the constructor, so these
         * lookups see the itemView that call set up.
         */
        LinearLayout rootLL = (LinearLayout) itemView.findViewById(R.id.item_module_type_ll);
        AppCompatImageView lineIV = (AppCompatImageView) itemView.findViewById(R.id.item_module_type_iv);
        AppCompatTextView typeTV = (AppCompatTextView) itemView.findViewById(R.id.item_module_type_tv);

        private ViewHolder() {
            super(R.layout.xd_item_home_module_type);
        }

        @Override
        public void onBindView(int position) {
            HomeAllModuleAppBean item = getItem(position);
            typeTV.setText(item.getName());

            // Both branches set the same four properties, so a recycled row never keeps the
            // styling of the entry it showed before. The indicator line is tinted colorPrimary
            // when the row is selected. Otherwise it gets the same background colour as the row,
            // which makes it match the row.
            if (item.isSelect()) {
                rootLL.setBackgroundColor(ResourcesUtil.getColor(R.color.white));
                lineIV.getBackground().setColorFilter(ResourcesUtil.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                typeTV.setTextColor(Color.rgb(22, 23, 24));
                typeTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rootLL.setBackgroundColor(ResourcesUtil.getColor(R.color.background));
                lineIV.getBackground().setColorFilter(ResourcesUtil.getColor(R.color.background), PorterDuff.Mode.SRC_ATOP);
                typeTV.setTextColor(Color.rgb(143, 144, 145));
                typeTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

}
