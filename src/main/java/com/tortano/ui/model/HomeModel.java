/*
 * Loads everything the home area shows and reports results to IHomeContract.IView: banners,
 * recommended apps, certificates, course lists, news, adverts, weather, term, to-dos, messages and
 * search history. The single-screen summaries use the same Hawk pattern as the other models: the
 * cached value goes to the view first, then the network reply overwrites the cache and is
 * delivered again. Some endpoints are called with no headers() or content(), such as the
 * logged-out banner and advert, and getNewsList alone sends a plain map. The two message-list
 * calls share one private observer that unpacks a local MessagePage type and fills in defaults for
 * missing fields.
 */
package com.tortano.ui.model;

import com.google.gson.annotations.SerializedName;
import com.orhanobut.hawk.Hawk;
import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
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
import com.tortano.ui.controller.IHomeContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model: 首页。带缓存的数据先交给界面缓存（Hawk 中 GET_* 键），请求成功后更新缓存再交给界面
 */
public class HomeModel extends AbsModel {

    /**
     * The logged-out and logged-in variants use separate keys, so one login state's cached banner
     * or advert is never read back for the other.
     */
    private static final String GET_DEF_BANNER = "GET_DEF_BANNER";
    private static final String GET_BANNER = "GET_BANNER";
    private static final String GET_RECOMMEND_APP = "GET_RECOMMEND_APP";
    private static final String GET_CERT = "GET_CERT";
    private static final String GET_TJKC = "GET_TJKC";
    private static final String GET_HOME_NEWS_TAB_BANNER = "GET_HOME_NEWS_TAB_BANNER";
    private static final String GET_DEF_ADVERT = "GET_DEF_ADVERT";
    private static final String GET_ADVERT = "GET_ADVERT";
    private static final String GET_TERM = "GET_TERM";
    private static final String GET_MY_TODO = "GET_MY_TODO";

    // 未登录的 Banner
    public void getDefBanner(IHomeContract.IView iView) {
        // The logged-out request takes no headers and no body.
        List<ModuleBean> cache = Hawk.get(GET_DEF_BANNER);
        if (cache != null) iView.getDefBannerSuccess(cache);
        request(mApiHomeServer.getDefBanner(), new AbsObserver<List<ModuleBean>>(iView) {
            @Override
            protected void onSuccess(List<ModuleBean> data) {
                Hawk.put(GET_DEF_BANNER, data);
                iView.getDefBannerSuccess(data);
            }
        });
    }

    // 登录后的 Banner
    public void getBanner(IHomeContract.IView iView) {
        List<ModuleBean> cache = Hawk.get(GET_BANNER);
        // Delivers to the same view method as the logged-out banner; only the request and the
        // cache key differ.
        if (cache != null) iView.getDefBannerSuccess(cache);
        request(mApiHomeServer.getBanner(headers(), content(new RequestEncryptBean())), new AbsObserver<List<ModuleBean>>(iView) {
            @Override
            protected void onSuccess(List<ModuleBean> data) {
                Hawk.put(GET_BANNER, data);
                iView.getDefBannerSuccess(data);
            }
        });
    }

    public void getTeacherCourse(IHomeContract.IView iView) {
        // An empty keyword makes getTeacherCourseSearch choose the unfiltered teacher endpoint.
        getTeacherCourseSearch("", iView);
    }

    public void getTeacherCourseSearch(String keyword, IHomeContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        // keyword must not be null, because isEmpty is called on it directly. An empty string
        // picks the unfiltered endpoint and anything else picks search: for example, "" goes to
        // getTeacherCourse and "math" goes to getTeacherCourseSearch. Either way the same callback
        // receives a PageBean.
        request(keyword.isEmpty() ? mApiHomeServer.getTeacherCourse(headers(), content(bean))
                : mApiHomeServer.getTeacherCourseSearch(headers(), content(bean)), new AbsObserver<PageBean<HomeCourseBean>>(iView) {
            @Override
            protected void onSuccess(PageBean<HomeCourseBean> data) {
                iView.getTeacherCourseSuccess(data);
            }
        });
    }

