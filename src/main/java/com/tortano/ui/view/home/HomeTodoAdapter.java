/*
 * Adapter for a to-do list. Each ModuleBean becomes one gk_item_home_apply_approval row showing
 * its name as the title, along with its date.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.ModuleBean;

/**
 *    desc   : 待办列表
 */
public final class HomeTodoAdapter extends AppAdapter<ModuleBean> {

    public HomeTodoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * One holder per row. Its two text views are looked up once in the constructor and reused on
     * every bind.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mTitleTV;
        private final AppCompatTextView mDateTV;

        private ViewHolder() {
            super(R.layout.gk_item_home_apply_approval);
            mTitleTV = findViewById(R.id.title_tv);
            mDateTV = findViewById(R.id.date_tv);
        }

        @Override
        public void onBindView(int position) {
            // Both texts are overwritten on each bind, so a recycled row never keeps the previous
            // item's values.
            ModuleBean data = getItem(position);
            mTitleTV.setText(data.getName());
            mDateTV.setText(data.getDate());
        }
    }
}
