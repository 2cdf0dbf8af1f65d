/*
 * Default methods let any class that can return a StatusLayout switch it between content and a
 * status page. Every method fetches the layout again and does nothing when it is null, so callers
 * need no check.
 */
package com.tortano.action;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.tortano.R;
import com.tortano.widget.StatusLayout;

/**
 * 状态布局意图：空数据、错误提示、恢复正常
 */
public interface StatusAction {

    /**
     * 获取状态布局
     */
    StatusLayout getStatusLayout();

    /**
     * 显示正常内容
     */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        if (layout != null) {
            layout.hide();
        }
    }

    /**
     * 显示空数据提示
     */
    default void showEmpty() {
        // The empty state has no click action, so any earlier retry listener is replaced with
        // null.
        showLayout(R.drawable.status_empty_ic, R.string.common_data_empty, null);
    }

    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        StatusLayout layout = getStatusLayout();
        if (layout != null) {
            showLayout(drawableId, layout.getContext().getString(stringId), null, listener);
        }
    }

    /**
     * 显示提示：图片、提示文字和补充说明（可为空，另起一行），点击时回调 listener
     */
    default void showLayout(@DrawableRes int drawableId, String hint, String message, View.OnClickListener listener) {
        StatusLayout layout = getStatusLayout();
        if (layout == null) {
            return;
        }
        layout.show();
        layout.setIcon(drawableId);
        // The message gets its own line only when it is non-empty. For example, hint "A" with
        // message "B" becomes "A\nB".
        layout.setHint(TextUtils.isEmpty(message) ? hint : hint + "\n" + message);
        layout.setOnRetryListener(listener);
    }
}
