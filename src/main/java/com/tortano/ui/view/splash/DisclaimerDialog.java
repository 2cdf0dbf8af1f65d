/*
 * Builds the first-run disclaimer dialog: a title, content parsed from HTML, and agree and cancel
 * views. Taps on content, agree or cancel reach an OnListener along with the clicked view's id.
 * The content starts as common_disclaimer_content and can be replaced through setContent. The
 * dialog slides in with ANIM_BOTTOM, and a centred gravity swaps this for ANIM_IOS.
 */
package com.tortano.ui.view.splash;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.tortano.R;
import com.tortano.aop.SingleClick;
import com.tortano.base.BaseDialog;

public final class DisclaimerDialog {
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mTitleTV;
        private final TextView mContentTV;
        private final TextView mAgreeTV;
        private final TextView mCancelTV;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.a_dialog_disclaimer);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            mTitleTV = findViewById(R.id.title_tv);
            mContentTV = findViewById(R.id.content_tv);
            mAgreeTV = findViewById(R.id.agree_tv);
            mCancelTV = findViewById(R.id.cancel_tv);

            mContentTV.setText(Html.fromHtml(getString(R.string.common_disclaimer_content)));

            // Hooks content, agree and cancel into onClick; the title is left without a click
            // handler.
            setOnClickListener(mContentTV, mAgreeTV, mCancelTV);
        }

        public Builder setTitle(String title) {
            mTitleTV.setText(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitleTV.setText(title);
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            mTitleTV.setText(id);
            return this;
        }

        public Builder setContent(String content) {
            mContentTV.setText(Html.fromHtml(content));
            return this;
        }

        @Override
        public Builder setGravity(int gravity) {
            // CENTER and CENTER_VERTICAL switch the animation; other gravities leave the current
            // style unchanged.
            switch (gravity) {
                case Gravity.CENTER:
                case Gravity.CENTER_VERTICAL:
                    setAnimStyle(BaseDialog.ANIM_IOS);
                    break;
                default:
                    break;
            }
            return super.setGravity(gravity);
        }

        public Builder setListener(DisclaimerDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mContentTV || v == mAgreeTV || v == mCancelTV) {
                // If setListener was never called, taps are ignored and the dialog stays open.
                if (mListener == null) {
                    return;
                }
                // Dismissal happens before the listener is told, and only for agree and cancel;
                // the content view reports its id without closing the dialog.
                if (v != mContentTV) {
                    dismiss();
                }
                mListener.onClick(getDialog(), v.getId());
            }
        }
    }

    public interface OnListener<T> {

        default void onClick(BaseDialog dialog, @IdRes int viewId) {}
    }
}
