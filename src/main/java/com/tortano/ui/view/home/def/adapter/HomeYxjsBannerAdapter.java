/*
 * Fills banner pages that show up to four module cards. Each page is bound from a List of
 * ModuleBean, with entry i going to card i+1. For each card that has an entry, convert sets the
 * title, description and a Glide-loaded image, and wires a click that opens the module through
 * OpenActivityManager. Cards two to four are made INVISIBLE when the page has no entry for them.
 * How entries are grouped into pages is decided by whoever supplies the lists.
 */
package com.tortano.ui.view.home.def.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.R;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;

import java.util.List;

/**
 * 首页卡片轮播适配器，每页最多四张卡片
 */
public class HomeYxjsBannerAdapter extends BaseQuickAdapter<List<ModuleBean>, BaseViewHolder> {

    public HomeYxjsBannerAdapter() {
        // The xd_item_home_yxjj layout must contain all four card roots together with their title,
        // description and image views.
        super(R.layout.xd_item_home_yxjj);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<ModuleBean> moduleBeans) {
        // Resolves every card view up front, so each size check below only fills content or
        // changes visibility.
        AppCompatImageView banner_img_iv = helper.getView(R.id.item_home_banner_img_iv);
        CardView card_root_1_cv = helper.getView(R.id.item_item_home_xxjj_root_1_cv);
        CardView card_root_2_cv = helper.getView(R.id.item_item_home_xxjj_root_2_cv);
        CardView card_root_3_cv = helper.getView(R.id.item_item_home_xxjj_root_3_cv);
        CardView card_root_4_cv = helper.getView(R.id.item_item_home_xxjj_root_4_cv);
        AppCompatTextView card_title_1_tv = helper.getView(R.id.item_item_home_xxjj_title_1_tv);
        AppCompatTextView card_title_2_tv = helper.getView(R.id.item_item_home_xxjj_title_2_tv);
        AppCompatTextView card_title_3_tv = helper.getView(R.id.item_item_home_xxjj_title_3_tv);
        AppCompatTextView card_title_4_tv = helper.getView(R.id.item_item_home_xxjj_title_4_tv);
        AppCompatTextView card_dsc_1_tv = helper.getView(R.id.item_item_home_xxjj_des_1_tv);
        AppCompatTextView card_dsc_2_tv = helper.getView(R.id.item_item_home_xxjj_des_2_tv);
        AppCompatTextView card_dsc_3_tv = helper.getView(R.id.item_item_home_xxjj_des_3_tv);
        AppCompatTextView card_dsc_4_tv = helper.getView(R.id.item_item_home_xxjj_des_4_tv);
        AppCompatImageView card_img_1_iv = helper.getView(R.id.item_item_home_xxjj_img_1_iv);
        AppCompatImageView card_img_2_iv = helper.getView(R.id.item_item_home_xxjj_img_2_iv);
        AppCompatImageView card_img_3_iv = helper.getView(R.id.item_item_home_xxjj_img_3_iv);
        AppCompatImageView card_img_4_iv = helper.getView(R.id.item_item_home_xxjj_img_4_iv);

        // The first card gets content only when the page has at least one entry. Unlike cards two
        // to four, its visibility is never changed here.
        if (moduleBeans.size() > 0) {
            card_title_1_tv.setText(moduleBeans.get(0).getName());
            card_dsc_1_tv.setText(moduleBeans.get(0).getDsc());

            // mContext is the context that BaseQuickAdapter holds and is used as Glide's lifecycle
            // owner.
            GlideApp.with(mContext)
                    .load(moduleBeans.get(0).getImg())
                    .into(card_img_1_iv);

            // The listener captures the page list and reads index 0 when tapped. setOpen(true) is
            // called on that bean, and its return value is what openApp receives.
            card_root_1_cv.setOnClickListener(v -> {
                OpenActivityManager.getInstance().openApp(moduleBeans.get(0).setOpen(true));
            });
        }

        if (moduleBeans.size() > 1) {
            // Visibility is set explicitly because a recycled page may have had this card hidden.
            card_root_2_cv.setVisibility(View.VISIBLE);
            card_title_2_tv.setText(moduleBeans.get(1).getName());
            card_dsc_2_tv.setText(moduleBeans.get(1).getDsc());

            GlideApp.with(mContext)
                    .load(moduleBeans.get(1).getImg())
                    .into(card_img_2_iv);

            card_root_2_cv.setOnClickListener(v -> {
                OpenActivityManager.getInstance().openApp(moduleBeans.get(1).setOpen(true));
            });
        } else {
            // INVISIBLE keeps the card's space, so the filled cards stay in place. With two
            // entries, cards 3 and 4 are hidden but still reserve room.
            card_root_2_cv.setVisibility(View.INVISIBLE);
        }

        if (moduleBeans.size() > 2) {
            card_root_3_cv.setVisibility(View.VISIBLE);
            card_title_3_tv.setText(moduleBeans.get(2).getName());
            card_dsc_3_tv.setText(moduleBeans.get(2).getDsc());

            GlideApp.with(mContext)
                    .load(moduleBeans.get(2).getImg())
                    .into(card_img_3_iv);

            card_root_3_cv.setOnClickListener(v -> {
                OpenActivityManager.getInstance().openApp(moduleBeans.get(2).setOpen(true));
            });
        } else {
            card_root_3_cv.setVisibility(View.INVISIBLE);
        }

        if (moduleBeans.size() > 3) {
            card_root_4_cv.setVisibility(View.VISIBLE);
            card_title_4_tv.setText(moduleBeans.get(3).getName());
            card_dsc_4_tv.setText(moduleBeans.get(3).getDsc());

            GlideApp.with(mContext)
                    .load(moduleBeans.get(3).getImg())
                    .into(card_img_4_iv);

            card_root_4_cv.setOnClickListener(v -> {
                OpenActivityManager.getInstance().openApp(moduleBeans.get(3).setOpen(true));
            });
        } else {
            card_root_4_cv.setVisibility(View.INVISIBLE);
        }
    }
}
