package com.tortano.ui.model;

import com.tortano.app.AbsModel;
import com.tortano.ui.controller.INewsContract;

/**
 * Both methods have empty bodies, so a request through NewsContractImpl currently never reaches
 * the view.
 */
public class NewsModel extends AbsModel {
    public void getNewsTabData(INewsContract.IView iView){}
    public void getNewsTabDetailData(String id, int pageIndex, INewsContract.IView iView){}
}
