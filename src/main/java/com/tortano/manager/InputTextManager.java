/*
 * Keeps a main view enabled only while every registered text view is non-empty. Views and the main
 * view are collected through chained calls, and build must come last. build attaches this object
 * as a text watcher to each view and sets the initial state; after that, any text change in any
 * view rechecks all of them.
 */
package com.tortano.manager;

import android.app.Activity;
import android.text.Editable;
import android.widget.TextView;

import com.tortano.widget.watch.MyTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框联动：所有输入框都有内容时主控件（如提交按钮）才可用
 */
public final class InputTextManager extends MyTextWatcher {

    private final List<TextView> mViews = new ArrayList<>();
    private TextView mMainView;

    private InputTextManager() {
    }

    public static InputTextManager with(Activity activity) {
        return new InputTextManager();
    }

    public InputTextManager addView(TextView view) {
        mViews.add(view);
        return this;
    }

    public InputTextManager setMain(TextView view) {
        mMainView = view;
        return this;
    }

    public InputTextManager build() {
        for (TextView view : mViews) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
        return this;
    }

    private void notifyChanged() {
        if (mMainView == null) {
            return;
        }
        // With no views registered the loop never runs and the main view is enabled.
        boolean enabled = true;
        for (TextView view : mViews) {
            if (view.getText().toString().isEmpty()) {
                enabled = false;
                break;
            }
        }
        mMainView.setEnabled(enabled);
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }
}
