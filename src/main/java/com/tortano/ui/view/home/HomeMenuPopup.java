/*
 * Builds a popup from the home menu layout and passes clicks on its scan row to an OnListener.
 * Before the callback it dismisses itself, unless auto-dismiss has been turned off.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tortano.R;
import com.tortano.base.BasePopupWindow;

public final class HomeMenuPopup {

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private OnListener mListener;
        /**
         * Defaults to true, so a click closes the popup unless setAutoDismiss(false) is called.
         */
        private boolean mAutoDismiss = true;

        private LinearLayout scanLL;
        private LinearLayout feedbackLL;
        private LinearLayout customerServiceLL;
        private LinearLayout phoneLL;
        private LinearLayout boyaLL;
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.gk_popup_home_menu);

            scanLL = findViewById(R.id.scan);
            // Only the scan row gets a click listener.
            setOnClickListener(scanLL);
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // The popup closes before the listener runs. Without a listener, a click only closes
            // the popup.
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener != null) {
                mListener.onSelected(getPopupWindow(), v);
            }
        }
    }

    public interface OnListener {

        /**
         * 选择回调
         */
        void onSelected(BasePopupWindow popupWindow, View v);
    }
}
