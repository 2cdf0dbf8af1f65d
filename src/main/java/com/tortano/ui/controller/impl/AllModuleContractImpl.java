/*
 * Implements the full-module presenter by passing each call to an AllModuleModel along with the
 * current view. The model sends the request and calls the view's success callback itself, so this
 * class holds no results.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.IAllModuleContract;
import com.tortano.ui.model.AllModuleModel;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;

import java.util.List;

/**
 * Controller: 我的全部模块
 */
public class AllModuleContractImpl extends AppPresenter<IAllModuleContract.IView> implements IAllModuleContract.Presenter {
    /**
     * Stays null until init runs, and every forwarding method dereferences it.
     */
    private AllModuleModel allModuleModel;
    @Override
    protected void init() {
        allModuleModel = new AllModuleModel();
    }

    @Override
    public void getAllModuleData() {
        allModuleModel.getAllModuleData(getView());
    }

    @Override
    public void setModuleCollect(String id, boolean isAdd) {
        allModuleModel.setModuleCollect(id,isAdd,getView());
    }

    @Override
    public void setModuleCollectShow() {
        allModuleModel.setModuleCollectShow(getView());
    }

    @Override
    public void setCommonModule(List<HomeAllModuleAppBean> moduleList) {
        allModuleModel.setCommonModule(moduleList,getView());
    }
}
