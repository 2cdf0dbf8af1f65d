// STUB: stand-in for the ToastUtils library (com.hjq.toast), which no registry here serves. Written from the app's callers.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the ToastUtils library (com.hjq.toast, not served by any registry here). Written
 * from its callers: init(application, style) once, then show(text | string id | object) from any
 * thread shows an Android Toast drawn with the style, after the interceptor lets it through. A
 * new toast replaces the one still on screen.
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static IToastStyle sStyle;
    private static IToastInterceptor sInterceptor;
    private static Toast sToast;

    private ToastUtils() {}

    public static void init(Application application, IToastStyle style) {
        sApplication = application;
        sStyle = style;
    }

    public static void setToastInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        if (sApplication == null) {
            return;
        }
        try {
            show(sApplication.getResources().getText(id));
        } catch (Resources.NotFoundException e) {
            // 不是字符串资源，就显示这个数字
            show(String.valueOf(id));
        }
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void show(CharSequence text) {
        // Before init this stub drops the toast silently, while ToastUtils throws an
        // IllegalStateException when it has not been initialized.
        if (sApplication == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            HANDLER.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        Toast toast = createToast(text);
        if (sInterceptor != null && sInterceptor.intercept(toast, text)) {
            return;
        }
        sToast = toast;
        toast.show();
    }

    @SuppressWarnings("deprecation")
    private static Toast createToast(CharSequence text) {
        Toast toast = new Toast(sApplication);
        toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (sStyle == null) {
            return Toast.makeText(sApplication, text, toast.getDuration());
        }
        TextView view = new TextView(sApplication);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(sStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sStyle.getTextSize());
        view.setMaxLines(sStyle.getMaxLines());
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(sStyle.getPaddingHorizontal(), sStyle.getPaddingVertical(),
                sStyle.getPaddingHorizontal(), sStyle.getPaddingVertical());
        GradientDrawable background = new GradientDrawable();
        background.setColor(sStyle.getBackgroundColor());
        background.setCornerRadius(sStyle.getCornerRadius());
        view.setBackground(background);
        toast.setView(view);
        toast.setGravity(sStyle.getGravity(), 0, sStyle.getYOffset());
        return toast;
    }
}
