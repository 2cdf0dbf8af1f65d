/*
 * Declares the course screen's view–presenter contract. Presenter lists the requests a screen can
 * make, and IView lists the success callbacks through which results come back. Every member has an
 * empty default body, so an implementation overrides only what it needs, and any request or
 * callback it leaves alone does nothing. Paged requests take a page number, and the search
 * variants take a keyword instead. The live-course requests take a string and an int.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.bean.course.CourseBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.bean.course.LiveItemsListBean;

import java.util.List;

/**
 * 关于课程的接口
 * */
public interface ICourseContract {

    /**
     * Callbacks that receive loaded course data; a screen overrides only the ones for the lists it
     * shows.
     */
    interface IView extends IAbsView {
        default void getCourseStateSuccess(CourseBean data) {}                  // 获取课单状态

        default void getCourseLearning1Success(List<CourseLearnBean> data) {}   // 获取环聘课
        default void getCourseLearning2Success(List<CourseLearnBean> data) {}   // 获取转岗培训
        default void getCourseFavoriteSuccess(List<CourseFavoriteBean> data) {}                   // 获取收藏的课程
        /**
         * The only course callback that also hands back a page number, alongside the rows.
         */
        default void getCourseLearnedSuccess(int pageNo, List<CourseLearnedBean> data) {}             // 获取已学课程
        default void getCourseFavoriteListSuccess(List<CourseFavoriteBean> data) {} // 获取收藏课程列表
        default void getCourseNoDegreeSuccess(List<CourseLearnBean> data) {}    // 获取非学历继续教育
        default void getCourseNoDegreeListSuccess(List<CourseLearnBean> data) {} // 获取非学历继续教育课程列表

        default void getLiveCourseListSuccess(LiveItemsListBean data) {} // 直播课程列表
        default void getLiveCourseLearndListSuccess(LiveItemsListBean data) {} // 直播已学课程列表
        default void getTeacherLiveSuccess(LiveItemsListBean data) {} // 直播教学列表
    }


    /**
     * Requests whose results are meant to reach the attached view through the IView callbacks
     * above.
     */
    interface Presenter extends IAppPresenter<IView> {
        default void getCourseState() {}                                        // 获取课单状态

        default void getCourseLearning1() {}                                    // 获取环聘课
        default void getCourseLearning2() {}                                    // 获取转岗培训
        default void getCourseFavorite() {}                                     // 获取收藏的课程
        default void getCourseLearned(int pageNo) {}                                    // 获取已学课程
        default void getCourseLearnedSearch(String keyword) {}                    // 获取已学课程搜索
        default void getCourseFavoriteList(int pageNo) {}                       // 获取收藏课程列表
        default void getCourseFavoriteListSearch(String keyword) {}               // 获取收藏课程列表搜索
        default void getCourseNoDegree() {}                                     // 获取非学历继续教育
        default void getCourseNoDegreeList(int pageNo) {}                       // 获取非学历继续教育列表
        default void getCourseNoDegreeListSearch(String keyword) {}               // 获取非学历继续教育列表搜索

        /**
         * Live lists take the course ids (or, for a teacher, whether recent lessons are asked for)
         * and whether past lessons are asked for.
         */
        default void getLiveCourse(String courseIds, int isBack) {}                 // 直播课程
        /**
         * Same parameters as getLiveCourse, but it has its own view callback for the learned list.
         */
        default void getLiveCourseForLearnd(String courseIds, int isBack) {}          // 直播已学
        /**
         * Here the first string is the recent-lessons flag rather than course ids, and it is
         * passed through as text.
         */
        default void getTeacherLive(String isRecent, int isBack) {}                  // 直播教学
    }
}
