// STUB: stand-in for the EasyHttp library (com.hjq.http), which no registry here serves. Written from the app's callers.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the EasyHttp library's download request (com.hjq.http, not served by any registry
 * here). Streams the URL into the file with OkHttp on a worker thread and reports start, progress
 * (percent), completion or error, and end on the main thread. The call is cancelled when the
 * owner is destroyed.
 */
public final class DownloadRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycleOwner;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /** 只有 GET */
    public DownloadRequest method(HttpMethod method) {
        // The method is ignored here and every download is a GET, whereas EasyHttp builds the
        // request with the method passed in.
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public DownloadRequest start() {
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(mUrl);
        } catch (IllegalArgumentException | NullPointerException e) {
            post(() -> {
                mListener.onStart(mFile);
                mListener.onError(mFile, e);
                mListener.onEnd(mFile);
            });
            return this;
        }
        Call call = CLIENT.newCall(builder.build());
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        HANDLER.post(() -> {
            if (mLifecycleOwner != null) {
                mLifecycleOwner.getLifecycle().addObserver(observer);
            }
            mListener.onStart(mFile);
        });
        new Thread(() -> {
            Exception error = download(call);
            post(() -> {
                if (mLifecycleOwner != null) {
                    mLifecycleOwner.getLifecycle().removeObserver(observer);
                }
                if (error == null) {
                    mListener.onComplete(mFile);
                } else {
                    mListener.onError(mFile, error);
                }
                mListener.onEnd(mFile);
            });
        }, "EasyHttp-download").start();
        return this;
    }

    /** 下载到文件，返回出现的错误，成功返回 null */
    private Exception download(Call call) {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                return new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            if (body == null) {
                return new IOException("empty body");
            }
            File parent = mFile.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return new IOException("cannot create " + parent);
            }
            long total = body.contentLength();
            long done = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            post(() -> mListener.onProgress(mFile, progress));
                        }
                    }
                }
            }
            return null;
        } catch (IOException e) {
            return e;
        }
    }

    private void post(@NonNull Runnable runnable) {
        HANDLER.post(runnable);
    }
}
