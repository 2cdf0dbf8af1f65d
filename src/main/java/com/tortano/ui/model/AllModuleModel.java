package com.tortano.ui.model;

import com.tortano.app.AbsModel;
import com.tortano.ui.controller.IAllModuleContract;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;

import java.util.List;

/**
 * Model: 我的全部模块
 */
public class AllModuleModel extends AbsModel {
    //获取全部模块
    public void getAllModuleData(IAllModuleContract.IView iView){}
    //全部模块收藏
    public void setModuleCollect(String id, boolean isAdd, IAllModuleContract.IView iView){}
    //从添加到删除模块收藏
    public void setModuleCollectShow(IAllModuleContract.IView iView){}

    //常用模块保存
    public void setCommonModule(List<HomeAllModuleAppBean> moduleList, IAllModuleContract.IView iView){}
}
