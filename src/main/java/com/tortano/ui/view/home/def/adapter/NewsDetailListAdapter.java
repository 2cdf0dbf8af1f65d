/*
 * Renders a news list in four cell styles, picked for each item. getItemViewType picks a style
 * code from the site type and the number of picture URLs, and onCreateViewHolder maps that code to
 * a holder built on a matching layout. Each holder's onBindView fills in the title, site name and
 * publish time, then loads pictures with Glide. The holders look up their views once in field
 * initializers and read the bound item from the base adapter by position.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeNewsTabListItemBean;

/**
 * 新闻详情
 */
public final class NewsDetailListAdapter extends AppAdapter<HomeNewsTabListItemBean> {

    /**
     * Style codes returned by getItemViewType and matched in onCreateViewHolder, so the two
     * methods must keep the same values.
     */
    private final int TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3, TYPE_4 = 4;

    public NewsDetailListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so a site-type "1" item is type 1 whatever its pictures.
        // Otherwise the picture count decides: 0 gives 2, 1 gives 3, and 3 or more gives 4. Every
        // other item must have a non-null picture list, since its size is read directly.
        HomeNewsTabListItemBean item = getItem(position);

        if ("1".equals(item.getSiteType())) {
            return TYPE_1;
        }

        if (item.getPicUrlList().size() == 0) {
            return TYPE_2;
        }

        if (item.getPicUrlList().size() == 1) {
            return TYPE_3;
        }

        if (item.getPicUrlList().size() > 2) {
            return TYPE_4;
        }

        // An item with exactly two pictures reaches this line and takes the base adapter's view
        // type.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_1:
                return new Type1ViewHolder();
            case TYPE_3:
                return new Type3ViewHolder();
            case TYPE_2:
                return new Type2ViewHolder();
            case TYPE_4:
                return new Type4ViewHolder();
            // Any code other than the four styles builds the text-only holder.
            default:
                return new Type2ViewHolder();
        }

    }

    //类型1，机关单位网站
    private final class Type1ViewHolder extends AppAdapter<HomeNewsTabListItemBean>.ViewHolder {

        /**
         * Cell for items whose site type is "1", which adds the site logo and an optional lead
         * picture to the shared text fields.
         */
        private final AppCompatImageView mLogoIV = findViewById(R.id.item_logo_iv);
        private final AppCompatTextView mSiteNameTV = findViewById(R.id.item_site_name_tv);
        private final AppCompatTextView mTimeTV = findViewById(R.id.item_publish_time_tv);
        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatImageView mPicIV = findViewById(R.id.item_pic_iv);

        private Type1ViewHolder() {
            super(R.layout.xd_item_news_detail_list_1);
        }

        @Override
        public void onBindView(int position) {
            HomeNewsTabListItemBean item = getItem(position);

            mTitleTV.setText(item.getTitle());
            mSiteNameTV.setText(item.getSiteName());
            mTimeTV.setText(item.getPublishTime());


            // Site-type items may carry any number of pictures, so the picture view is hidden when
            // the list is empty and otherwise shows only the first URL.
            if (item.getPicUrlList().size() > 0) {
                mPicIV.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(item.getPicUrlList().get(0)).into(mPicIV);
            } else {
                mPicIV.setVisibility(View.GONE);
            }

            // The logo loads on every bind, whichever picture branch was taken.
            GlideApp.with(getContext()).load(item.getSiteLogo()).into(mLogoIV);

        }
    }

    //类型3，单图
    private final class Type3ViewHolder extends AppAdapter<HomeNewsTabListItemBean>.ViewHolder {

        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatTextView mPublisherTV = findViewById(R.id.item_publisher_tv);
        private final AppCompatTextView mTimeTV = findViewById(R.id.item_time_tv);
        private final AppCompatImageView mPicIV = findViewById(R.id.item_img_iv);

        private Type3ViewHolder() {
            super(R.layout.xd_item_news_detail_list_3);
        }

        @Override
        public void onBindView(int position) {
            HomeNewsTabListItemBean item = getItem(position);

            mTitleTV.setText(item.getTitle());
            mPublisherTV.setText(item.getSiteName());
            mTimeTV.setText(item.getPublishTime());

            // Items routed here by getItemViewType have exactly one picture, which this loads; the
            // list is still checked before index 0 is read.
            if (item.getPicUrlList().size() > 0) {
                mPicIV.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(item.getPicUrlList().get(0)).into(mPicIV);
            } else {
                mPicIV.setVisibility(View.GONE);
            }

        }
    }

    //类型2，纯文字
    private final class Type2ViewHolder extends AppAdapter<HomeNewsTabListItemBean>.ViewHolder {

        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatTextView mPublisherTV = findViewById(R.id.item_publisher_tv);
        private final AppCompatTextView mTimeTV = findViewById(R.id.item_time_tv);

        private Type2ViewHolder() {
            super(R.layout.xd_item_news_detail_list_2);
        }

        @Override
        public void onBindView(int position) {
            // Shows text only and ignores any picture URLs, including those of items sent here by
            // the default case.
            HomeNewsTabListItemBean item = getItem(position);

            mTitleTV.setText(item.getTitle());
            mPublisherTV.setText(item.getSiteName());
            mTimeTV.setText(item.getPublishTime());
        }
    }

    //类型4，顶部标题+多图
    private final class Type4ViewHolder extends AppAdapter<HomeNewsTabListItemBean>.ViewHolder {

        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatTextView mPublisherTV = findViewById(R.id.item_publisher_tv);
        private final AppCompatTextView mTimeTV = findViewById(R.id.item_time_tv);

        private final AppCompatImageView mPic1IV = findViewById(R.id.item_img_1_iv);
        private final AppCompatImageView mPic2IV = findViewById(R.id.item_img_2_iv);
        private final AppCompatImageView mPic3IV = findViewById(R.id.item_img_3_iv);

        /**
         * Wrapper frames whose visibility is switched on when the matching picture is present.
         */
        private final FrameLayout mRoot1FL = findViewById(R.id.item_img_1_fl);
        private final FrameLayout mRoot2FL = findViewById(R.id.item_img_2_fl);
        private final FrameLayout mRoot3FL = findViewById(R.id.item_img_3_fl);


        private Type4ViewHolder() {
            super(R.layout.xd_item_news_detail_list_4);
        }

        @Override
        public void onBindView(int position) {
            HomeNewsTabListItemBean item = getItem(position);

            mTitleTV.setText(item.getTitle());
            mPublisherTV.setText(item.getSiteName());
            mTimeTV.setText(item.getPublishTime());

            // Each frame is shown only when its picture index exists. getItemViewType sends only
            // lists of three or more here, so all three load for those items, and URLs beyond the
            // third are not shown.
            if (item.getPicUrlList().size() > 0) {
                mRoot1FL.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(item.getPicUrlList().get(0)).into(mPic1IV);
            }

            if (item.getPicUrlList().size() > 1) {
                mRoot2FL.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(item.getPicUrlList().get(1)).into(mPic2IV);
            }

            if (item.getPicUrlList().size() > 2) {
                mRoot3FL.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(item.getPicUrlList().get(2)).into(mPic3IV);
            }

        }
    }

}
