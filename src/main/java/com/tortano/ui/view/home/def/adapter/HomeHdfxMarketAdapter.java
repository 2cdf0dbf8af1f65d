/*
 * Binds each HomeHdfxFleaMarketBean to one row of the xd_item_home_hdfx_market layout. A holder
 * looks up its six views once. Each bind writes the title as it is, fills four more text views
 * through formatted string resources, and loads the bean's image into the image view with Glide.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeHdfxFleaMarketBean;

public class HomeHdfxMarketAdapter extends AppAdapter<HomeHdfxFleaMarketBean> {

    public HomeHdfxMarketAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeHdfxMarketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeHdfxMarketAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * These views are looked up once per holder in field initializers, which run after the
         * super constructor has received the layout id, so each bind only rewrites their contents.
         */
        private final AppCompatImageView mImgIV = findViewById(R.id.item_img_iv);
        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatTextView mSortNameTV = findViewById(R.id.item_sort_name_tv);
        private final AppCompatTextView mNameTimeTV = findViewById(R.id.item_name_time_tv);
        private final AppCompatTextView mAreaName = findViewById(R.id.item_area_name_tv);
        private final AppCompatTextView mPriceTV = findViewById(R.id.item_price_tv);

        private ViewHolder() {
            super(R.layout.xd_item_home_hdfx_market);
        }

        @Override
        public void onBindView(int position) {
            HomeHdfxFleaMarketBean item = getItem(position);

            mTitleTV.setText(item.getTitle());
            // Each getString call fills the resource's format placeholders from the bean, so the
            // label text around each value lives in the resources. The name-and-time line takes
            // two arguments, the user name and then the time.
            mSortNameTV.setText(getString(R.string.item_home_hdfx_market_sort_name, item.getSortName()));
            mAreaName.setText(getString(R.string.item_home_hdfx_market_area_name, item.getAreaName()));
            mNameTimeTV.setText(getString(R.string.item_home_hdfx_market_name_time, item.getUserName(), item.getTime()));
            mPriceTV.setText(getString(R.string.item_home_hdfx_market_price, item.getPrice()));

            // Unlike the lost-item rows, no empty check comes first here, so the image view stays
            // visible and Glide gets whatever getImage returns.
            GlideApp.with(getContext())
                    .load(item.getImage())
                    .into(mImgIV);
        }
    }
}
