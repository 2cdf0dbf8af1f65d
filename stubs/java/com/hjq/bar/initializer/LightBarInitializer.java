// STUB: stand-in for the TitleBar library (com.hjq.bar), which no registry here serves. Written from the app's callers.
package com.hjq.bar.initializer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.bar.ITitleBarInitializer;

/**
 * Stand-in for the TitleBar library's light look (com.hjq.bar, not served by any registry here).
 * Written from XDApplication, which overrides getBackgroundDrawable, getBackIcon,
 * createTextView and getTitleView (calling super): a white bar, dark title, grey left text and
 * AppCompat's back arrow tinted dark.
 */
public class LightBarInitializer implements ITitleBarInitializer {

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public Drawable getBackIcon(Context context) {
        Drawable icon = ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (icon != null) {
            icon = icon.mutate();
            icon.setColorFilter(0xFF222222, PorterDuff.Mode.SRC_ATOP);
        }
        return icon;
    }

    /** 创建一个文本控件，子类可换成其他 TextView */
    protected TextView createTextView(Context context) {
        return new TextView(context);
    }

    @Override
    public TextView getLeftView(Context context) {
        TextView view = createTextView(context);
        view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF666666);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setCompoundDrawablePadding(padding / 3);
        return view;
    }

    @Override
    public TextView getTitleView(Context context) {
        TextView view = createTextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setTextColor(0xFF222222);
        return view;
    }
}
