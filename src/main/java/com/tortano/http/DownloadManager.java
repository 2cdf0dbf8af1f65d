/*
 * Downloads a file from a URL into the public Downloads folder, shows its progress in a
 * notification, and opens it when done. download first probes the URL on a worker thread to read a
 * file name from the Content-Disposition header, then posts a DownBean to downHandler, whose
 * handleMessage calls downLoad on the handler's thread. downLoad builds the target file, checks
 * that it stays inside the Downloads folder, and hands it to EasyHttp. EasyHttp's listener updates
 * one shared notification and, on completion, builds a view intent through
 * getCommonFileIntentCompat, setIntentDataAndType, getUriFromFile and getMIMEType. One instance is
 * shared through getInstance.
 */
package com.tortano.http;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.tortano.R;
import com.tortano.action.ToastAction;
import com.tortano.aop.CheckNet;
import com.tortano.aop.Permissions;
import com.tortano.base.BaseActivity;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class DownloadManager implements ToastAction {
    /**
     * Single shared instance, volatile so that a thread passing the unlocked null check in
     * getInstance sees a fully constructed object.
     */
    private static volatile DownloadManager mManager;
    private static final String TAG = "DownloadManager";

    /**
     * Message code handled by downHandler; download posts it once the file name probe has
     * finished.
     */
    private static final int DO_DOWNLOAD = 200;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the manager, and downLoad runs there rather than on the probe thread.
     */
    private Handler downHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DO_DOWNLOAD:
                    // The message object is always the DownBean built in download's finally block.
                    DownBean bean = (DownBean) msg.obj;
                    downLoad(bean);
                    break;
            }
        }
    };

    private DownloadManager() {
    }

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second stops two threads that both saw null from creating two instances.
     */
    public static DownloadManager getInstance() {
        if (mManager == null) {
            synchronized (DataManager.class) {
                if (mManager == null) {
                    mManager = new DownloadManager();
                }
            }
        }

        return mManager;
    }

    @CheckNet
    @Permissions({"android.permission.MANAGE_EXTERNAL_STORAGE"})
    public void download(BaseActivity activity, String downloadUrl, String showName) {
        CookieManager instance = CookieManager.getInstance();
        String cookie = instance.getCookie("https://portal.example/mobileapp/wap/app-login/check");
        System.out.println(TAG + showName + downloadUrl);
        // The header probe does network I/O, so it runs on its own thread and hands its result
        // back through downHandler.
        new Thread(() -> {
            System.out.println(TAG + showName + downloadUrl);
            // Stays empty if the probe throws or no header matches; the finally block then falls
            // back to a.pdf.
            String resolvedFileName = "";
            try {
// 打开下载链接的URL连接
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
// 获取Content-Disposition头部信息，并从中提取文件名（以最后一个匹配项为准）
                String filename = "";
                // Only values starting exactly with attachment;fileName= (no space, this letter
                // case) count, and a later match overwrites an earlier one, e.g.
                // attachment;fileName=report.docx yields report.docx.
                for (String contentDisposition : connection.getHeaderFields().get("Content-Disposition")) {
                    if (contentDisposition.startsWith("attachment;fileName=")) {
                        filename = contentDisposition.replace("attachment;fileName=", "");
                    }
                }
// 输出下载的文件名
                System.out.println(TAG + filename);
                resolvedFileName = filename;
// 关闭连接
                int code = connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(TAG + e.toString());
                Timber.e("下载失败");
            } finally {
                // Runs whether or not the probe succeeded, so every call to download leads to one
                // downLoad call; with an empty resolved name the file name becomes a.pdf.
                Message message = new Message();
                message.what = DO_DOWNLOAD;
                message.obj = new DownBean(activity, downloadUrl, TextUtils.isEmpty(resolvedFileName) ? "a.pdf" : resolvedFileName, showName);
                downHandler.sendMessage(message);

            }
        }).start();
    }

    @CheckNet
    @Permissions({"android.permission.MANAGE_EXTERNAL_STORAGE"})
    public void downLoad(DownBean downBean) {
        // The app's uid serves as the notification id for every download, so concurrent downloads
        // replace each other's notification.
        NotificationManager notificationManager = downBean.getActivity().getSystemService(NotificationManager.class);
        int id = downBean.getActivity().getContext().getApplicationInfo().uid;
        // Stays empty below Android O, where notification channels do not exist.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance with no light, vibration or sound keeps the frequent progress updates
            // silent; the channel is created on every call with the same id taken from resources.
            NotificationChannel channel = new NotificationChannel(downBean.getActivity().getString(R.string.download_notification_channel_id),
                    downBean.getActivity().getString(R.string.download_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            channel.enableVibration(false);//是否应为此通知通道启用振动
            channel.setVibrationPattern(new long[]{0});//设置此通知通道的振动模式
            channel.setSound(null, null);//设置此通知通道的声音，Notification.AUDIO_ATTRIBUTES_DEFAULT
            notificationManager.createNotificationChannel(channel);
            channelId = channel.getId();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(downBean.getActivity().getContext(), channelId)//新版必须传入channel id
                .setWhen(System.currentTimeMillis())//设置时间发生时间
                .setContentTitle(downBean.getActivity().getString(R.string.app_name))
                .setSmallIcon(R.mipmap.launcher_ic)
                .setLargeIcon(BitmapFactory.decodeResource(downBean.getActivity().getResources(), R.mipmap.launcher_ic))
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)//设置为FLAG_ONLY_ALERT_ONCE就不会重复通知
                .setVibrate(new long[]{0})//设置震动
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The display name and the resolved file name are joined with no separator, e.g. showName
        // Report and fileName a.pdf give Download/Reporta.pdf, so the extension comes from
        // fileName.
        File file = new File(downloadDir, downBean.getShowName() + downBean.getFileName());
        // Either name can contain path parts such as ../ taken from the server header; the
        // canonical check refuses any target that resolves outside the Downloads folder and stops
        // with a toast before any request is made.
        if (!isInsideDirectory(downloadDir, file)) {
            toast("无法下载\n" + downBean.getShowName());
            return;
        }
        Timber.e(file.toString() + "" + " -- " + downBean.getDownUrl() + " -- ");
        EasyHttp.download(downBean.getActivity())
                .method(HttpMethod.GET)
                .file(file)
                .url(downBean.getDownUrl())
                .listener(new OnDownloadListener() {

                    @Override
                    public void onStart(File file) {
                    }

                    @Override
                    public void onProgress(File file, int progress) {
                        // The same builder is mutated on each progress tick and reposted under id,
                        // replacing the previous notification; ongoing keeps it from being swiped
                        // away mid-download.
                        notificationManager.notify(id, builder.setContentText(String.format(downBean.getActivity().getString(R.string.update_status_running), progress))
                                .setProgress(100, progress, false)
                                .setAutoCancel(false)
                                .setOngoing(true)
                                .build());
                    }

                    @Override
                    public void onComplete(File file) {
                        PendingIntent pendingIntent;
                        // FLAG_IMMUTABLE is only added from M on, the API level where it exists.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            pendingIntent = PendingIntent.getActivity(downBean.getActivity().getContext(),
                                    1, getCommonFileIntentCompat(downBean.getActivity(), file), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE | 1);
                        } else {
                            pendingIntent = PendingIntent.getActivity(downBean.getActivity().getContext(),
                                    1, getCommonFileIntentCompat(downBean.getActivity(), file), 1);
                        }
                        notificationManager.notify(id, builder.setContentText(downBean.showName + String.format(downBean.getActivity().getString(R.string.download_status_successful), 100))
                                .setProgress(100, 100, false)
                                .setContentIntent(pendingIntent)
                                //设置通知被点击后自动取消，对应notificationManager.cancel(notificationId);
                                .setAutoCancel(true)
                                //设置ongoing属性为true表示它是一个正在运行的通知，这种类型的通知用户不能清除，一般用于后台运行服务等
                                .setOngoing(false)
                                .build());
                        // A second intent is built because the first one went into the
                        // PendingIntent; this one opens the file right away.
                        Intent fileIntent = getCommonFileIntentCompat(downBean.getActivity(), file);

                        // 最后一步打开下载的文件
                        try {
                            downBean.getActivity().startActivity(fileIntent);
                        } catch (ActivityNotFoundException e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onError(File file, Exception e) {
                        toast("无法下载\n" + downBean.getShowName());
                        // Removes the progress notification and the partial file, so a failed
                        // download leaves neither behind.
                        notificationManager.cancel(id);
                        //删除
                        file.delete();
                    }

                    @Override
                    public void onEnd(File file) {

                    }
                }).start();

    }

    /**
     * Canonical paths resolve .. and symbolic links before comparing. The base gets a trailing
     * separator, so a sibling such as /sdcard/Download2/x does not pass as inside
     * /sdcard/Download; a path that cannot be resolved counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Builds a read-only ACTION_VIEW intent using the authority package name plus .provider, which
     * must match a FileProvider declared for the app or getUriForFile throws.
     */
    public Intent getCommonFileIntentCompat(Context context, File file) {
        Intent intent = new Intent()
                .setAction(Intent.ACTION_VIEW);
        setIntentDataAndType(context, intent, getMIMEType(file), file, false, AppConfig.getPackageName() + ".provider");
        return intent;
    }

    public void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble, String providerAuthority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriFromFile(context, file, providerAuthority), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * Mirrors the version split in setIntentDataAndType.
     */
    public Uri getUriFromFile(Context context, File file, String providerAuthority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, providerAuthority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        // Takes the text after the last dot, lowercased; with no dot, lastIndexOf returns -1 and
        // the whole name is used, e.g. Report.PDF gives pdf, while README gives readme and falls
        // through to the wildcard type.
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

        if (end.equals("pdf")) {
            type = "application/pdf";
        } else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") ||
                end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio/*";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video/*";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") ||
                end.equals("jpeg") || end.equals("bmp")) {
            type = "image/*";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else if (end.equals("pptx") || end.equals("ppt")) {
            type = "application/vnd.ms-powerpoint";
        } else if (end.equals("docx") || end.equals("doc")) {
            type = "application/vnd.ms-word";
        } else if (end.equals("xlsx") || end.equals("xls")) {
            type = "application/vnd.ms-excel";
        } else {
            // Unknown extensions get the wildcard type, so the view intent is not restricted to
            // one kind of app.
            type = "*/*";
        }
        return type;
    }

    /**
     * Carries one download from the probe thread to downLoad; being an inner class, each instance
     * also holds a reference to the manager besides the activity.
     */
    public class DownBean {
        private String fileName;
        private String downUrl;
        String showName;
        private BaseActivity activity;

        public DownBean(BaseActivity activity, String downUrl, String fileName, String showName) {
            this.activity = activity;
            this.fileName = fileName;
            this.downUrl = downUrl;
            this.showName = showName;
        }

        /**
         * Getters and setters turn null into an empty string, so downLoad can join the names and
         * build the file without null checks.
         */
        public String getFileName() {
            return fileName==null?"":fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName==null?"":fileName;
        }

        public String getDownUrl() {
            return downUrl==null?"":downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl==null?"":downUrl;
        }

        public BaseActivity getActivity() {
            return activity;
        }

        public void setActivity(BaseActivity activity) {
            this.activity = activity;
        }

        public String getShowName() {
            return showName==null?"":showName;
        }

        public void setShowName(String showName) {
            this.showName = showName==null?"":showName;
        }
    }
}
