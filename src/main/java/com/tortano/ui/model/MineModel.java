/*
 * Fetches the data for the "mine" page: the pending order count, card information, the full order
 * list and a keyword search of orders. Each method builds a request from the shared headers() and
 * an encrypted content() body made from a RequestEncryptBean. It hands that request to request()
 * with an AbsObserver bound to the same view, and on success passes the parsed result to the
 * matching view callback.
 */
package com.tortano.ui.model;

import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
import com.tortano.ui.bean.mine.MineCardBean;
import com.tortano.ui.bean.mine.MineOrderBean;
import com.tortano.ui.controller.IMineContract;

/**
 * Model: 我的
 */
public class MineModel extends AbsModel {

    // 待缴订单数
    public void getMineOrderNum(IMineContract.IView iView) {
        // The count arrives as a raw String and is passed on unparsed, so the view decides how to
        // read or show it.
        request(mApiUserServer.getMineOrderNum(headers(), content(new RequestEncryptBean())), new AbsObserver<String>(iView) {
            @Override
            protected void onSuccess(String data) {
                iView.getMineOrderNumSuccess(data);
            }
        });
    }

    public void getMineCard(IMineContract.IView iView) {
        request(mApiUserServer.getMineCard(headers(), content(new RequestEncryptBean())), new AbsObserver<MineCardBean>(iView) {
            @Override
            protected void onSuccess(MineCardBean data) {
                iView.getMineCardSuccess(data);
            }
        });
    }

    public void getOrderList(IMineContract.IView iView) {
        request(mApiUserServer.getOrderList(headers(), content(new RequestEncryptBean())), new AbsObserver<MineOrderBean>(iView) {
            @Override
            protected void onSuccess(MineOrderBean data) {
                iView.getOrderListSuccess(data);
            }
        });
    }

    /**
     * Search differs from getOrderList only in the keyword carried in the body, and it reports
     * through the same getOrderListSuccess, so the view cannot tell a search result from the full
     * list.
     */
    public void getOrderListSearch(String keyword, IMineContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        request(mApiUserServer.getOrderListSearch(headers(), content(bean)), new AbsObserver<MineOrderBean>(iView) {
            @Override
            protected void onSuccess(MineOrderBean data) {
                iView.getOrderListSuccess(data);
            }
        });
    }
}
