/*
 * Loads notification categories and paged notification lists from the home API and passes each
 * result to the view. Categories use HomeNewsTabBean, the same type as news tabs, so both screens
 * share one tab model.
 */
package com.tortano.ui.model;

import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
import com.tortano.ui.controller.INotificationContract;
import com.tortano.ui.view.home.def.bean.HomeNewsTabBean;
import com.tortano.ui.view.notification.NotificationBean;

/**
 * Model: 通知
 */
public class NotificationModel extends AbsModel {
    //获取通知类别列表
    public void getNotificationTab(INotificationContract.IView iView) {
        request(mApiHomeServer.getNotificationTab(headers(), content(new RequestEncryptBean())), new AbsObserver<HomeNewsTabBean>(iView) {
            @Override
            protected void onSuccess(HomeNewsTabBean data) {
                iView.getNotificationTabSuccess(data);
            }
        });
    }

    //获取通知列表数据
    public void getNotificationData(String id, int pageIndex, INotificationContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        // The category id and page number are set the same way as in the news list: pageIndex 1 is
        // sent as "1", with no range check.
        bean.setcId(id);
        bean.setPage(String.valueOf(pageIndex));
        request(mApiHomeServer.getNotificationList(headers(), content(bean)), new AbsObserver<NotificationBean>(iView) {
            @Override
            protected void onSuccess(NotificationBean data) {
                iView.getNotificationDataSuccess(data);
            }
        });
    }
}
