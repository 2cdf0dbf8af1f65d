/*
 * Builds a loading dialog that is only a fixed layout with a toast animation. Touching outside
 * cannot close it; back-key cancelling is left at the builder's default.
 */
package com.tortano.ui.dialog;

import android.content.Context;

import com.tortano.R;
import com.tortano.base.BaseDialog;

/**
 * 等待加载对话框
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.uikit_dialog_wait);
            setAnimStyle(BaseDialog.ANIM_TOAST);
            setCanceledOnTouchOutside(false);
        }
    }
}
