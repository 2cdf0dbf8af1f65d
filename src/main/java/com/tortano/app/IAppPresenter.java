/*
 * onAttach receives the view and a Context; onDetach ends that binding.
 */
package com.tortano.app;

import android.content.Context;

/**
 * description: presenter 基类
 */
public interface IAppPresenter<V extends IAppView> {

    void onAttach(V view, Context context);

    void onDetach();

}
