/*
 * A RecyclerView adapter base in which each ViewHolder binds its own position. onBindViewHolder
 * first attaches the adapter's item, long-click and per-child-id listeners to the holder and then
 * calls onBindView. The adapter keeps its RecyclerView between attach and detach, uses it as the
 * inflate parent and passes it to the listeners, and installs a vertical LinearLayoutManager when
 * none is set.
 */
package com.tortano.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.base.action.ResourcesAction;

/**
 * RecyclerView 适配器基类：ViewHolder 自己绑定数据，条目和子控件的点击回调
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder>
        extends RecyclerView.Adapter<VH> implements ResourcesAction {

    private final Context mContext;
    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Keyed by child view id and created by the first setOnChildClickListener, so null means no
     * child listeners are registered.
     */
    private SparseArray<OnChildClickListener> mChildClickListeners;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Listeners are attached on every bind, so a listener set after a holder was created takes
        // effect on its next rebind; a holder bound earlier has no handler until then.
        holder.bindListeners();
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Only a missing layout manager is filled in: one set by the caller is kept, and a
        // subclass that returns null from generateDefaultLayoutManager leaves it unset.
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager layoutManager = generateDefaultLayoutManager(mContext);
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /**
     * RecyclerView 没有布局管理器时使用的默认布局管理器
     */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        if (mChildClickListeners == null) {
            mChildClickListeners = new SparseArray<>();
        }
        mChildClickListeners.put(id, listener);
    }

    /**
     * 条目 ViewHolder：构造时创建条目布局，onBindView 绑定数据
     */
    public abstract class ViewHolder extends ItemViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public ViewHolder(@LayoutRes int id) {
            // Inflates against mRecyclerView without attaching, so the item gets that parent's
            // layout params; mRecyclerView is null if the holder is built before the adapter is
            // attached.
            this(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);

        /** 把已设置的点击监听挂到条目和子控件上 */
        void bindListeners() {
            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            if (mItemLongClickListener != null) {
                itemView.setOnLongClickListener(this);
            }
            if (mChildClickListeners != null) {
                for (int i = 0; i < mChildClickListeners.size(); i++) {
                    // Looks up each registered id inside this item, and skips ids the item layout
                    // does not contain.
                    View child = findViewById(mChildClickListeners.keyAt(i));
                    if (child != null) {
                        child.setOnClickListener(this);
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition can be NO_POSITION (-1) or out of date after a removal, so clicks
            // outside 0 to getItemCount()-1 are dropped.
            int position = getLayoutPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            // A click on the item view itself goes to the item listener; any other view is a child
            // and is routed by its id.
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            OnChildClickListener listener = mChildClickListeners == null ? null : mChildClickListeners.get(view.getId());
            if (listener != null) {
                listener.onChildClick(mRecyclerView, view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getLayoutPosition();
            // Returns false, letting the long press fall through, when there is no listener or the
            // position is out of range; otherwise the listener's result decides whether the event
            // is consumed.
            return mItemLongClickListener != null && position >= 0 && position < getItemCount()
                    && mItemLongClickListener.onItemLongClick(mRecyclerView, view, position);
        }
    }

    /**
     * 不随适配器泛型变化的部分：子类写成原始类型 BaseAdapter.ViewHolder 时，这里的泛型方法也不会被擦除
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }

        public View getItemView() {
            return itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(@IdRes int id) {
            return (V) itemView.findViewById(id);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
