/*
 * Loads the lists on the discover screens and sends collect and uncollect actions, reporting each
 * result to IFindContract.IView. The live summary and the first open-course page use Hawk as a
 * cache that is shown first and replaced after a successful request. Other pages and all searches
 * go straight to the network. Live lists arrive wrapped in PageBean and are unpacked into a total
 * count plus items. The collect calls hand the list position back so the view can update that row.
 */
package com.tortano.ui.model;

import com.orhanobut.hawk.Hawk;
import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.find.FindLiveBean;
import com.tortano.ui.controller.IFindContract;

import java.util.List;

/**
 * Model: 发现。带缓存的数据先交给界面缓存（Hawk 中 GET_* 键），请求成功后更新缓存再交给界面
 */
public class FindModel extends AbsModel {

    private static final String GET_COURSE_LIVE = "GET_COURSE_LIVE";
    private static final String GET_COURSE_OPEN = "GET_COURSE_OPEN";

    public void getCourseLive(IFindContract.IView iView) {
        List<FindLiveBean> cache = Hawk.get(GET_COURSE_LIVE);
        // If a value is cached, the view gets it before the network reply and then again with
        // fresh data.
        if (cache != null) iView.getCourseLiveSuccess(cache);
        request(mApiFindServer.getCourseLive(headers(), content(new RequestEncryptBean())), new AbsObserver<List<FindLiveBean>>(iView) {
            @Override
            protected void onSuccess(List<FindLiveBean> data) {
                Hawk.put(GET_COURSE_LIVE, data);
                iView.getCourseLiveSuccess(data);
            }
        });
    }

    // 界面收到的是总条数与当前页
    public void getCourseLiveList(int page, IFindContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setPage(String.valueOf(page));
        request(mApiFindServer.getCourseLiveList(headers(), content(bean)), new AbsObserver<PageBean<FindLiveBean>>(iView) {
            @Override
            protected void onSuccess(PageBean<FindLiveBean> data) {
                // Unpacks the PageBean into its total count and the current page's items. Search
                // uses the same callback, so the view receives search results in the same shape as
                // a page.
                iView.getCourseLiveListSuccess(data.getTotalCount(), data.getList());
            }
        });
    }

    public void getCourseLiveListSearch(String keyword, IFindContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        request(mApiFindServer.getCourseLiveListSearch(headers(), content(bean)), new AbsObserver<PageBean<FindLiveBean>>(iView) {
            @Override
            protected void onSuccess(PageBean<FindLiveBean> data) {
                iView.getCourseLiveListSuccess(data.getTotalCount(), data.getList());
            }
        });
    }

    // 第一页缓存
    public void getCourseOpen(int page, IFindContract.IView iView) {
        // Only page 1 is read from and written to the cache, so later pages never replace the
        // stored first page. For example, page 2 shows nothing until its reply arrives.
        if (page == 1) {
            List<CourseFavoriteBean> cache = Hawk.get(GET_COURSE_OPEN);
            if (cache != null) iView.getCourseOpenSuccess(cache);
        }
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setPage(String.valueOf(page));
        request(mApiFindServer.getCourseOpen(headers(), content(bean)), new AbsObserver<List<CourseFavoriteBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseFavoriteBean> data) {
                if (page == 1) Hawk.put(GET_COURSE_OPEN, data);
                iView.getCourseOpenSuccess(data);
            }
        });
    }

    public void getCourseOpenSearch(String keyword, IFindContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        request(mApiFindServer.getCourseOpenSearch(headers(), content(bean)), new AbsObserver<List<CourseFavoriteBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseFavoriteBean> data) {
                // Search results replace nothing in the cache and share the paged callback.
                iView.getCourseOpenSuccess(data);
            }
        });
    }

    // 收藏课程：id、name、url
    public void setCourseOpenS(CourseFavoriteBean course, int position, IFindContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        // The position is not sent. It only travels through the closure to the success callback so
        // the view knows which row to change.
        bean.setId(course.getId());
        bean.setName(course.getName());
        bean.setUrl(course.getUrl());
        // Overrides the no-argument onSuccess, so no response body is read; only success is
        // reported.
        request(mApiFindServer.setCourseOpenS(headers(), content(bean)), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                iView.setCourseOpenCollectSSuccess(position);
            }
        });
    }

    // 取消收藏：id
    public void setCourseOpenN(String courseId, int position, IFindContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        // Uncollecting needs only the id, unlike setCourseOpenS, which sends the whole course.
        bean.setId(courseId);
        request(mApiFindServer.setCourseOpenN(headers(), content(bean)), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                iView.setCourseOpenCollectNSuccess(position);
            }
        });
    }
}
