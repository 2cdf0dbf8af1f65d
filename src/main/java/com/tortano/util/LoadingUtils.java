/*
 * Shows and hides one non-cancelable loading dialog that has a spinner in one of three styles. The
 * dialog lives in a single static field that all callers share. For that reason show dismisses any
 * dialog already showing before it builds a new one, and dismiss clears the field.
 */
package com.tortano.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.github.ybq.android.spinkit.style.Wave;
import com.tortano.R;

/**
 * loading弹框工具类 汇总三种弹框风格
 */
public class LoadingUtils {

    /**
     * The static dialog keeps a reference to the Context passed to show until dismiss clears it.
     */
    private static Dialog loadingDialog;

    /**
     * 显示LOADING
     *
     * @param context
     */
    public static void show(Context context) {
        show(context, "circle");
    }

    /**
     * 显示LOADING
     *
     * @param context
     * @param style   wave,double,circle
     */
    public static void show(Context context, String style) {
        //再次确认dismiss
        dismiss();
        // dismiss clears the field only when the dialog is showing, so a dialog hidden some other
        // way stays referenced until this line replaces it.
        loadingDialog = new Dialog(context);
        // 设置无标题
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局
        loadingDialog.setContentView(R.layout.dialog_loading);
        // 设置背景
        Window window = loadingDialog.getWindow();
        // When the dialog has no window, the transparent background, wrap size and 0.2 dim are all
        // skipped.
        if (window != null) {
            // 设置背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置大小为内容包裹
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置背景变暗程度
            window.setDimAmount(0.2f);
        }
        // The lookup has to come after setContentView, because before that the dialog has no views
        // to search.
        SpinKitView spinKitView = loadingDialog.findViewById(R.id.spin_kit);
        // A null style throws NullPointerException here, and any unrecognised string falls through
        // to the circle case.
        switch (style) {
            case "wave":
                Sprite wave = new Wave();
                spinKitView.setIndeterminateDrawable(wave);
                break;
            case "double":
                Sprite doubleBounce = new DoubleBounce();
                spinKitView.setIndeterminateDrawable(doubleBounce);
                break;
            case "circle":
            default:
                Sprite circle = new Circle();
                spinKitView.setIndeterminateDrawable(circle);
                break;
        }
        // 设置是否可以取消
        loadingDialog.setCancelable(false);
        // 显示
        loadingDialog.show();
    }

    /**
     * 关闭loading
     */
    public static void dismiss() {
        // Calling this with nothing showing does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


}
