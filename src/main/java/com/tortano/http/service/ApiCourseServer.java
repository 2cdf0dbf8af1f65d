/*
 * Declares Retrofit calls for course data. Every method POSTs a form-encoded body with a single
 * content field, adds the caller's header map to fixed static headers, and returns the raw
 * ResponseBody wrapped in an RxJava Observable, leaving parsing to the caller. Nothing is sent
 * until the Observable is subscribed, and each subscription issues a fresh request. Paths begin
 * with a slash, so Retrofit resolves them from the host root and drops any path part of the
 * configured base URL. The search variants (learned-search, none-degree-search, favorite-search)
 * take the same arguments as their list counterparts, and only the endpoint differs.
 */
package com.tortano.http.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * A null header map, or a null key or value inside it, makes Retrofit throw
 * IllegalArgumentException when the call is built; other values are sent in their toString form,
 * so an Integer 5 goes out as "5". For an Observable of ResponseBody, a non-2xx status or a
 * network failure arrives through onError rather than onNext, so subscribers must handle errors to
 * see server rejections. Retrofit treats the BaseUrl entry in the static headers like any other
 * header. getCourseLiveList here posts to live-list, whereas the method of the same name in
 * ApiFindServer posts to live-all.
 */
public interface ApiCourseServer {

    /**
     * 获取课程统计
     *
     * @param content 表单中的内容。
     * @return Observable
     */
    @POST("/ouchnapp/wap/course/stat")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseState(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取正在学习的课程
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/learning")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseLearning(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取已学习课程
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/learned")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseLearned(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 检索已学习课程
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/learned-search")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseLearnedSearch(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 非学位课程
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/none-degree")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseNoDegree(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 非学位课程的列表
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/none-degree-more")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseNoDegreeList(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 检索非学位课程的列表
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/none-degree-search")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseNoDegreeListSearch(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取所有直播
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/live-list")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseLiveList(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取教师的课程直播
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/teacher-live-list")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getTeacherLiveList(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 收藏课程表
     *
     * @return 响应实体数据
     */

    @POST("/ouchnapp/wap/course/favorite")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseFavorite(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 收藏课程列表
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/favorite-list")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseFavoriteList(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 收藏课程搜索列表
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/favorite-search")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseFavoriteListSearch(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

}
