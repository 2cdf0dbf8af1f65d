/*
 * Presenter for login and session calls: each request forwards its arguments and the current view
 * to the UserModel method of the same name, with no other state.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.model.UserModel;

import timber.log.Timber;

public class UserContractImpl extends AppPresenter<IUserContract.IView> implements IUserContract.Presenter {

    private UserModel mUserModel;

    @Override
    protected void init() {
        mUserModel = new UserModel();
    }

    @Override
    public void userLogin(String username, String password, String code, String portalId, String clientId, String clientType){
        // Logs a fixed marker at error level through Timber on every login attempt, before the
        // model call.
        Timber.e("login - 333");
        // All six strings go to the model in declaration order.
        mUserModel.userLogin(username, password, code, portalId, clientId, clientType, getView());
    }

    @Override
    public void userLogout() {
        mUserModel.userLogout(getView());
    }

    @Override
    public void checkToken() {
        mUserModel.checkToken(getView());
    }

    @Override
    public void changeUserRole(String account) {
        mUserModel.changeUserRole(account, getView());
    }


}
