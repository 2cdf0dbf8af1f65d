/*
 * Builds a disclaimer dialog with a title, HTML-formatted content, an agree view and a cancel
 * view, and reports taps on the last three to an OnListener by view id. The content starts as
 * common_disclaimer_content_again parsed as HTML, and setContent replaces it. The dialog uses
 * ANIM_BOTTOM unless a centred gravity switches it to ANIM_IOS.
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

public final class DisclaimerAgainDialog {
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mTitleTV;
        private final TextView mContentTV;
        private final TextView mAgreeTV;
        private final TextView mCancelTV;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.a_dialog_disclaimer_again);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            mTitleTV = findViewById(R.id.title_tv);
            mContentTV = findViewById(R.id.content_tv);
            mAgreeTV = findViewById(R.id.agree_tv);
            mCancelTV = findViewById(R.id.cancel_tv);

            mContentTV.setText(Html.fromHtml(getString(R.string.common_disclaimer_content_again)));

            // Registers the three views so their taps reach onClick below; the title view gets no
            // click handling.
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
            // Only CENTER and CENTER_VERTICAL change the animation; any other gravity, for example
            // BOTTOM, keeps whatever style was already set.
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

        public Builder setListener(DisclaimerAgainDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mContentTV || v == mAgreeTV || v == mCancelTV) {
                // With no listener set, a tap does nothing at all and does not dismiss the dialog.
                if (mListener == null) {
                    return;
                }
                // Agree and cancel dismiss before the callback runs; a tap on the content keeps
                // the dialog open and still reports content_tv's id.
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
