/*
 * Presenter for the home screen: every request forwards its arguments and the current view to the
 * HomeModel method of the same name. Its one piece of logic is the page size: the three-argument
 * getNewsList supplies 10, while the four-argument form passes the caller's value. It keeps no
 * state besides the model.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.model.HomeModel;

public class HomeContractImpl extends AppPresenter<IHomeContract.IView> implements IHomeContract.Presenter {
    /**
     * Created in init; every request method dereferences it, so init must run before any request.
     */
    private HomeModel mHomeModel;

    @Override
    protected void init() {
        mHomeModel = new HomeModel();
    }

    @Override
    public void getDefBanner() {
        // getView() is read at call time and handed on without a null check here.
        mHomeModel.getDefBanner(getView());
    }

    @Override
    public void getBanner() {
        mHomeModel.getBanner(getView());
    }

    @Override
    public void getTeacherCourse() {
        mHomeModel.getTeacherCourse(getView());
    }

    @Override
    public void getTeacherCourseSearch(String keyword) {
        mHomeModel.getTeacherCourseSearch(keyword, getView());
    }

    @Override
    public void getStudentCourse() {
        mHomeModel.getStudentCourse(getView());
    }

    @Override
    public void getStudentCourseSearch(String keyword) {
        mHomeModel.getStudentCourseSearch(keyword, getView());
    }

    @Override
    public void getRecommendApp() {
        mHomeModel.getRecommendApp(getView());
    }

    @Override
    public void getCert() {
        mHomeModel.getCert(getView());
    }

    @Override
    public void getCertList(String keyword) {
        mHomeModel.getCertList(keyword, getView());
    }

    @Override
    public void getCourseOpenResource() {
        mHomeModel.getCourseOpenResource(getView());
    }

    @Override
    public void getHomeNewsTabBanner() {
        mHomeModel.getHomeNewsTabBanner(getView());
    }

    @Override
    public void getHomeNewsList(String columnId) {
        mHomeModel.getHomeNewsList(columnId, getView());
    }

    @Override
    public void getNewsList(String columnId, String keyword, int pageNo) {
        // Fixed page size of 10 for callers that give none; e.g. getNewsList(id, kw, 2) becomes a
        // model call for page 2 with page size 10.
        mHomeModel.getNewsList(columnId, keyword, pageNo, 10, getView());
    }

    @Override
    public void getNewsList(String columnId, String keyword, int pageNo, int pageSize) {
        // Passes the caller's page size unchanged, with no range check here.
        mHomeModel.getNewsList(columnId, keyword, pageNo, pageSize, getView());
    }

    @Override
    public void getDefAdvert() {
        mHomeModel.getDefAdvert(getView());
    }

    @Override
    public void getAdvert() {
        mHomeModel.getAdvert(getView());
    }

    @Override
    public void getWeather(String province, String city) {
        // Province and city are passed through in that order.
        mHomeModel.getWeather(province, city, getView());
    }

    @Override
    public void getMessageList(int pageNo) {
        mHomeModel.getMessageList(pageNo, getView());
    }

    @Override
    public void getMessageListSearch(String keyword) {
        mHomeModel.getMessageListSearch(keyword, getView());
    }

    @Override
    public void getTerm() {
        mHomeModel.getTerm(getView());
    }

    @Override
    public void getMessageCount() {
        mHomeModel.getMessageCount(getView());
    }

    @Override
    public void setAllMessageRead() {
        mHomeModel.setAllMessageRead(getView());
    }

    @Override
    public void setMessageRead(String id) {
        // Marks one message by id; setAllMessageRead above needs no id.
        mHomeModel.setMessageRead(id, getView());
    }

    @Override
    public void getMyTodo() {
        mHomeModel.getMyTodo(getView());
    }

    @Override
    public void getSearchHotHistory() {
        mHomeModel.getSearchHotHistory(getView());
    }

    @Override
    public void addSearchHistory(String keyword) {
        // Goes through the model like the rest, though the view declares no callback for adding
        // history.
        mHomeModel.addSearchHistory(keyword, getView());
    }

    @Override
    public void delSearchHistory() {
        mHomeModel.delSearchHistory(getView());
    }

}
