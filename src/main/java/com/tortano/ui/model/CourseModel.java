/*
 * Fetches course data for the course screens and gives each result to one method of
 * ICourseContract.IView. The summary lists follow a cache-then-network pattern. The Hawk value
 * under their key is delivered first, then the fresh response overwrites the cache and is
 * delivered again, so the view may get the same callback twice. Paged, search and live queries
 * skip the cache. Every request body is a RequestEncryptBean passed through content() together
 * with headers(), and every result comes back through an AbsObserver bound to the view.
 */
package com.tortano.ui.model;

import com.orhanobut.hawk.Hawk;
import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
import com.tortano.ui.bean.course.CourseBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.bean.course.LiveItemsListBean;
import com.tortano.ui.controller.ICourseContract;

import java.util.List;

/**
 * Model: 课程。带缓存的数据先交给界面缓存（Hawk 中 GET_* 键），请求成功后更新缓存再交给界面
 */
public class CourseModel extends AbsModel {

    /**
     * Each Hawk key holds the last successful response of one cached method. The type read back
     * with Hawk.get has to match the type stored under that key.
     */
    private static final String GET_COURSE_STATE = "GET_COURSE_STATE";
    private static final String GET_COURSE_LEARNING_1 = "GET_COURSE_LEARNING_1";
    private static final String GET_COURSE_LEARNING_2 = "GET_COURSE_LEARNING_2";
    private static final String GET_COURSE_FAVORITE = "GET_COURSE_FAVORITE";
    private static final String GET_COURSE_NO_DEGREE = "GET_COURSE_NO_DEGREE";

    public void getCourseState(ICourseContract.IView iView) {
        CourseBean cache = Hawk.get(GET_COURSE_STATE);
        // On first run the key is absent and nothing comes from cache. The request is sent whether
        // or not the cache had a value.
        if (cache != null) iView.getCourseStateSuccess(cache);
        request(mApiCourseServer.getCourseState(headers(), content(new RequestEncryptBean())), new AbsObserver<CourseBean>(iView) {
            @Override
            protected void onSuccess(CourseBean data) {
                Hawk.put(GET_COURSE_STATE, data);
                iView.getCourseStateSuccess(data);
            }
        });
    }

