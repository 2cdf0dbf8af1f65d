/*
 * Presenter for the services screen: each request passes its arguments and the current view to the
 * ServiceModel method of the same name.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.bean.ServiceBean;
import com.tortano.ui.controller.IServiceContract;
import com.tortano.ui.model.ServiceModel;

import java.util.List;

public class ServiceContractImpl extends AppPresenter<IServiceContract.IView> implements IServiceContract.Presenter {

    private ServiceModel mServiceModel;

    @Override
    protected void init() {
        mServiceModel = new ServiceModel();
    }

    @Override
    public void getServiceList() {
        mServiceModel.getServiceList(getView());
    }

    @Override
    public void getServiceListSearch(String keyword) {
        mServiceModel.getServiceListSearch(keyword, getView());
    }

    @Override
    public void getServiceZhitcList(List<ServiceBean> mServiceData) {
        // The caller's service list is handed to the model as the same reference.
        mServiceModel.getServiceZhitcList(mServiceData, getView());
    }

    @Override
    public void getLoginStatus(int groupPosition,int modulePosition) {
        // Both positions go to the model, and the view's getLoginStatus callback declares the same
        // pair.
        mServiceModel.getLoginStatus(groupPosition, modulePosition, getView());
    }
}
