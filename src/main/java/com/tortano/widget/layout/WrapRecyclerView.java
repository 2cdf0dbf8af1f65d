/*
 * A RecyclerView that always hands the framework a single WrapAdapter, which lists header views,
 * then the caller's adapter items, then footer views. The wrapper forwards binding and lifecycle
 * calls for real items to the inner adapter, with positions shifted by the header count. It relays
 * the inner adapter's change notifications back, shifted the same way. Headers and footers get
 * view types counted up from two large negative bases, and under a GridLayoutManager a span lookup
 * makes them fill a whole row.
 */
package com.tortano.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持添加头部和底部 View 的 RecyclerView：把设置的适配器包一层，头尾在网格布局中占满一行
 */
public final class WrapRecyclerView extends RecyclerView {

    /**
     * One wrapper lives for the whole view and is reused across setAdapter calls, so headers and
     * footers survive an adapter change.
     */
    private final WrapAdapter mWrapAdapter = new WrapAdapter();

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // 先解除原适配器，再换上新的，两者各自收到 detach / attach 回调
        super.setAdapter(null);
        // Moves the data observer to the new adapter before the wrapper is attached again, so the
        // new adapter's changes are relayed.
        mWrapAdapter.setRealAdapter(adapter);
        // With a null adapter the RecyclerView gets no adapter at all, so headers and footers are
        // not shown either.
        super.setAdapter(adapter == null ? null : mWrapAdapter);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // XML 中声明布局管理器时，父类构造期间会调到这里，此时包装适配器还没有创建
        if (mWrapAdapter != null) {
            // Only a grid manager gets the span lookup; other managers are left as they are.
            mWrapAdapter.fullSpan(layout);
        }
    }

    /**
     * 添加头部 View
     */
    public <V extends View> V addHeaderView(@LayoutRes int id) {
        // Inflates with this view as the parent so the layout params suit RecyclerView, without
        // attaching it. The unchecked cast fails only where the caller assigns the result to the
        // wrong type.
        V view = (V) LayoutInflater.from(getContext()).inflate(id, this, false);
        addHeaderView(view);
        return view;
    }

    public void addHeaderView(View view) {
        // A view already in the list is ignored, so each header appears only once.
        if (!mWrapAdapter.mHeaderViews.contains(view)) {
            mWrapAdapter.mHeaderViews.add(view);
            // Full refresh because every item after the new header moves down by one position.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加底部 View
     */
    public void addFooterView(View view) {
        // Duplicates are ignored here too, so each footer appears only once.
        if (!mWrapAdapter.mFooterViews.contains(view)) {
            mWrapAdapter.mFooterViews.add(view);
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 包装适配器：头部、原适配器的条目、底部依次排列
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class WrapAdapter extends Adapter<ViewHolder> {

        /** 头部的条目类型从这里开始，底部从 FOOTER_TYPE 开始 */
        private static final int HEADER_TYPE = Integer.MIN_VALUE;
        // Starting footers at MIN_VALUE / 2 leaves 2^30 header types before the two ranges could
        // meet.
        private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

        // Position in this list is both the header's order on screen and its offset from
        // HEADER_TYPE.
        private final List<View> mHeaderViews = new ArrayList<>();
        private final List<View> mFooterViews = new ArrayList<>();
        // A raw type lets the wrapper pass holders of any subclass to the inner adapter; the
        // class-level suppression covers these calls.
        private Adapter mRealAdapter;

        // Converts inner positions to wrapper positions by adding the header count: with 2
        // headers, an insert at inner position 0 is reported at position 2.
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {

            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(mHeaderViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(mHeaderViews.size() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(mHeaderViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(mHeaderViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // 多个条目的移动没有对应的通知方法，整体刷新
                if (itemCount == 1) {
                    notifyItemMoved(mHeaderViews.size() + fromPosition, mHeaderViews.size() + toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        private void setRealAdapter(@Nullable Adapter adapter) {
            // The same instance, including null twice, means there is nothing to change.
            if (mRealAdapter == adapter) {
                return;
            }
            if (mRealAdapter != null) {
                // Unregistering stops the old adapter's changes from reaching the new list.
                mRealAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mRealAdapter = adapter;
            if (mRealAdapter != null) {
                mRealAdapter.registerAdapterDataObserver(mObserver);
            }
        }

        private int getRealCount() {
            // No inner adapter counts as zero items, so only headers and footers remain.
            return mRealAdapter == null ? 0 : mRealAdapter.getItemCount();
        }

        private boolean isWrapPosition(int position) {
            // With 2 headers and 5 items, positions 0 to 1 and 7 onward are header or footer
            // positions.
            return position < mHeaderViews.size() || position >= mHeaderViews.size() + getRealCount();
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + getRealCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headerCount = mHeaderViews.size();
            if (position < headerCount) {
                // The header at position 1 gets type MIN_VALUE + 1; onCreateViewHolder gets back
                // index 1 by subtracting HEADER_TYPE.
                return HEADER_TYPE + position;
            }
            int realPosition = position - headerCount;
            if (realPosition < getRealCount()) {
                return mRealAdapter.getItemViewType(realPosition);
            }
            // With 2 headers, 5 items and position 8, realPosition is 6, which gives FOOTER_TYPE +
            // 1, the second footer.
            return FOOTER_TYPE + realPosition - getRealCount();
        }

        @Override
        public long getItemId(int position) {
            if (mRealAdapter != null && !isWrapPosition(position)) {
                return mRealAdapter.getItemId(position - mHeaderViews.size());
            }
            // Header and footer positions use the default Adapter id.
            return super.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only types inside the current header or footer count are built from those views;
            // every other type goes to the inner adapter.
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + mHeaderViews.size()) {
                return new WrapViewHolder(mHeaderViews.get(viewType - HEADER_TYPE));
            }
            if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + mFooterViews.size()) {
                return new WrapViewHolder(mFooterViews.get(viewType - FOOTER_TYPE));
            }
            return mRealAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer holders wrap ready-made views, so there is nothing to bind.
            if (!(holder instanceof WrapViewHolder)) {
                // Shifts by the header count: with 3 headers, wrapper position 5 binds inner
                // position 2.
                mRealAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!(holder instanceof WrapViewHolder)) {
                // Same shift as the plain bind, with the payloads passed through for partial
                // updates.
                mRealAdapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Only holders created by the inner adapter are handed back to it, so it never sees a
            // WrapViewHolder.
            if (!(holder instanceof WrapViewHolder)) {
                mRealAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            if (!(holder instanceof WrapViewHolder)) {
                return mRealAdapter.onFailedToRecycleView(holder);
            }
            return super.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof WrapViewHolder)) {
                mRealAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof WrapViewHolder)) {
                mRealAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            if (mRealAdapter != null) {
                mRealAdapter.onAttachedToRecyclerView(recyclerView);
            }
            // Also installs the span lookup when the adapter attaches, which covers a grid manager
            // set before any adapter.
            fullSpan(recyclerView.getLayoutManager());
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            if (mRealAdapter != null) {
                mRealAdapter.onDetachedFromRecyclerView(recyclerView);
            }
        }

        /**
         * 网格布局下头部和底部占满一行，其余条目沿用原来的跨度
         */
        private void fullSpan(@Nullable LayoutManager layoutManager) {
            if (!(layoutManager instanceof GridLayoutManager)) {
                return;
            }
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            // Already wrapped, so repeated attaches do not stack lookups inside each other.
            if (lookup instanceof WrapSpanSizeLookup) {
                return;
            }
            // The manager's current lookup is kept as the delegate for real items.
            gridManager.setSpanSizeLookup(new WrapSpanSizeLookup(gridManager, lookup));
        }

        // An inner, non-static class, so it reads the live header list and item count on every
        // call.
        private final class WrapSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

            private final GridLayoutManager mManager;
            private final GridLayoutManager.SpanSizeLookup mRealLookup;

            private WrapSpanSizeLookup(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup realLookup) {
                mManager = manager;
                mRealLookup = realLookup;
            }

            @Override
            public int getSpanSize(int position) {
                if (isWrapPosition(position)) {
                    // With span count 3 and 1 header, position 0 spans all 3 columns.
                    return mManager.getSpanCount();
                }
                // Continuing that example, position 4 asks the original lookup about inner
                // position 3.
                return mRealLookup.getSpanSize(position - mHeaderViews.size());
            }
        }
    }

    private static final class WrapViewHolder extends ViewHolder {

        private WrapViewHolder(View itemView) {
            // The header or footer view is detached before the holder takes it as its item view.
            super(detach(itemView));
        }

        /**
         * 同一个头尾 View 再次创建 ViewHolder 时，先从原来的父布局移除
         */
        private static View detach(View view) {
            // A header may still be attached from an earlier holder or another RecyclerView, and
            // adding a view that already has a parent throws, so it is removed first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
