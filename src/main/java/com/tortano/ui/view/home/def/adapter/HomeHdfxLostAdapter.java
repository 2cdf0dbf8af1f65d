/*
 * Binds each HomeHdfxLostBean to one row of the xd_item_home_hdfx_lost layout. The adapter only
 * creates holders, and each holder looks up its four views once and refills them on every bind.
 * The type text is formatted through a string resource and tinted according to its type value. The
 * image view is hidden when the bean has no image URL and is otherwise loaded with Glide.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeHdfxLostBean;

public class HomeHdfxLostAdapter extends AppAdapter<HomeHdfxLostBean> {

    public HomeHdfxLostAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeHdfxLostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeHdfxLostAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * These initializers run after the super constructor call returns, so each lookup happens
         * once per holder, after the layout id has been passed up.
         */
        private final AppCompatImageView mImgIV = findViewById(R.id.item_img_iv);
        private final AppCompatTextView mTypeTV = findViewById(R.id.item_type_tv);
        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatTextView mTimeTV = findViewById(R.id.item_time_tv);

        private ViewHolder() {
            super(R.layout.xd_item_home_hdfx_lost);
        }

        @Override
        public void onBindView(int position) {
            HomeHdfxLostBean item = getItem(position);
            mTypeTV.setText(getString(R.string.item_home_hdfx_lost_type, item.getType()));
            // Only the two listed type strings change the color, and any other value leaves the
            // color the text view already has.
            switch (item.getType()) {
                case "招领":
                    mTypeTV.setTextColor(getColor(R.color.color_3988D4));
                    break;
                case "失物":
                    mTypeTV.setTextColor(getColor(R.color.colorPrimary));
                    break;
            }

            mTitleTV.setText(item.getTitle());
            mTimeTV.setText(item.getDate());

            // 图片为空判断
            boolean isNullImg = TextUtils.isEmpty(item.getImg());
            // TextUtils.isEmpty treats both null and "" as no image, so either one hides the view
            // with GONE, which also frees its space in the row.
            if (isNullImg) {
                mImgIV.setVisibility(View.GONE);
            } else {
                mImgIV.setVisibility(View.VISIBLE);

                GlideApp.with(getContext())
                        .load(item.getImg())
                        .into(mImgIV);
            }
        }
    }
}
