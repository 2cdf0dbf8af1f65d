/*
 * Lays out a square grid of dot views made by a factory, tracks which dots a finger passes over
 * and draws the connecting line beneath them. Touch events go to selectDotAt, which appends dot
 * indices to mSelected. Lifting the finger locks touch input and hands a copy of that sequence to
 * onGestureFinished. That method either compares the sequence with the parsed answer in verify
 * mode or runs the two-draw set-password flow in reset mode. Both setDotCount and setLockView
 * rebuild the dots, so nothing appears until a factory is set. After each finished gesture the
 * host must call resetGesture before another gesture is accepted.
 */
package com.tortano.widget.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tortano.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：dotCount × dotCount 个点，手指划过的点依次连线。
 * 模式 {@link #MODE_RESET} 设置密码（画两次，两次一致才算设置成功），
 * 模式 {@link #MODE_VERIFY} 与 setAnswer 的答案比对，错误次数用完时回调 onGestureTryTimesBoundary。
 * 每次画完后不再响应触摸，直到调用 {@link #resetGesture()}。
 */
public final class GestureLockLayout extends ViewGroup {

    /**
     * Mode values are compared against mMode. onGestureFinished and selectDotAt test only for
     * MODE_VERIFY, so any other value behaves like MODE_RESET.
     */
    public static final int MODE_RESET = 0;
    public static final int MODE_VERIFY = 1;

    /** 默认允许的错误次数 */
    private static final int DEFAULT_TRY_TIMES = 5;
    /**
     * Line color used while mError is set; showError switches the dots to ILockView.STATE_ERROR at
     * the same moment.
     */
    private static final int ERROR_COLOR = 0xFFF25B5B;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mLinePath = new Path();
    /**
     * Resolved once from the primary color resource in the constructor; used for the line whenever
     * mError is false.
     */
    private final int mLineColor;

    /**
     * Dots per row and column, so the grid holds mDotCount squared children; zero or less leaves
     * it empty.
     */
    private int mDotCount = 3;
    /**
     * Checked only in reset mode; verify mode compares with the answer whatever its length.
     */
    private int mMinCount = 4;
    private int mMode = MODE_RESET;
    /**
     * Null until setLockView is called, and createLockViews builds no dots without it.
     */
    private ILockViewFactory mFactory;

    /** 验证模式的答案 */
    private final List<Integer> mAnswer = new ArrayList<>();
    /** 设置模式下第一次画的手势，未画时为 null */
    private List<Integer> mFirstAnswer;
    /** 剩余的尝试次数 */
    private int mTryTimes = DEFAULT_TRY_TIMES;

    /** 各个点，序号即下标 */
    private final List<ILockView> mLockViews = new ArrayList<>();
    /** 本次手势已连接的点 */
    private final List<Integer> mSelected = new ArrayList<>();
    /**
     * Cleared once a non-empty gesture ends, so onTouchEvent ignores input until resetGesture sets
     * it again.
     */
    private boolean mTouchable = true;
    /**
     * True only between the down event and up or cancel; while it is set, onDraw extends the line
     * to the finger.
     */
    private boolean mTouching;
    /**
     * Selects the error line color and stays set until resetGesture.
     */
    private boolean mError;
    /**
     * Last touch position in this view's coordinates, saved on every event for the trailing line
     * segment.
     */
    private float mFingerX;
    private float mFingerY;

    /**
     * Both listeners are optional, and each callback is skipped while its listener is null.
     */
    private OnLockResetListener mResetListener;
    private OnLockVerifyListener mVerifyListener;

    public GestureLockLayout(Context context) {
        this(context, null);
    }

    public GestureLockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLineColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        // 2 dp converted to pixels, for example 6 px at a density factor of 3.
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // ViewGroup 默认不绘制自身，连线在 onDraw 中画（在各个点的下面）
        setWillNotDraw(false);
    }

    /**
     * 每行（列）的点数
     */
    public void setDotCount(int count) {
        mDotCount = count;
        // Rebuilding also drops any selection in progress and creates mDotCount squared fresh
        // dots.
        createLockViews();
    }

    /**
     * 设置密码时最少要连接的点数
     */
    public void setMinCount(int count) {
        // Takes effect on the next finished gesture in reset mode.
        mMinCount = count;
    }

    /**
     * 设置每个点的样式
     */
    public void setLockView(ILockViewFactory factory) {
        mFactory = factory;
        createLockViews();
    }

    /**
     * 切换模式：{@link #MODE_RESET} 设置密码，{@link #MODE_VERIFY} 验证密码
     */
    public void setMode(int mode) {
        mMode = mode;
        // Switching mode discards a stored first reset draw and restores the try count to
        // DEFAULT_TRY_TIMES, even if the mode is unchanged.
        mFirstAnswer = null;
        mTryTimes = DEFAULT_TRY_TIMES;
    }

    /**
     * 设置验证的答案，格式同 List.toString()，例如 "[0, 1, 2, 5]"
     */
    public void setAnswer(String answer) {
        // Clears first, so null or empty input leaves an empty answer. A finished gesture always
        // has at least one dot, so it never equals an empty answer.
        mAnswer.clear();
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        // Strips the brackets, splits on commas and keeps only pieces that are all digits after
        // trimming. For example, "[0, 1, x, 5]" gives 0, 1, 5, and negative numbers are dropped.
        for (String item : answer.replace("[", "").replace("]", "").split(",")) {
            String id = item.trim();
            // The empty check drops blank pieces, such as the single empty piece that "[]" leaves
            // after stripping, so parseInt never receives an empty string.
            if (TextUtils.isDigitsOnly(id) && !id.isEmpty()) {
                mAnswer.add(Integer.parseInt(id));
            }
        }
    }

    /**
     * 剩余的尝试次数
     */
    public int getTryTimes() {
        return mTryTimes;
    }

    /**
     * 清除当前手势，重新接受触摸
     */
    public void resetGesture() {
        // Clears only the selection and flags and returns every dot to STATE_NORMAL. Mode, the
        // stored first draw and the try count are kept, so the reset or verify flow continues.
        mSelected.clear();
        mError = false;
        mTouching = false;
        mTouchable = true;
        for (ILockView lockView : mLockViews) {
            lockView.setState(ILockView.STATE_NORMAL);
        }
        invalidate();
    }

    public void setOnLockResetListener(OnLockResetListener listener) {
        mResetListener = listener;
    }

    public void setOnLockVerifyListener(OnLockVerifyListener listener) {
        mVerifyListener = listener;
    }

    private void createLockViews() {
        // Old children and the selection go first. Child index i then equals the index in
        // mLockViews, which selectDotAt, showError and onDraw rely on.
        removeAllViews();
        mLockViews.clear();
        mSelected.clear();
        // With no children, onTouchEvent ignores every touch.
        if (mFactory == null || mDotCount <= 0) {
            return;
        }
        for (int i = 0; i < mDotCount * mDotCount; i++) {
            ILockView lockView = mFactory.newLockView();
            mLockViews.add(lockView);
            addView(lockView.getView());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the width unless it is EXACTLY, so a wrap_content height makes the
        // view square.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
        if (mDotCount <= 0) {
            return;
        }
        // Each dot is 60% of a cell: 300 px across with 3 dots gives 100 px cells and 60 px dots.
        int dotSize = (int) (Math.min(width, height) / (float) mDotCount * 0.6f);
        int spec = MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mDotCount <= 0) {
            return;
        }
        int width = r - l;
        int height = b - t;
        // The grid is a centered square on the shorter side, and child i sits at column i %
        // mDotCount, row i / mDotCount. For 300x400 with 3 dots, top is 50 and cell is 100, so
        // child 4 centers at (150, 200).
        float size = Math.min(width, height);
        float left = (width - size) / 2;
        float top = (height - size) / 2;
        float cell = size / mDotCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cx = (int) (left + cell * (i % mDotCount) + cell / 2);
            int cy = (int) (top + cell * (i / mDotCount) + cell / 2);
            // Half the measured width is used on both axes because each dot is measured square.
            int half = child.getMeasuredWidth() / 2;
            child.layout(cx - half, cy - half, cx + half, cy + half);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchable || getChildCount() == 0) {
            // Returning false for a down event means the rest of that gesture is not delivered
            // here.
            return false;
        }
        mFingerX = event.getX();
        mFingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 画手势时不让外层（如滚动布局）拦截触摸
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mTouching = true;
                selectDotAt(mFingerX, mFingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectDotAt(mFingerX, mFingerY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // A touch that crossed no dot ends without locking or callbacks, so the user can
                // simply try again.
                if (mSelected.isEmpty()) {
                    break;
                }
                // Input is locked before reporting, so the result stays on screen until the host
                // calls resetGesture.
                mTouchable = false;
                onGestureFinished();
                break;
            default:
                break;
        }
        // Redrawn on every event so the trailing segment follows the finger.
        invalidate();
        return true;
    }

    /**
     * 手指落在某个未连接的点上时把它连上
     */
    private void selectDotAt(float x, float y) {
        // Hit-tests against child bounds with the edges included. It adds at most one dot per
        // event, returning after the first, and skips dots already in mSelected, so each dot
        // appears at most once.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mSelected.contains(i) || x < child.getLeft() || x > child.getRight()
                    || y < child.getTop() || y > child.getBottom()) {
                continue;
            }
            mSelected.add(i);
            mLockViews.get(i).setState(ILockView.STATE_SELECTED);
            // The per-dot callback fires only in verify mode.
            if (mMode == MODE_VERIFY && mVerifyListener != null) {
                mVerifyListener.onGestureSelected(i);
            }
            return;
        }
    }

    private void onGestureFinished() {
        // Copies the selection, so a list that is passed out or kept as mFirstAnswer is not
        // emptied when resetGesture clears mSelected.
        List<Integer> gesture = new ArrayList<>(mSelected);
        if (mMode == MODE_VERIFY) {
            // List equality compares order as well as values, so the same dots in another order
            // fail.
            boolean matched = gesture.equals(mAnswer);
            if (!matched) {
                showError();
                // Only wrong attempts spend a try. With the default 5, the fifth wrong attempt
                // brings the count to 0 and reports the boundary instead of
                // onGestureFinished(false). Later wrong attempts keep lowering the count and
                // report the boundary again.
                mTryTimes--;
            }
            // Without a listener, the try count and error state still update.
            if (mVerifyListener == null) {
                return;
            }
            if (!matched && mTryTimes <= 0) {
                mVerifyListener.onGestureTryTimesBoundary();
            } else {
                mVerifyListener.onGestureFinished(matched);
            }
            return;
        }

        // Short draws are rejected before any comparison and leave mFirstAnswer as it was, so a
        // short second draw keeps the first one.
        if (gesture.size() < mMinCount) {
            showError();
            if (mResetListener != null) {
                mResetListener.onConnectCountUnmatched(gesture.size(), mMinCount);
            }
            return;
        }
        if (mFirstAnswer == null) {
            // A fresh copy goes to the listener, so changes it makes do not reach the stored first
            // draw.
            mFirstAnswer = gesture;
            if (mResetListener != null) {
                mResetListener.onFirstPasswordFinished(new ArrayList<>(gesture));
            }
            return;
        }
        // A match keeps mFirstAnswer, so a further draw is compared with it again.
        boolean matched = gesture.equals(mFirstAnswer);
        if (!matched) {
            // 两次不一致，从第一次重新设置
            showError();
            mFirstAnswer = null;
        }
        if (mResetListener != null) {
            // On a match, gesture is the confirmed pattern. Its toString form, for example [0, 1,
            // 2, 5], is the format setAnswer parses.
            mResetListener.onSetPasswordFinished(matched, gesture);
        }
    }

    private void showError() {
        // Marks only the dots of the current gesture; the others keep STATE_NORMAL.
        mError = true;
        for (int id : mSelected) {
            mLockViews.get(id).setState(ILockView.STATE_ERROR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a selection; the trailing segment needs at least one dot to
        // start from.
        if (mSelected.isEmpty()) {
            return;
        }
        mLinePath.reset();
        for (int i = 0; i < mSelected.size(); i++) {
            // The path runs through the centers of the selected children in selection order. Drawn
            // in onDraw, it sits under the children, which the ViewGroup draws after its own
            // content.
            View child = getChildAt(mSelected.get(i));
            float cx = (child.getLeft() + child.getRight()) / 2f;
            float cy = (child.getTop() + child.getBottom()) / 2f;
            if (i == 0) {
                mLinePath.moveTo(cx, cy);
            } else {
                mLinePath.lineTo(cx, cy);
            }
        }
        // 手指还在屏幕上时，最后一个点连到手指
        if (mTouching) {
            mLinePath.lineTo(mFingerX, mFingerY);
        }
        // Error color while mError is set, otherwise the primary color.
        mLinePaint.setColor(mError ? ERROR_COLOR : mLineColor);
        canvas.drawPath(mLinePath, mLinePaint);
    }

    /**
     * 创建每个点的视图
     */
    public interface ILockViewFactory {

        /**
         * Called once per dot on every rebuild. Each result is added as a child, so it must be a
         * new view each time.
         */
        ILockView newLockView();
    }

    /**
     * 设置密码模式的回调
     */
    public interface OnLockResetListener {

        /**
         * 连接的点数少于最少点数
         */
        void onConnectCountUnmatched(int connectCount, int minCount);

        /**
         * 第一次画完，answerList 为连接的点的序号
         */
        void onFirstPasswordFinished(List<Integer> answerList);

        /**
         * 第二次画完，isMatched 为两次是否一致
         */
        void onSetPasswordFinished(boolean isMatched, List<Integer> answerList);
    }

    /**
     * 验证模式的回调
     */
    public interface OnLockVerifyListener {

        /**
         * 连上了序号为 id 的点
         */
        void onGestureSelected(int id);

        /**
         * 画完一次，success 为是否与答案一致
         */
        void onGestureFinished(boolean success);

        /**
         * 错误次数用完
         */
        void onGestureTryTimesBoundary();
    }
}
