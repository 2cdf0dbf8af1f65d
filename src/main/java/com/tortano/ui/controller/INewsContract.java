/*
 * Declares the news view and presenter. The presenter asks for the tab list or for one page of a
 * tab's items, and the view receives each result through the matching success callback. All
 * methods default to no-ops.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.view.home.def.bean.HomeNewsTabBean;
import com.tortano.ui.view.home.def.bean.HomeNewsTabListBean;

/**
 * Controller: 新闻
 */
public interface INewsContract {
    interface IView extends IAbsView {
        //获取新闻菜单
        default void getNewsTabDataSuccess(HomeNewsTabBean bean){}
        //获取新闻菜单详情
        default void getNewsTabDetailDataSuccess(HomeNewsTabListBean bean){}
    }
    interface Presenter extends IAppPresenter<IView> {
        //获取新闻菜单
        default void getNewsTabData(){}
        //获取新闻菜单详情
        default void getNewsTabDetailData(String id,int pageIndex){}
    }
}
