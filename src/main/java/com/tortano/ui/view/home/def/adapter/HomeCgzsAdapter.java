/*
 * Shows NewsBean images from xd_item_home_cgzs in cells that each have a left and a right divider
 * view. Glide loads the bean's image into the cell. The position's parity decides which divider is
 * set to GONE: even positions hide the left one and odd positions hide the right one.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.NewsBean;

public final class HomeCgzsAdapter extends AppAdapter<NewsBean> {

    public HomeCgzsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final View mLeftLineV;
        private final View mRightLineV;

        private ViewHolder() {
            super(R.layout.xd_item_home_cgzs);
            mImgIV = (AppCompatImageView) findViewById(R.id.item_img_iv);
            mLeftLineV = findViewById(R.id.item_line_left_view);
            mRightLineV = findViewById(R.id.item_line_right_view);
        }

        @Override
        public void onBindView(int position) {
            NewsBean item = getItem(position);
            // For position 4, 4 % 2 is 0, so only the left line is hidden. For position 3 the
            // remainder is 1, so only the right line is hidden.
            if (position % 2 == 0){
                mLeftLineV.setVisibility(View.GONE);
            }
            if (position % 2 == 1){
                mRightLineV.setVisibility(View.GONE);
            }
            // The image comes from the bean's img value, not an icon field, and it is loaded after
            // the divider visibility is set.
            GlideApp.with(getContext()).load(item.getImg()).into(mImgIV);
        }

    }

}
