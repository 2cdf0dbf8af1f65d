/*
 * Builds a text input dialog with two buttons that reports the typed text to an OnListener. Both
 * button clicks dismiss the dialog first and then call the listener. The back key reaches onCancel
 * through the cancel listener attached in create. Touching outside never closes the dialog.
 */
package com.tortano.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortano.R;
import com.tortano.base.BaseDialog;

/**
 * 输入对话框：提示文字、输入框、取消和确定按钮；返回键关闭时按取消回调
 */
public final class InputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mHintView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.uikit_dialog_input);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setCanceledOnTouchOutside(false);

            mHintView = findViewById(R.id.uikit_input_hint_tv);
            mInputView = findViewById(R.id.uikit_input_content_et);
            mCancelView = findViewById(R.id.uikit_input_cancel_tv);
            mConfirmView = findViewById(R.id.uikit_input_confirm_tv);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setHint(CharSequence text) {
            mHintView.setText(text);
            // The same text is used as the label above the field and as the field's placeholder.
            mInputView.setHint(text);
            return this;
        }

        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            if (text != null) {
                // Moves the cursor to the end so the user can keep typing after prefilled text.
                // The step is skipped when the text is null.
                mInputView.setSelection(mInputView.getText().length());
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // Attached to the built dialog. The buttons call dismiss, not cancel, so this listener
            // only fires for back-key closes and never runs twice with the cancel button.
            dialog.setOnCancelListener(d -> {
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Dismisses before calling back, so the listener receives a dialog that is already
            // closing, together with the entered text as a plain String.
            dismiss();
            if (mListener == null) {
                return;
            }
            // With no listener set, a click still closes the dialog; it just reports nothing.
            if (view == mConfirmView) {
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消或按返回键关闭时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
