// STUB: stand-in for the TitleBar library (com.hjq.bar), which no registry here serves. Written from the app's callers.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.initializer.LightBarInitializer;

/**
 * Stand-in for the TitleBar library's bar (com.hjq.bar, not served by any registry here).
 * Written from its callers: a bar of one action-bar height (plus padding, which ImmersionBar adds
 * for the status bar) with a back arrow and optional text on the left and a centred title; clicks
 * on the left go to the OnTitleBarListener. Its look comes from the default initializer that
 * XDApplication sets.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarInitializer sDefaultInitializer = new LightBarInitializer();

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final int mBarHeight;

    private OnTitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Of the layout attributes only android:background is read here, while TitleBar also takes
        // its title and left text from its XML attributes.
        ITitleBarInitializer initializer = sDefaultInitializer;

        TypedValue value = new TypedValue();
        mBarHeight = context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics())
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

        mLeftView = initializer.getLeftView(context);
        mTitleView = initializer.getTitleView(context);

        Drawable backIcon = initializer.getBackIcon(context);
        if (backIcon != null) {
            backIcon.setBounds(0, 0, backIcon.getIntrinsicWidth(), backIcon.getIntrinsicHeight());
            mLeftView.setCompoundDrawablesRelative(backIcon, null, null, null);
        }

        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mLeftView.setOnClickListener(this);

        // 布局里没有指定背景时使用初始化器的背景
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackground(initializer.getBackgroundDrawable(context));
        }
        refreshSides();
    }

    /** 设置全局默认的样式 */
    public static void setDefaultInitializer(ITitleBarInitializer initializer) {
        sDefaultInitializer = initializer;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setLeftTitle(int id) {
        return setLeftTitle(getResources().getString(id));
    }

    public TitleBar setLeftTitle(CharSequence title) {
        mLeftView.setText(title);
        refreshSides();
        return this;
    }

    /** 左侧没有文字也没有图标时隐藏起来，不占用标题的空间 */
    private void refreshSides() {
        boolean empty = TextUtils.isEmpty(mLeftView.getText());
        for (Drawable drawable : mLeftView.getCompoundDrawablesRelative()) {
            empty &= drawable == null;
        }
        mLeftView.setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mBarHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 标题保持居中，宽度不超过左侧在两边留下的空间
        int side = mLeftView.getVisibility() == GONE ? 0 : mLeftView.getMeasuredWidth();
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - 2 * side;
        if (available > 0 && mTitleView.getMeasuredWidth() > available) {
            mTitleView.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mTitleView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onLeftClick(view);
        }
    }
}
