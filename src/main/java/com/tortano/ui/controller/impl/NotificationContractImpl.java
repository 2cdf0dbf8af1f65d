/*
 * Forwards notification requests to a NotificationModel created in init. It hands the model the
 * current view, so results for the tab list and for the paged notification list reach the view
 * directly.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.INotificationContract;
import com.tortano.ui.model.NotificationModel;

/**
 * Controller: 通知
 */
public class NotificationContractImpl extends AppPresenter<INotificationContract.IView> implements INotificationContract.Presenter {
    private NotificationModel notificationModel;
    @Override
    protected void init() {
        notificationModel = new NotificationModel();
    }

    @Override
    public void getNotificationTab() {
        notificationModel.getNotificationTab(getView());
    }

    @Override
    public void getNotificationData(String id, int pageIndex) {
        notificationModel.getNotificationData(id,pageIndex,getView());
    }
}
