/*
 * Declares the services screen contract, with all bodies as empty defaults. The presenter requests
 * the service list, a keyword search, one module's data built from an already loaded service list,
 * and a login-status check. The view has callbacks for the results.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.ServiceBean;

import java.util.List;

/**
 * 关于服务的接口
 * */
public interface IServiceContract {

    interface IView extends IAbsView {
        default void getServiceListSuccess(List<ServiceBean> data) {}  // 获取服务数据

        /**
         * Receives the service list and a paged module list together in one call.
         */
        default void getServiceListZhiTcSuccess(List<ServiceBean> mServiceData, PageBean<ModuleBean> mModuleData) {}  // 获取直通车数据

        default void getServiceListSearchSuccess(List<ModuleBean> module) {}          //首页服务搜索

        default void getLoginStatus(boolean loginStatus, int groupPosition, int modulePosition) {}  //获取到旧版登录的状态
    }

    interface Presenter extends IAppPresenter<IView> {
        default void getServiceList() {}  // 获取服务数据

        default void getServiceListSearch(String keyword) {}  // 获取服务数据

        default void getServiceZhitcList(List<ServiceBean> mServiceData) {}  // 获取直通车模块的数据

        /**
         * Takes a group and a module position; the view's getLoginStatus callback declares the
         * same pair next to the status.
         */
        default void getLoginStatus(int groupPosition, int modulePosition) {}  //获取到旧版登录的状态


    }
}
