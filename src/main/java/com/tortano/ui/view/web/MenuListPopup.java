/*
 * Shows a popup list of web menu entries built from WebMenuBean items and reports which row the
 * user tapped. Builder inflates the popup layout, attaches MenuItemAdapter to its RecyclerView and
 * registers itself as the adapter's click listener. A click can first dismiss the popup and then
 * forward the row position to OnListener.
 */
package com.tortano.ui.view.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.base.BasePopupWindow;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.WebMenuBean;

import java.util.List;

/**
 * 网页菜单列表弹窗
 */
public final class MenuListPopup {

    public interface OnListener {

        /**
         * Receives the popup window itself together with the tapped row index, so the handler can
         * dismiss it or read it.
         */
        void onSelected(BasePopupWindow popupWindow, int position);
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private RecyclerView mRecyclerView;
        private MenuItemAdapter mMenuItemAdapter;

        /**
         * Defaults to true, so the popup closes on any selection unless the caller turns this off.
         */
        private boolean mAutoDismiss = true;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            // The content view must be set before findViewById, otherwise the RecyclerView lookup
            // has no layout to search.
            setContentView(R.layout.a_popup_web_list_menu);

            mRecyclerView = findViewById(R.id.item_popup_web_menu_rv);

            mMenuItemAdapter = new MenuItemAdapter(getContext());
            mMenuItemAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMenuItemAdapter);
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Replaces the adapter's data; the position passed to OnListener indexes into this same
         * list.
         */
        public Builder setDataList(List<WebMenuBean> list) {
            mMenuItemAdapter.setData(list);
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Dismissal happens before the listener runs, so the popup is already closing when
            // onSelected is called.
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener != null) {
                mListener.onSelected(getPopupWindow(), position);
            }
        }

        private static final class MenuItemAdapter extends AppAdapter<WebMenuBean> {

            private MenuItemAdapter(Context context) {
                super(context);
            }
            @NonNull
            @Override
            public MenuItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same layout, so viewType is ignored.
                return new MenuItemAdapter.ViewHolder();
            }

            private final class ViewHolder extends BaseAdapter.ViewHolder {

                private final AppCompatImageView iconIV;
                private final AppCompatTextView contentTV;
                private final View lineV;

                ViewHolder() {
                    super(R.layout.a_item_web_menu_list);
                    iconIV = findViewById(R.id.item_web_menu_iv);
                    contentTV = findViewById(R.id.item_web_menu_tv);
                    lineV = findViewById(R.id.item_web_line_v);

                }

                @Override
                public void onBindView(int position) {
                    WebMenuBean bean = getData().get(position);
                    contentTV.setText(bean.getName());
                    // The divider above each row is hidden only for the first row, so lines appear
                    // only between entries.
                    lineV.setVisibility(position==0?View.GONE:View.VISIBLE);
                    // Rows without an icon URL hide the image view; because views are recycled,
                    // visibility is reset on every bind, not just when an icon loads.
                    if (!TextUtils.isEmpty(bean.getIcon())){
                        iconIV.setVisibility(View.VISIBLE);
                        GlideApp.with(getContext()).load(bean.getIcon()).into(iconIV);
                    }else {
                        iconIV.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
