// STUB: stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), which no registry here serves. Written from the app's callers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served by any registry
 * here). The app builds it in code and uses it only as a WebView (its bridge goes through
 * AgentWeb's addJavascriptInterface), so it is a plain WebView.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        // Unlike JsBridge's BridgeWebView, this constructor installs no WebViewClient of its own.
        super(context);
    }
}
