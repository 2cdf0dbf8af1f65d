/*
 * Lazily creates one shared OkHttpClient with fixed timeouts and an interceptor that rewrites each
 * request's target before it is sent. It also stores when an error message was last shown. Callers
 * compare that time with getIntervalTime to decide whether another message may appear, and they
 * update it themselves through setShowErrorTime.
 */
package com.tortano.http.ok;

import com.tortano.other.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 全局唯一的 OkHttpClient，以及网络错误提示的节流时间
 */
public class HttpClient {

    private static volatile HttpClient mHttpClient;

    private final OkHttpClient mClient;

    /**
     * 上一次展示网络错误的时间(毫秒)
     */
    private long mShowErrorTime = 0;

    public static HttpClient getInstance() {
        if (mHttpClient == null) {
            synchronized (HttpClient.class) {
                if (mHttpClient == null) {
                    mHttpClient = new HttpClient();
                }
            }
        }
        return mHttpClient;
    }

    private HttpClient() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                .build();
    }

    /**
     * 服务接口在 "BaseUrl" 请求头中写明了要访问的主机：去掉该请求头，把请求改发到该主机；
     * 写的是默认域名时改发到 AppConfig.getHostUrl() 配置的主机。
     */
    private static Request redirect(Request request) {
        String baseUrl = request.header("BaseUrl");
        if (baseUrl == null) {
            return request;
        }
        // A header value that OkHttp cannot parse, or one naming the default domain, falls back to
        // the configured host URL.
        HttpUrl target = HttpUrl.parse(baseUrl);
        if (target == null || AppConfig.getHostDomain().equals(target.host())) {
            target = HttpUrl.get(AppConfig.getHostUrl());
        }
        // Only the scheme, host and port are replaced, so a request for /user?id=1 keeps that path
        // and query on the new host. When the header names no port, target.port() gives the
        // scheme's default port.
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().removeHeader("BaseUrl").url(url).build();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public long getShowErrorTime() {
        return mShowErrorTime;
    }

    public void setShowErrorTime(long showErrorTime) {
        mShowErrorTime = showErrorTime;
    }

    /**
     * 两次错误提示之间的最小间隔(毫秒)，AppConfig 中以秒配置
     */
    public long getIntervalTime() {
        // A configured value of 3 gives 3000 ms; the long literal keeps the product in long range.
        return AppConfig.getErrorIntervalTime() * 1000L;
    }
}
