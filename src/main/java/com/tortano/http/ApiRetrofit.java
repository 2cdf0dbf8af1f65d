/*
 * Builds one Retrofit setup on first use and hands out service proxies for the app's API groups.
 * The constructor takes the shared OkHttpClient from HttpClient and configures Retrofit with the
 * host URL and converters. It then creates each service interface once, and the getters only
 * return those stored proxies, so all callers share one client and one base URL.
 */
package com.tortano.http;

import com.tortano.http.ok.HttpClient;
import com.tortano.http.service.ApiCourseServer;
import com.tortano.http.service.ApiFindServer;
import com.tortano.http.service.ApiHomeServer;
import com.tortano.http.service.ApiServer;
import com.tortano.http.service.ApiServiceServer;
import com.tortano.http.service.ApiSystemServer;
import com.tortano.http.service.ApiUserServer;
import com.tortano.other.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络访问统一入口
 */
public class ApiRetrofit {
    /**
     * Holds the single instance; stays null until getInstance is first called.
     */
    private static ApiRetrofit mApiRetrofit;

    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;

    private ApiRetrofit() {
        mOkHttpClient = HttpClient.getInstance().getClient();
        // The host URL is read only here, so a later change in AppConfig does not reach services
        // already created. Retrofit tries converter factories in the order they were added:
        // scalars handles String and primitive bodies, and Gson takes every other type. The
        // RxJava2 adapter lets service methods return RxJava 2 types.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getHostUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();

        // These assignments fill the fields declared below; each proxy is created once here and
        // reused by every getter call.
        mApiServer = mRetrofit.create(ApiServer.class);
        mApiHomeServer = mRetrofit.create(ApiHomeServer.class);
        mApiApiUserServer = mRetrofit.create(ApiUserServer.class);
        mApiSystemServer = mRetrofit.create(ApiSystemServer.class);
        mApiServiceServer = mRetrofit.create(ApiServiceServer.class);
        mApiCourseServer = mRetrofit.create(ApiCourseServer.class);
        mApiFindServer = mRetrofit.create(ApiFindServer.class);
    }

    /**
     * The first call builds the instance; every later call returns the same object.
     */
    public static ApiRetrofit getInstance() {
        if (mApiRetrofit == null) {
            synchronized (Object.class) {
                if (mApiRetrofit == null) {
                    mApiRetrofit = new ApiRetrofit();
                }
            }
        }
        return mApiRetrofit;
    }


    private ApiServer mApiServer;

    private ApiHomeServer mApiHomeServer;
    private ApiSystemServer mApiSystemServer;
    private ApiUserServer mApiApiUserServer;
    private ApiServiceServer mApiServiceServer;
    private ApiCourseServer mApiCourseServer;
    private ApiFindServer mApiFindServer;

    public ApiServer getApiServer() {
        return mApiServer;
    }

    public ApiHomeServer getApiHomeServer() {
        return mApiHomeServer;
    }

    public ApiUserServer getApiUserServer() {
        return mApiApiUserServer;
    }
    public ApiSystemServer getApiSystemServer() {
        return mApiSystemServer;
    }

    public ApiFindServer getApiFindServer() {
        return mApiFindServer;
    }

    public ApiServiceServer getApiServiceServer() {
        return mApiServiceServer;
    }

    public ApiCourseServer getApiCourseServer() {
        return mApiCourseServer;
    }

}
