/*
 * Shows module group names as tags, each styled as selected or not from its bean's select flag.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;

public final class HomeAllModuleTagAdapter extends AppAdapter<HomeAllModuleAppBean> {
    public HomeAllModuleTagAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeAllModuleTagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        AppCompatTextView tagTV;

        ViewHolder() {
            super(R.layout.xd_item_home_module_app_tag);
            tagTV = findViewById(R.id.item_tag_tv);
        }

        @Override
        public void onBindView(int position) {
            HomeAllModuleAppBean bean = getItem(position);
            tagTV.setText(bean.getName());
            // Both branches set the background, the colour and the weight, so a recycled view
            // never keeps the previous tag's style. A selected tag gets white bold text on the
            // selected background; any other tag gets dark grey (51, 51, 51) normal text.
            if (bean.isSelect()) {
                tagTV.setBackgroundResource(R.drawable.xd_bg_home_module_app_tag_s);
                tagTV.setTextColor(Color.rgb(255, 255, 255));
                tagTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tagTV.setBackgroundResource(R.drawable.xd_bg_home_module_app_tag_n);
                tagTV.setTextColor(Color.rgb(51, 51, 51));
                tagTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

    }
}
