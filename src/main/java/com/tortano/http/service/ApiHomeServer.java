/*
 * Declares Retrofit calls for the home screen and shared features: banners, adverts, news and
 * notice tabs, recommended apps, to-dos, weather, term, messages, certificates, search history,
 * and student and teacher courses. Most methods POST a form-encoded content field with a
 * caller-supplied header map. Five are plain GETs with no body and no header map, and getNewsList
 * instead sends a whole field map with no per-call headers. Every method returns the raw
 * ResponseBody inside an RxJava Observable, so each subscriber parses the JSON itself, and each
 * subscription issues its own request.
 */
package com.tortano.http.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiHomeServer {

    /**
     * 获取图片轮播下的图片
     *
     * @return 响应实体数据
     */
    @GET("/ouchnapp/wap/images/nologin")
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getDefBanner();

    /**
     * 获取初始课程公开情况
     *
     * @return 响应实体数据
     */
    @GET("/ouchnapp/wap/course/open-resource")
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseOpenResource();


    /**
     * 获取初始的新闻图片轮播下的图片
     *
     * @return 响应实体数据
     */
    @GET("/ouchnapp/wap/advert/nologin")
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getDefAdvert();

    /**
     * 获取新闻的分类
     *
     * @return 响应实体数据
     */
    @GET("/ouchnapp/wap/news/classify")
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getHomeNewsTabBanner();

    /**
     * 获取首页的tab栏的内容
     *
     * @return 响应实体数据
     */
    @GET("/ouchnapp/wap/news/index")
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getHomeNewsList(@Query("cid") String columnId);

    /**
     * 首页图片轮播
     *
     * @param content
     * @return 响应实体数据
     */

    @POST("/ouchnapp/wap/images/index")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getBanner(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 首页公告或新闻轮播
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/advert/index")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getAdvert(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 推荐应用
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/apps/index")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getRecommendApp(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 我的待办
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/todo/index")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getMyTodo(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 显示天气
     *
     * @param content
     * @return 响应实体数据
     */

    @POST("/ouchnapp/wap/weather/index")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getWeather(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 学期
     *
     * @param content
     * @return 响应实体数据
     */

    @POST("/ouchnapp/wap/term/index")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getTerm(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取读取的消息条数和未读条数
     *
     * @param content
     * @return 响应实体数据
     */

    @POST("/ouchnapp/wap/msg/index")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getMessageCount(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 获取读取的消息列表
     *
     * @param content
     * @return 响应实体数据
     */

    @POST("/ouchnapp/wap/msg/list")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getMessageList(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 搜索消息列表
     *
     * @param content
     * @return 响应实体数据
     */

    @POST("/ouchnapp/wap/msg/search")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getMessageListSearch(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 标记消息为已读
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/msg/read")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> setMessageRead(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 标记为全部已读列表
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/msg/read-all")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> setAllMessageRead(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 获取课程模块证数据
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/credentials/index")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCert(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 获取课程模块的证书列表
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/credentials/index-list")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCertList(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 搜索热门搜索与搜索历史
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/default/search-history")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getSearchHotHistory(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 搜索添加历史
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/default/search-add")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> addSearchHistory(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 搜索历史删除
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/default/search-del")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> delSearchHistory(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取学生课程
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/student")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getStudentCourse(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);
    /**
     * 搜索学生课程
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/student-search")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getStudentCourseSearch(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);
    /**
     * 获取教师课程
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/teacher")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getTeacherCourse(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * Takes the same header map and content field as getTeacherCourse but posts to the
     * teacher-search path. Like the other search variants, it differs from its list counterpart
     * only by endpoint, so any search input can travel only in content or the header map, since
     * there is no other parameter.
     */
    @POST("/ouchnapp/wap/course/teacher-search")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getTeacherCourseSearch(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);
    /**
     * 新闻列表数据
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/news/lists-app")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getNewsList(@FieldMap() Map<String, Object> contentMap);

    /**
     * 新闻栏目及其子栏目
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/news/tab")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getNewsTab(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 栏目的新闻：置顶与分页列表(cid、page)
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/news/tab-list")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getNewsTabList(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 通知类别
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/notice/tab")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getNotificationTab(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 类别的通知分页列表(cid、page)
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/notice/list")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getNotificationList(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

}