    public void getStudentCourse(IHomeContract.IView iView) {
        // Same empty-keyword dispatch as the teacher course list, with the student endpoints.
        getStudentCourseSearch("", iView);
    }

    public void getStudentCourseSearch(String keyword, IHomeContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        // Same selection as for teachers: an empty keyword means the plain student list, and null
        // is not allowed.
        request(keyword.isEmpty() ? mApiHomeServer.getStudentCourse(headers(), content(bean))
                : mApiHomeServer.getStudentCourseSearch(headers(), content(bean)), new AbsObserver<PageBean<HomeCourseBean>>(iView) {
            @Override
            protected void onSuccess(PageBean<HomeCourseBean> data) {
                iView.getStudentCourseSuccess(data);
            }
        });
    }

    public void getRecommendApp(IHomeContract.IView iView) {
        List<ModuleBean> cache = Hawk.get(GET_RECOMMEND_APP);
        // Cached list of recommended modules, shown before the network reply arrives.
        if (cache != null) iView.getRecommendAppSuccess(cache);
        request(mApiHomeServer.getRecommendApp(headers(), content(new RequestEncryptBean())), new AbsObserver<List<ModuleBean>>(iView) {
            @Override
            protected void onSuccess(List<ModuleBean> data) {
                Hawk.put(GET_RECOMMEND_APP, data);
                iView.getRecommendAppSuccess(data);
            }
        });
    }

    // 证书模块
    public void getCert(IHomeContract.IView iView) {
        List<ModuleBean> cache = Hawk.get(GET_CERT);
        // The certificate summary and getCertList both report through getCertListSuccess, so the
        // view handles them in one method; only the summary is cached.
        if (cache != null) iView.getCertListSuccess(cache);
        request(mApiHomeServer.getCert(headers(), content(new RequestEncryptBean())), new AbsObserver<List<ModuleBean>>(iView) {
            @Override
            protected void onSuccess(List<ModuleBean> data) {
                Hawk.put(GET_CERT, data);
                iView.getCertListSuccess(data);
            }
        });
    }

    // 证书列表，CertListActivity 传入的是搜索关键词
    public void getCertList(String keyword, IHomeContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        request(mApiHomeServer.getCertList(headers(), content(bean)), new AbsObserver<List<ModuleBean>>(iView) {
            @Override
            protected void onSuccess(List<ModuleBean> data) {
                iView.getCertListSuccess(data);
            }
        });
    }

    // 公开课资源(推荐课程)
    public void getCourseOpenResource(IHomeContract.IView iView) {
        List<ModuleBean> cache = Hawk.get(GET_TJKC);
        // Cached under GET_TJKC. The endpoint is called with no headers and no body.
        if (cache != null) iView.getCourseOpenResourceSuccess(cache);
        request(mApiHomeServer.getCourseOpenResource(), new AbsObserver<List<ModuleBean>>(iView) {
            @Override
            protected void onSuccess(List<ModuleBean> data) {
                Hawk.put(GET_TJKC, data);
                iView.getCourseOpenResourceSuccess(data);
            }
        });
    }

    public void getHomeNewsTabBanner(IHomeContract.IView iView) {
        HomeNewsBean cache = Hawk.get(GET_HOME_NEWS_TAB_BANNER);
        // Cached as a single HomeNewsBean rather than a list.
        if (cache != null) iView.getHomeNewsTabBannerSuccess(cache);
        request(mApiHomeServer.getHomeNewsTabBanner(), new AbsObserver<HomeNewsBean>(iView) {
            @Override
            protected void onSuccess(HomeNewsBean data) {
                Hawk.put(GET_HOME_NEWS_TAB_BANNER, data);
                iView.getHomeNewsTabBannerSuccess(data);
            }
        });
    }

