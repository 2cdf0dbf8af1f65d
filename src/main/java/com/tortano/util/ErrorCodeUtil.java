/*
 * Maps an integer error code to a fixed Chinese message and returns the caller's default when the
 * code has no case. The negative codes cover request, connection, redirect, file and data failures
 * as their messages describe, and 500 is the only positive code that is listed.
 */
package com.tortano.util;

/**
 * 错误码转文字工具类
 */
public class ErrorCodeUtil {

    /**
     * 获取错误码对应的文字
     *
     * @param code       错误码
     * @param defaultMsg 默认文字
     */
    public static String getErrorMsg(int code, String defaultMsg) {
        // Each matched case overwrites the defaultMsg parameter and then breaks. An unmatched code
        // such as 404 or 0 leaves the parameter unchanged, so the caller gets back its own
        // default, null included.
        switch (code) {
            case -1103:
                defaultMsg = "资源数据大小超过最大限制";
                break;
            case -1102:
                defaultMsg = "缺少权限无法读取文件";
                break;
            case -1101:
                defaultMsg = "请求的文件只是一个目录，而非文件";
                break;
            case -1100:
                defaultMsg = "请求的文件路径上文件不存在";
                break;
            // No case exists for codes from -1022 through -1099, so they keep the caller's
            // default.
            case -1021:
                defaultMsg = "请求的body流被耗尽";
                break;
            case -1020:
                defaultMsg = "手机网络不允许连接";
                break;
            case -1019:
                defaultMsg = "EDGE、GPRS等网络不支持电话和流量同时进行，当正在通话过程中，请求失败错误码";
                break;
            case -1018:
                defaultMsg = "漫游时请求数据，但是漫游开关已关闭";
                break;
            case -1017:
                defaultMsg = "响应数据无法解析";
                break;
            case -1016:
                defaultMsg = "请求数据存在未知内容编码";
                break;
            case -1015:
                defaultMsg = "应数据无法解码为已知内容编码";
                break;
            case -1014:
                defaultMsg = "服务器报告URL数据不为空，却未返回任何数据";
                break;
            case -1013:
                defaultMsg = "访问资源需要身份验证";
                break;
            case -1012:
                defaultMsg = "身份验证请求被用户取消";
                break;
            case -1011:
                defaultMsg = "服务器返回数据有误";
                break;
            case -1010:
                defaultMsg = "重定向到一个不存在的位置";
                break;
            case -1009:
                defaultMsg = "断网状态";
                break;
            case -1008:
                defaultMsg = "无法获取所请求的资源";
                break;
            case -1007:
                defaultMsg = "重定向次数超过限制";
                break;
            case -1006:
                // This code returns text that points to the -1003 entry instead of a message of
                // its own, and that text is what the user would see.
                defaultMsg = "同- -1003";
                break;
            case -1005:
                defaultMsg = "连接过程中被中断";
                break;
            case -1004:
                defaultMsg = "连接host失败";
                break;
            case -1003:
                defaultMsg = "URL的host名称无法解析，即DNS有问题";
                break;
            case -1002:
                defaultMsg = "不支持的URL Scheme";
                break;
            case -1001:
                defaultMsg = "请求超时";
                break;
            case -1000:
                defaultMsg = "请求的URL错误，无法启动请求";
                break;
            case -999:
                defaultMsg = "请求被取消";
                break;
            case -1:
                defaultMsg = "位置的错误";
                break;
            // Other HTTP-style status codes fall outside the switch and return the default.
            case 500:
                defaultMsg = "服务器未知错误";
                break;
        }
        return defaultMsg;
    }

}
