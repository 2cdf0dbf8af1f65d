/*
 * Shows an upgrade prompt from the bottom of the screen. Its update button moves through a small
 * state machine: the first click downloads the package with EasyHttp into the app's external
 * downloads folder and writes the progress onto the button. When the download completes, the file
 * is checked against the optional MD5 and the system installer is opened. The click handler and
 * the download listener share mDownloading and mApkFile, so clicks during a download are ignored
 * and a click after a verified download only reopens the installer. Cancelling is turned off for
 * the length of the download and turned back on in onEnd only for optional updates.
 */
package com.tortano.ui.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.tortano.R;
import com.tortano.action.ToastAction;
import com.tortano.base.BaseDialog;
import com.tortano.base.utils.MD5;
import com.tortano.http.DownloadManager;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * 升级对话框：下载安装包（进度显示在按钮上），校验 MD5 后打开安装界面；强制升级时不能取消
 */
public final class UpdateDialog {

    /**
     * The setters only store values or update views, and nothing is fetched until the update
     * button is clicked. The URL and version name therefore have to be set before the user can
     * press it.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> implements ToastAction {

        private final TextView mNameView;
        private final TextView mContentView;
        private final ProgressBar mProgressView;
        private final TextView mUpdateView;
        private final TextView mCloseView;

        /**
         * The version name is also used to build the download file name in downloadApk.
         */
        private String mVersionName;
        private String mDownloadUrl;
        private String mFileMd5;
        /**
         * onEnd and installApk read this again. It decides whether closing comes back after a
         * download and whether the dialog stays open after the installer starts.
         */
        private boolean mForceUpdate;

        /** 正在下载 */
        private boolean mDownloading;
        /** 已下载并校验通过的安装包 */
        private File mApkFile;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.uikit_dialog_update);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            mNameView = findViewById(R.id.uikit_update_name_tv);
            mContentView = findViewById(R.id.uikit_update_content_tv);
            mProgressView = findViewById(R.id.uikit_update_progress_pb);
            mUpdateView = findViewById(R.id.uikit_update_update_tv);
            mCloseView = findViewById(R.id.uikit_update_close_tv);
            // Lets a long update log scroll inside its text view.
            mContentView.setMovementMethod(new ScrollingMovementMethod());
            setOnClickListener(mUpdateView, mCloseView);
        }

        public Builder setVersionName(String name) {
            mVersionName = name;
            mNameView.setText(getString(R.string.uikit_update_title, name));
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            // A null or empty log hides the view completely instead of leaving a blank area.
            mContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 强制升级：隐藏取消按钮，返回键和点击外部都不能关闭
         */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        /**
         * 安装包的 MD5，为空时不校验
         */
        public Builder setFileMd5(String md5) {
            mFileMd5 = md5;
            return this;
        }

        @Override
        public void onClick(View view) {
            // mApkFile is checked before mDownloading. Once a verified file exists, every click
            // only reopens the installer, and while a download runs, clicks do nothing.
            if (view == mCloseView) {
                dismiss();
            } else if (view == mUpdateView) {
                if (mApkFile != null) {
                    installApk();
                } else if (!mDownloading) {
                    downloadApk();
                }
            }
        }

        private void downloadApk() {
            Activity activity = getActivity();
            // getExternalFilesDir returns null when shared storage is unavailable. That case, a
            // host that is not a LifecycleOwner, or a missing URL all end in the failure toast
            // with no request started.
            File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (!(activity instanceof LifecycleOwner) || dir == null || TextUtils.isEmpty(mDownloadUrl)) {
                toast(R.string.uikit_update_failed);
                return;
            }
            // For example, app_name "Demo" and version "2.1" give Demo_v2.1.apk inside that
            // downloads folder.
            File file = new File(dir, getString(R.string.app_name) + "_v" + mVersionName + ".apk");
            // 下载期间不能关闭对话框
            mCloseView.setVisibility(View.GONE);
            // The close button and cancelling are hidden together so the user cannot leave while
            // the listener below is still writing to this builder's views.
            setCancelable(false);
            // The cast relies on the instanceof check above.
            EasyHttp.download((LifecycleOwner) activity)
                    .method(HttpMethod.GET)
                    .file(file)
                    .url(mDownloadUrl)
                    .listener(new OnDownloadListener() {

                        @Override
                        public void onStart(File file) {
                            // Resets the bar to zero so that a retry does not start from the
                            // previous attempt's progress.
                            mDownloading = true;
                            mProgressView.setProgress(0);
                            mProgressView.setVisibility(View.VISIBLE);
                            mUpdateView.setText(R.string.uikit_update_downloading);
                        }

                        @Override
                        public void onProgress(File file, int progress) {
                            mProgressView.setProgress(progress);
                            // The percentage is placed into the format string, so a value of 45
                            // shows the string for 45 on the button.
                            mUpdateView.setText(getString(R.string.uikit_update_progress, progress));
                        }

                        @Override
                        public void onComplete(File file) {
                            // On a mismatch the file is deleted and the call goes through onError,
                            // so the failure toast and retry label are the same as for a network
                            // failure. Returning early keeps mApkFile null, so the next click
                            // downloads again.
                            if (!isMd5Matched(file)) {
                                file.delete();
                                onError(file, new IOException("MD5 mismatch"));
                                return;
                            }
                            mApkFile = file;
                            mUpdateView.setText(R.string.uikit_update_install);
                            installApk();
                        }

                        @Override
                        public void onError(File file, Exception e) {
                            Timber.e(e);
                            // The partial or rejected file is removed so that a later retry does
                            // not find a broken package.
                            file.delete();
                            toast(R.string.uikit_update_failed);
                            mUpdateView.setText(R.string.uikit_update_retry);
                        }

                        @Override
                        public void onEnd(File file) {
                            // Serves as the shared cleanup after either outcome. It clears the
                            // busy flag and hides the bar, and restores the close button and
                            // cancelling only when the update is optional.
                            mDownloading = false;
                            mProgressView.setVisibility(View.GONE);
                            if (!mForceUpdate) {
                                mCloseView.setVisibility(View.VISIBLE);
                                setCancelable(true);
                            }
                        }
                    }).start();
        }

        private boolean isMd5Matched(File file) {
            // With no expected MD5 the download is accepted as is. Otherwise the comparison
            // ignores case, so an upper-case hex digest matches a lower-case one.
            if (TextUtils.isEmpty(mFileMd5)) {
                return true;
            }
            try {
                return mFileMd5.equalsIgnoreCase(MD5.md5(file));
            } catch (IOException e) {
                Timber.e(e);
                return false;
            }
        }

        /**
         * 打开系统安装界面；非强制升级时同时关闭对话框
         */
        private void installApk() {
            // In forced mode the dialog stays open. If the user comes back from the installer
            // without installing, the install button is still there and reuses the same verified
            // file.
            startActivity(DownloadManager.getInstance().getCommonFileIntentCompat(getContext(), mApkFile));
            if (!mForceUpdate) {
                dismiss();
            }
        }
    }
}
