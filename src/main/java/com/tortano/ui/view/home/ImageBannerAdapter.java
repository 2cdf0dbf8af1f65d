/*
 * Banner adapter: it loads each ModuleBean's image with Glide into a gk_item_home_banner item and
 * tags the view with redirect + img.
 */
package com.tortano.ui.view.home;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.R;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

/**
 *    desc   : 首页图片轮播适配器
 */
public class ImageBannerAdapter extends BaseQuickAdapter<ModuleBean, BaseViewHolder> {
    public ImageBannerAdapter() {
        super(R.layout.gk_item_home_banner);
    }

    @Override
    protected void convert(BaseViewHolder holder, ModuleBean data) {
        AppCompatImageView img = holder.getView(R.id.item_home_banner_img_iv);
        GlideApp.with(mContext).load(data.getImg()).into(img);
        // The home fragments' click listeners match against this exact concatenation, so changing
        // its form breaks banner clicks.
        img.setTag(data.getRedirect() + data.getImg());
    }
}
