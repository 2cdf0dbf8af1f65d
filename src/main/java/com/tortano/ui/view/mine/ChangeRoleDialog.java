/*
 * Builds a dialog that lists role entries as account and role text and reports the tapped entry to
 * a listener. setList fills the adapter and arms a one-shot layout listener. After the list's next
 * layout pass, the builder posts itself as a Runnable that caps the list height at three quarters
 * of the screen. Item clicks can dismiss the dialog first, then call OnListener.onSelected with
 * the position and entry.
 */
package com.tortano.ui.view.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.base.BaseDialog;
import com.tortano.ui.view.login.bean.UserRoleBean;
import com.tortano.widget.layout.WrapRecyclerView;

import java.util.List;

public final class ChangeRoleDialog {

    public static final class Builder
        extends BaseDialog.Builder<Builder>
        implements BaseAdapter.OnItemClickListener, View.OnLayoutChangeListener,
        Runnable {

        /**
         * RecyclerView
         */
        private final WrapRecyclerView mRecyclerView;
        /**
         * 列表适配器
         */
        private final RoleListAdapter mAdapter;
        /**
         * 点击监听个监听
         */
        private OnListener mListener;
        /**
         * 选择后是否自动关闭对话框
         */
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);

            // The content view must be set before findViewById can find the list. The iOS-style
            // animation stays the default until setGravity picks another.
            setContentView(R.layout.gk_dialog_change_role);
            // 动画效果
            setAnimStyle(BaseDialog.ANIM_IOS);
            mRecyclerView = findViewById(R.id.role_rv);
            mAdapter = new RoleListAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public Builder setGravity(int gravity) {
            // Centered gravities switch to the scale animation; any other gravity keeps the
            // animation already set.
            switch (gravity) {
                case Gravity.CENTER:
                case Gravity.CENTER_VERTICAL:
                    setAnimStyle(BaseDialog.ANIM_SCALE);
                    break;
                default:
                    break;
            }
            return super.setGravity(gravity);
        }

        public ChangeRoleDialog.Builder setList(List<UserRoleBean> list) {
            mAdapter.setData(list);
            // The height check needs the list's measured size, so it waits for the next layout
            // change instead of running here.
            mRecyclerView.addOnLayoutChangeListener(this);
            return this;
        }

        /**
         * 设置自动关闭
         */
        public ChangeRoleDialog.Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * 设置选择监听
         */
        public ChangeRoleDialog.Builder setListener(OnListener l) {
            mListener = l;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // When auto-dismiss is on, dismiss() is called before the listener runs, so the
            // listener gets the dialog after dismissal was requested.
            if (mAutoDismiss) {
                dismiss();
            }

            // With no listener, a click can only dismiss, and only when auto-dismiss is enabled.
            if (mListener == null) {
                return;
            }

            mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The listener removes itself first, so the height adjustment runs once per setList
            // call, not on every later layout.
            mRecyclerView.removeOnLayoutChangeListener(this);
            // 这里必须要在 RecyclerView 布局发生改变之后再设置，不然获取不到高度
            post(this);
        }

        /**
         * {@link Runnable}
         */
        @Override
        public void run() {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            // Division happens before multiplication: 2400 px gives 2400 / 4 * 3 = 1800, and 2402
            // px also gives 600 * 3 = 1800. Taller lists are pinned to that height and shorter
            // ones go back to WRAP_CONTENT. Parameters are only reassigned when the value differs,
            // which avoids an extra relayout.
            int maxHeight = getScreenHeight() / 4 * 3;
            if (mRecyclerView.getHeight() > maxHeight) {
                if (layoutParams.height != maxHeight) {
                    layoutParams.height = maxHeight;
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            } else {
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            }
        }

        private int getScreenHeight() {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * The type parameter is not checked where it is used: onItemClick passes the adapter's
     * UserRoleBean as T.
     */
    public interface OnListener<T> {

        /**
         * 选择监听
         */
        void onSelected(BaseDialog dialog, int position, T t);

        /**
         * 取消监听
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    private static final class RoleListAdapter extends AppAdapter<UserRoleBean> {

        private RoleListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RoleListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RoleListAdapter.ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final AppCompatTextView mAccountTV;
            private final AppCompatTextView mRoleTV;
            private final View mLineV;

            ViewHolder() {
                super(R.layout.gk_item_role_list);

                mAccountTV = findViewById(R.id.account_tv);
                mRoleTV = findViewById(R.id.role_tv);
                mLineV = findViewById(R.id.line_v);
            }

            @Override
            public void onBindView(int position) {
                UserRoleBean itemUserRole = getItem(position);
                mAccountTV.setText(itemUserRole.getAccount());
                mRoleTV.setText(itemUserRole.getRole());
                // The divider is hidden on the last row, which includes a single-row list, and
                // shown on every other row. With three rows, positions 0 and 1 show it and
                // position 2 hides it.
                if (position == 0) {
                    if (getItemCount() == 1) {
                        // 仅有一条数据的 item
                        mLineV.setVisibility(View.GONE);
                    } else {
                        // 第一条数据或中间的数据
                        mLineV.setVisibility(View.VISIBLE);
                    }
                } else if (position == getItemCount() - 1) {
                    // 最后一条数据
                    mLineV.setVisibility(View.GONE);
                } else {
                    // 第一条数据和最后一条数据之间
                    mLineV.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