    public void getHomeNewsList(String columnId, IHomeContract.IView iView) {
        // columnId goes to the endpoint as given, with no encrypted body and no cache.
        request(mApiHomeServer.getHomeNewsList(columnId), new AbsObserver<List<HomeNewsTopBean>>(iView) {
            @Override
            protected void onSuccess(List<HomeNewsTopBean> data) {
                iView.getHomeNewsListSuccess(data);
            }
        });
    }

    /**
     * 新闻列表：普通表单字段 cid、keyword、page、pageSize（NewsActivity 把搜索词作为 type 传入）
     */
    public void getNewsList(String columnId, String keyword, int pageNo, int pageSize, IHomeContract.IView iView) {
        // Uses a plain map instead of RequestEncryptBean, and page and pageSize stay integers. For
        // example, page 2 with pageSize 20 sends those two numbers next to cid and keyword.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", columnId);
        map.put("keyword", keyword);
        map.put("page", pageNo);
        map.put("pageSize", pageSize);
        request(mApiHomeServer.getNewsList(map), new AbsObserver<List<HomeNewsTopBean>>(iView) {
            @Override
            protected void onSuccess(List<HomeNewsTopBean> data) {
                iView.getNewsListSuccess(data);
            }
        });
    }

    // 未登录的广告
    public void getDefAdvert(IHomeContract.IView iView) {
        HomeAdvertBean cache = Hawk.get(GET_DEF_ADVERT);
        // Cached as a single HomeAdvertBean under its own key; the request needs no login headers.
        if (cache != null) iView.getDefAdvertSuccess(cache);
        request(mApiHomeServer.getDefAdvert(), new AbsObserver<HomeAdvertBean>(iView) {
            @Override
            protected void onSuccess(HomeAdvertBean data) {
                Hawk.put(GET_DEF_ADVERT, data);
                iView.getDefAdvertSuccess(data);
            }
        });
    }

    // 登录后的广告
    public void getAdvert(IHomeContract.IView iView) {
        List<HomeAdvertBean> cache = Hawk.get(GET_ADVERT);
        // Logged-in adverts arrive as a list and are cached under GET_ADVERT. They go to the same
        // getDefAdvertSuccess method as the logged-out advert.
        if (cache != null) iView.getDefAdvertSuccess(cache);
        request(mApiHomeServer.getAdvert(headers(), content(new RequestEncryptBean())), new AbsObserver<List<HomeAdvertBean>>(iView) {
            @Override
            protected void onSuccess(List<HomeAdvertBean> data) {
                Hawk.put(GET_ADVERT, data);
                iView.getDefAdvertSuccess(data);
            }
        });
    }

    // 界面传入定位到的省(adminArea)与市(locality)
    public void getWeather(String province, String city, IHomeContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        // Province and city go in the encrypted body. The reply is delivered but never cached.
        bean.setProvince(province);
        bean.setCity(city);
        request(mApiHomeServer.getWeather(headers(), content(bean)), new AbsObserver<WeatherBean>(iView) {
            @Override
            protected void onSuccess(WeatherBean data) {
                iView.getWeatherSuccess(data);
            }
        });
    }

    public void getMessageList(int pageNo, IHomeContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setPage(String.valueOf(pageNo));
        // The paged and search message requests both end in MessageObserver, so the view gets the
        // same three-part result either way. The page number is not handed back.
        request(mApiHomeServer.getMessageList(headers(), content(bean)), new MessageObserver(iView));
    }

    public void getMessageListSearch(String keyword, IHomeContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        request(mApiHomeServer.getMessageListSearch(headers(), content(bean)), new MessageObserver(iView));
    }

    public void getTerm(IHomeContract.IView iView) {
        TermBean cache = Hawk.get(GET_TERM);
        // Cached term data, delivered first and then replaced by the network reply.
        if (cache != null) iView.getTermSuccess(cache);
        request(mApiHomeServer.getTerm(headers(), content(new RequestEncryptBean())), new AbsObserver<TermBean>(iView) {
            @Override
            protected void onSuccess(TermBean data) {
                Hawk.put(GET_TERM, data);
                iView.getTermSuccess(data);
            }
        });
    }

