/*
 * Builds a capture intent for a photo or a video, points its output at a new timestamped file, and
 * waits for the camera's result. The static start method launches this activity and turns its
 * result into either onSelected(File) or onCancel(), so the caller always gets exactly one
 * callback. A capture counts only when the camera returns OK and the file is not empty.
 */
package com.tortano.ui.view.image;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.base.BaseActivity;
import com.tortano.other.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照或录像：交给系统相机，结果保存在公共的图片或视频目录，文件回调给调用方。
 * 本界面没有自己的视图，只负责启动相机和传回结果。
 */
public final class CameraActivity extends AppActivity {

    private static final String INTENT_KEY_IN_VIDEO = "video";
    private static final String INTENT_KEY_OUT_FILE = "file";

    /**
     * If the listener is null, the result is ignored. A missing path is treated as a cancel even
     * when the result code is OK.
     */
    public static void start(BaseActivity activity, boolean video, OnCameraListener listener) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(INTENT_KEY_IN_VIDEO, video);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            String path = data == null ? null : data.getStringExtra(INTENT_KEY_OUT_FILE);
            if (resultCode == RESULT_OK && path != null) {
                listener.onSelected(new File(path));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Zero means no layout; this activity only launches the camera and then finishes.
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        boolean video = getBoolean(INTENT_KEY_IN_VIDEO, false);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        File folder = Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        // Creates the public folder if it is missing, so the camera has somewhere to write.
        folder.mkdirs();
        // The name follows the yyyyMMdd_HHmmss pattern, so two captures of the same kind in the
        // same second get the same file name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File file = new File(folder, (video ? "VID_" : "IMG_") + time + (video ? ".mp4" : ".jpg"));
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 和 DownloadManager 同一个 FileProvider
            uri = FileProvider.getUriForFile(this, AppConfig.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags grant the camera app access to the content Uri, so it can write the output
        // file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, (resultCode, data) -> {
                // 相机返回成功并且写出了文件才算拍摄成功
                if (resultCode == RESULT_OK && file.length() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_FILE, file.getPath()));
                } else {
                    // Removes the empty or partial file that a canceled or failed capture leaves
                    // behind.
                    file.delete();
                    setResult(RESULT_CANCELED);
                }
                // Finishing in both branches makes sure the callback in start always runs.
                finish();
            });
        } catch (ActivityNotFoundException e) {
            // 设备上没有相机应用
            toast(R.string.camera_launch_fail);
            finish();
        }
    }

    /**
     * 拍摄结果监听。本界面只回调 onSelected(File) 和 onCancel()，onSelected(Uri) 是空的默认实现
     */
    public interface OnCameraListener {

        void onSelected(File file);

        default void onSelected(Uri uri) {}

        default void onCancel() {}
    }
}
