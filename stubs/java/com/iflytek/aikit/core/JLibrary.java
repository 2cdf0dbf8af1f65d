// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for iFlytek AIKit's library entry (com.iflytek.aikit, not served by any registry
 * here). The SDK's licence check is a sign-in service that is not rebuilt: initEntry never
 * grants a licence, it reports ErrType.HTTP with CODE_AUTH_UNAVAILABLE to the CoreListeners on a
 * worker thread, and every ability then refuses to start (see AiHelper).
 */
public final class JLibrary {

    /** 认证服务不可用 */
    public static final int CODE_AUTH_UNAVAILABLE = -1;

    private static final JLibrary INSTANCE = new JLibrary();

    private final List<CoreListener> mCoreListeners = new CopyOnWriteArrayList<>();
    private volatile Context mContext;

    private JLibrary() {}

    public static JLibrary getInst() {
        return INSTANCE;
    }

    public void registerListener(CoreListener listener) {
        mCoreListeners.add(listener);
    }

    /** 没有能力会启动（见 AiHelper），所以不会有结果要交给它 */
    public void registerListener(AiResponseListener listener) {}

    public void initEntry(Context context, Params params) {
        mContext = context.getApplicationContext();
        new Thread(() -> {
            for (CoreListener listener : mCoreListeners) {
                listener.onAuthStateChange(ErrType.HTTP, CODE_AUTH_UNAVAILABLE);
            }
        }, "AIKit-auth").start();
    }

    /** 本机的设备标识（ANDROID_ID），未初始化时为空串 */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        Context context = mContext;
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public void unInit() {
        mCoreListeners.clear();
        mContext = null;
    }

    /** 初始化参数：应用凭证、工作目录和认证间隔；认证服务没有重建，所以不保存 */
    public static final class Params {

        private Params() {}

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            public Builder appId(String appId) {
                return this;
            }

            public Builder apiKey(String apiKey) {
                return this;
            }

            public Builder apiSecret(String apiSecret) {
                return this;
            }

            public Builder workDir(String workDir) {
                return this;
            }

            public Builder authInterval(int authInterval) {
                return this;
            }

            public Params build() {
                return new Params();
            }
        }
    }
}
