/*
 * Shows module groups, each row a group name above a nested grid of that group's apps. Every bind
 * creates a fresh inner adapter for the row and gives it the group's app list. A click on an app
 * or on its attention icon goes to AppItemClickListener with the group position and the app
 * position, and then that app cell is redrawn. While no listener is set, clicks are neither
 * forwarded nor redrawn.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;
import com.tortano.widget.layout.WrapRecyclerView;

public class HomeAllModuleAppGridAdapter extends AppAdapter<HomeAllModuleAppBean> {
    /**
     * Receives clicks from every inner grid; null until setAppItemClickListener is called.
     */
    private AppItemClickListener mAppItemClickListener;

    public HomeAllModuleAppGridAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeAllModuleAppGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setAppItemClickListener(AppItemClickListener listener) {
        mAppItemClickListener = listener;
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        AppCompatTextView tagTV;
        WrapRecyclerView itemRV;

        ItemAdapter itemAdapter;

        ViewHolder() {
            super(R.layout.xd_item_home_module_app_list_grid);
            tagTV = findViewById(R.id.fragment_module_app_tag_name_tv);
            itemRV = findViewById(R.id.fragment_module_app_tag_list_rv);
        }

        @Override
        public void onBindView(int position) {
            HomeAllModuleAppBean bean = getItem(position);
            tagTV.setText(bean.getName());

            // A new inner adapter on each bind ties the click lambdas to this row's position. The
            // lambdas read the itemAdapter field, so they notify the adapter attached to this
            // holder most recently.
            itemAdapter = new ItemAdapter(getContext());
            itemAdapter.setOnItemClickListener((recyclerView, itemView, itemPosition) -> {
                if (mAppItemClickListener != null) {
                    mAppItemClickListener.onAppItemClick(position, itemPosition);
                    // Redraws only the clicked cell after the listener runs, so any change the
                    // listener made to that bean becomes visible.
                    itemAdapter.notifyItemChanged(itemPosition);
                }
            });
            itemAdapter.setOnChildClickListener(R.id.item_attention_iv, (recyclerView, itemView, itemPosition) -> {
                if (mAppItemClickListener != null) {
                    mAppItemClickListener.onAppItemAttentionClick(position, itemPosition);
                    itemAdapter.notifyItemChanged(itemPosition);
                }
            });
            itemRV.setAdapter(itemAdapter);

            itemAdapter.setData(bean.getAppList());
        }
    }

    private class ItemAdapter extends AppAdapter<HomeAllModuleAppBean> {
        public ItemAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

            final AppCompatTextView titleTV;
            final AppCompatImageView imgIV,
                    attentionIV,
                    editBgIV,
                    editIV;

            ViewHolder() {
                super(R.layout.xd_item_home_module_app_list_item_grid);
                titleTV = findViewById(R.id.item_title_tv);
                imgIV = findViewById(R.id.item_img_iv);
                attentionIV = findViewById(R.id.item_attention_iv);
                editIV = findViewById(R.id.item_module_edit_iv);
                editBgIV = findViewById(R.id.item_module_edit_bg_iv);
            }

            @Override
            public void onBindView(int position) {
                HomeAllModuleAppBean bean = getItem(position);
                // Inserts a line break after every six characters: a ten-character name becomes
                // six characters, a break, then four. A name of exactly six characters gains a
                // trailing break.
                titleTV.setText(bean.getName().replaceAll("(.{6})", "$1\n"));
                GlideApp.with(getContext()).load(bean.getIcon()).into(imgIV);
                // The attention image follows isCollect, but the icon is hidden on every bind.
                attentionIV.setImageResource(bean.isCollect() ?
                        R.drawable.xd_ic_module_attention_s : R.drawable.xd_ic_module_attention_n);
                attentionIV.setVisibility(View.GONE);
                // isModule picks the added or the add image; isEdit alone decides whether the edit
                // icon and its background are shown.
                editIV.setImageResource(bean.isModule() ?
                        R.drawable.bnu_ic_more_edit_added : R.drawable.bnu_ic_more_edit_add);
                if (bean.isEdit()) {
                    editIV.setVisibility(View.VISIBLE);
                    editBgIV.setVisibility(View.VISIBLE);
                } else {
                    editIV.setVisibility(View.GONE);
                    editBgIV.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * position is the group index in the outer list, and itemPosition is the app index inside that
     * group.
     */
    public interface AppItemClickListener {
        void onAppItemClick(int position, int itemPosition);
        void onAppItemAttentionClick(int position, int itemPosition);
    }
}
