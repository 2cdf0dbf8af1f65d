/*
 * Binds each NewsBean to one row of the xd_item_home_news layout with a title, source, date and an
 * optional picture. The picture's CardView wrapper is shown or hidden according to the image URL.
 * The divider under the row is hidden for the last position in the adapter's data.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.NewsBean;

public final class HomeNewsAdapter extends AppAdapter<NewsBean> {

    public HomeNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeNewsAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatTextView mSourceTV = findViewById(R.id.item_source_tv);
        private final AppCompatTextView mDateTV = findViewById(R.id.item_date_tv);
        private final AppCompatImageView mImgIV = findViewById(R.id.item_img_iv);
        /**
         * The image sits inside this card, so visibility is switched on the card and the image
         * view serves only as the Glide target.
         */
        private final CardView mImgCV = findViewById(R.id.item_img_cv);
        private final View mLineView = findViewById(R.id.item_line_view);

        private ViewHolder() {
            super(R.layout.xd_item_home_news);
        }

        @Override
        public void onBindView(int position) {
            NewsBean item = getItem(position);

            boolean isNullImg = TextUtils.isEmpty(item.getImg());
            // A null or empty URL hides the whole card with GONE, which frees its space for the
            // text. Otherwise the card is shown and Glide loads the URL.
            if (isNullImg) {
                mImgCV.setVisibility(View.GONE);
            } else {
                mImgCV.setVisibility(View.VISIBLE);
                GlideApp.with(getContext())
                        .load(item.getImg())
                        .into(mImgIV);
            }

            mTitleTV.setText(item.getTitle());
            mSourceTV.setText(item.getSource());
            mDateTV.setText(item.getDate());

            // The last index is the size minus one, so with five items only position 4 hides the
            // divider. Other positions leave the divider's visibility unchanged.
            if (position == getData().size() - 1) {
                mLineView.setVisibility(View.GONE);
            }

        }
    }
}
