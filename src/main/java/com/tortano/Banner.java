/*
 * Wraps a ViewPager2 in a FrameLayout and gives it a LoopAdapter that surrounds the caller's
 * adapter with two copy pages. When a scroll settles on a copy, the page callback jumps without
 * animation to the matching real page, which makes paging endless both ways. Auto turning is a
 * self-reposting Runnable, gated by mTurning, that uses either setCurrentItem or a timed fake
 * drag. Touch, attach and detach events cancel and repost that Runnable. The indicator receives
 * real positions and counts from the same callbacks.
 */
package com.tortano;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * 轮播图：基于 ViewPager2，首尾各多放一页以便无限循环，可自动翻页，可带 {@link IndicatorView}。
 * 手指按住时暂停自动翻页，松开后重新计时。
 */
public class Banner extends FrameLayout {

    private final ViewPager2 mViewPager;
    private final LoopAdapter mLoopAdapter = new LoopAdapter();
    private IndicatorView mIndicator;

    /**
     * Only decides whether setAdapter starts turning. setAutoPlay also starts or stops turning at
     * once.
     */
    private boolean mAutoPlay = true;
    /** 自动翻页的间隔 */
    private long mAutoTurningTime = 3000;
    /** 自动翻页时滚动一页所用的时间，0 为 ViewPager2 默认的平滑滚动 */
    private long mPagerScrollDuration = 800;
    /** 手动快速滑动后滚到目标页所用的时间，0 为默认 */
    private int mDecelerationTime;
    private boolean mFlingHelperInstalled;

