/*
 * Feeds a banner through BaseQuickAdapter, where each page item is a list of HomeSjkbBean that
 * fills up to four cards on one xd_item_home_banner_sjkb page. For each page, convert looks up all
 * four cards with their number and name views. It then fills the cards in index order from the
 * list and hides the slots the list does not reach. Tapping a card wraps its bean's URL in a
 * ModuleBean and hands it to OpenActivityManager to open.
 */
package com.tortano.ui.view.home.def.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.R;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.home.def.bean.HomeSjkbBean;

import java.util.List;

public class HomeSjkbBannerAdapter extends BaseQuickAdapter<List<HomeSjkbBean>, BaseViewHolder> {

    public HomeSjkbBannerAdapter() {
        // The layout id is passed to the library, which inflates it for each page and supplies the
        // BaseViewHolder that convert reads its views from.
        super(R.layout.xd_item_home_banner_sjkb);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, List<HomeSjkbBean> homeSjkbBeans) {
        AppCompatImageView mImgIV = baseViewHolder.getView(R.id.item_home_banner_img_iv);

        // The four card roots carry the click listeners and the visibility. The number and name
        // text views below hold the values inside each card and are matched to it by their digit.
        CardView item_item_home_sjkb_root_1_cv = baseViewHolder.getView(R.id.item_item_home_sjkb_root_1_cv);
        CardView item_item_home_sjkb_root_2_cv = baseViewHolder.getView(R.id.item_item_home_sjkb_root_2_cv);
        CardView item_item_home_sjkb_root_3_cv = baseViewHolder.getView(R.id.item_item_home_sjkb_root_3_cv);
        CardView item_item_home_sjkb_root_4_cv = baseViewHolder.getView(R.id.item_item_home_sjkb_root_4_cv);

        AppCompatTextView item_num_1_tv = baseViewHolder.getView(R.id.item_num_1_tv);
        AppCompatTextView item_num_2_tv = baseViewHolder.getView(R.id.item_num_2_tv);
        AppCompatTextView item_num_3_tv = baseViewHolder.getView(R.id.item_num_3_tv);
        AppCompatTextView item_num_4_tv = baseViewHolder.getView(R.id.item_num_4_tv);

        AppCompatTextView item_name_1_tv = baseViewHolder.getView(R.id.item_name_1_tv);
        AppCompatTextView item_name_2_tv = baseViewHolder.getView(R.id.item_name_2_tv);
        AppCompatTextView item_name_3_tv = baseViewHolder.getView(R.id.item_name_3_tv);
        AppCompatTextView item_name_4_tv = baseViewHolder.getView(R.id.item_name_4_tv);

        // Slots fill in order, and a slot is filled and made VISIBLE only when the list reaches
        // its index. A list of two fills cards 1 and 2 and hides cards 3 and 4. An empty list
        // sets nothing on card 1.
        if (homeSjkbBeans.size() > 0) {
            item_num_1_tv.setText(homeSjkbBeans.get(0).getNum());
            item_name_1_tv.setText(homeSjkbBeans.get(0).getName());
            // Card 1 gets a listener only when its URL is non-empty, while cards 2 to 4 below get
            // one whenever they are filled, whatever their URL.
            if (!TextUtils.isEmpty(homeSjkbBeans.get(0).getUrl()))
                item_item_home_sjkb_root_1_cv.setOnClickListener(
                        v -> OpenActivityManager.getInstance().openApp(new ModuleBean("", homeSjkbBeans.get(0).getUrl())));
            item_item_home_sjkb_root_1_cv.setVisibility(View.VISIBLE);
        }
        if (homeSjkbBeans.size() > 1) {
            item_num_2_tv.setText(homeSjkbBeans.get(1).getNum());
            item_name_2_tv.setText(homeSjkbBeans.get(1).getName());
            item_item_home_sjkb_root_2_cv.setOnClickListener(
                    v -> OpenActivityManager.getInstance().openApp(new ModuleBean("", homeSjkbBeans.get(1).getUrl())));
            item_item_home_sjkb_root_2_cv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the card but keeps its layout space, so a page with fewer than four
            // beans keeps its filled cards where a full page would place them.
            item_item_home_sjkb_root_2_cv.setVisibility(View.INVISIBLE);
        }
        if (homeSjkbBeans.size() > 2) {
            item_num_3_tv.setText(homeSjkbBeans.get(2).getNum());
            item_name_3_tv.setText(homeSjkbBeans.get(2).getName());
            item_item_home_sjkb_root_3_cv.setOnClickListener(
                    v -> OpenActivityManager.getInstance().openApp(new ModuleBean("", homeSjkbBeans.get(2).getUrl())));
            item_item_home_sjkb_root_3_cv.setVisibility(View.VISIBLE);
        } else {
            item_item_home_sjkb_root_3_cv.setVisibility(View.INVISIBLE);
        }
        // Beans past index 3 are never read, so a list of six still shows only the first four.
        if (homeSjkbBeans.size() > 3) {
            item_num_4_tv.setText(homeSjkbBeans.get(3).getNum());
            item_name_4_tv.setText(homeSjkbBeans.get(3).getName());
            item_item_home_sjkb_root_4_cv.setOnClickListener(
                    v -> OpenActivityManager.getInstance().openApp(new ModuleBean("", homeSjkbBeans.get(3).getUrl())));
            item_item_home_sjkb_root_4_cv.setVisibility(View.VISIBLE);
        } else {
            item_item_home_sjkb_root_4_cv.setVisibility(View.INVISIBLE);
        }

    }


}
