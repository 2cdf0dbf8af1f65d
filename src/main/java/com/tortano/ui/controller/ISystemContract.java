/*
 * Declares the contract for app-level data: app info and settings, error logs, install and
 * app-info uploads, and feedback, with view callbacks for the results. Presenter also carries
 * logic in getModuleSetting, which matches a URL against the module settings held by DataManager.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.WebModuleSettingBean;
import com.tortano.ui.bean.feedback.FeedbackUploadBean;
import com.tortano.ui.bean.home.AndroidInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadErrorBean;

import java.io.File;
import java.util.List;

/**
 * 关于系统信息的接口
 * */
public interface ISystemContract {

    interface IView extends IAbsView {
        default void getAppInfoDataSuccess(AndroidInfoBean data) {}                   // 获取应用相关数据
        default void getAppSettingDataSuccess() {}                  // 获取子网页应用相关数据
        default void getUploadErrorList(List<UploadErrorBean> data) {}  // 获取日志数据
        default void uploadInstallSuccess() {}                      // 上传安装数据
        default void uploadFeedbackImageSuccess(FeedbackUploadBean data) {}         // 上传图片
        default void commitFeedbackSuccess() {}                     // 提交反馈
        default void uploadErrorSuccess(UploadErrorBean data) {}    // 上传错误日志成功

        default void getUploadAppInfoSuccess(UploadAppInfoBean data) {}    // 获取到上传的数据
    }

    interface Presenter extends IAppPresenter<IView> {
        default void getAppInfoData() {}        // 获取应用相关数据
        default void getAppSettingData() {}     // 获取子网页应用相关数据
        default void getUploadErrorList() {}    // 获取日志数据
        default void uploadInstall() {}         // 上传安装数据
        default void uploadError(UploadErrorBean bean, boolean toastError) {}   // 上传错误日志
        default void uploadFeedbackImage(File file) {}                          // 上传图片
        default void commitFeedback(String type, String content, List<String> imagePaths) {}    // 提交反馈

        default void uploadAppInfo(UploadAppInfoBean bean) {}                   // 上传应用数据
        default void getUploadAppInfoLog() {}                                   // 获取应用数据

        default WebModuleSettingBean getModuleSetting(String url) {
            List<WebModuleSettingBean> moduleList = DataManager.getInstance().getAppSettingData().getSourceApps();

            // Starting at 0 means a module needs a score of at least 1 to be chosen.
            int max = 0;
            // Fallback returned when the list is empty or no module scores above 0.
            WebModuleSettingBean setting = new WebModuleSettingBean(url);
            for (WebModuleSettingBean moduleSetting : moduleList) {
                // str1 is the shorter string, so indexing str2 with its positions stays in bounds.
                String str1 = url.length() > moduleSetting.getUrl().length() ? moduleSetting.getUrl() : url;
                // When the lengths are equal str1 is the URL and str2 is the module URL, so the two
                // are compared with each other.
                String str2 = url.length() <= moduleSetting.getUrl().length() ? moduleSetting.getUrl() : url;

                char[] char1 = str1.toCharArray();
                char[] char2 = str2.toCharArray();

                // Stays -1 when the shorter string is empty, since the loop body never runs.
                int temp = -1;
                for (int i=0; i < char1.length; i++) {
                    if (char1[i] != char2[i]) {
                        temp = i;
                        break;
                    } else if (i == char1.length-1){
                        temp = i;
                    }
                }

                // The strict comparison keeps the earlier module when two score the same.
                if (max < temp) {
                    max = temp;
                    setting = moduleSetting;
                }
            }

            return setting;
        }
    }
}
