/*
 * Declares Retrofit calls for app-level reporting and settings: app logs, errors, feedback text
 * and images, install statistics, version data and default settings. The calls send data in
 * different ways: a field map, one content field with caller headers, multipart parts, or nothing
 * at all. Each returns the raw body as an RxJava Observable.
 */
package com.tortano.http.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiSystemServer {
    /**
     * Every map entry becomes its own form field, so the keys must match the field names the
     * server reads. Retrofit rejects null keys or values in a field map.
     */
    @Headers({"BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/api/app/log")
    Observable<ResponseBody> uploadAppInfo(@FieldMap Map<String, Object> params);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/api/app/error")
    Observable<ResponseBody> uploadError(@FieldMap Map<String, Object> params);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/ouchnapp/wap/feed-back/save")
    Observable<ResponseBody> commitFeedback(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    /**
     * Multipart request: each MultipartBody.Part in the list is sent as its own part, so the
     * caller builds the file parts with their names and media types.
     */
    @Headers({"BaseUrl:https://portal.example/"})
    @Multipart
    @POST("/api/upload/azupload")
    Observable<ResponseBody> uploadFeedbackImage(@Part List<MultipartBody.Part> partList);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/wap/install-stat/insert")
    Observable<ResponseBody> uploadInstall(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    @Headers({"Content-type:application/json;charset=UTF-8", "BaseUrl:https://portal.example/", "Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/wap/install-stat/version")
    Observable<ResponseBody> getAppInfoData(@HeaderMap Map<String, Object> headerMap, @Field("content") String content);

    /**
     * A plain GET with no arguments, so every call fetches the same settings.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "BaseUrl:https://portal.example/"})
    @GET("/ouchnapp/wap/default/setting")
    Observable<ResponseBody> getAppSettingData();
}
