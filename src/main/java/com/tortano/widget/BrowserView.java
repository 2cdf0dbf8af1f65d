/*
 * A WebView subclass whose constructors all route to the three-argument one. That constructor
 * turns on JavaScript, DOM storage, and wide-viewport overview layout. Page and chrome callbacks
 * are attached only through setters typed to this view's own client classes, which then act as the
 * usual WebViewClient and WebChromeClient.
 */
package com.tortano.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

/**
 * 浏览器 WebView：开启脚本和本地存储
 */
public final class BrowserView extends WebView {

    public BrowserView(@NonNull Context context) {
        this(context, null);
    }

    public BrowserView(@NonNull Context context, AttributeSet attrs) {
        // Passing the platform webViewStyle attribute gives the default WebView styling when the
        // view is built in code or inflated without a style.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Used together with the next line, this lays the page out at its viewport width and zooms
        // out so the whole width fits the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https 页面中允许加载 http 资源
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Accepts only BrowserViewClient, which is then installed as the normal WebViewClient.
     */
    public void setBrowserViewClient(@NonNull BrowserViewClient client) {
        setWebViewClient(client);
    }

    /**
     * Accepts only BrowserChromeClient, which is then installed as the normal WebChromeClient.
     */
    public void setBrowserChromeClient(@NonNull BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * 页面加载回调；设置后链接都在本控件内打开
     */
    public static class BrowserViewClient extends WebViewClient {
    }

    /**
     * 页面进度、标题等回调
     */
    public static class BrowserChromeClient extends WebChromeClient {

        /**
         * The view argument is not stored by this constructor.
         */
        public BrowserChromeClient(@NonNull BrowserView view) {
        }
    }
}
