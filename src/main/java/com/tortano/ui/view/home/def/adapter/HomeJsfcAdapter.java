/*
 * Binds each HomeJsfcBean to one row of the xd_item_home_jsfc layout. The picture URL goes to
 * Glide, and the unit, name and proRank values go straight into three text views. Holders find
 * their four views once, at construction, and each bind rewrites every one of them for the row.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeJsfcBean;

public final class HomeJsfcAdapter extends AppAdapter<HomeJsfcBean> {

    public HomeJsfcAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeJsfcAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeJsfcAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatImageView mImgIV = findViewById(R.id.item_img_iv);
        private final AppCompatTextView mUnitTV = findViewById(R.id.item_unit_tv);
        private final AppCompatTextView mNameTV = findViewById(R.id.item_name_tv);
        private final AppCompatTextView mProRankTV = findViewById(R.id.item_proRank_tv);

        private ViewHolder() {
            super(R.layout.xd_item_home_jsfc);
        }

        @Override
        public void onBindView(int position) {
            HomeJsfcBean item = getItem(position);

            // Glide is started before the text is set, but the load runs asynchronously, so this
            // order does not hold up the text.
            GlideApp.with(getContext())
                    .load(item.getPicUrl())
                    .into(mImgIV);

            mUnitTV.setText(item.getUnit());
            mNameTV.setText(item.getName());
            mProRankTV.setText(item.getProRank());
        }
    }
}
