/*
 * Shows a list of module entries as image-only cells. Each cell inflates the xd_item_home_ztfw
 * layout, and Glide loads the entry's image into its single image view, while the base AppAdapter
 * supplies the item for each position.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

/**
 * 专题服务
 */
public final class HomeZtfwAdapter extends AppAdapter<ModuleBean> {

    public HomeZtfwAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ModuleBean>.ViewHolder {

        private ViewHolder() {
            super(R.layout.xd_item_home_ztfw);
        }

        /**
         * Looked up once, when the holder is built, so each later bind only starts a new image
         * load into the same view.
         */
        private final AppCompatImageView mImgIV = findViewById(R.id.item_img_iv);

        @Override
        public void onBindView(int position) {
            ModuleBean item = getItem(position);

            GlideApp.with(getContext())
                    .load(item.getImg())
                    .into(mImgIV);
        }
    }

}
