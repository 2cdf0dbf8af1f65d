/*
 * Shows a confirm dialog with a checkbox and reports the checkbox choice when the confirm text is
 * tapped. The constructor inflates the layout, caches both views and hooks their events. The
 * checkbox listener keeps mIsShowAgain current, and onClick passes that flag and the dialog to the
 * OnListener given to setListener, then dismisses.
 */
package com.tortano.ui.view.home.def.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.aop.SingleClick;
import com.tortano.base.BaseDialog;

/**
 *    desc   : 主页-全部-显示收藏夹弹框
 */
public class AllModuleShowCollectDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        //        CheckBox
        private final AppCompatCheckBox mIsShowCV;
        //        TextView
        private final AppCompatTextView mConfirmTV;

        //        点击事件
        private OnListener mListener;
        //        是否再次显示
        private boolean mIsShowAgain;

        public Builder(Context context) {
            super(context);

            // If the user never toggles the checkbox, onConfirm receives this false value.
            mIsShowAgain = false;

            setContentView(R.layout.xd_dialog_all_module_show_collect);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setCancelable(true);

            mIsShowCV = findViewById(R.id.dialog_is_show_cv);
            mConfirmTV = findViewById(R.id.dialog_confirm_tv);

            setOnClickListener(mConfirmTV);

            // Copies every toggle into mIsShowAgain, so onClick reads the latest state without
            // querying the view.
            mIsShowCV.setOnCheckedChangeListener((buttonView, isChecked) -> mIsShowAgain = isChecked);
        }

        //        点击事件-监听
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();

            if(viewId == R.id.dialog_confirm_tv) {
                if(mListener != null) {
                    // The flag is passed before dismiss() is called, so the listener can still use
                    // the dialog it receives.
                    mListener.onConfirm(getDialog(), mIsShowAgain);
                    dismiss();
                }
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog, boolean isShowAgain);
    }
}
