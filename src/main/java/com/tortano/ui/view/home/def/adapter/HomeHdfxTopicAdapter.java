/*
 * Binds each HomeHdfxTopicBean to one row of the xd_item_home_hdfx_topic layout. Each row shows
 * the author's real name, a text taken from the bean's content map, the time, and the avatar
 * loaded with Glide. Holders look up their views once and refill them on every bind.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeHdfxTopicBean;

public class HomeHdfxTopicAdapter extends AppAdapter<HomeHdfxTopicBean> {

    public HomeHdfxTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeHdfxTopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeHdfxTopicAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatImageView mImgIV = findViewById(R.id.item_img_iv);
        private final AppCompatTextView mNameTV = findViewById(R.id.item_name_tv);
        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);
        private final AppCompatTextView mTimeTV = findViewById(R.id.item_time_tv);

        private ViewHolder() {
            super(R.layout.xd_item_home_hdfx_topic);
        }

        @Override
        public void onBindView(int position) {
            HomeHdfxTopicBean item = getItem(position);
            mNameTV.setText(item.getRealName());

            // The content map is read by the key "text" and its value is cast to String, so a
            // non-string value there throws ClassCastException. A null or empty value ends up as
            // an empty title, which overwrites any text left from a recycled row.
            String str = (String) item.getContent().get("text");
            mTitleTV.setText(TextUtils.isEmpty(str) ? "" : str);

            mTimeTV.setText(item.getTime());

            GlideApp.with(getContext())
                    .load(item.getAvatar())
                    .into(mImgIV);
        }
    }
}
