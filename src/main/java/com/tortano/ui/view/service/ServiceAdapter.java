/*
 * Two-level adapter. Each row shows a ServiceBean's name above a nested RecyclerView that lists
 * its ModuleBeans with name and icon. A click on a nested module becomes a group position and
 * module position pair. That pair is passed to the single AppItemClickListener the host sets.
 */
package com.tortano.ui.view.service;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.ServiceBean;

public class ServiceAdapter extends AppAdapter<ServiceBean> {

    private AppItemClickListener mAppItemClickListener;

    public ServiceAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Row holder for one ServiceBean. It keeps the title view, the nested list and the ItemAdapter
     * built on the last bind.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        AppCompatTextView tagTV;
        RecyclerView itemRV;

        private ItemAdapter itemAdapter;

        ViewHolder() {
            super(R.layout.gk_item_service);
            tagTV = findViewById(R.id.title_tv);
            itemRV = findViewById(R.id.content_rv);
        }

        @Override
        public void onBindView(int position) {
            ServiceBean item = getItem(position);
            tagTV.setText(item.getName());
            // Each bind builds a fresh ItemAdapter, so the nested list and its listener always
            // match the group now at this position. The lambda captures this bind's position as
            // the group index and receives sp, the module's index in the nested list.
            itemAdapter = new ItemAdapter(getContext());
            itemAdapter.setOnItemClickListener((recyclerView, itemView, sp) -> {
                // Clicks that happen before setAppItemClickListener is called are ignored.
                if (mAppItemClickListener != null) {
                    mAppItemClickListener.onAppItemClick(position, sp);
                }
            });
            itemRV.setAdapter(itemAdapter);
            itemAdapter.setData(item.getModuleList());
        }
    }

    public void setAppItemClickListener(AppItemClickListener l) {
        mAppItemClickListener = l;
    }

    /**
     * groupPosition indexes this adapter's data, and modulePosition indexes that group's module
     * list.
     */
    public interface AppItemClickListener {
        void onAppItemClick(int groupPosition, int modulePosition);
    }

    private class ItemAdapter extends AppAdapter<ModuleBean> {

        ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
            AppCompatTextView titleTV;
            AppCompatImageView imgIV;

            ViewHolder() {
                super(R.layout.gk_item_service_item_module);
                titleTV = findViewById(R.id.item_title_tv);
                imgIV = findViewById(R.id.item_img_iv);
            }

            @Override
            public void onBindView(int position) {
                ModuleBean item = getItem(position);
                titleTV.setText(item.getName());
                // Glide loads the module's icon value into the image view, tied to the adapter's
                // context.
                GlideApp.with(getContext()).load(item.getIcon()).into(imgIV);
            }
        }
    }
}
