/*
 * Binds module entries into banner cells through BaseQuickAdapter, which inflates the layout
 * passed to super and calls convert with each row's holder and item.
 */
package com.tortano.ui.view.home.def.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.R;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

public class ImageBannerAdapter extends BaseQuickAdapter<ModuleBean, BaseViewHolder> {

    public ImageBannerAdapter() {
        super(R.layout.bnu_item_home_teacher_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleBean item) {
        AppCompatImageView imageView = helper.getView(R.id.item_home_banner_img_iv);

        GlideApp.with(mContext)
                .load(item.getImg())
                .into(imageView);

        // Tags the image view with the item's id followed by its image value, after the image load
        // has been started.
        imageView.setTag(item.getId() + item.getImg());
    }

}
