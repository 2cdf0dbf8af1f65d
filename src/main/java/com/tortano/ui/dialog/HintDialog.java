/*
 * Shows a toast-style dialog with an icon and a message that cannot be cancelled and closes
 * itself. Each time it appears, the builder posts itself as a Runnable with a fixed delay, and run
 * dismisses the dialog only if it is still showing.
 */
package com.tortano.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.tortano.R;
import com.tortano.base.BaseDialog;

/**
 * 提示对话框：图标加一段文字，显示两秒后自动关闭
 */
public final class HintDialog {

    /** 显示时长 */
    private static final int DURATION = 2000;

    public static final class Builder extends BaseDialog.Builder<Builder> implements Runnable {

        private final ImageView mIconView;
        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.uikit_dialog_hint);
            setAnimStyle(BaseDialog.ANIM_TOAST);
            setCancelable(false);

            mIconView = findViewById(R.id.uikit_hint_icon_iv);
            mMessageView = findViewById(R.id.uikit_hint_message_tv);
        }

        public Builder setIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // 每次显示后计时关闭
            dialog.setOnShowListener(d -> postDelayed(this, DURATION));
            return dialog;
        }

        @Override
        public void run() {
            // Covers the case where something else already closed the dialog before the delay ran
            // out.
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
