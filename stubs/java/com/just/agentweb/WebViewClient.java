// STUB: stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves. Written from the app's callers.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served by any registry here).
 * Subclasses call super, which lets AgentWeb show its error page when the main frame fails, hide
 * it when a page starts, and keep links to other apps out (OpenOtherPageWays.DISALLOW).
 */
public class WebViewClient extends android.webkit.WebViewClient {

    private AgentWeb mAgentWeb;

    void bind(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mAgentWeb.hideErrorPage();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            mAgentWeb.showErrorPage();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mAgentWeb.showErrorPage();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleOtherApp(request.getUrl());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleOtherApp(Uri.parse(url));
    }

    /** 网页自己能加载的地址交给 WebView；其他应用的地址（OpenOtherPageWays.DISALLOW）拦截 */
    private boolean handleOtherApp(Uri uri) {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "http":
            case "https":
            case "about":
            case "data":
            case "blob":
            case "javascript":
            case "file":
                return false;
            default:
                return true;
        }
    }
}
