package com.tortano.app;

import com.tortano.http.ApiRetrofit;
import com.tortano.http.service.ApiCourseServer;
import com.tortano.http.service.ApiFindServer;
import com.tortano.http.service.ApiHomeServer;
import com.tortano.http.service.ApiServer;
import com.tortano.http.service.ApiServiceServer;
import com.tortano.http.service.ApiSystemServer;
import com.tortano.http.service.ApiUserServer;
import com.tortano.manager.DataManager;

/**
 * Each model instance caches the Retrofit service interfaces and the DataManager singleton when it
 * is constructed.
 */
public class AbsModel extends AppModel {

    public ApiServer mApiServer = ApiRetrofit.getInstance().getApiServer();
    public ApiHomeServer mApiHomeServer = ApiRetrofit.getInstance().getApiHomeServer();
    public ApiUserServer mApiUserServer = ApiRetrofit.getInstance().getApiUserServer();
    public ApiSystemServer mApiSystemServer = ApiRetrofit.getInstance().getApiSystemServer();
    public ApiServiceServer mApiServiceServer = ApiRetrofit.getInstance().getApiServiceServer();
    public ApiCourseServer mApiCourseServer = ApiRetrofit.getInstance().getApiCourseServer();
    public ApiFindServer mApiFindServer = ApiRetrofit.getInstance().getApiFindServer();
    public DataManager mDataManager = DataManager.getInstance();
}
