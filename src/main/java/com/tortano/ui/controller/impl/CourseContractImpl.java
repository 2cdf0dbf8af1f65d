/*
 * Presenter for course screens that does no work itself. Each request passes its arguments, plus
 * the current view from getView(), to the CourseModel method for the same purpose. It keeps no
 * state beyond the model.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.model.CourseModel;

public class CourseContractImpl extends AppPresenter<ICourseContract.IView> implements ICourseContract.Presenter {

    /**
     * Created in init; every request dereferences it, so init must run before any request is made.
     */
    private CourseModel mCourseModel;

    @Override
    protected void init() {
        mCourseModel = new CourseModel();
    }

    @Override
    public void getCourseState() {
        // getView() is read at call time and passed on without a null check here.
        mCourseModel.getCourseState(getView());
    }

    @Override
    public void getCourseLearning1() {
        mCourseModel.getCourseLearning1(getView());
    }

    @Override
    public void getCourseLearning2() {
        mCourseModel.getCourseLearning2(getView());
    }

    @Override
    public void getCourseFavorite() {
        mCourseModel.getCourseFavorite(getView());
    }

    @Override
    public void getCourseLearned(int pageNo) {
        mCourseModel.getCourseLearned(pageNo, getView());
    }

    @Override
    public void getCourseLearnedSearch(String keyword) {
        mCourseModel.getCourseLearnedSearch(keyword, getView());
    }

    @Override
    public void getCourseFavoriteList(int pageNo) {
        mCourseModel.getCourseFavoriteList(pageNo, getView());
    }

    @Override
    public void getCourseFavoriteListSearch(String keyword) {
        mCourseModel.getCourseFavoriteListSearch(keyword, getView());
    }

    @Override
    public void getCourseNoDegree() {
        mCourseModel.getCourseNoDegree(getView());
    }

    @Override
    public void getCourseNoDegreeList(int pageNo) {
        mCourseModel.getCourseNoDegreeList(pageNo, getView());
    }

    @Override
    public void getCourseNoDegreeListSearch(String keyword) {
        mCourseModel.getCourseNoDegreeListSearch(keyword, getView());
    }

    @Override
    public void getLiveCourse(String courseIds,int isBack) {
        // Forwards to getLiveCourseList; for the three live requests, the model's method names
        // differ from the presenter's.
        mCourseModel.getLiveCourseList(courseIds, isBack, getView());
    }

    @Override
    public void getLiveCourseForLearnd(String courseIds,int isBack) {
        mCourseModel.getLiveCourseLeanedList(courseIds, isBack, getView());
    }

    @Override
    public void getTeacherLive(String isRecent,int isBack) {
        // isRecent goes in the first slot, where the other live calls pass course ids.
        mCourseModel.getTeacherLiveList(isRecent, isBack, getView());
    }
}
