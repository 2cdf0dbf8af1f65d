/*
 * Binds each HomeAllModuleAppBean to a cell of the xd_item_home_module_common layout with a title,
 * an icon loaded by Glide, and an edit marker. The bean's edit flag decides on each bind whether
 * the marker shows, and the name is broken into lines before it is displayed.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;

public final class HomeModuleCommonAdapter extends AppAdapter<HomeAllModuleAppBean> {

    public HomeModuleCommonAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public HomeModuleCommonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeModuleCommonAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatImageView mImgIV = findViewById(R.id.item_img_iv);
        private final AppCompatImageView mEditIV = findViewById(R.id.item_module_edit_iv);

        private ViewHolder() {
            super(R.layout.xd_item_home_module_common);
        }

        @Override
        public void onBindView(int position) {
            HomeAllModuleAppBean item = getItem(position);
            // Both branches set the visibility, so a recycled cell never keeps the marker state of
            // its previous item.
            if (item.isEdit()) {
                mEditIV.setVisibility(View.VISIBLE);
            } else {
                mEditIV.setVisibility(View.GONE);
            }

            // 每5个字符换行
            mTitleTV.setText(item.getName().replaceAll("(.{5})", "$1\n"));

            GlideApp.with(getContext())
                    .load(item.getIcon())
                    .into(mImgIV);

        }
    }
}
