/*
 * Binds a list of ModuleBean entries to tiles, each with an icon loaded through Glide, a name and
 * an optional count. Each tile inflates its own holder layout. On each bind the holder reads the
 * entry at that position from the adapter's data and writes its content. Tiles after the first get
 * their title recolored, and the count view is taken out of the layout when the entry has no
 * value.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.widget.view.SmartTextView;

/**
 * 首页数字看板适配器
 */
public final class HomeTopBoardItemAdapter extends AppAdapter<ModuleBean> {

    public HomeTopBoardItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Resolves the icon, count and title views once in the constructor, so that binding only
     * writes content into them.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final SmartTextView mCountTV;
        private final AppCompatTextView mTitleTV;

        private ViewHolder() {
            super(R.layout.xd_item_home_top_board);
            mImgIV = findViewById(R.id.item_img_iv);
            mCountTV = findViewById(R.id.item_count_tv);
            mTitleTV = findViewById(R.id.item_title_tv);
        }

        @Override
        public void onBindView(int position) {

            ModuleBean item = getItem(position);

            GlideApp.with(getContext())
                    .load(item.getIcon())
                    .into(mImgIV);

            mTitleTV.setText(item.getName());

            // Only positions after the first get the color_333333 title color; at position 0 the
            // title color is left unchanged.
            if(position != 0) {
                mTitleTV.setTextColor(getColor(R.color.color_333333));
            }

            // A null or empty value hides the count with GONE, so it takes no space. A non-empty
            // value sets VISIBLE again, which is needed when a recycled holder had hidden its
            // count for an earlier entry.
            if(TextUtils.isEmpty(item.getValue())) {
                mCountTV.setVisibility(View.GONE);
            } else {
                mCountTV.setVisibility(View.VISIBLE);
                mCountTV.setText(item.getValue());
            }
        }
    }
}
