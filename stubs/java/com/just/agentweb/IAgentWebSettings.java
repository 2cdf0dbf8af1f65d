// STUB: stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves. Written from the app's callers.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's settings hook (com.just.agentweb, not served by any registry here):
 * AgentWeb hands it the WebView once, before the first page loads (the app's CustomWebSettings).
 */
public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);
}
