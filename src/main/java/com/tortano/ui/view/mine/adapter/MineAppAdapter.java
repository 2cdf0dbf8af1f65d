/*
 * Binds module beans as list rows showing an icon and a name, for the app list on the profile
 * page; the fragment wires the clicks and adds the logout footer.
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

public final class MineAppAdapter extends AppAdapter<ModuleBean> {

    public MineAppAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Each holder inflates its own row layout and looks up its views once. onBindView then loads
     * the icon through Glide and sets the name for the bean at that position.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private final AppCompatImageView mIconIV;
        private final AppCompatTextView mNameTV;
        private final View mLineView;

        private ViewHolder() {
            super(R.layout.xd_item_mine_app_list);
            mIconIV = findViewById(R.id.item_icon_iv);
            mNameTV = findViewById(R.id.item_name_tv);
            mLineView = findViewById(R.id.item_line_view);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean bean = getItem(position);
            GlideApp.with(getContext()).load(bean.getIcon()).into(mIconIV);
            mNameTV.setText(bean.getName());
        }
    }
}
