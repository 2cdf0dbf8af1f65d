/*
 * Binds HomeNewsTopBean items into gk_item_home_news_banner rows for a BaseQuickAdapter list. Each
 * row shows the date and a title led by a 16dp icon, which is drawn in place of a placeholder
 * character.
 */
package com.tortano.ui.view.home;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.R;
import com.tortano.ui.bean.home.HomeNewsTopBean;
import com.tortano.util.ResourcesUtil;
import com.tortano.widget.span.ImageVerticalCenterSpan;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class NewsTopBannerAdapter extends BaseQuickAdapter<HomeNewsTopBean, BaseViewHolder> {

    public NewsTopBannerAdapter() {
        super(R.layout.gk_item_home_news_banner);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeNewsTopBean item) {
        LinearLayout rootLL = helper.getView(R.id.news_banner_root_ll);
        AppCompatTextView titleTV = helper.getView(R.id.news_banner_title_tv);
        AppCompatTextView dateTV = helper.getView(R.id.news_banner_date_tv);
        dateTV.setText(item.getDate());
        // The tag joins title and date with no separator, so title "A" with date "BC" gives the
        // same tag as "AB" with "C".
        rootLL.setTag(item.getTitle() + item.getDate());

        // The first character only reserves a slot: the span over index 0 to 1 draws the icon
        // there, and the following space keeps the icon apart from the title.
        SpannableString spanString = new SpannableString("新 " + item.getTitle());
        Drawable drawable = ResourcesUtil.getResources().getDrawable(R.drawable.gk_ic_banner_new);
        // A drawable's bounds are empty until they are set. This call fixes the icon at 16dp
        // square, for example 48 by 48 pixels at density 3.
        drawable.setBounds(0, 0, SmartUtil.dp2px(16), SmartUtil.dp2px(16));
        spanString.setSpan(new ImageVerticalCenterSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTV.setText(spanString);
    }
}
