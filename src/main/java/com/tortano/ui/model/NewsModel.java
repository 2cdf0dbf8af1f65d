/*
 * Requests news tabs and paged tab items from the home API and passes each parsed result to the
 * view's success callback.
 */
package com.tortano.ui.model;

import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
import com.tortano.ui.controller.INewsContract;
import com.tortano.ui.view.home.def.bean.HomeNewsTabBean;
import com.tortano.ui.view.home.def.bean.HomeNewsTabListBean;

/**
 * Model: 新闻。栏目(tab)与栏目的新闻，新闻按栏目 id(cid)与页码(page)请求
 */
public class NewsModel extends AbsModel {
    public void getNewsTabData(INewsContract.IView iView) {
        // The tab request carries no parameters beyond an empty RequestEncryptBean.
        request(mApiHomeServer.getNewsTab(headers(), content(new RequestEncryptBean())), new AbsObserver<HomeNewsTabBean>(iView) {
            @Override
            protected void onSuccess(HomeNewsTabBean data) {
                iView.getNewsTabDataSuccess(data);
            }
        });
    }

    public void getNewsTabDetailData(String id, int pageIndex, INewsContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setcId(id);
        // pageIndex is converted with String.valueOf, so 3 is sent as "3". Nothing here checks its
        // range, so whatever the caller passes goes out.
        bean.setPage(String.valueOf(pageIndex));
        request(mApiHomeServer.getNewsTabList(headers(), content(bean)), new AbsObserver<HomeNewsTabListBean>(iView) {
            @Override
            protected void onSuccess(HomeNewsTabListBean data) {
                iView.getNewsTabDetailDataSuccess(data);
            }
        });
    }
}
