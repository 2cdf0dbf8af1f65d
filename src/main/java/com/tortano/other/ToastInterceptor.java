/*
 * Logs where each toast came from when logging is on, without changing whether the toast is shown.
 * It walks the current stack past the toast library's and ToastAction's own frames and writes the
 * first outside caller's file, line and text to Timber.
 */
package com.tortano.other;

import android.widget.Toast;

import com.hjq.toast.IToastInterceptor;
import com.hjq.toast.ToastUtils;
import com.tortano.action.ToastAction;

import timber.log.Timber;

public final class ToastInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(Toast toast, CharSequence text) {
        if (AppConfig.isLogEnable()) {
            // Index 0 is this method's own frame, so starting at 2 also skips its immediate
            // caller.
            final StackTraceElement[] trace = new Throwable().getStackTrace();
            int start = 2;
            if (trace.length <= start) {
                return false;
            }
            // Log the first caller outside the toast framework
            for (int i = start; i < trace.length; i++) {
                int lineNumber = trace[i].getLineNumber();
                String name = trace[i].getClassName();
                // Frames with no line number (zero or negative) are skipped, as are frames inside
                // the toast framework.
                if (lineNumber <= 0 || name.startsWith(ToastUtils.class.getName()) ||
                        name.startsWith(ToastAction.class.getName())) {
                    continue;
                }
                // The tag set here applies to the next log call only.
                Timber.tag("ToastUtils");
                Timber.i("(" + trace[i].getFileName() + ":" + lineNumber + ") " + text.toString());
                break;
            }

        }
        // False is returned on every path, including when logging is off.
        return false;
    }
}
