/*
 * Presenter for app-level data. Most requests forward their arguments and the current view to
 * SystemModel. The two log reads instead take data straight from DataManager and hand it to the
 * view at once, bypassing the model. getModuleSetting comes from the contract's default.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.model.SystemModel;

import java.io.File;
import java.util.List;

public class SystemContractImpl extends AppPresenter<ISystemContract.IView> implements ISystemContract.Presenter {
    /**
     * Created in init; the forwarding requests dereference it, so init must run before them.
     */
    private SystemModel mSystemModel;

    @Override
    protected void init() {
        mSystemModel = new SystemModel();
    }

    @Override
    public void uploadInstall() {
        mSystemModel.uploadInstall(getView());
    }

    @Override
    public void getAppInfoData() {
        mSystemModel.getAppInfoData(getView());
    }

    @Override
    public void getAppSettingData() {
        mSystemModel.getAppSettingData(getView());
    }

    @Override
    public void uploadFeedbackImage(File imageFile) {
        mSystemModel.uploadFeedbackImage(imageFile, getView());
    }

    @Override
    public void commitFeedback(String type, String content, List<String> imagePaths) {
        mSystemModel.commitFeedback(type, content, imagePaths, getView());
    }

    @Override
    public void uploadError(UploadErrorBean bean, boolean toastError) {
        // toastError is only passed through; this presenter does not act on it.
        mSystemModel.uploadError(bean, toastError, getView());
    }

    @Override
    public void getUploadErrorList() {
        // Delivered synchronously from DataManager; when no view is attached, the log is not read
        // and nothing happens.
        if (getView() != null) {
            getView().getUploadErrorList(DataManager.getInstance().getErrorLog());
        }
    }

    @Override
    public void uploadAppInfo(UploadAppInfoBean bean) {
        mSystemModel.uploadAppInfo(bean, getView());
    }

    @Override
    public void getUploadAppInfoLog() {
        // Same pattern as the error log: read from DataManager only when a view is attached.
        if (getView() != null) {
            getView().getUploadAppInfoSuccess(DataManager.getInstance().getUploadAccessApplicationLog());
        }
    }
}
