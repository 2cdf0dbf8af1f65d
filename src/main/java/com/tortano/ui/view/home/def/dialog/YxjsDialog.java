/*
 * Shows a dialog describing a ModuleBean with an image, a title and a description, and a close
 * text that shuts it. The constructor inflates the layout and caches the views. setYxjsData then
 * fills them from the bean, and onClick dismisses the dialog only when the close text is tapped.
 */
package com.tortano.ui.view.home.def.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.aop.SingleClick;
import com.tortano.base.BaseDialog;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

/**
 *    desc   : 主页-YXJS-弹框
 */
public class YxjsDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        //        TextView
        private final AppCompatTextView mCloseTV;
        //        ImageView
        private final AppCompatImageView mImageIV;
        //        TextView
        private final AppCompatTextView mTitleTV, mDscTV;

        //        ModuleBean
        private ModuleBean mModuleBean;

        public Builder(Context context) {
            super(context);

            //        Dialog布局
            setContentView(R.layout.xd_dialog_yxjs);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setCancelable(true);

            mCloseTV = findViewById(R.id.dialog_close_tv);
            mImageIV = findViewById(R.id.dialog_image_iv);
            mTitleTV = findViewById(R.id.dialog_title_tv);
            mDscTV = findViewById(R.id.dialog_desc_tv);

//            Dialog-点击事件
            setOnClickListener(mCloseTV);
        }

        //          设置数据
        public Builder setYxjsData(ModuleBean moduleBean) {
            // The bean must be non-null, because its getters are called right after it is stored.
            mModuleBean = moduleBean;

            // The image loads asynchronously through Glide, while the title and description are
            // set at once from the bean's name and dsc.
            GlideApp.with(getContext()).load(mModuleBean.getImg()).into(mImageIV);
            mTitleTV.setText(mModuleBean.getName());
            mDscTV.setText(mModuleBean.getDsc());

            return this;
        }

//        点击事件
        @SingleClick
        @Override
        public void onClick(View v) {
            if(v == mCloseTV) {
                dismiss();
            }
        }
    }
}
