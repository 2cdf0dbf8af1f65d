package com.tortano.ui.model;

import com.tortano.app.AbsModel;
import com.tortano.ui.controller.INotificationContract;

/**
 * Model: 通知
 */
public class NotificationModel extends AbsModel {
    //获取通知类别列表
    public void getNotificationTab(INotificationContract.IView iView){}

    //获取通知列表数据
    public void getNotificationData(String id, int pageIndex, INotificationContract.IView iView){}
}
