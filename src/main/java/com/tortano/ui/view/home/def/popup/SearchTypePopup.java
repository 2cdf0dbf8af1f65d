/*
 * Shows a popup list of search types on an arrow-shaped background and reports which one the user
 * picks. The Builder owns a MenuAdapter that renders ItemBean rows, and setList hands the rows to
 * it. Each row click goes to onItemClick, which may dismiss the popup, moves the selected flag to
 * the clicked row, refreshes the list and passes the row to OnListener. The ItemBean selection
 * flags are the state that the click path and the row binding share: onBindView reads them to
 * colour each row.
 */
package com.tortano.ui.view.home.def.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.base.BasePopupWindow;
import com.tortano.base.action.AnimAction;
import com.tortano.other.ArrowDrawable;
import com.tortano.widget.layout.WrapRecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 主页-搜索-类型-列表弹窗
 */
public final class SearchTypePopup {

    public static final class Builder
            extends BasePopupWindow.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        //        是否自动关闭
        private boolean mAutoDismiss;

        //        LinearLayout
        private final LinearLayout mRootLL;

        //        WrapRecyclerView
        private final WrapRecyclerView mListRV;
        //        MenuAdapter
        private final MenuAdapter mAdapter;

        //        点击事件-接口
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            //            默认自动关闭
            mAutoDismiss = true;

            setContentView(R.layout.xd_popup_book_address_search_type);

            mRootLL = findViewById(R.id.popup_root_ll);

            mListRV = findViewById(R.id.popup_list);
            mAdapter = new MenuAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            mListRV.setAdapter(mAdapter);

            // Draws the popup background as white with an arrow on the top edge, centred. The 10
            // dp shadow is converted to pixels for the current screen and truncated by the int
            // cast: 30 px at density 3.0, or 26 px at density 2.625 (26.25).
            new ArrowDrawable.Builder(context)
                    .setArrowOrientation(Gravity.TOP)
                    .setArrowGravity(Gravity.CENTER)
                    .setShadowSize((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10,
                            getResources().getDisplayMetrics()))
                    .setBackgroundColor(Color.WHITE)
                    .apply(mRootLL);
        }

        @Override
        public Builder setGravity(int gravity) {
            // Only an exact CENTER or CENTER_VERTICAL value switches to the scale animation. A
            // combined value such as CENTER | TOP does not match, and any other gravity keeps the
            // animation already set.
            if (gravity == Gravity.CENTER ||
                    gravity == Gravity.CENTER_VERTICAL) {
                setAnimStyle(AnimAction.ANIM_SCALE);
            }
            return super.setGravity(gravity);
        }

        //        列表-数据
        public Builder setList(ItemBean... data) {
            // Wraps the varargs in a fixed-size list view of the array and passes it to the List
            // overload.
            return setList(Arrays.asList(data));
        }

        public Builder setList(List data) {
            mAdapter.setData(data);
            return this;
        }

        //        是否自动关闭弹窗
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        //        监听
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        //        列表点击事件
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // With auto-dismiss on, dismiss() is called before the listener runs.
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener != null) {
                //                状态更新
                for (ItemBean bean : mAdapter.getData()) {
                    bean.setSelect(false);
                }
                mAdapter.getItem(position).setSelect(true);
                // A full refresh is needed because both the previously selected row and the new
                // one change colour.
                mAdapter.notifyDataSetChanged();

                mListener.onSelected(getPopupWindow(), position, mAdapter.getItem(position));
            }
        }
    }

    private static final class MenuAdapter
            extends AppAdapter<ItemBean> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuAdapter.ViewHolder();
        }

        private final class ViewHolder
                extends AppAdapter<ItemBean>.ViewHolder {

            //                TextView
            private final AppCompatTextView mContentTV;
            private final View mLineView;

            ViewHolder() {
                super(R.layout.xd_item_book_address_popup_type);
                mContentTV = findViewById(R.id.item_content_tv);
                mLineView = findViewById(R.id.item_line_view);
            }

            @Override
            public void onBindView(int position) {
                ItemBean itemBean = getItem(position);

                mContentTV.setText(itemBean.getTypeStr());
                if (itemBean.isSelect()) {
                    // Selected rows use the primary colour and all others the color_333333
                    // resource. Both branches set the colour because a recycled holder keeps the
                    // previous row's value.
                    mContentTV.setTextColor(getColor(R.color.colorPrimary));
                } else {
                    mContentTV.setTextColor(getColor(R.color.color_333333));
                }

                if (position == 0) {
                    // The first row hides its line view with INVISIBLE, which keeps the view's
                    // space, while every later row shows it.
                    mLineView.setVisibility(View.INVISIBLE);
                } else {
                    mLineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //  列表-item简单布局
    public static class ItemBean {

        //        类型
        private String typeStr;
        private String type;
        //        是否选中
        private boolean isSelect;
        private String hintStr;

        public String getTypeStr() {
            // The getters and setters turn null into an empty string, so callers never get null
            // text from this bean.
            return typeStr == null ? "" : typeStr;
        }

        public void setTypeStr(String typeStr) {
            this.typeStr = typeStr == null ? "" : typeStr;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type == null ? "" : type;
        }

        //        是否选中
        public boolean isSelect() {
            return isSelect;
        }

        //        设置选中状态
        public void setSelect(boolean select) {
            isSelect = select;
        }

        //        提示词
        public String getHintStr() {
            return hintStr == null ? "" : hintStr;
        }

        public void setHintStr(String hintStr) {
            this.hintStr = hintStr == null ? "" : hintStr;
        }
    }

    //    回调
    public interface OnListener {

        //        点击事件
        void onSelected(BasePopupWindow popupWindow, int position, ItemBean data);
    }
}
