/*
 * Presenter for the user's own area that forwards each request, with the current view, to the
 * MineModel method of the same name; it holds no other state.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.model.MineModel;

public class MineContractImpl extends AppPresenter<IMineContract.IView> implements IMineContract.Presenter {
    /**
     * Created in init and used by every request, so init must run first.
     */
    private MineModel mMineModel;

    @Override
    protected void init() {
        mMineModel = new MineModel();
    }

    @Override
    public void getMineOrderNum() {
        mMineModel.getMineOrderNum(getView());
    }

    @Override
    public void getMineCard() {
        mMineModel.getMineCard(getView());
    }

    @Override
    public void getOrderList() {
        mMineModel.getOrderList(getView());
    }

    @Override
    public void getOrderListSearch(String keyword) {
        mMineModel.getOrderListSearch(keyword, getView());
    }
}
