/*
 * Binds live items into gk_item_find_live rows. Each row shows the name as its title and the user
 * and time joined by a spaced slash below it. The icon is loaded through Glide as a centre-cropped
 * circle, and an accent bar cycles through four gradient drawables by row position. Both the
 * discovery fragment and the full live list use it, and each supplies its own data and click
 * handling.
 */
package com.tortano.ui.view.find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.find.FindLiveBean;

/**
 * 发现 实况列表适配器
 */
public final class FindLiveAdapter extends AppAdapter<FindLiveBean> {

    public FindLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public FindLiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FindLiveAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final AppCompatTextView mTitleTV;
        private final AppCompatTextView mContentTV;
        private final View mLineV;

        private ViewHolder() {
            super(R.layout.gk_item_find_live);
            mImgIV = findViewById(R.id.img_iv);
            mTitleTV = findViewById(R.id.title_tv);
            mContentTV = findViewById(R.id.content_tv);
            mLineV = findViewById(R.id.title_v);
        }

        @Override
        public void onBindView(int position) {
            FindLiveBean itemData = getItem(position);
            mTitleTV.setText(itemData.getName());
            // A user "U" and time "T" give the subtitle "U  /  T", with two spaces on each side of
            // the slash.
            mContentTV.setText(itemData.getUser() + "  /  " + itemData.getTime());
            // Glide needs a context, so without one the icon is left as it is.
            if (getContext() != null) {
                // CenterCrop runs before CircleCrop, so the image fills the square first and is
                // then clipped to a circle.
                GlideApp.with(getContext())
                        .load(itemData.getIcon())
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(mImgIV);
            }

            // The colour repeats every four rows. Position 5 gives 5 % 4 = 1, the second gradient.
            // The default branch is never reached for non-negative positions.
            switch (position % 4) {
                default:
                    break;
                case 0:
                    mLineV.setBackgroundResource(R.drawable.gk_bg_3c5dff_7c24e2);
                    break;
                case 1:
                    mLineV.setBackgroundResource(R.drawable.gk_bg_f64938_f68d38);
                    break;
                case 2:
                    mLineV.setBackgroundResource(R.drawable.gk_bg_903cf6_dc41da);
                    break;
                case 3:
                    mLineV.setBackgroundResource(R.drawable.gk_bg_34ba2e_bfd544);
                    break;
            }
        }
    }
}
