/*
 * Opens system apps for mail, map and phone links, and opens other apps by scheme, using the top
 * activity given by ActivityManager. openMail, openGeo and openTel add their scheme prefix when it
 * is missing and pass the result to openCall. openCall checks whether any app can handle the view
 * intent and, if none can, shows a message dialog chosen by the prefix. openThirdAppWithScheme
 * tries to start the app directly and shows a download hint on any exception.
 */
package com.tortano.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tortano.manager.ActivityManager;
import com.tortano.ui.dialog.MessageDialog;

/**
 * 打开系统应用工具类
 */
public class OpenSysActivityUtils {


    public static void openMail(String mail) {
        if (!mail.startsWith("mailto:")) {
            openCall("mailto:" + mail);
        } else {
            openCall(mail);
        }
    }

    public static void openGeo(String geo) {
        if (!geo.startsWith("geo:")) {
            openCall("geo:" + geo);
        } else {
            openCall(geo);
        }
    }

    public static void openTel(String tel) {
        if (!tel.startsWith("tel:")) {
            openCall("tel:" + tel);
        } else {
            openCall(tel);
        }
    }


    /**
     * 根据scheme 打开系统应用
     *
     * @param scheme mailto:     geo:   tel:
     */
    public static void openCall(String uri) {
        // One top activity resolves the intent, supplies the dialog context and starts the intent,
        // and the start call fetches it from ActivityManager a second time.
        Activity activity = ActivityManager.getInstance().getTopActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity returns null when no installed activity can handle the intent, so the
        // dialog branch runs instead of an ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            ActivityManager.getInstance().getTopActivity().startActivity(intent);
        } else {
            // A uri that matches none of the three prefixes fails silently with no message.
            if (uri.startsWith("mailto:")) {
                // The prefixes differ from one another, so at most one of these three checks can
                // match.
                new MessageDialog.Builder(activity)
                        .setMessage("当前设备没有发送邮件软件！")
                        .setConfirm("确定")
                        .setCancelable(true)
                        .show();
            }
            if (uri.startsWith("geo:")) {
                new MessageDialog.Builder(activity)
                        .setMessage("当前设备没有导航软件！")
                        .setConfirm("确定")
                        .setCancelable(true)
                        .show();
            }
            if (uri.startsWith("tel:")) {
                new MessageDialog.Builder(activity)
                        .setMessage("当前设备无法拨打电话！")
                        .setConfirm("确定")
                        .setCancelable(true)
                        .show();
            }
        }
    }

    /**
     * 通过scheme打开第三方app，失败时提示下载FiF口语app
     *
     * @param scheme
     */
    public static void openThirdAppWithScheme(String scheme) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        // No resolveActivity check is made here, so a missing handler surfaces as an exception,
        // and the catch shows the same hint whatever the cause.
        try {
            ActivityManager.getInstance().getTopActivity().startActivity(intent);
        } catch (Exception e) {
            new MessageDialog.Builder(activity)
                    .setMessage("请下载FiF口语app！")
                    .setConfirm("确定")
                    .setCancelable(true)
                    .show();
            e.printStackTrace();
        }
    }


}
