/*
 * Declares the discovery screen's contract, with all bodies as empty defaults. The presenter
 * requests live and open courses, paged or by keyword, and has two calls that act on one open
 * course. The view callbacks receive the results.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.find.FindLiveBean;

import java.util.List;

/**
 * 关于发现的接口
 * */
public interface IFindContract {

    interface IView extends IAbsView {
        default void getCourseLiveSuccess(List<FindLiveBean> data) {}
        /**
         * Receives a total count together with the rows of the live list.
         */
        default void getCourseLiveListSuccess(int totalCount, List<FindLiveBean> data) {}
        default void getCourseOpenSuccess(List<CourseFavoriteBean> data) {}        //自主公开课

        /**
         * Both collect callbacks carry only a list position, the same kind of index the two set
         * calls on the presenter take.
         */
        default void setCourseOpenCollectSSuccess(int position) {}   //收藏课程去学习
        default void setCourseOpenCollectNSuccess(int position) {}   //收藏课程去学习

    }
    interface Presenter extends IAppPresenter<IView> {
        default void getCourseLive() {}
        default void getCourseLiveList(int page) {}
        default void getCourseLiveListSearch(String keyword) {}
        default void getCourseOpen(int page) {}
        default void getCourseOpenSearch(String keyword) {}
        /**
         * Takes the whole course bean, while setCourseOpenN takes only the course id.
         */
        default void setCourseOpenS(CourseFavoriteBean bean, int position) {}   //收藏课程转学习
        default void setCourseOpenN(String courseId, int position) {}   //收藏课程去学习

    }
}
