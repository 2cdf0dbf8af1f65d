/*
 * Applies WebView settings in one call and returns itself, as IAgentWebSettings requires.
 * JavaScript follows the app config flag, while DOM storage, the database, default caching,
 * geolocation and cookies are always switched on.
 */
package com.tortano.ui.view.web;

import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.IAgentWebSettings;
import com.tortano.other.AppConfig;

/**
 * AgentWeb 在加载第一个页面之前应用的 WebView 设置：首屏就需要的脚本、存储、定位和 Cookie。
 * 缩放、UA 等其余设置由 WebActivity / WebFragment 的 initSetting 在创建之后补充。
 */
public class CustomWebSettings implements IAgentWebSettings {

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(AppConfig.isJavaScriptEnable());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // LOAD_DEFAULT lets HTTP cache headers decide whether a cached copy is used.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 网页定位（onGeolocationPermissionsShowPrompt）需要开启
        settings.setGeolocationEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are allowed per WebView, so this one is set explicitly, unlike the
        // global setAcceptCookie call above.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        return this;
    }
}
