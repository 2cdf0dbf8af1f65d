/*
 * Request and error callbacks a presenter can call, all defaulting to no visible effect; the
 * default onError only swaps in a local fallback message.
 */
package com.tortano.app;

import android.text.TextUtils;

import com.tortano.R;
import com.tortano.util.ResourcesUtil;

/**
 * description: view 视图
 */
public interface IAppView {

    default void onRequestStart(boolean isShow) {}

    default void onRequestEnd() {}

    default void onError(String message){
        if (TextUtils.isEmpty(message)) {
            message = ResourcesUtil.getString(R.string.http_unknown_error);
        }
    }
}
