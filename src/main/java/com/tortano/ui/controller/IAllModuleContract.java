/*
 * Declares the view and presenter pair for the full module list: loading all modules, collecting
 * or uncollecting one module, the collect-show call, and saving the common modules. Every method
 * is an empty default, so an implementation overrides only what it uses.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;
import com.tortano.ui.view.home.def.bean.HomeAllModuleBean;

import java.util.List;

/**
 * Controller: 我的全部模块
 */
public interface IAllModuleContract {
    /**
     * Only success callbacks are declared; no failure callback is part of this view.
     */
    interface IView extends IAbsView {
        //获取全部模块
        default void getAllModuleDataSuccess(HomeAllModuleBean bean){}
        //获取全部模块,模块收藏成功
        default void setModuleCollectSuccess(boolean isAdd){}
        //从添加到删除模块收藏成功
        default void setModuleCollectShowSuccess(){}
        //常用模块保存成功
        default void setCommonModuleSuccess(String msg){}
    }
    interface Presenter extends IAppPresenter<IView> {
        //获取全部模块
        default void getAllModuleData(){}
        //获取全部模块,模块收藏
        default void setModuleCollect(String id,boolean isAdd){}
        //从添加到删除模块收藏
        default void setModuleCollectShow(){}
        //常用模块保存
        default void setCommonModule(List<HomeAllModuleAppBean> moduleList){}
    }
}
