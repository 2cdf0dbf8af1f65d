/*
 * Declares Retrofit calls for the discovery area: live and open course listings, their searches,
 * and collect and un-collect actions. Every method POSTs a form-encoded content field with a
 * caller-supplied header map plus the fixed static headers. Each returns the unparsed ResponseBody
 * in an RxJava Observable that only sends its request when subscribed.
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
 * setCourseOpenS posts to collect and setCourseOpenN posts to un-collect with identical arguments,
 * so swapping them silently inverts the action. getCourseLiveList here targets live-all, not the
 * live-list path used by the method of the same name in ApiCourseServer, so importing the wrong
 * interface changes the endpoint without a compile error. Because the paths start with a slash,
 * they resolve from the host root whatever path the base URL has.
 */
public interface ApiFindServer {

    /**
     * 获取发现模块的直播课程
     *
     * @param content
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/broadcast")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseLive(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取所有直播课程
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/live-all")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseLiveList(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取直播搜索课程
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/broadcast-search")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseLiveListSearch(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取全部公开课程
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/open")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseOpen(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 获取搜索的公开课程
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/open-search")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> getCourseOpenSearch(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);

    /**
     * 收藏
     *
     * @return 响应实体数据
     */

    @POST("/ouchnapp/wap/course/collect")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> setCourseOpenS(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);


    /**
     * 取消收藏
     *
     * @return 响应实体数据
     */
    @POST("/ouchnapp/wap/course/un-collect")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> setCourseOpenN(@HeaderMap() Map<String, Object> heardMap, @Field("content") String content);
}
