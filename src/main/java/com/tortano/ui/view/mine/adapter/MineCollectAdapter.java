/*
 * Binds collected module beans as grid cells. Each cell's delete badge follows its bean's edit
 * flag, and the fragment toggles those flags and refreshes the adapter to enter or leave edit
 * mode.
 */
package com.tortano.ui.view.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

/**
 * 收藏的模块
 */
public final class MineCollectAdapter extends AppAdapter<ModuleBean> {

    public MineCollectAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private final AppCompatImageView mIconIV, mDeleteIV;
        private final AppCompatTextView mTitleTV;

        private ViewHolder() {
            super(R.layout.xd_item_mine_collects);
            mIconIV = findViewById(R.id.item_icon_iv);
            mDeleteIV = findViewById(R.id.item_delete_iv);
            mTitleTV = findViewById(R.id.item_title_tv);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean bean = getItem(position);
            GlideApp.with(getContext()).load(bean.getIcon()).into(mIconIV);
            // INVISIBLE rather than GONE keeps the badge's space, so cells keep their size when
            // edit mode changes. Both branches set visibility because holders are reused.
            if (bean.isEdit()) {
                mDeleteIV.setVisibility(View.VISIBLE);
            } else {
                mDeleteIV.setVisibility(View.INVISIBLE);
            }
            mTitleTV.setText(bean.getName());
        }
    }
}
