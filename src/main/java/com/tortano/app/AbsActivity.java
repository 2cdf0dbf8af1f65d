/*
 * Base activity that gets the shared managers and registers a user presenter. On every resume it
 * can check the login token, and it then asks subclasses to reload data through getNewData.
 */
package com.tortano.app;

import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.UserContractImpl;

public abstract class AbsActivity extends com.tortano.app.AppActivity implements IUserContract.IView{

    public DataManager mDataManager;
    public OpenActivityManager mOpenActivityManager;

    //获取用户化对象
    public IUserContract.Presenter mUserContract;
    public boolean mIsNeedCheckToken = true;

    @Override
    protected void initActivity() {
        // These are set before super.initActivity(), so both managers are already non-null while
        // that call runs.
        mDataManager = DataManager.getInstance();
        mOpenActivityManager = OpenActivityManager.getInstance();
        super.initActivity();
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mUserContract = new UserContractImpl());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the check is on and a user is logged in, getNewData runs here and again in
        // checkTokenSuccess, so it may run twice on one resume.
        if (mIsNeedCheckToken && DataManager.isLogin())
            mUserContract.checkToken();

        //从网络获取最新数据
        getNewData();
    }

    //获取最新的数据
    protected void getNewData() {

    }

    @Override
    public void checkTokenSuccess() {
        getNewData();
    }
}
