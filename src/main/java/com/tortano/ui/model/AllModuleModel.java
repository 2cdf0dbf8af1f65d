/*
 * Sends the full-module requests to the server API and reports each success back to the given
 * view. Every method builds a RequestEncryptBean with its parameters and wraps it with headers()
 * and content(). It then passes the call to request() with an AbsObserver whose onSuccess calls
 * the matching view callback.
 */
package com.tortano.ui.model;

import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
import com.tortano.ui.controller.IAllModuleContract;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;
import com.tortano.ui.view.home.def.bean.HomeAllModuleBean;

import java.util.List;

/**
 * Model: 我的全部模块
 */
public class AllModuleModel extends AbsModel {
    //获取全部模块
    public void getAllModuleData(IAllModuleContract.IView iView) {
        request(mApiServiceServer.getAllModule(headers(), content(new RequestEncryptBean())), new AbsObserver<HomeAllModuleBean>(iView) {
            @Override
            protected void onSuccess(HomeAllModuleBean data) {
                iView.getAllModuleDataSuccess(data);
            }
        });
    }

    //全部模块收藏：app_id，type 1 收藏、0 取消
    public void setModuleCollect(String id, boolean isAdd, IAllModuleContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setModuleId(id);
        // When isAdd is true the type sent is "1", which collects; when it is false the type is
        // "0", which cancels. The same flag is passed back to the view on success.
        bean.setCollectType(isAdd ? "1" : "0");
        request(mApiServiceServer.setModuleCollect(headers(), content(bean)), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                iView.setModuleCollectSuccess(isAdd);
            }
        });
    }

    //从添加到删除模块收藏
    public void setModuleCollectShow(IAllModuleContract.IView iView) {
        request(mApiServiceServer.setModuleNoDisturb(headers(), content(new RequestEncryptBean())), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                iView.setModuleCollectShowSuccess();
            }
        });
    }

    //常用模块保存：按顺序的模块 ids
    public void setCommonModule(List<HomeAllModuleAppBean> moduleList, IAllModuleContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        // setIds is called once for each module, in list order, so the ids are supplied in
        // moduleList order. An empty list sends the request with no ids set, and a null list
        // throws NullPointerException.
        for (HomeAllModuleAppBean module : moduleList) {
            bean.setIds(module.getId());
        }
        request(mApiServiceServer.setCommonModule(headers(), content(bean)), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess(String msg) {
                iView.setCommonModuleSuccess(msg);
            }
        });
    }
}
