/*
 * Fragment base that checks the token on each resume. When the check is on, data loads only after
 * checkTokenSuccess; when it is off, data loads at once. Unlike AbsActivity, it does not test for
 * a logged-in user.
 */
package com.tortano.app;

import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.UserContractImpl;

public abstract class AbsCheckTokenFragment<S extends AbsActivity> extends AbsRefreshFragment<S>
        implements IUserContract.IView {

    public boolean mIsNeedCheckToken = true;

    /**
     * 获得用户化对象
     */
    public IUserContract.Presenter mUserContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // super.addPresenters() first registers the parent's own UserContractImpl, so this adds a
        // second instance into the field that hides the inherited one.
        addToPresenters(mUserContract = new UserContractImpl());
    }


    @Override
    public void onResume() {
        super.onResume();

        if (mIsNeedCheckToken) {
            mUserContract.checkToken();
        } else {
            getNewData();
        }
    }

    /**
     * 获取最新的数据
     */
    protected void getNewData() {

    }


    @Override
    public void checkTokenSuccess() {
        getNewData();
    }
}
