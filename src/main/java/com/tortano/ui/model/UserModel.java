/*
 * Runs the account calls (login, logout, token check and role switch) and reports each to an
 * IUserContract view. Login and role switch both mark the returned UserLoginBean as logged in.
 * Only the role switch also saves it into mDataManager and broadcasts it through StateManager;
 * login leaves storing the bean to whoever handles userLoginSuccess.
 */
package com.tortano.ui.model;

import android.text.TextUtils;

import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.view.login.bean.UserLoginBean;

/**
 * Model: 用户（登录、退出、校验 token、切换角色）
 */
public class UserModel extends AbsModel {

    /**
     * 登录：xgh 账号，password 密码，ticket 验证码，id 门户 id；clientId、clientType 不为空时替换 sid、mobile_type
     */
    public void userLogin(String username, String password, String code, String portalId, String clientId, String clientType, IUserContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean(username, password);
        bean.setTicket(code);
        bean.setId(portalId);
        // sid and mobile_type are replaced only for non-empty values, so a null or "" clientId or
        // clientType leaves those fields as the two-argument constructor set them.
        if (!TextUtils.isEmpty(clientId)) bean.setSid(clientId);
        if (!TextUtils.isEmpty(clientType)) bean.setMobileType(clientType);
        request(mApiUserServer.userLogin(headers(), content(bean)), new AbsObserver<UserLoginBean>(iView, false, true) {
            @Override
            protected void onSuccess(UserLoginBean data) {
                // The login flag is set on the client before the view sees the bean; this method
                // does not store it.
                data.setLogin(true);
                iView.userLoginSuccess(data);
            }
        });
    }

    public void userLogout(IUserContract.IView iView) {
        request(mApiUserServer.userLogout(headers(), content(new RequestEncryptBean())), new AbsObserver<Object>(iView, true, true) {
            @Override
            protected void onSuccess() {
                iView.userLogoutSuccess();
            }
        });
    }

    public void checkToken(IUserContract.IView iView) {
        request(mApiUserServer.checkToken(headers(), content(new RequestEncryptBean())), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                iView.checkTokenSuccess();
            }
        });
    }

    /**
     * 切换到 account 指定的账号：返回的用户信息保留本机的指纹与手势设置后存入 DataManager 并广播
     */
    public void changeUserRole(String account, IUserContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setChangeAccount(account);
        request(mApiUserServer.changeUserRole(headers(), content(bean)), new AbsObserver<UserLoginBean>(iView, false, true) {
            @Override
            protected void onSuccess(UserLoginBean data) {
                // The previous user is read before saving so that its fingerprint flag and gesture
                // lock carry over to the new account and are not lost on switching. old must be
                // non-null, or the chained setters below throw.
                UserLoginBean old = mDataManager.getUserInfoData();
                data.setLogin(true);
                mDataManager.setUserInfoData(data.setSetFingerPassword(old.isSetFingerPassword())
                        .setGestureLockPassword(old.getGestureLockPassword()));
                // The broadcast follows the save, so any listener that reads mDataManager sees the
                // new user; UserModel.this is given as the source of the change.
                StateManager.getInstance().updateStateChangeStatus(UserModel.this, data);
                iView.changeUserRoleSuccess();
            }
        });
    }
}
