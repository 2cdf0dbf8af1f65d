package com.tortano.action;

import com.hjq.toast.ToastUtils;

/**
 * Mixin that lets any implementing class show toasts through ToastUtils without holding its own
 * reference.
 */
public interface ToastAction {
    /**
     * 显示一个 Toast 提示
     * @param message 字符串
     */
    default void toast(CharSequence message) {
        ToastUtils.show(message);
    }

    /**
     * 显示一个 Toast 提示
     * @param message 资源id
     */
    default void toast(int message) {
        ToastUtils.show(message);
    }

    /**
     * 显示一个 Toast 提示
     * @param object 对象，会调用 toString 的方法
     */
    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
