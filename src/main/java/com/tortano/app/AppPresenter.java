/*
 * Holds the attached view for a presenter: onAttach stores it and then calls init, so subclasses
 * can already read getView while creating their model; after onDetach getView returns null.
 */
package com.tortano.app;

import android.content.Context;

/**
 * presenter 基类：onAttach 时保存视图并调用 init() 创建 model，onDetach 后视图为 null
 */
public abstract class AppPresenter<V extends IAppView> implements IAppPresenter<V> {

    private V mView;

    @Override
    public void onAttach(V view, Context context) {
        mView = view;
        init();
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * 创建 model
     */
    protected abstract void init();

    protected V getView() {
        return mView;
    }
}
