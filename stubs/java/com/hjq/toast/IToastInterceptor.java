// STUB: stand-in for the ToastUtils library (com.hjq.toast), which no registry here serves. Written from the app's callers.
package com.hjq.toast;

import android.widget.Toast;

/**
 * Stand-in for the ToastUtils library's interceptor (com.hjq.toast, not served by any registry
 * here): sees each toast before it shows; returning true swallows it.
 */
public interface IToastInterceptor {

    boolean intercept(Toast toast, CharSequence text);
}
