/*
 * Shows module groups as rows: a group name above a nested vertical list of apps, each app with a
 * title, an optional description and an icon. Every bind creates a fresh inner adapter for the row
 * and gives it the group's app list. A click on an app or on its attention icon is forwarded to
 * AppItemClickListener with the group position and the app position, and then that row is redrawn.
 * While no listener is set, clicks are neither forwarded nor redrawn.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.tortano.widget.view.SmartTextView;

public class HomeAllModuleAppLinearAdapter extends AppAdapter<HomeAllModuleAppBean> {
    /**
     * Receives clicks from every inner list; null until setAppItemClickListener is called.
     */
    private AppItemClickListener mAppItemClickListener;

    public HomeAllModuleAppLinearAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeAllModuleAppLinearAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
            super(R.layout.xd_item_home_module_app_list_linear);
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
                    // Redraws only the clicked item after the listener runs, so any change the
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

            final SmartTextView titleTV,
                    dscTV;
            final AppCompatImageView imgIV,
                    attentionIV,
                    rightIV,
                    editIV;

            ViewHolder() {
                super(R.layout.xd_item_home_module_app_list_item_linear);
                titleTV = findViewById(R.id.item_title_tv);
                dscTV = findViewById(R.id.item_dsc_tv);
                imgIV = findViewById(R.id.item_img_iv);
                attentionIV = findViewById(R.id.item_attention_iv);
                editIV = findViewById(R.id.item_edit_iv);
                rightIV = findViewById(R.id.item_right_iv);
            }

            @Override
            public void onBindView(int position) {
                HomeAllModuleAppBean bean = getItem(position);
                titleTV.setText(bean.getName());
                dscTV.setText(bean.getDsc());
                // An empty or null description hides the whole line, so no empty text takes up
                // space under the title.
                if (TextUtils.isEmpty(bean.getDsc())) {
                    dscTV.setVisibility(View.GONE);
                } else {
                    dscTV.setVisibility(View.VISIBLE);
                }
                GlideApp.with(getContext()).load(bean.getIcon()).into(imgIV);
                // The attention image follows isCollect, but the icon is hidden on every bind.
                attentionIV.setImageResource(bean.isCollect() ?
                        R.drawable.xd_ic_module_attention_s : R.drawable.xd_ic_module_attention_n);
                attentionIV.setVisibility(View.GONE);
                // isModule picks which of the two edit images is shown.
                editIV.setImageResource(bean.isModule() ?
                        R.drawable.bnu_bg_more_edit_added : R.drawable.bnu_bg_more_edit_add);
                // Edit mode swaps the trailing arrow for the edit image, so exactly one of the two
                // is visible.
                if (bean.isEdit()) {
                    editIV.setVisibility(View.VISIBLE);
                    rightIV.setVisibility(View.GONE);

                } else {
                    editIV.setVisibility(View.GONE);
                    rightIV.setVisibility(View.VISIBLE);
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
