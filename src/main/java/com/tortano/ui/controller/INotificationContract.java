/*
 * Declares the notification view and presenter: first the list of categories, then a paged list
 * for one category id. The methods are empty defaults, so a view implements only the callbacks it
 * needs.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.view.home.def.bean.HomeNewsTabBean;
import com.tortano.ui.view.notification.NotificationBean;

/**
 * Controller: 通知
 */
public interface INotificationContract {
    interface IView extends IAbsView {
        //获取通知类别列表
        default void getNotificationTabSuccess(HomeNewsTabBean bean){};
        //获取通知列表数据
        default void getNotificationDataSuccess(NotificationBean bean){};
    }
    interface Presenter extends IAppPresenter<IView> {
        //获取通知菜单
        default void getNotificationTab(){}
        //获取通知列表数据
        default void getNotificationData(String id,int pageIndex){}
    }
}
