// STUB: stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves. Written from the app's callers.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AgentWeb library (com.just.agentweb, not served by any registry here).
 * Written from WebActivity / WebFragment / JsManager: puts a WebView into the given parent with a
 * thin progress bar on top and an error layout shown when the main frame fails, applies the
 * settings and clients, loads the first URL with its extra headers, and gives the callers the
 * WebView, the JavaScript bridge both ways, back handling and destruction.
 */
public final class AgentWeb {

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final int mErrorLayout;
    private final int mErrorClickId;
    private final Map<String, Map<String, String>> mHeaders;
    private View mErrorView;

    private final WebCreator mWebCreator = new WebCreator();
    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder();
    private final JsAccessEntrace mJsAccessEntrace = new JsAccessEntrace();
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mErrorLayout = builder.mErrorLayout;
        mErrorClickId = builder.mErrorClickId;
        mHeaders = builder.mHeaders;
        mWebView = builder.mWebView;

        mContainer = new FrameLayout(mActivity);
        mContainer.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        mIndicator.setMax(100);
        mIndicator.setProgressTintList(ColorStateList.valueOf(builder.mIndicatorColor));
        mIndicator.setProgressBackgroundTintList(ColorStateList.valueOf(0));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                mActivity.getResources().getDisplayMetrics());
        mContainer.addView(mIndicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        mIndicator.setVisibility(View.GONE);
        builder.mParent.addView(mContainer, builder.mLayoutParams);

        builder.mSettings.toSetting(mWebView);
        builder.mWebViewClient.bind(this);
        mWebView.setWebViewClient(builder.mWebViewClient);
        builder.mWebChromeClient.bind(this);
        mWebView.setWebChromeClient(builder.mWebChromeClient);
    }

    /** 设置已应用，可以加载页面 */
    public AgentWeb ready() {
        return this;
    }

    /** 加载页面，带上为这个地址设置的额外请求头 */
    public AgentWeb go(String url) {
        Map<String, String> headers = mHeaders.get(url);
        if (headers != null && !headers.isEmpty()) {
            mWebView.loadUrl(url, headers);
        } else {
            mWebView.loadUrl(url);
        }
        return this;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** 返回键：网页能后退就后退并消费这个事件 */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /** 网页后退一页，不能后退时返回 false */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    void setProgress(int progress) {
        mIndicator.setProgress(progress);
        mIndicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    void showErrorPage() {
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mContainer, false);
            mErrorView.findViewById(mErrorClickId).setOnClickListener(v -> {
                hideErrorPage();
                mWebView.reload();
            });
            mContainer.addView(mErrorView);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    void hideErrorPage() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    public final class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public final class JsInterfaceHolder {
        /** 注入一个 Java 对象，网页里用 name 访问它带 @JavascriptInterface 的方法 */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public final class JsAccessEntrace {
        /** 调用网页里的 JS 方法 method('p1','p2'...)，结果交给 callback；可以在任何线程调用 */
        public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(',');
                    }
                    js.append(quote(params[i]));
                }
            }
            js.append(')');
            Runnable call = () -> mWebView.evaluateJavascript(js.toString(), callback);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                mWebView.post(call);
            }
        }

        private String quote(String value) {
            if (value == null) {
                return "null";
            }
            StringBuilder out = new StringBuilder("'");
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                switch (c) {
                    case '\'': out.append("\\'"); break;
                    case '\\': out.append("\\\\"); break;
                    case '\n': out.append("\\n"); break;
                    case '\r': out.append("\\r"); break;
                    case '\u2028': out.append("\\u2028"); break;
                    case '\u2029': out.append("\\u2029"); break;
                    default: out.append(c); break;
                }
            }
            return out.append('\'').toString();
        }
    }

    public final class WebLifeCycle {
        /** 停止加载，从界面移除并销毁 WebView */
        public void onDestroy() {
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            if (parent != null) {
                parent.removeView(mContainer);
            }
            mContainer.removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * 构建 AgentWeb：父布局、进度条颜色、设置、WebView、两个客户端、额外请求头、错误页和外部链接处理
     */
    public static final class AgentBuilder {

        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor;
        private IAgentWebSettings mSettings;
        private WebView mWebView;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;
        private final Map<String, Map<String, String>> mHeaders = new HashMap<>();
        private int mErrorLayout;
        private int mErrorClickId;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(@ColorInt int color) {
            mIndicatorColor = color;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public AgentBuilder additionalHttpHeader(String url, Map<String, String> headers) {
            mHeaders.put(url, headers);
            return this;
        }

        public AgentBuilder setMainFrameErrorView(@LayoutRes int layout, @IdRes int clickId) {
            mErrorLayout = layout;
            mErrorClickId = clickId;
            return this;
        }

        /** 只有 DISALLOW：WebViewClient 拦下其他应用的地址 */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * Builds the AgentWeb directly, unlike the library, where createAgentWeb gives a
         * PreAgentWeb and ready and go then yield the AgentWeb.
         */
        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
