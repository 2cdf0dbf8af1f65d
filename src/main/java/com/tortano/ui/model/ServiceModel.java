/*
 * Loads the service list, searches services, loads the zhitc modules and checks login state for a
 * tapped module, reporting each outcome to an IServiceContract view. The service list is read from
 * the Hawk cache before the network call, so the view can receive getServiceListSuccess twice:
 * first with cached data, then with fresh data.
 */
package com.tortano.ui.model;

import com.orhanobut.hawk.Hawk;
import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
import com.tortano.http.exception.TokenInvalidationException;
import com.tortano.http.pojo.PageBean;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.ServiceBean;
import com.tortano.ui.controller.IServiceContract;

import java.util.List;

/**
 * Model: 服务。服务列表先交给界面缓存（Hawk 中 GET_SERVICE_LIST），请求成功后更新缓存再交给界面
 */
public class ServiceModel extends AbsModel {

    private static final String GET_SERVICE_LIST = "GET_SERVICE_LIST";

    public void getServiceList(IServiceContract.IView iView) {
        // Hawk gives null when nothing has been stored under the key yet, as on the first call;
        // the view then waits for the network result only.
        List<ServiceBean> cache = Hawk.get(GET_SERVICE_LIST);
        if (cache != null) iView.getServiceListSuccess(cache);
        request(mApiServiceServer.getServiceList(headers(), content(new RequestEncryptBean())), new AbsObserver<List<ServiceBean>>(iView) {
            @Override
            protected void onSuccess(List<ServiceBean> data) {
                // The cache is written before the view is notified, so the next call's early
                // delivery matches what the view is now showing.
                Hawk.put(GET_SERVICE_LIST, data);
                iView.getServiceListSuccess(data);
            }
        });
    }

    public void getServiceListSearch(String keyword, IServiceContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        request(mApiServiceServer.getServiceListSearch(headers(), content(bean)), new AbsObserver<List<ModuleBean>>(iView) {
            @Override
            protected void onSuccess(List<ModuleBean> data) {
                iView.getServiceListSearchSuccess(data);
            }
        });
    }

    // 直通车模块，连同传入的服务列表一起交给界面
    public void getServiceZhitcList(List<ServiceBean> serviceData, IServiceContract.IView iView) {
        // Unlike the other requests, this one sends no headers or encrypted body. The serviceData
        // passed in is handed back untouched, so the view gets both lists in one callback.
        request(mApiServiceServer.getServiceListZhiTC(), new AbsObserver<PageBean<ModuleBean>>(iView) {
            @Override
            protected void onSuccess(PageBean<ModuleBean> data) {
                iView.getServiceListZhiTcSuccess(serviceData, data);
            }
        });
    }

    /**
     * 旧版登录状态：未登录直接为 false，已登录时由服务端校验 token
     */
    public void getLoginStatus(int groupPosition, int modulePosition, IServiceContract.IView iView) {
        // When not logged in, no network call is made and the answer is false at once.
        if (!DataManager.isLogin()) {
            iView.getLoginStatus(false, groupPosition, modulePosition);
            return;
        }
        request(mApiUserServer.checkToken(headers(), content(new RequestEncryptBean())), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                iView.getLoginStatus(true, groupPosition, modulePosition);
            }

            @Override
            public void onError(Throwable e) {
                // On a token failure the view gets onRequestEnd and then false, the same answer as
                // being logged out; any other error takes the base observer's handling and
                // getLoginStatus is not called. groupPosition and modulePosition are echoed back
                // so the view knows which module the answer belongs to.
                if (e instanceof TokenInvalidationException) {
                    iView.onRequestEnd();
                    iView.getLoginStatus(false, groupPosition, modulePosition);
                } else {
                    super.onError(e);
                }
            }
        });
    }
}
