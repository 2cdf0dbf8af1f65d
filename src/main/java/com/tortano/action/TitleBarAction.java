/*
 * Lets a screen find its TitleBar and receive its clicks. obtainTitleBar searches a view tree and
 * returns the first match.
 */
package com.tortano.action;

import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 标题栏意图：查找布局中的 TitleBar，并接收它的点击（OnTitleBarListener 的默认空实现）
 */
public interface TitleBarAction extends OnTitleBarListener {

    TitleBar getTitleBar();

    /**
     * 递归查找布局中的第一个 TitleBar，没有则返回 null
     */
    default TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        // Searches depth-first in child order. A direct TitleBar child wins; otherwise each child
        // group's subtree is searched before later siblings.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
