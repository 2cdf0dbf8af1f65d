/*
 * Binds news items into the xd_item_news_top cell: title, publisher and publish time as text, plus
 * the first picture URL loaded with Glide when any exist. All rows share the one holder type that
 * onCreateViewHolder builds.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeNewsTabListItemBean;

/**
 * 新闻顶部
 */
public final class NewsTopAdapter extends AppAdapter<HomeNewsTabListItemBean> {

    public NewsTopAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @NonNull
    @Override
    public NewsTopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsTopAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<HomeNewsTabListItemBean>.ViewHolder {

        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatTextView mPublisherTV = findViewById(R.id.item_publisher_tv);
        private final AppCompatTextView mTimeTV = findViewById(R.id.item_time_tv);
        private final AppCompatImageView mPicIV = findViewById(R.id.item_img_iv);

        private ViewHolder() {
            super(R.layout.xd_item_news_top);
        }

        @Override
        public void onBindView(int position) {
            HomeNewsTabListItemBean item = getItem(position);

            mTitleTV.setText(item.getTitle());
            // This cell shows the publisher field, not the site name used by the news detail list.
            mPublisherTV.setText(item.getPublisher());
            mTimeTV.setText(item.getPublishTime());


            // The picture view is hidden for an empty list, and visibility is set on both paths so
            // a reused holder keeps no earlier row's state; only index 0 is shown even when more
            // URLs exist.
            if (item.getPicUrlList().size() > 0) {
                mPicIV.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(item.getPicUrlList().get(0)).into(mPicIV);
            } else {
                mPicIV.setVisibility(View.GONE);
            }

        }
    }


}
