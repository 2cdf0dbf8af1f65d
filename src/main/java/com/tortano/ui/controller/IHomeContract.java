/*
 * Declares the home screen contract. The presenter requests banners, teacher and student courses,
 * certificates, open-course resources, news, adverts, weather, messages, term, to-dos, search
 * history and recommended apps, and the view has success callbacks for them. Each body is an empty
 * default, so implementations override only what a screen uses. Most lists come back as plain
 * lists, while the teacher and student course lists arrive wrapped in PageBean. Several requests
 * come in a plain form and a keyword search form.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.HomeAdvertBean;
import com.tortano.ui.bean.home.HomeCourseBean;
import com.tortano.ui.bean.home.HomeMessageBean;
import com.tortano.ui.bean.home.HomeNewsBean;
import com.tortano.ui.bean.home.HomeNewsTopBean;
import com.tortano.ui.bean.home.MyTodoBean;
import com.tortano.ui.bean.home.SearchBean;
import com.tortano.ui.bean.home.TermBean;
import com.tortano.ui.bean.home.WeatherBean;

import java.util.List;

/**
 * 关于首页的接口
 * */
public interface IHomeContract {

    interface IView extends IAbsView {
        default void getDefBannerSuccess(List<ModuleBean> data) {}   // Banner

        /**
         * These two callbacks take a PageBean rather than a List, unlike the other list callbacks
         * here.
         */
        default void getTeacherCourseSuccess(PageBean<HomeCourseBean> data) {}  // 教师端的课程
        default void getStudentCourseSuccess(PageBean<HomeCourseBean> data) {}  // 学生端的课程
        default void getCertListSuccess(List<ModuleBean> data) {}    // 证书课程
        default void getCourseOpenResourceSuccess(List<ModuleBean> data) {}     // 公开课资源

        default void getHomeNewsTabBannerSuccess(HomeNewsBean data) {}   // 首页新闻数据 - Banner

        default void getHomeNewsListSuccess(List<HomeNewsTopBean> data) {}       // 首页新闻数据
        default void getNewsListSuccess(List<HomeNewsTopBean> data) {}           // 直接新闻课程数据

        /**
         * Overloaded on a single advert versus a list; overriding one leaves the other as an empty
         * default.
         */
        default void getDefAdvertSuccess(HomeAdvertBean data) {}           // 默认广告
        default void getDefAdvertSuccess(List<HomeAdvertBean> data) {}           // 广告
        default void getWeatherSuccess(WeatherBean data) {}      // 天气
        /**
         * The total and unread counts come back with the list.
         */
        default void getMessageListSuccess(String total, String unread, List<HomeMessageBean> data) {}  // 消息列表
        /**
         * These read-state callbacks take no data; they only signal that the change went through.
         */
        default void setMessageReadSuccess() {}                     // 设置已读
        default void setAllMessageReadSuccess() {}                  // 设置全部已读
        /**
         * The count arrives as a String, not a number.
         */
        default void getMessageCountSuccess(String data) {}       // 获取消息数量
        default void getTermSuccess(TermBean data) {}        // 学期
        default void getMyTodoSuccess(MyTodoBean data) {}           // 我的待办

        default void getSearchHotHistorySuccess(SearchBean data) {}              // 热搜历史
        default void delSearchHistorySuccess() {}             // 删除搜索记录

        default void getRecommendAppSuccess(List<ModuleBean> data) {}        // 推荐应用
    }

    interface Presenter extends IAppPresenter<IView> {
        default void getDefBanner() {}              // Banner
        default void getBanner() {}                 // Banner

        default void getTeacherCourse() {}          // 教师端的课程
        default void getTeacherCourseSearch(String keyword) {}          // 教师端的课程
        default void getStudentCourse() {}          // 学生端的课程
        default void getStudentCourseSearch(String keyword) {}          // 学生端的课程

        default void getCert() {}                   // 证书模块
        default void getCertList(String keyword) {} // 证书课程
        default void getCourseOpenResource() {}     // 公开课资源

        default void getHomeNewsTabBanner() {}      // 首页新闻数据 - Banner
        default void getHomeNewsList(String columnId) {}        // 首页新闻数据
        /**
         * The three-argument form leaves the page size to the implementation; the four-argument
         * form takes it explicitly.
         */
        default void getNewsList(String columnId, String keyword, int pageNo) {}            // 新闻课程数据
        default void getNewsList(String columnId, String keyword, int pageNo, int pageSize) {}  // 新闻课程数据

        default void getDefAdvert() {}               // 广告
        default void getAdvert() {}                  // 广告

        /**
         * Takes province and city as two separate strings.
         */
        default void getWeather(String province, String city) {}     // 天气数据

        /**
         * Paged by number; the search variant below takes a keyword instead of a page.
         */
        default void getMessageList(int pageNo) {}         // 信息列表
        default void getMessageListSearch(String keyword) {}         // 信息列表
        default void setMessageRead(String id) {}             // 设置已读
        /**
         * Marks every message read and needs no id, unlike setMessageRead.
         */
        default void setAllMessageRead() {}         // 设置全部已读

        default void getRecommendApp() {}           // 推荐应用

        default void getMessageCount() {}           // 获取消息数量

        default void getTerm() {}          // 学期
        default void getMyTodo() {}          // 我的待办

        default void getSearchHotHistory() {}       // 热搜和历史数据
        /**
         * The view declares no callback for adding a history entry, only for loading and deleting
         * history.
         */
        default void addSearchHistory(String keyword) {}  //添加搜索历史
        default void delSearchHistory() {}        // 删除搜索记录
    }
}
