/*
 * Shows each ModuleBean's name in a single text view from xd_item_home_calendar_things. Each
 * holder finds that view once when it is built and sets its text on every bind.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.ModuleBean;

public final class HomeDsjThingsAdapter extends AppAdapter<ModuleBean> {

    public HomeDsjThingsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mNameTV;

        private ViewHolder() {
            super(R.layout.xd_item_home_calendar_things);
            mNameTV = (AppCompatTextView) findViewById(R.id.item_name_tv);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean item = getItem(position);
            // Only the name is used; the bean's icon, image and other values are not shown here.
            mNameTV.setText(item.getName());
        }

    }

}
