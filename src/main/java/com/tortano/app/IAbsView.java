/*
 * A view for network requests whose default token-invalidation hook posts an empty UserLoginBean
 * to the StateManager singleton, passing this view as the source.
 */
package com.tortano.app;

import com.tortano.manager.observer.StateManager;
import com.tortano.ui.view.login.bean.UserLoginBean;

/**
 * 网络请求的视图：IAppView 的请求回调，外加 token 失效
 */
public interface IAbsView extends IAppView {

    /**
     * token 失效：广播一个未登录的用户，StateManager 据此清除用户信息并通知各页面
     */
    default void onTokenInvalidation() {
        StateManager.getInstance().updateStateChangeStatus(this, new UserLoginBean());
    }
}
