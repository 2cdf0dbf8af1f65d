/*
 * Shows a detail dialog for a HomeXmtBean with a coloured header, a remote logo image and four
 * text fields, and a close icon that shuts it. The constructor inflates the layout and caches
 * every view, so setXmtData can be called at any point after construction to fill them. onClick
 * dismisses the dialog only for the close icon.
 */
package com.tortano.ui.view.home.def.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.aop.SingleClick;
import com.tortano.base.BaseDialog;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.home.def.bean.HomeXmtBean;

/**
 *    desc   : 主页-XMT-弹框
 */
public class XmtDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        //        LinearLayout
        private final LinearLayout mHeadLL;
        //        ImageView
        private final AppCompatImageView mCloseIV, mLogoIV;
        //        TextView
        private final AppCompatTextView mSTextTV, mFNameTV, mTDscTV, mDscTV;

        //        HomeXmtBean
        private HomeXmtBean mHomeXmtBean;

        public Builder(Context context) {
            super(context);

            //        Dialog布局
            setContentView(R.layout.xd_dialog_xmt);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setCancelable(true);

            mHeadLL = findViewById(R.id.dialog_top_root_ll);

            mCloseIV = findViewById(R.id.dialog_close_iv);
            mLogoIV = findViewById(R.id.dialog_logo_iv);

            mSTextTV = findViewById(R.id.dialog_stext_tv);
            mFNameTV = findViewById(R.id.dialog_fname_tv);
            mTDscTV = findViewById(R.id.dialog_tdsc_tv);
            mDscTV = findViewById(R.id.dialog_dsc_tv);

//            Dialog-点击事件
            setOnClickListener(mCloseIV);
        }

        //          设置数据
        public Builder setXmtData(HomeXmtBean homeXmtBean) {
            mHomeXmtBean = homeXmtBean;

            // The bean's colour string goes through Color.parseColor, so it must be a form that
            // method accepts, such as "#RRGGBB" or "#AARRGGBB". An unparseable value throws
            // IllegalArgumentException before any text is set.
            mHeadLL.setBackgroundColor(Color.parseColor(mHomeXmtBean.getColor()));

            // Glide loads the image asynchronously into the logo view, so the texts below are set
            // before the image appears.
            GlideApp.with(getContext()).load(mHomeXmtBean.getdImg()).into(mLogoIV);

            mSTextTV.setText(mHomeXmtBean.getsText());
            mFNameTV.setText(mHomeXmtBean.getfName());
            mTDscTV.setText(mHomeXmtBean.gettDsc());
            mDscTV.setText(mHomeXmtBean.getDsc());

            return this;
        }

//        点击事件
        @SingleClick
        @Override
        public void onClick(View v) {
            if(v == mCloseIV) {
                dismiss();
            }
        }
    }
}
