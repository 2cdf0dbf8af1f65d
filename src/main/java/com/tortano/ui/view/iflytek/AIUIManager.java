/*
 * Tracks whether an agent session exists and keeps the session string it returned. createAgent
 * marks the session as created and passes a uid to the listener. setParams stores the session, and
 * destroyAgent clears both the flag and the session. startVoiceNlp checks the created flag first
 * and, like stopVoiceNlp, only writes a warning log.
 */
package com.tortano.ui.view.iflytek;

import android.content.Context;
import android.text.TextUtils;

import com.tortano.base.utils.MD5;
import com.tortano.other.AppConfig;

import java.util.UUID;

import timber.log.Timber;

/**
 * 虚拟人的会话管理：创建会话时生成本设备的 uid 交给 VirualActivity 启动虚拟人，
 * 保存虚拟人结果里的 session。AIUI 语音语义服务在本工程中没有提供，语音识别的开始和停止只记录日志。
 */
public class AIUIManager {

    public interface AIUIManagerListener {
        /** 得到 uid 之后回调，用来启动虚拟人 */
        void onObtainUid(String uid);
    }

    private final Context mContext;
    private final AIUIManagerListener mListener;
    private boolean mIsAgentCreated;
    private String mSession;

    public AIUIManager(Context context, AIUIManagerListener listener) {
        // Keeps the application context, so the manager does not hold on to the activity that
        // created it.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    /**
     * 创建会话。重复创建时仍回调 uid，由界面提示虚拟人已存在
     */
    public void createAgent() {
        mIsAgentCreated = true;
        String deviceId = AppConfig.getDeviceId(mContext);
        // The uid is the MD5 of the device id. With no device id, a random UUID is hashed instead,
        // so each such call yields a different uid.
        String uid = MD5.md5(TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId);
        if (mListener != null) {
            mListener.onObtainUid(uid);
        }
    }

    /**
     * 销毁会话，清除 session；未创建时调用也无害
     */
    public void destroyAgent() {
        mIsAgentCreated = false;
        mSession = null;
    }

    /**
     * 保存虚拟人返回的 session，后续请求带上它
     */
    public void setParams(String session) {
        mSession = session;
    }

    public void startVoiceNlp() {
        // Stops here if createAgent has not run, or if destroyAgent has run since.
        if (!mIsAgentCreated) {
            Timber.w("AIUIManager startVoiceNlp: 会话未创建");
            return;
        }
        Timber.w("AIUIManager startVoiceNlp: AIUI 语音语义服务不可用, session = %s", mSession);
    }

    public void stopVoiceNlp() {
        Timber.w("AIUIManager stopVoiceNlp: AIUI 语音语义服务不可用");
    }
}
