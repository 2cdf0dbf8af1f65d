// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

import java.util.List;

/**
 * Stand-in for iFlytek AIKit's ability listener (com.iflytek.aikit, not served by any registry
 * here): results, events and errors of a running ability.
 */
public interface AiResponseListener {

    void onResult(String ability, int handleId, List<AiResponse> outputData, Object usrContext);

    void onEvent(String ability, int handleId, int event, List<AiResponse> eventData, Object usrContext);

    void onError(String ability, int handleId, int err, String msg, Object usrContext);
}