    // 环聘课：type 1
    public void getCourseLearning1(ICourseContract.IView iView) {
        List<CourseLearnBean> cache = Hawk.get(GET_COURSE_LEARNING_1);
        if (cache != null) iView.getCourseLearning1Success(cache);
        RequestEncryptBean bean = new RequestEncryptBean();
        // The collect type string is the only difference from getCourseLearning2. Both call the
        // same endpoint but write separate keys, so the two lists never overwrite each other's
        // cache.
        bean.setCollectType("1");
        request(mApiCourseServer.getCourseLearning(headers(), content(bean)), new AbsObserver<List<CourseLearnBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseLearnBean> data) {
                Hawk.put(GET_COURSE_LEARNING_1, data);
                iView.getCourseLearning1Success(data);
            }
        });
    }

    // 转岗培训：type 2
    public void getCourseLearning2(ICourseContract.IView iView) {
        List<CourseLearnBean> cache = Hawk.get(GET_COURSE_LEARNING_2);
        if (cache != null) iView.getCourseLearning2Success(cache);
        RequestEncryptBean bean = new RequestEncryptBean();
        // Same call as getCourseLearning1 with type "2", cached and delivered separately.
        bean.setCollectType("2");
        request(mApiCourseServer.getCourseLearning(headers(), content(bean)), new AbsObserver<List<CourseLearnBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseLearnBean> data) {
                Hawk.put(GET_COURSE_LEARNING_2, data);
                iView.getCourseLearning2Success(data);
            }
        });
    }

    public void getCourseFavorite(ICourseContract.IView iView) {
        List<CourseFavoriteBean> cache = Hawk.get(GET_COURSE_FAVORITE);
        if (cache != null) iView.getCourseFavoriteSuccess(cache);
        request(mApiCourseServer.getCourseFavorite(headers(), content(new RequestEncryptBean())), new AbsObserver<List<CourseFavoriteBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseFavoriteBean> data) {
                Hawk.put(GET_COURSE_FAVORITE, data);
                iView.getCourseFavoriteSuccess(data);
            }
        });
    }

    public void getCourseLearned(int pageNo, ICourseContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        // The page number is sent as a string in the bean. pageNo is handed back to the view with
        // the data so the results can be placed for the page that was asked for.
        bean.setPage(String.valueOf(pageNo));
        request(mApiCourseServer.getCourseLearned(headers(), content(bean)), new AbsObserver<List<CourseLearnedBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseLearnedBean> data) {
                iView.getCourseLearnedSuccess(pageNo, data);
            }
        });
    }

    public void getCourseLearnedSearch(String keyword, ICourseContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        request(mApiCourseServer.getCourseLearnedSearch(headers(), content(bean)), new AbsObserver<List<CourseLearnedBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseLearnedBean> data) {
                // Search results reuse the paged callback and are reported as page 1, the same as
                // the first page of the paged list.
                iView.getCourseLearnedSuccess(1, data);
            }
        });
    }

    public void getCourseFavoriteList(int pageNo, ICourseContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setPage(String.valueOf(pageNo));
        request(mApiCourseServer.getCourseFavoriteList(headers(), content(bean)), new AbsObserver<List<CourseFavoriteBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseFavoriteBean> data) {
                // Unlike getCourseLearned, the page number is not passed back, so the view has to
                // keep track of which page it asked for.
                iView.getCourseFavoriteListSuccess(data);
            }
        });
    }

    public void getCourseFavoriteListSearch(String keyword, ICourseContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        request(mApiCourseServer.getCourseFavoriteListSearch(headers(), content(bean)), new AbsObserver<List<CourseFavoriteBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseFavoriteBean> data) {
                // Search results share the paged list's callback, so the view receives both in the
                // same form.
                iView.getCourseFavoriteListSuccess(data);
            }
        });
    }

    public void getCourseNoDegree(ICourseContract.IView iView) {
        // Stored and delivered with the same element type as the learning lists, CourseLearnBean.
        List<CourseLearnBean> cache = Hawk.get(GET_COURSE_NO_DEGREE);
        if (cache != null) iView.getCourseNoDegreeSuccess(cache);
        request(mApiCourseServer.getCourseNoDegree(headers(), content(new RequestEncryptBean())), new AbsObserver<List<CourseLearnBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseLearnBean> data) {
                Hawk.put(GET_COURSE_NO_DEGREE, data);
                iView.getCourseNoDegreeSuccess(data);
            }
        });
    }

    public void getCourseNoDegreeList(int pageNo, ICourseContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setPage(String.valueOf(pageNo));
        request(mApiCourseServer.getCourseNoDegreeList(headers(), content(bean)), new AbsObserver<List<CourseLearnBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseLearnBean> data) {
                // Paged results are not cached; only the summary in getCourseNoDegree is.
                iView.getCourseNoDegreeListSuccess(data);
            }
        });
    }

    public void getCourseNoDegreeListSearch(String keyword, ICourseContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        request(mApiCourseServer.getCourseNoDegreeListSearch(headers(), content(bean)), new AbsObserver<List<CourseLearnBean>>(iView) {
            @Override
            protected void onSuccess(List<CourseLearnBean> data) {
                iView.getCourseNoDegreeListSuccess(data);
            }
        });
    }

    /**
     * 直播课程：course_ids 为课程 id（逗号分隔），is_back 为直播类型
     */
    public void getLiveCourseList(String courseIds, int isBack, ICourseContract.IView iView) {
        // Uses the same endpoint and body as getLiveCourseLeanedList; only the view callback
        // differs.
        request(mApiCourseServer.getCourseLiveList(headers(), content(liveBean(courseIds, isBack))), new AbsObserver<LiveItemsListBean>(iView) {
            @Override
            protected void onSuccess(LiveItemsListBean data) {
                iView.getLiveCourseListSuccess(data);
            }
        });
    }

    // 已学课程的直播
    public void getLiveCourseLeanedList(String courseIds, int isBack, ICourseContract.IView iView) {
        request(mApiCourseServer.getCourseLiveList(headers(), content(liveBean(courseIds, isBack))), new AbsObserver<LiveItemsListBean>(iView) {
            @Override
            protected void onSuccess(LiveItemsListBean data) {
                iView.getLiveCourseLearndListSuccess(data);
            }
        });
    }

    /**
     * 教师直播：is_recent 为界面的页签("1"/"2")，is_back 为直播类型
     */
    public void getTeacherLiveList(String isRecent, int isBack, ICourseContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        // isRecent is sent as given and isBack as an int, with no course ids in the body.
        bean.setIsRecent(isRecent);
        bean.setIsBack(isBack);
        request(mApiCourseServer.getTeacherLiveList(headers(), content(bean)), new AbsObserver<LiveItemsListBean>(iView) {
            @Override
            protected void onSuccess(LiveItemsListBean data) {
                iView.getTeacherLiveSuccess(data);
            }
        });
    }

    /**
     * Builds the shared body for the two course-live requests: the comma-separated ids string and
     * the live type.
     */
    private RequestEncryptBean liveBean(String courseIds, int isBack) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setCourseIds(courseIds);
        bean.setIsBack(isBack);
        return bean;
    }
}
