/*
 * Declares the login contract, with all bodies as empty defaults. The presenter can log in, log
 * out, check the token and switch role, and each request has a similarly named success callback on
 * the view. Only the login callback carries data, the logged-in user.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.view.login.bean.UserLoginBean;

/**
 * 关于用户信息的接口
 * */
public interface IUserContract {

    interface IView extends IAbsView {
        default void userLoginSuccess(UserLoginBean user) {}                      // 登录成功，需要跳转到的页面
        default void userLogoutSuccess() {}                     // 退出登录成功
        default void checkTokenSuccess() {}                     // 校验Token成功
        default void changeUserRoleSuccess() {}                 // 切换成功，需要跳转到的页面
    }

    interface Presenter extends IAppPresenter<IView> {
        /**
         * All six values are plain strings, so their order at the call site must match this
         * declaration.
         */
        default void userLogin(String username, String password, String code, String portalId, String clientId, String clientType) {}    // 登录
        default void userLogout() {}             // 退出登录
        default void checkToken() {}             // 校验Token
        default void changeUserRole(String account) {}         // 切换角色
    }
}
