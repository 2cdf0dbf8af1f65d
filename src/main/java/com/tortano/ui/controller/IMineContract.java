/*
 * Declares the contract for the user's own area, with all bodies as empty defaults. The presenter
 * requests an order count, a certificate card and the order list, plus a keyword search of orders.
 * The view callbacks receive the results, and the order count arrives as a String.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.bean.mine.MineCardBean;
import com.tortano.ui.bean.mine.MineOrderBean;

/**
 * 关于我的接口
 * */
public interface IMineContract {

    interface IView extends IAbsView {
        default void getMineOrderNumSuccess(String data) {}  // 获取代发订单数据

        default void getMineCardSuccess(MineCardBean data) {}  // 即将过期的资格证书数据

        default void getOrderListSuccess(MineOrderBean data) {}  // 订单数据
    }


    interface Presenter extends IAppPresenter<IView> {
        default void getMineOrderNum() {}  // 获取代发订单数据

        default void getMineCard() {}  // 获取代资格证书数据

        default void getOrderList() {}  // 获取订单数据
        default void getOrderListSearch(String keyword) {}  // 搜索订单数据
    }
}
