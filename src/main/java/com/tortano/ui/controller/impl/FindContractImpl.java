/*
 * Presenter for the discovery screen: each request passes its arguments and the current view to
 * the FindModel method of the same name, keeping no other state.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.model.FindModel;

public class FindContractImpl extends AppPresenter<IFindContract.IView> implements IFindContract.Presenter {
    /**
     * Set in init and used by every request, so init must have run first.
     */
    private FindModel mFindModel;

    @Override
    protected void init() {
        mFindModel = new FindModel();
    }

    @Override
    public void getCourseLive() {
        mFindModel.getCourseLive(getView());
    }

    @Override
    public void getCourseLiveList(int page) {
        mFindModel.getCourseLiveList(page, getView());
    }

    @Override
    public void getCourseLiveListSearch(String keyword) {
        mFindModel.getCourseLiveListSearch(keyword, getView());
    }

    @Override
    public void getCourseOpen(int page) {
        mFindModel.getCourseOpen(page, getView());
    }

    @Override
    public void getCourseOpenSearch(String keyword) {
        mFindModel.getCourseOpenSearch(keyword, getView());
    }

    @Override
    public void setCourseOpenS(CourseFavoriteBean bean, int position) {
        // Passes the course bean and its list position through unchanged.
        mFindModel.setCourseOpenS(bean, position, getView());
    }

    @Override
    public void setCourseOpenN(String courseId,int position) {
        // Takes only the course id, where setCourseOpenS takes the whole bean.
        mFindModel.setCourseOpenN(courseId, position, getView());
    }
}
