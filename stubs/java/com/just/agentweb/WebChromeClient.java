// STUB: stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves. Written from the app's callers.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, not served by any registry here).
 * Subclasses call super.onProgressChanged, which moves AgentWeb's progress indicator.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    private AgentWeb mAgentWeb;

    void bind(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mAgentWeb.setProgress(newProgress);
    }
}
