/*
 * Turns a Retrofit ResponseBody into callbacks for an IAbsView. The body is read as text,
 * decrypted when it does not look like JSON, and parsed into a BaseBean whose code chooses between
 * the onSuccess hooks, token invalidation and an error message. The flags choose one of three
 * parse modes: a bare BaseBean, a file-upload result, or a BaseBean whose data type is the type
 * argument B fixed by the subclass. onError maps every failure, whether thrown or raised by onNext
 * itself, to a string resource and hands it to the view.
 */
package com.tortano.app;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.tortano.R;
import com.tortano.http.HttpUtil;
import com.tortano.http.exception.ResultException;
import com.tortano.http.exception.TokenInvalidationException;
import com.tortano.http.gson.GsonUtil;
import com.tortano.http.gson.ParameterizedTypeImpl;
import com.tortano.http.pojo.BaseBean;
import com.tortano.ui.bean.feedback.FeedbackUploadBean;
import com.tortano.util.ResourcesUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public class AbsObserver<B> extends DisposableObserver<ResponseBody> {

    private IAbsView mView;

    private boolean mIsEmptyBean = false;
    private boolean mIsShowProgress = false;
    private boolean mIsUploadFile = false;
    private int PARAM_SIZE_ONE = 1;
    private int PARAM_SIZE_TWO = 2;
    private int PARAM_SIZE_THREE = 3;

    protected AbsObserver(IAbsView mvpView) {
        this.mView = mvpView;
        this.mIsEmptyBean = false;
        this.mIsShowProgress = false;
    }

    /**
     * Flags are read by position, and only arrays of length 1, 2 or 3 are used. For example,
     * (view, true, true) sets mIsEmptyBean and mIsShowProgress, while four or more flags leave all
     * three false.
     */
    protected AbsObserver(IAbsView mvpView, boolean... flags) {
        if (flags != null) {
            if (flags.length == PARAM_SIZE_ONE) {
                this.mIsEmptyBean = flags[0];
            }

            if (flags.length == PARAM_SIZE_TWO) {
                this.mIsEmptyBean = flags[0];
                this.mIsShowProgress = flags[1];
            }

            if (flags.length == PARAM_SIZE_THREE) {
                this.mIsEmptyBean = flags[0];
                this.mIsShowProgress = flags[1];
                this.mIsUploadFile = flags[2];
            }
        }
        this.mView = mvpView;
    }

    @Override
    protected void onStart() {
        if (mView != null) { //开启请求，开启等待条
            // The flag tells the view whether to show a progress indicator for this request.
            mView.onRequestStart(mIsShowProgress);
        }
    }

    @Override
    public void onNext(ResponseBody body) {
        String response;
        try {
            //返回 包含对象的 json
            response = body.string();

            // The text is treated as ciphertext only when it neither starts with { nor ends with
            // }; a body that has either brace is parsed as it is.
            if (!response.startsWith("{") && !response.endsWith("}")) {
                response = HttpUtil.decryptByPrivateKey(response);

                Timber.e("result -- >> \n" + response);

                // TextUtils.isEmpty also treats a null result from decryption as empty.
                if (TextUtils.isEmpty(response)) {
                    onError(new ResultException(ResourcesUtil.getString(R.string.http_unknown_error)));
                    return;
                }
            }

            // The test is repeated so that decrypted text which still has neither brace is
            // rejected instead of being given to Gson.
            if (!response.startsWith("{") && !response.endsWith("}")) {
                onError(new ResultException("无法解析数据"));
                return;
            }

            //直接对 BaseBean 解析，避免每次调用都要重写解析 json
            if (mIsEmptyBean) {
                // mIsEmptyBean is tested before mIsUploadFile, so when both are set only this path
                // runs. On success, the message hook is called first and the no-argument hook
                // second.
                BaseBean baseBean = GsonUtil.getGson().fromJson(response, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.getCode() == RespondCode.CODE_SUCCESS) {
                        onSuccess(baseBean.getErrorMsg());
                        onSuccess();
                    } else if (baseBean.getCode() == RespondCode.CODE_TOKEN_INVALIDATION) {
                        onError(new TokenInvalidationException());
                    } else {
                        onError(new ResultException(baseBean.getErrorMsg()));
                    }
                } else {
                    onError(new ResultException(ResourcesUtil.getString(R.string.http_unknown_error)));
                }
                return;
            }

            if (mIsUploadFile) {
                FeedbackUploadBean uploadBean = GsonUtil.getGson().fromJson(response, FeedbackUploadBean.class);
                // Only the exact state string SUCCESS counts as success; any other state, null
                // included, gives the upload error message.
                if ("SUCCESS".equals(uploadBean.getState())) {
                    onUploadFileSuccess(uploadBean);
                } else {
                    onError(new ResultException(ResourcesUtil.getString(R.string.http_upload_file_error)));
                }
                return;
            }

            //获取父类的类型
            Type superClass = getClass().getGenericSuperclass();
            // B is read from the runtime class's direct superclass. For example, new
            // AbsObserver<SomeBean>(view) {…} parses into BaseBean<SomeBean>. If that superclass
            // is not parameterized, no callback is made at all.
            if (superClass instanceof ParameterizedType) {
                // 获取泛型类型
                Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
                Type paramType = new ParameterizedTypeImpl(BaseBean.class, new Type[]{type});
                BaseBean baseBean = GsonUtil.getGson().fromJson(response, paramType);
                // A code of 0 with null data is not a success; it falls through to the
                // ResultException branch with the server's message.
                if (baseBean.getCode() == RespondCode.CODE_SUCCESS && baseBean.getData() != null) {
                    onSuccess((B) baseBean.getData());
                    onSuccess(baseBean.getErrorMsg(), (B) baseBean.getData());
                } else if (baseBean.getCode() == RespondCode.CODE_TOKEN_INVALIDATION) {
                    onError(new TokenInvalidationException());
                } else {
                    onError(new ResultException(baseBean.getErrorMsg()));
                }
            }

        } catch (JsonParseException e) {
            onError(e);
        } catch (IOException e) {
            // An IOException while reading the body is reported as a data-parse error, not as a
            // timeout.
            onError(new JsonParseException(ResourcesUtil.getString(R.string.http_data_explain_error)));
        }
    }


    @Override
    public void onComplete() {
        // onNext reports failures by calling onError directly, and the stream still completes
        // after that, so onRequestEnd can be reached twice for one request.
        if (mView != null) { //关闭请求，关闭等待条
            mView.onRequestEnd();
        }
    }

    @Override
    public void onError(Throwable e) {
        String error;
        // Order matters here. ConnectException and UnknownHostException are IOExceptions, so they
        // must be tested before the IOException branch to get the network message.
        // SocketTimeoutException is an InterruptedIOException, which is itself an IOException.
        if (e instanceof HttpException) {
            error = ResourcesUtil.getString(R.string.http_network_error);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            error = ResourcesUtil.getString(R.string.http_network_error);
        } else if (e instanceof InterruptedIOException || e instanceof IOException || e instanceof SocketTimeoutException) {
            error = ResourcesUtil.getString(R.string.http_server_out_time);
        } else if (e instanceof JsonParseException || e instanceof JSONException ||
                e instanceof ParseException || e instanceof JsonSyntaxException) {
            error = ResourcesUtil.getString(R.string.http_data_explain_error);
        } else if (e instanceof ResultException) {
            error = e.getMessage();
        } else if (e instanceof TokenInvalidationException) {
            // Returns before the onRequestEnd and onError calls below.
            mView.onTokenInvalidation();
            return;
        } else {
            Timber.e("onError" + e.toString());
            error = ResourcesUtil.getString(R.string.http_unknown_error);
        }

        //关闭请求，关闭等待条
        if (mView != null) {
            mView.onRequestEnd();
            mView.onError(error);
        }
    }


    // 请求成功调用的方法
    protected void onSuccess(B data) {
    }

    protected void onSuccess(String msg, B data){

    }

    protected void onSuccess(String msg) {
    }

    protected void onSuccess() {
    }

    protected void onUploadFileSuccess(FeedbackUploadBean fileBean) {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RespondCode {
        int CODE_SUCCESS = 0; //请求成功
        int CODE_TOKEN_INVALIDATION = 10013; //token失效，需要重新登录
    }
}
