/*
 * Builds a confirmation dialog with a title, a message and two buttons that call an OnListener.
 * Each text setter accepts a resource id or a CharSequence, and the id versions resolve through
 * getString and forward to the others. An empty title or cancel text hides those views, leaving a
 * dialog with one button. mAutoDismiss decides whether a click closes the dialog before the
 * listener runs.
 */
package com.tortano.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.tortano.R;
import com.tortano.base.BaseDialog;

/**
 * 消息对话框：标题（可无）、内容、取消和确定按钮
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        /**
         * The divider between the two buttons. setCancel shows and hides it together with the
         * cancel button.
         */
        private final View mLineView;
        private final TextView mConfirmView;

        /** 点击按钮后是否自动关闭 */
        private boolean mAutoDismiss = true;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.uikit_dialog_message);
            setAnimStyle(BaseDialog.ANIM_IOS);

            mTitleView = findViewById(R.id.uikit_message_title_tv);
            mMessageView = findViewById(R.id.uikit_message_content_tv);
            mCancelView = findViewById(R.id.uikit_message_cancel_tv);
            mLineView = findViewById(R.id.uikit_message_line_v);
            mConfirmView = findViewById(R.id.uikit_message_confirm_tv);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        /**
         * 标题为空时不显示
         */
        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        /**
         * 取消按钮文字为空时只留确定按钮
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            // One visibility value drives both views, so the divider never stays next to a missing
            // cancel button.
            mLineView.setVisibility(visibility);
            return this;
        }

        /**
         * When this is off, the dialog stays open after either button, and the listener has to
         * close it through the dialog it receives.
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // When auto-dismiss is on, the dialog closes even if no listener is set.
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener == null) {
                return;
            }
            // This builder attaches no cancel listener, so closing with the back key or by
            // touching outside calls neither method.
            if (view == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
