/*
 * Lists subscription entries with a logo and a name, and turns the last position into a "more"
 * entry. That cell shows a fixed string in the primary color, hides the logo frame and shows the
 * more icon instead.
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
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeNewsTabChildrenBean;
import com.tortano.util.ResourcesUtil;

/**
 * 新闻 - tab - 订阅
 */
public final class NewsTabSubscribeAdapter extends AppAdapter<HomeNewsTabChildrenBean> {

    public NewsTabSubscribeAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @NonNull
    @Override
    public NewsTabSubscribeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsTabSubscribeAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<HomeNewsTabChildrenBean>.ViewHolder {

        private final FrameLayout mImgRootFL = findViewById(R.id.item_logo_root_fl);
        private final AppCompatImageView mMoreIV = findViewById(R.id.item_more_iv);
        private final AppCompatTextView mTitleTV = findViewById(R.id.item_name_tv);
        private final AppCompatImageView mImgIV = findViewById(R.id.item_logo_iv);

        private ViewHolder() {
            super(R.layout.xd_item_news_tab_subscribe);
        }

        @Override
        public void onBindView(int position) {
            HomeNewsTabChildrenBean item = getItem(position);
            // The name is set first for every row and then overwritten on the last row, so the
            // last item's own name and logo are never shown.
            mTitleTV.setText(item.getName());

            // getCount is the base item count, so with five items position 4 becomes the more
            // entry; with one item, that lone entry is the more entry.
            if (position == getCount() - 1) {
                mTitleTV.setText(R.string.common_home_more_3);
                mTitleTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
                mImgRootFL.setVisibility(View.GONE);
                mMoreIV.setVisibility(View.VISIBLE);
            } else {
                // Visibility is set in both branches because holders are reused between positions.
                mImgRootFL.setVisibility(View.VISIBLE);
                mMoreIV.setVisibility(View.GONE);
                GlideApp.with(getContext()).load(item.getLogo()).into(mImgIV);
            }
        }
    }


}