    // 未读消息数
    public void getMessageCount(IHomeContract.IView iView) {
        // The unread count arrives as a String and is passed on unparsed.
        request(mApiHomeServer.getMessageCount(headers(), content(new RequestEncryptBean())), new AbsObserver<String>(iView) {
            @Override
            protected void onSuccess(String data) {
                iView.getMessageCountSuccess(data);
            }
        });
    }

    public void setAllMessageRead(IHomeContract.IView iView) {
        // Like the other action calls, this overrides the no-argument onSuccess, so no response
        // body reaches the view.
        request(mApiHomeServer.setAllMessageRead(headers(), content(new RequestEncryptBean())), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                iView.setAllMessageReadSuccess();
            }
        });
    }

    public void setMessageRead(String id, IHomeContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setId(id);
        // Only the id is sent. The success callback does not say which id, so the view has to
        // remember which message it marked.
        request(mApiHomeServer.setMessageRead(headers(), content(bean)), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                iView.setMessageReadSuccess();
            }
        });
    }

    public void getMyTodo(IHomeContract.IView iView) {
        MyTodoBean cache = Hawk.get(GET_MY_TODO);
        // Cached to-do summary, delivered before and after the request like the other home
        // sections.
        if (cache != null) iView.getMyTodoSuccess(cache);
        request(mApiHomeServer.getMyTodo(headers(), content(new RequestEncryptBean())), new AbsObserver<MyTodoBean>(iView) {
            @Override
            protected void onSuccess(MyTodoBean data) {
                Hawk.put(GET_MY_TODO, data);
                iView.getMyTodoSuccess(data);
            }
        });
    }

    public void getSearchHotHistory(IHomeContract.IView iView) {
        // Hot terms and history come back together in one SearchBean and are not cached.
        request(mApiHomeServer.getSearchHotHistory(headers(), content(new RequestEncryptBean())), new AbsObserver<SearchBean>(iView) {
            @Override
            protected void onSuccess(SearchBean data) {
                iView.getSearchHotHistorySuccess(data);
            }
        });
    }

    public void addSearchHistory(String keyword, IHomeContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setKeyword(keyword);
        // No onSuccess is overridden, so the view is not told when the keyword has been saved.
        request(mApiHomeServer.addSearchHistory(headers(), content(bean)), new AbsObserver<Object>(iView, true) {
        });
    }

    public void delSearchHistory(IHomeContract.IView iView) {
        request(mApiHomeServer.delSearchHistory(headers(), content(new RequestEncryptBean())), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                // The callback carries no data; the view only learns that the server cleared the
                // history.
                iView.delSearchHistorySuccess();
            }
        });
    }

    /**
     * 消息列表的数据：总条数、未读条数与当前页
     */
    private static final class MessagePage {
        /**
         * Counts arrive as strings under total and unread. Any of the three fields may be missing
         * from the reply, which MessageObserver handles.
         */
        @SerializedName("total")
        private String total;
        @SerializedName("unread")
        private String unread;
        @SerializedName("list")
        private List<HomeMessageBean> list;
    }

    /**
     * The named observer shared by both message-list requests. It keeps its own reference to the
     * view so it can call getMessageListSuccess.
     */
    private static final class MessageObserver extends AbsObserver<MessagePage> {
        private final IHomeContract.IView mView;

        MessageObserver(IHomeContract.IView view) {
            super(view);
            mView = view;
        }

        @Override
        protected void onSuccess(MessagePage data) {
            // Missing counts become "0" and a missing list becomes a new empty ArrayList, so the
            // view never receives null. For example, a reply with total "12" and no unread field
            // is delivered as "12", "0" and the list.
            mView.getMessageListSuccess(data.total == null ? "0" : data.total, data.unread == null ? "0" : data.unread,
                    data.list == null ? new ArrayList<>() : data.list);
        }
    }
}
