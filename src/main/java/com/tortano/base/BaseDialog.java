/*
 * A dialog base plus a fluent Builder whose self-typed B keeps chained calls returning the
 * subclass builder. The builder stores settings until create, which builds the dialog, applies the
 * cancel flags, window size, gravity and animation, and moves the queued dismiss listeners onto
 * it; after that, setters also write straight through to the live dialog. The dialog turns the
 * single platform dismiss callback into any number of BaseDialog listeners.
 */
package com.tortano.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.tortano.R;
import com.tortano.base.action.AnimAction;
import com.tortano.base.action.ClickAction;
import com.tortano.base.action.HandlerAction;
import com.tortano.base.action.ResourcesAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框基类：由 {@link Builder} 构建，窗口的宽高取自布局根节点，动画为 {@link AnimAction} 的样式
 */
public class BaseDialog extends AppCompatDialog implements AnimAction, DialogInterface.OnDismissListener {

    /**
     * Null until the first listener is added, which also marks that the dialog has registered
     * itself as the platform dismiss listener.
     */
    private List<OnDismissListener> mDismissListeners;

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 添加一个销毁监听，可以添加多个，按添加的顺序回调
     */
    public void addOnDismissListener(@Nullable OnDismissListener listener) {
        if (listener == null) {
            return;
        }
        if (mDismissListeners == null) {
            mDismissListeners = new ArrayList<>();
            // Registers itself only on the first add; later adds just append, and onDismiss
            // reaches all of them in order.
            super.setOnDismissListener(this);
        }
        mDismissListeners.add(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDismissListeners == null) {
            return;
        }
        // Iterates over a copy, so a listener that adds another listener during dismiss does not
        // cause a ConcurrentModificationException.
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    /**
     * 销毁监听器
     */
    public interface OnDismissListener {

        void onDismiss(BaseDialog dialog);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ResourcesAction, HandlerAction, ClickAction {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;

        /**
         * ANIM_DEFAULT (-1) means the theme's window animation is left as is; any other value is a
         * style id.
         */
        private int mAnimStyle = AnimAction.ANIM_DEFAULT;
        private int mGravity = Gravity.CENTER;
        /**
         * Stays WRAP_CONTENT unless setContentView copies the root view's layout params.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置布局，以 FrameLayout 为父布局解析，根节点的宽高就是窗口的宽高
         */
        public B setContentView(@LayoutRes int id) {
            // Inflating with a throwaway FrameLayout parent and attachToRoot false keeps the
            // root's layout_width and layout_height as real params; a match_parent root width
            // later becomes a full-width window.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(@NonNull View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view without layout params, such as one built in code, keeps the previous width
            // and height.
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
            // After create, changes go to the live window, except ANIM_DEFAULT, which does not
            // undo an animation already applied.
            if (mDialog != null && mDialog.getWindow() != null && id != AnimAction.ANIM_DEFAULT) {
                mDialog.getWindow().setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /**
         * 点击外部是否销毁，仅在可取消时生效
         */
        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            // Applies only while cancelable, but the value is always stored, and create passes it
            // on when the dialog is cancelable at that time.
            if (mDialog != null && mCancelable) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B addOnDismissListener(@NonNull OnDismissListener listener) {
            // Before create, listeners wait in mDismissListeners; after create, they go straight
            // to the dialog.
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            } else {
                mDismissListeners.add(listener);
            }
            return (B) this;
        }

        /**
         * 创建对话框，之后对 Builder 的设置会同步到对话框
         */
        public BaseDialog create() {
            if (mContentView == null) {
                // create needs a content view to be set first.
                throw new IllegalArgumentException("are you ok?");
            }
            // Each call builds a new dialog and replaces mDialog. Queued dismiss listeners are
            // handed to the first dialog built and then cleared, so a later create starts without
            // them.
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            if (mCancelable) {
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                // The sizes copied from the root view's params become the window size here; with
                // MATCH_PARENT width the dialog spans the screen.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                params.gravity = mGravity;
                if (mAnimStyle != AnimAction.ANIM_DEFAULT) {
                    params.windowAnimations = mAnimStyle;
                }
                window.setAttributes(params);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            mDismissListeners.clear();
            return mDialog;
        }

        /**
         * 显示对话框，未创建时先创建
         */
        public BaseDialog show() {
            if (mDialog == null) {
                // Builds on the first show only; later calls show the same dialog again.
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        /**
         * 对话框所在的 Activity，上下文不是 Activity 时返回 null
         */
        public Activity getActivity() {
            Context context = mContext;
            // Unwraps ContextWrapper layers until an Activity appears; a plain Application context
            // ends the loop and returns null.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }


        public void startActivity(Intent intent) {
            // The platform requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, and throws without it.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }
}