    /** 是否处于自动翻页中 */
    private boolean mTurning;
    /**
     * Holds the latest fake-drag animation so that a data reset or a detach can cancel it
     * mid-scroll.
     */
    private ValueAnimator mScrollAnimator;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            // With 0 or 1 real page there is nothing to turn to. The task still reposts, so
            // turning resumes once data arrives.
            if (mLoopAdapter.getRealCount() > 1) {
                scrollToNext();
            }
            // The next turn waits for the scroll plus the interval. With the defaults, 800 + 3000
            // gives a turn every 3800 ms.
            postDelayed(this, mAutoTurningTime + mPagerScrollDuration);
        }
    };

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // toRealPosition maps copy pages onto real ones. For example, with 3 pages,
                // scrolling from copy item 0 reports real page 2 with its offset, so the highlight
                // moves from the last dot toward the first.
                if (mIndicator != null && mLoopAdapter.getRealCount() > 0) {
                    mIndicator.onPageScrolled(mLoopAdapter.toRealPosition(position), positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping during a drag or settle would cut the animation short, so the swap waits
                // until the pager is idle.
                if (state != ViewPager2.SCROLL_STATE_IDLE) {
                    return;
                }
                // 停在首尾多放的页上时，无动画跳到对应的真实页
                int count = mLoopAdapter.getRealCount();
                int current = mViewPager.getCurrentItem();
                if (count > 1 && current == 0) {
                    // With 3 real pages the items are 0 to 4. Item 0 copies page 3 and item 4
                    // copies page 1, so item 0 jumps to 3 and item 4 jumps to 1.
                    mViewPager.setCurrentItem(count, false);
                } else if (count > 1 && current == count + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public Banner setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
        mLoopAdapter.setRealAdapter(adapter);
        // Setting the loop adapter again makes the pager rebuild its pages for the new data.
        // resetPosition then places it on the first real page.
        mViewPager.setAdapter(mLoopAdapter);
        resetPosition();
        if (mAutoPlay) {
            startTurning();
        }
        return this;
    }

    /**
     * 设置指示器，attachToRoot 为 true 时把它加到轮播图底部居中
     */
    public Banner setIndicator(@NonNull IndicatorView indicator, boolean attachToRoot) {
        // The old indicator is removed only if this banner added it as its own child.
        if (mIndicator != null && mIndicator.getParent() == this) {
            removeView(mIndicator);
        }
        mIndicator = indicator;
        if (attachToRoot) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getDisplayMetrics());
            addView(indicator, params);
        }
        mIndicator.setPageCount(mLoopAdapter.getRealCount());
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (autoPlay) {
            startTurning();
        } else {
            stopTurning();
        }
        return this;
    }

    public Banner setAutoTurningTime(long time) {
        // Takes effect the next time the turn task is posted. A turn that is already queued keeps
        // its old delay.
        mAutoTurningTime = time;
        return this;
    }

    public Banner setPagerScrollDuration(long duration) {
        mPagerScrollDuration = duration;
        return this;
    }

    /**
     * 手动快速滑动后滚到目标页所用的时间（毫秒），0 为 ViewPager2 默认
     */
    public Banner setCalculateTimeForDeceleration(int time) {
        mDecelerationTime = time;
        // The helper is installed only once. Setting 0 later leaves it installed, but its scroller
        // then falls back to the default.
        if (time > 0 && !mFlingHelperInstalled) {
            installFlingHelper();
        }
        return this;
    }

    /**
     * 开始自动翻页（隔 autoTurningTime 翻一页）
     */
    public void startTurning() {
        mTurning = true;
        // Removing first keeps repeated calls from queuing several tasks, which would turn pages
        // faster than the interval.
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, mAutoTurningTime);
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    /**
     * 滚到下一页：设置了滚动时长时用模拟拖动按时长滚一页宽
     */
    private void scrollToNext() {
        // next may be the trailing copy page. The idle callback then swaps it for the first real
        // page.
        int next = mViewPager.getCurrentItem() + 1;
        int width = mViewPager.getWidth();
        // Width is 0 before layout, so there is no distance to drag yet and plain smooth scrolling
        // is used.
        if (mPagerScrollDuration <= 0 || width == 0) {
            mViewPager.setCurrentItem(next, true);
            return;
        }
        // beginFakeDrag fails while the user is dragging, so that turn is skipped instead of
        // fighting the finger.
        if (mViewPager.isFakeDragging() || !mViewPager.beginFakeDrag()) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(0, width);
        mScrollAnimator.setDuration(mPagerScrollDuration);
        mScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // fakeDragBy takes deltas, so the last value is kept in a one-element array that the
        // lambda can change. For example, values 0, 120 and 300 give drags of -120 and then -180.
        // A negative offset moves toward the next page.
        final int[] last = {0};
        mScrollAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            mViewPager.fakeDragBy(-(value - last[0]));
            last[0] = value;
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the fake drag lets ViewPager2 settle on the nearest page. This also runs
                // after cancel, because cancelling ends the animation.
                if (mViewPager.isFakeDragging()) {
                    mViewPager.endFakeDrag();
                }
            }
        });
        mScrollAnimator.start();
    }

    /**
     * 数据改变后回到第一页并刷新指示器
     */
    private void resetPosition() {
        int count = mLoopAdapter.getRealCount();
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mViewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        if (mIndicator != null) {
            mIndicator.setPageCount(count);
        }
    }

    /**
     * 换掉 ViewPager2 的快速滑动吸附，用设定的时长滚到目标页
     */
    private void installFlingHelper() {
        // Depends on the pager's first child being its internal RecyclerView. If it is not,
        // nothing is installed and the flag stays false, so a later call tries again.
        if (!(mViewPager.getChildAt(0) instanceof RecyclerView)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
        // The pager already attaches its own snap helper, and a SnapHelper throws if a fling
        // listener is already set, so the listener is cleared first.
        recyclerView.setOnFlingListener(null);
        new PagerSnapHelper() {
            @Nullable
            @Override
            protected RecyclerView.SmoothScroller createScroller(@NonNull RecyclerView.LayoutManager layoutManager) {
                RecyclerView.SmoothScroller scroller = super.createScroller(layoutManager);
                // mDecelerationTime is read on each fling, so later changes apply without
                // reinstalling the helper.
                if (mDecelerationTime <= 0 || !(scroller instanceof LinearSmoothScroller)) {
                    return scroller;
                }
                return new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected void onTargetFound(@NonNull android.view.View targetView, @NonNull RecyclerView.State state,
                                                 @NonNull Action action) {
                        int[] distances = calculateDistanceToFinalSnap(layoutManager, targetView);
                        if (distances != null) {
                            // Replaces the speed-based duration with the fixed time, keeping the
                            // snap distance and the scroller's decelerating interpolator.
                            action.update(distances[0], distances[1], mDecelerationTime, mDecelerateInterpolator);
                        }
                    }
                };
            }
        }.attachToRecyclerView(recyclerView);
        mFlingHelperInstalled = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按住时暂停自动翻页，松开后重新计时
        if (mTurning) {
            // Handled before the children see the event, so the pause applies even when the pager
            // consumes the touch.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mTurnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTurnTask);
                // Release restarts a full interval, so an automatic turn never comes right after a
                // manual swipe.
                postDelayed(mTurnTask, mAutoTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach removed the pending task but left mTurning set, so turning resumes on reattach
        // with a fresh interval.
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mAutoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * 循环适配器：真实页数 n 大于 1 时共 n + 2 页，第 0 页是最后一页的副本，第 n + 1 页是第一页的副本
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private RecyclerView.Adapter mRealAdapter;

        private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Any change rebuilds every page and returns to the first one. An insert or remove
                // also changes the copies at both ends and shifts every position by one.
                notifyDataSetChanged();
                resetPosition();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        };

        private void setRealAdapter(@Nullable RecyclerView.Adapter adapter) {
            if (mRealAdapter != null) {
                mRealAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mRealAdapter = adapter;
            if (mRealAdapter != null) {
                mRealAdapter.registerAdapterDataObserver(mObserver);
            }
            notifyDataSetChanged();
        }

        private int getRealCount() {
            return mRealAdapter == null ? 0 : mRealAdapter.getItemCount();
        }

        private int toRealPosition(int position) {
            int count = getRealCount();
            if (count <= 1) {
                return position;
            }
            // Shifts past the leading copy and wraps around. With 3 pages, item 0 maps to 2, 1 to
            // 0, 3 to 2 and 4 to 0.
            return (position - 1 + count) % count;
        }

        @Override
        public int getItemCount() {
            int count = getRealCount();
            return count > 1 ? count + 2 : count;
        }

        @Override
        public int getItemViewType(int position) {
            return mRealAdapter.getItemViewType(toRealPosition(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return mRealAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            mRealAdapter.onBindViewHolder(holder, toRealPosition(position));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            mRealAdapter.onBindViewHolder(holder, toRealPosition(position), payloads);
        }
    }
}
