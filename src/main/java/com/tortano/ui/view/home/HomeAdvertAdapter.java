/*
 * Adapter that shows one image per advert item. Every position uses the same holder type, which
 * inflates gk_item_home_advert and loads the item's cover URL into its image view through Glide.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.home.HomeAdvertBean;

/**
 * 广告
 */
public class HomeAdvertAdapter extends AppAdapter<HomeAdvertBean> {

    public HomeAdvertAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so each row gets the same advert layout.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private AppCompatImageView mAdvertIV;

        public ViewHolder() {
            super(R.layout.gk_item_home_advert);
            mAdvertIV = findViewById(R.id.home_advert_iv);
        }

        @Override
        public void onBindView(int position) {
            HomeAdvertBean item = getItem(position);
            // Loading into the same view replaces whatever image a recycled holder showed before.
            GlideApp.with(getContext()).load(item.getCover()).into(mAdvertIV);
        }
    }
}
