/*
 * Declares Retrofit calls for user sessions and user data: login, token check, logout, role
 * change, order counts, order search and listing, and credentials. Every method has the same
 * shape. Each takes caller headers from a map and one form field named content, and adds fixed
 * headers that include BaseUrl. Each returns the raw response body as an RxJava Observable that
 * sends the request only when subscribed.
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
 * 描述 用于用户的基础接口
 */
public interface ApiUserServer {

    /**
     * The header map is added on top of the fixed headers listed here. The caller builds the
     * content string, and Retrofit URL-encodes it as the single form field.
     */
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/app-login/index")
    Observable<ResponseBody> userLogin(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/app-login/check")
    Observable<ResponseBody> checkToken(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    /**
     * Logout takes the same arguments as login, so any session data the server needs must come
     * from the caller in the header map or content.
     */
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/app-login/logout")
    Observable<ResponseBody> userLogout(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/app-login/change-role")
    Observable<ResponseBody> changeUserRole(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/order/index")
    Observable<ResponseBody> getMineOrderNum(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    /**
     * Search and list post to separate endpoints with identical arguments, so the caller picks the
     * operation by method, not by a flag in content.
     */
    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/order/search")
    Observable<ResponseBody> getOrderListSearch(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/order/list")
    Observable<ResponseBody> getOrderList(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/credentials/info")
    Observable<ResponseBody> getMineCard(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

}
