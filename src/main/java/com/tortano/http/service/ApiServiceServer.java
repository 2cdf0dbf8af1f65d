/*
 * Declares Retrofit calls for the portal's app-service endpoints: listing and searching services,
 * fetching modules, and saving the collect, no-disturb and common-module settings. Each POST sends
 * the caller's header map plus one form field named content. Each call returns the raw response
 * body as an RxJava Observable, so the subscriber does the parsing. Nothing is sent until the
 * Observable is subscribed.
 */
package com.tortano.http.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiServiceServer {

    /**
     * The fixed headers, including BaseUrl, go on every request of this method. The leading slash
     * makes Retrofit resolve the path from the host root rather than under any base path.
     */
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/apps/all")
    Observable<ResponseBody> getServiceList(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    /**
     * Takes no arguments: the query type=2 is fixed in the path, and no caller headers or form
     * body are sent.
     */
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @GET("/ouchnapp/wap/todo/services-all-pc?type=2")
    Observable<ResponseBody> getServiceListZhiTC();

    /**
     * Same request shape as getServiceList; only the endpoint differs, so the search terms must
     * travel inside the content string.
     */
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/apps/search")
    Observable<ResponseBody> getServiceListSearch(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/apps/module")
    Observable<ResponseBody> getAllModule(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/apps/collect")
    Observable<ResponseBody> setModuleCollect(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/apps/no-disturb")
    Observable<ResponseBody> setModuleNoDisturb(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/apps/module-save")
    Observable<ResponseBody> setCommonModule(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);
}
