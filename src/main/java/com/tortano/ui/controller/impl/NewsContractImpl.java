/*
 * Forwards news requests from the view to a NewsModel, passing getView() so the model can return
 * tab and list results straight to the view.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.INewsContract;
import com.tortano.ui.model.NewsModel;

/**
 * Controller: 新闻
 */
public class NewsContractImpl extends AppPresenter<INewsContract.IView> implements INewsContract.Presenter {
    private NewsModel mNewsModel;
    @Override
    protected void init() {
        mNewsModel = new NewsModel();
    }

    @Override
    public void getNewsTabData() {
        mNewsModel.getNewsTabData(getView());
    }

    @Override
    public void getNewsTabDetailData(String id,int pageIndex) {
        mNewsModel.getNewsTabDetailData(id,pageIndex,getView());
    }
}
