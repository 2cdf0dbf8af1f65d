/*
 * Sends system-level calls: the install report, the version and app-setting lookups, the feedback
 * image upload and submission, and the error and access log uploads. Most calls encrypt a
 * RequestEncryptBean through content() with headers(). The two log uploads instead flatten a bean
 * into form fields with fields(), and the settings and image calls send neither. Results go to an
 * ISystemContract view, except two cases: app settings are first stored in mDataManager, and an
 * access-log upload only clears the local log.
 */
package com.tortano.ui.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.RequestEncryptBean;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.feedback.FeedbackUploadBean;
import com.tortano.ui.bean.home.AndroidInfoBean;
import com.tortano.ui.bean.home.AppSettingBean;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Model: 系统信息（安装统计、版本、应用设置、反馈、日志上传）
 */
public class SystemModel extends AbsModel {

    public void uploadInstall(ISystemContract.IView iView) {
        request(mApiSystemServer.uploadInstall(headers(), content(new RequestEncryptBean())), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                iView.uploadInstallSuccess();
            }
        });
    }

    // 版本信息
    public void getAppInfoData(ISystemContract.IView iView) {
        request(mApiSystemServer.getAppInfoData(headers(), content(new RequestEncryptBean())), new AbsObserver<AndroidInfoBean>(iView) {
            @Override
            protected void onSuccess(AndroidInfoBean data) {
                iView.getAppInfoDataSuccess(data);
            }
        });
    }

    // 子网页应用设置，保存到 DataManager 后通知界面
    public void getAppSettingData(ISystemContract.IView iView) {
        request(mApiSystemServer.getAppSettingData(), new AbsObserver<AppSettingBean>(iView) {
            @Override
            protected void onSuccess(AppSettingBean data) {
                // Settings are stored before the view is notified because getAppSettingDataSuccess
                // carries no data; the view must read them back from mDataManager.
                mDataManager.setAppSettingData(data);
                iView.getAppSettingDataSuccess();
            }
        });
    }

    // 反馈图片，表单文件字段 file
    public void uploadFeedbackImage(File file, ISystemContract.IView iView) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        request(mApiSystemServer.uploadFeedbackImage(Collections.singletonList(part)), new AbsObserver<FeedbackUploadBean>(iView, false, true, true) {
            @Override
            protected void onUploadFileSuccess(FeedbackUploadBean fileBean) {
                iView.uploadFeedbackImageSuccess(fileBean);
            }
        });
    }

    // 反馈：type 类型，words 内容，url 为逗号分隔的图片地址
    public void commitFeedback(String type, String content, List<String> imagePaths, ISystemContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.setCollectType(type);
        bean.setWords(content);
        // Image paths are joined with commas, e.g. ["a.png","b.png"] becomes "a.png,b.png". An
        // empty list gives an empty string, while a null list throws here before any request is
        // made.
        bean.setUrl(TextUtils.join(",", imagePaths));
        request(mApiSystemServer.commitFeedback(headers(), content(bean)), new AbsObserver<Object>(iView, true, true) {
            @Override
            protected void onSuccess() {
                iView.commitFeedbackSuccess();
            }
        });
    }

    /**
     * 错误日志，字段即 UploadErrorBean 的 JSON 字段；toastError 为 false 时失败不提示
     */
    public void uploadError(UploadErrorBean bean, boolean toastError, ISystemContract.IView iView) {
        request(mApiSystemServer.uploadError(fields(bean)), new AbsObserver<Object>(iView, true, toastError) {
            @Override
            protected void onSuccess() {
                iView.uploadErrorSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                // With toastError false, the base error handling is skipped and only onRequestEnd
                // is called, so a failed log upload stays silent; uploadErrorSuccess fires only on
                // success, with the same bean that was sent.
                if (toastError) {
                    super.onError(e);
                } else {
                    iView.onRequestEnd();
                }
            }
        });
    }

    // 应用访问日志，上传成功后清空本地日志
    public void uploadAppInfo(UploadAppInfoBean bean, ISystemContract.IView iView) {
        request(mApiSystemServer.uploadAppInfo(fields(bean)), new AbsObserver<Object>(iView, true) {
            @Override
            protected void onSuccess() {
                // The local log is cleared only after the server accepts the upload, so on failure
                // the entries remain. No view callback is made either way.
                mDataManager.clearUploadAccessApplicationLog();
            }
        });
    }

    /**
     * 对象的 JSON 字段转为表单字段，数组与对象按 JSON 文本提交
     */
    private static Map<String, Object> fields(Object bean) {
        Map<String, Object> map = new HashMap<>();
        // Serializes the bean with the shared Gson and copies each top-level key. Primitives
        // become their plain string, and arrays and objects become their JSON text, e.g.
        // {"code":5,"tags":["a","b"]} gives code="5" and tags="[\"a\",\"b\"]". getAsJsonObject
        // throws if the bean does not serialize to a JSON object.
        JsonObject json = GsonUtil.getGson().toJsonTree(bean).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
