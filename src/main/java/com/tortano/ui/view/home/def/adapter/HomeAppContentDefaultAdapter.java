/*
 * Shows at most ten ModuleBean entries as cells from xd_item_home_app_content. Each cell has the
 * bean's name exactly as given and an icon that Glide loads from the bean's icon value. Every cell
 * is bound the same way, with no role check and no inserted line breaks.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

public final class HomeAppContentDefaultAdapter extends AppAdapter<ModuleBean> {

    public HomeAppContentDefaultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Returns ten for any list longer than nine items and the real size otherwise. With 15
        // items, only positions 0 to 9 are ever bound.
        return super.getCount() > 9 ? 10 : super.getCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mTitleTV;
        private final AppCompatImageView mImgIV;

        private ViewHolder() {
            super(R.layout.xd_item_home_app_content);
            mTitleTV = (AppCompatTextView) findViewById(R.id.item_title_tv);
            mImgIV = (AppCompatImageView) findViewById(R.id.item_img_iv);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean item = getItem(position);
            mTitleTV.setText(item.getName());
            GlideApp.with(getContext()).load(item.getIcon()).into(mImgIV);
        }
    }

}
