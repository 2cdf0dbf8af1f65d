/*
 * Lets any class that has findViewById register itself as the click listener for many ids or views
 * in one call; onClick does nothing by default, so implementers override it.
 */
package com.tortano.base.action;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * 点击事件意图：界面、对话框和弹窗的 setOnClickListener
 */
public interface ClickAction extends View.OnClickListener {

    <V extends View> V findViewById(@IdRes int id);

    default void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    default void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    default void onClick(View view) {
    }
}
