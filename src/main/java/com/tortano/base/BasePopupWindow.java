/*
 * A PopupWindow base that dims its host Activity while shown, setting that window's alpha to 1
 * minus the dim amount, and brings alpha back to 1 on dismiss. It stays the platform dismiss
 * listener itself and forwards to one user listener. The self-typed Builder stores content, size,
 * animation, gravity and dim, builds on create, and shows the popup as a drop-down from an anchor.
 */
package com.tortano.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.tortano.base.action.AnimAction;
import com.tortano.base.action.ClickAction;
import com.tortano.base.action.HandlerAction;
import com.tortano.base.action.ResourcesAction;

/**
 * 弹窗基类：由 {@link Builder} 构建，可在显示期间让所在 Activity 的窗口变暗
 */
public class BasePopupWindow extends PopupWindow implements AnimAction, PopupWindow.OnDismissListener {

    private final Context mContext;
    /**
     * Defaults to 0, which gives alpha 1 and no dimming.
     */
    private float mDimAmount;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // 点击外部和返回键可销毁
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Calling super installs this as the real listener, while the override below only stores
        // the caller's listener, so the alpha is always restored before the user callback runs.
        super.setOnDismissListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 设置显示时背景变暗的程度，0 不变暗，1 全黑
     */
    public void setBackgroundDimAmount(@FloatRange(from = 0.0, to = 1.0) float dimAmount) {
        mDimAmount = dimAmount;
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        // A second show while visible returns early, with no alpha change and no extra show.
        if (isShowing()) {
            return;
        }
        // A dim amount of 0.3, for example, sets the Activity window alpha to 0.7 before the popup
        // appears.
        setActivityAlpha(1 - mDimAmount);
        super.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isShowing()) {
            return;
        }
        setActivityAlpha(1 - mDimAmount);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss() {
        setActivityAlpha(1);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private void setActivityAlpha(float alpha) {
        // With a context that is not an Activity, such as an Application context, nothing is
        // dimmed or restored.
        Activity activity = getActivity(mContext);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Skips setAttributes when the alpha is already at the target, for example on dismiss
        // after showing without dimming.
        if (params.alpha == alpha) {
            return;
        }
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ResourcesAction, HandlerAction, ClickAction {

        private final Context mContext;
        private BasePopupWindow mPopupWindow;
        private View mContentView;

        private int mAnimStyle = AnimAction.ANIM_DEFAULT;
        /**
         * This gravity is passed to showAsDropDown and aligns the popup relative to its anchor.
         */
        private int mGravity = Gravity.TOP | Gravity.START;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float mDimAmount;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置布局，以 FrameLayout 为父布局解析，根节点的宽高就是弹窗的宽高
         */
        public B setContentView(@LayoutRes int id) {
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(@NonNull View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                mWidth = params.width;
                mHeight = params.height;
            }
            return (B) this;
        }

        /**
         * 设置动画，取值见 {@link AnimAction}
         */
        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            if (mPopupWindow != null) {
                mPopupWindow.setAnimationStyle(id);
            }
            return (B) this;
        }

        /**
         * 设置弹窗相对锚点的对齐方式
         */
        public B setGravity(int gravity) {
            // Only stored; later Builder.showAsDropDown calls use it, and nothing is applied to an
            // existing popup here.
            mGravity = gravity;
            return (B) this;
        }

        public B setBackgroundDimAmount(@FloatRange(from = 0.0, to = 1.0) float dimAmount) {
            mDimAmount = dimAmount;
            if (mPopupWindow != null) {
                mPopupWindow.setBackgroundDimAmount(dimAmount);
            }
            return (B) this;
        }

        public BasePopupWindow create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            // Each create replaces mPopupWindow with a new popup carrying the current settings.
            mPopupWindow = new BasePopupWindow(mContext);
            mPopupWindow.setContentView(mContentView);
            mPopupWindow.setWidth(mWidth);
            mPopupWindow.setHeight(mHeight);
            // ANIM_DEFAULT (-1) is passed as is; the platform PopupWindow treats -1 as its default
            // animation.
            mPopupWindow.setAnimationStyle(mAnimStyle);
            mPopupWindow.setBackgroundDimAmount(mDimAmount);
            return mPopupWindow;
        }

        /**
         * 在锚点下方显示，未创建时先创建
         */
        public void showAsDropDown(View anchor) {
            if (mPopupWindow == null) {
                create();
            }
            // The offsets are always 0, so only the builder's gravity controls placement.
            mPopupWindow.showAsDropDown(anchor, 0, 0, mGravity);
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

    }
}
