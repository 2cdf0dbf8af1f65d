/*
 * Fills pages from xd_item_home_dsj_things, where each page item is a list of ModuleBean and shows
 * up to four names in four fixed text views. convert binds the first four list entries in order.
 * Each filled slot opens its bean through OpenActivityManager when tapped. Slots past the end of
 * the list show common_empty and lose their click listener, so a recycled page keeps no names or
 * taps from the list it showed before.
 */
package com.tortano.ui.view.home.def.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.R;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;

import java.util.List;

public class HomeDsjThingsBannerAdapter extends BaseQuickAdapter<List<ModuleBean>, BaseViewHolder> {

    public HomeDsjThingsBannerAdapter() {
        super(R.layout.xd_item_home_dsj_things);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, List<ModuleBean> list) {

        AppCompatTextView name1TV = holder.getView(R.id.item_name_1_tv);
        AppCompatTextView name2TV = holder.getView(R.id.item_name_2_tv);
        AppCompatTextView name3TV = holder.getView(R.id.item_name_3_tv);
        AppCompatTextView name4TV = holder.getView(R.id.item_name_4_tv);

        // With a list of two, slots one and two get names and listeners, and slots three and four
        // fall to the empty branch. Entries after the fourth are never shown.
        if (list.size()>0){
            name1TV.setText(list.get(0).getName());
            // The lambda keeps a reference to this list and reads index 0 when the tap happens, so
            // it opens whatever bean the list holds at that moment.
            name1TV.setOnClickListener( v -> onItemClick(list.get(0)) );
        }else {
            name1TV.setText(R.string.common_empty);
            if (name1TV.hasOnClickListeners()){
                name1TV.setOnClickListener(null);
            }
        }
        if (list.size()>1){
            name2TV.setText(list.get(1).getName());
            name2TV.setOnClickListener( v -> onItemClick(list.get(1)) );
        }else {
            name2TV.setText(R.string.common_empty);
            if (name2TV.hasOnClickListeners()){
                name2TV.setOnClickListener(null);
            }
        }
        if (list.size()>2){
            name3TV.setText(list.get(2).getName());
            name3TV.setOnClickListener( v -> onItemClick(list.get(2)) );
        }else {
            name3TV.setText(R.string.common_empty);
            if (name3TV.hasOnClickListeners()){
                name3TV.setOnClickListener(null);
            }
        }
        if (list.size()>3){
            name4TV.setText(list.get(3).getName());
            name4TV.setOnClickListener( v -> onItemClick(list.get(3)) );
        }else {
            name4TV.setText(R.string.common_empty);
            if (name4TV.hasOnClickListeners()){
                name4TV.setOnClickListener(null);
            }
        }
    }

    /**
     * Every slot's tap goes through this method, so a change to how a tapped bean is opened needs
     * to be made only here.
     */
    private void onItemClick(ModuleBean bean) {
        OpenActivityManager.getInstance().openApp(bean);
    }

}
