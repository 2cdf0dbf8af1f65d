/*
 * Binds each ModuleBean to a row of the xd_item_home_recent_list layout that shows only the bean's
 * name. The holder looks up its one text view once, and each bind overwrites that text.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.ModuleBean;

public final class HomeRecentAdapter extends AppAdapter<ModuleBean> {

    public HomeRecentAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeRecentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeRecentAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatTextView mTitleTV = findViewById(R.id.item_title_tv);

        private ViewHolder() {
            super(R.layout.xd_item_home_recent_list);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean item = getItem(position);
            mTitleTV.setText(item.getName());
        }
    }
}
