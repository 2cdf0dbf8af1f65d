/*
 * Lays out HomeXmtBean entries as fixed-width tiles of an image and a title, sized so that four
 * fit across the screen. The width is set on each holder's item view when the holder is created,
 * not at bind time, so every tile shares one width. Binding loads the image with Glide and sets
 * the title from getsName.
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
import com.tortano.base.BaseAdapter;
import com.tortano.base.utils.SystemUtil;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeXmtBean;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 首页图文列表适配器，每屏四项
 */
public final class HomeXmtAdapter extends AppAdapter<HomeXmtBean> {

    public HomeXmtAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder();
        // The inflated item view must already carry layout params. Only their width is replaced,
        // so the height stays as the layout defines it.
        ViewGroup.LayoutParams layoutParams = holder.getItemView().getLayoutParams();
        // The screen width minus 10dp on each side is split into four with integer division. On a
        // 1080 px screen at density 3 that gives (1080 - 2 × 30) / 4 = 255 px per tile.
        layoutParams.width = (SystemUtil.getScreenWidth(getContext()) - SmartUtil.dp2px(10) * 2) / 4;
        holder.getItemView().setLayoutParams(layoutParams);
        return holder;
    }

    /**
     * Holds the image and title views used in binding, plus the left and right line views, all
     * resolved once from xd_item_home_xmt.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final AppCompatTextView mTitleTV;
        private final AppCompatImageView mImgIV;
        private final View mLeftView;
        private final View mRightView;

        private ViewHolder() {
            super(R.layout.xd_item_home_xmt);
            mTitleTV = findViewById(R.id.item_title_tv);
            mImgIV = findViewById(R.id.item_img_iv);
            mLeftView = findViewById(R.id.item_line_left_view);
            mRightView = findViewById(R.id.item_line_right_view);
        }

        @Override
        public void onBindView(int position) {
            HomeXmtBean item = getItem(position);

            // The image is loaded asynchronously into the recycled ImageView on each bind, so a
            // reused tile is given the new entry's image.
            GlideApp.with(getContext())
                    .load(item.getImg())
                    .into(mImgIV);

            mTitleTV.setText(item.getsName());
        }
    }
}
