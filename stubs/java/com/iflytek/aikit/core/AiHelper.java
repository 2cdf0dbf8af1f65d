// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

import android.view.ViewGroup;

/**
 * Stand-in for iFlytek AIKit's ability runner (com.iflytek.aikit, not served by any registry
 * here). The avatar engine is not rebuilt: without a licence from JLibrary (which this stand-in
 * never grants) start returns a handle with CODE_NOT_AUTHORIZED, and write / end on a missing or
 * failed handle return CODE_INVALID_HANDLE, which the callers treat as failures.
 */
public final class AiHelper {

    /** 没有通过认证 */
    public static final int CODE_NOT_AUTHORIZED = 1;
    /** 句柄为空或没有启动成功 */
    public static final int CODE_INVALID_HANDLE = 2;

    private static final AiHelper INSTANCE = new AiHelper();

    private AiHelper() {}

    public static AiHelper getInst() {
        return INSTANCE;
    }

    /** 虚拟人画面放进这个容器；没有引擎，也就没有画面 */
    public void setVirtualContainer(ViewGroup container) {}

    public AiHandle start(String ability, AiRequest request, Object usrContext) {
        return new AiHandle(CODE_NOT_AUTHORIZED);
    }

    public int write(AiRequest request, AiHandle handle) {
        return handle == null || handle.getCode() != 0 ? CODE_INVALID_HANDLE : 0;
    }

    public int end(AiHandle handle) {
        return handle == null || handle.getCode() != 0 ? CODE_INVALID_HANDLE : 0;
    }
}
