/*
 * Base model that gives subclasses the Retrofit service interfaces, the common request headers,
 * RSA-encrypted form content and a helper that runs a call off the main thread. A subclass builds
 * an Observable from a service and passes it, with an AbsObserver, to request. request subscribes,
 * and that starts the call.
 */
package com.tortano.app;

import com.tortano.http.ApiRetrofit;
import com.tortano.http.HttpUtil;
import com.tortano.http.RequestEncryptBean;
import com.tortano.http.RequestHeaderEncryptBean;
import com.tortano.http.service.ApiCourseServer;
import com.tortano.http.service.ApiFindServer;
import com.tortano.http.service.ApiHomeServer;
import com.tortano.http.service.ApiServer;
import com.tortano.http.service.ApiServiceServer;
import com.tortano.http.service.ApiSystemServer;
import com.tortano.http.service.ApiUserServer;
import com.tortano.manager.DataManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class AbsModel extends AppModel {

    /**
     * Each service is fetched from the ApiRetrofit singleton once per model instance, when the
     * instance is created.
     */
    public ApiServer mApiServer = ApiRetrofit.getInstance().getApiServer();
    public ApiHomeServer mApiHomeServer = ApiRetrofit.getInstance().getApiHomeServer();
    public ApiUserServer mApiUserServer = ApiRetrofit.getInstance().getApiUserServer();
    public ApiSystemServer mApiSystemServer = ApiRetrofit.getInstance().getApiSystemServer();
    public ApiServiceServer mApiServiceServer = ApiRetrofit.getInstance().getApiServiceServer();
    public ApiCourseServer mApiCourseServer = ApiRetrofit.getInstance().getApiCourseServer();
    public ApiFindServer mApiFindServer = ApiRetrofit.getInstance().getApiFindServer();
    public DataManager mDataManager = DataManager.getInstance();

    /**
     * 请求头：User-Agent、from-eai 与加密的 authorization-str
     */
    protected Map<String, Object> headers() {
        return RequestHeaderEncryptBean.getHeaders();
    }

    /**
     * 表单字段 content：请求参数的 JSON 经 RSA 公钥加密
     */
    protected String content(RequestEncryptBean bean) {
        return HttpUtil.requestEncrypt(bean.toString());
    }

    /**
     * 在 io 线程请求，在主线程把响应交给 observer
     */
    protected void request(Observable<ResponseBody> observable, AbsObserver<?> observer) {
        // The network work runs on the io scheduler. onNext, onError and onComplete are delivered
        // on the Android main thread, so the observer may update views. onStart runs on the thread
        // that calls request.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
