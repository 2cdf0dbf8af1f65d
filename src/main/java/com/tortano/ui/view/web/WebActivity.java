/*
 * Hosts one web module, passed in the launching Intent as a ModuleBean, inside an AgentWeb
 * container wrapped around a BridgeWebView. initData reads the module, builds the auth headers and
 * calls initWeb, which creates the WebView and its WebViewClient and WebChromeClient. It then
 * calls initAgentWeb, which hands those objects to AgentWeb, loads the URL and registers the
 * JavaScript interfaces. Most page and client callbacks post CallJsType messages to mWebHandler,
 * whose switch updates the title, menu, top bar, error page, upload settings and access log. File
 * selection shares mFilePathCallback and mUploadFileBean between onShowFileChooser, mWebHandler
 * and onActivityResult, which clears both once a result is delivered.
 */
package com.tortano.ui.view.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tortano.R;
import com.tortano.action.StatusAction;
import com.tortano.app.AbsActivity;
import com.tortano.base.BaseActivity;
import com.tortano.base.BaseDialog;
import com.tortano.base.action.AnimAction;
import com.tortano.base.utils.ScreenUtil;
import com.tortano.http.glide.GlideApp;
import com.tortano.http.ok.HttpClient;
import com.tortano.manager.AddressManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.other.AppConfig;
import com.tortano.other.KeyboardWatcher;
import com.tortano.other.PermissionCallback;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.WebMenuBean;
import com.tortano.ui.bean.WebModuleSettingBean;
import com.tortano.ui.bean.web.UploadAppInfoLogBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.dialog.HintDialog;
import com.tortano.ui.dialog.InputDialog;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.image.CameraActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.scan.ScanResultBean;
import com.tortano.ui.view.web.bean.JsResultBean;
import com.tortano.ui.view.web.bean.LocationBean;
import com.tortano.ui.view.web.bean.ScreenBrightBean;
import com.tortano.ui.view.web.bean.ShareData;
import com.tortano.ui.view.web.bean.TopBarBean;
import com.tortano.ui.view.web.bean.UploadFileBean;
import com.tortano.util.ErrorCodeUtil;
import com.tortano.util.FileUtils;
import com.tortano.util.OpenSysActivityUtils;
import com.tortano.util.ResourcesUtil;
import com.tortano.widget.StatusLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.rosuh.filepicker.config.FilePickerManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * StatusAction supplies mStatusLayout for the showLayout and showComplete calls.
 * ISystemContract.IView receives presenter results such as userLogoutSuccess. The soft keyboard
 * listener resizes the window area, and the editor action listener turns the IME search key into a
 * search request to the page.
 */
@SuppressLint("NonConstantResourceId")
public final class WebActivity extends AbsActivity implements StatusAction, ISystemContract.IView, KeyboardWatcher.SoftKeyboardStateListener, TextView.OnEditorActionListener {

    /**
     * Guards the TYPE_LOADING_COMPLETED case so that the finish time is written to the access log
     * only on the first time progress reaches 100. Later loads in the same activity, such as menu
     * navigation, do not overwrite it.
     */
    private boolean mIsFirstIn = true;

    /**
     * Created in initAgentWeb. It stays null when initData finishes early because no module was
     * passed, which is why onDestroy checks it before use.
     */
    private AgentWeb mAgentWeb;

    /**
     * These three objects are created only when AppConfig enables JavaScript. JsManager is the
     * shared channel that the handler cases, the location listener, onActivityResult and
     * openSearch use to call named JavaScript callbacks in the page.
     */
    private JsManager mJsManager;
    private AndroidInterface mAndroidInterface;
    private DeviceInterface mDeviceInterface;

    /**
     * Built by initBridgeWebView and passed to AgentWeb through setWebView. initWeb configures it
     * first, and initSetting configures the WebView that AgentWeb returns afterwards, so where
     * both set a value, initSetting wins.
     */
    private BridgeWebView mBridgeWebView;
    private LinearLayout mWebRootLL;
    private WebViewClient mBridgeWebViewClient;
    private WebChromeClient mWebChromeClient;
    /**
     * Holds the pending callback from onShowFileChooser. It is answered in onActivityResult for
     * request codes 188 and 10401 and then set to null, so each chooser request gets exactly one
     * answer.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set by the TYPE_INIT_FILE_UPLOAD and TYPE_INIT_IMAGE_UPLOAD messages that the page sends.
     * While it is non-null, onShowFileChooser uses JsManager.selectImgFile instead of the
     * permission and system chooser path. onActivityResult sets it back to null after each picker
     * result.
     */
    private UploadFileBean mUploadFileBean;
    private String mIdNumberSign;

    private ModuleBean mModuleBean;
    private WebMenuBean mMenuBean;
    private UserLoginBean mUserInfoBean;
    /**
     * Auth headers built once in initData from the stored user info. tokenid carries getTokenId,
     * and the four other token keys all carry getToken. The map goes with the first load through
     * additionalHttpHeader, with same-host navigations in shouldOverrideUrlLoading, and with menu
     * loads in onClick.
     */
    private Map<String, String> mHead;

    /*标题栏及菜单*/
    private StatusLayout mStatusLayout;
    private TitleBar mTitleBar;
    private AppCompatTextView mTitleTV;
    private AppCompatImageView mCloseIV, mBackIV;
    private LinearLayout mRootLL, mWindowRootLL;
    private AppCompatImageView mMenuIV;
    private AppCompatTextView mMenuTV;
    private WebModuleSettingBean mWebModuleSettingBean;

    /*搜索栏*/
    private LinearLayout mSearchLL;
    private AppCompatEditText mSearchET;
    /**
     * The last text submitted through the search field. openSearch overwrites it and sends it to
     * the page.
     */
    private String mKeyWord = "";
    /**
     * The module's redirect URL, possibly with a token query appended in initData. Besides being
     * loaded, it is the reference that the error callbacks compare request URLs against, and its
     * host decides which navigations get mHead.
     */
    private String mUrl = "";
    private ISystemContract.Presenter mSystemContract;

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .fullScreen(false);
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The inline assignment keeps a typed reference. initData calls getModuleSetting on it and
        // the TYPE_SAVE_ERROR_LOG case calls uploadError, so it has to be registered before those
        // run.
        addToPresenters(mSystemContract = new SystemContractImpl());
    }

    /**
     * Exposes mWebHandler so that code outside this class can post CallJsType messages and have
     * them handled by its switch on the handler's thread.
     */
    public Handler getWebHandler() {
        return mWebHandler;
    }

    @Override
    protected void initView() {
        // The log bean is created here because initData, initAgentWeb, onStop and the
        // loading-completed case all write into it. The account comes from DataManager at the
        // moment the view is created.
        mApplicationLogBean = new UploadAppInfoLogBean();
        mApplicationLogBean.setAccount(DataManager.getAccount());
        mWindowRootLL = findViewById(R.id.window_root_ll);
        mTitleBar = findViewById(R.id.TitleBar);
        mStatusLayout = findViewById(R.id.StatusLayout);
        mRootLL = findViewById(R.id.root_ll);
        mWebRootLL = findViewById(R.id.web_root_ll);
        mSearchLL = findViewById(R.id.web_search_ll);
        mSearchET = findViewById(R.id.web_search_et);
        mBackIV = findViewById(R.id.web_back_iv);
        mCloseIV = findViewById(R.id.web_close_iv);
        mTitleTV = findViewById(R.id.web_title_tv);
        mMenuIV = findViewById(R.id.web_menus_iv);
        mMenuTV = findViewById(R.id.web_menus_tv);
        // A TextView runs a marquee animation only while it is selected, so this lets a long title
        // scroll if the layout gives it marquee ellipsizing.
        mTitleTV.setSelected(true);
        setOnClickListener(mBackIV, mCloseIV, mTitleTV, mMenuIV, mMenuTV);
        mTitleBar.setOnTitleBarListener(this);
        getStatusBarConfig()
                .statusBarDarkFont(true)
                .init();
        // mLayoutParams and mRootHeight are kept for the keyboard callbacks. mRootHeight is the
        // screen height minus the title bar height reported at this point. For example, with a
        // 2400 px screen and a 168 px title bar it is 2232, and a 900 px keyboard then leaves 1332
        // px for the window area.
        mLayoutParams = mWindowRootLL.getLayoutParams();
        mRootHeight = ScreenUtil.getScreenHeightPx(getContext()) - mTitleBar.getHeight();
        // 软键盘弹出 / 收起时调整网页区域的高度
        KeyboardWatcher.with(this).setListener(this);
    }

    @Override
    protected void initData() {
        // Without a module there is nothing to load, so the activity closes at once. Everything
        // below assumes mModuleBean is non-null.
        mModuleBean = getIntent().getParcelableExtra(OpenActivityManager.KEY_WEB_CONTENT);
        if (mModuleBean == null) {
            finish();
            return;
        }
        // mIsNeedCheckToken is inherited. Modules marked open skip the token check, and all others
        // require it.
        mIsNeedCheckToken = !mModuleBean.isOpen();
        mUrl = mModuleBean.getRedirect();
        /*学习空间隐藏顶部工具栏*/
        if (mUrl.contains("lms.campus.example") &&
                DataManager.getRoleType().equals(DataManager.USER_TYPE_STUDENT)) {
            // This is hidden only for the student role on the learning-space host. Every other
            // user or URL gets the visible window area.
            mWindowRootLL.setVisibility(View.GONE);
        } else {
            mWindowRootLL.setVisibility(View.VISIBLE);
        }

        mTitleTV.setText(mModuleBean.getName());
        mApplicationLogBean.setName(TextUtils.isEmpty(mModuleBean.getName()) ?
                mModuleBean.getRedirect() : mModuleBean.getName());
        mApplicationLogBean.setUrl(mModuleBean.getRedirect());
        // The module settings are looked up by URL. Their menus decide whether setMenu shows the
        // menu icon or text, and the same bean later provides the contact lines shown on the error
        // page.
        mWebModuleSettingBean = mSystemContract.getModuleSetting(mUrl);
        mMenuBean = mWebModuleSettingBean.getMenus();
        setMenu();
        mUserInfoBean = mDataManager.getUserInfoData();
        mHead = new HashMap<>();
        mHead.put("tokenid", mDataManager.getUserInfoData().getTokenId());
        mHead.put("login_ticket", mDataManager.getUserInfoData().getToken());
        mHead.put("token", mDataManager.getUserInfoData().getToken());
        mHead.put("access_token", mDataManager.getUserInfoData().getToken());
        mHead.put("refresh_token", mDataManager.getUserInfoData().getToken());
        mHead.put("deviceType", "android");
        Timber.e("loadUrl\n" + mUrl);
        // For the resource host the token id is also put into the URL as a query parameter. This
        // modified mUrl is what AgentWeb loads and what the error callbacks compare request URLs
        // with.
        if (mUrl.contains("res.campus.example")) {
            mUrl += "?token=" + mDataManager.getUserInfoData().getTokenId();
        }
        // initWeb must run first. It creates mBridgeWebView, mBridgeWebViewClient and
        // mWebChromeClient, which the AgentWeb builder in initAgentWeb reads, and in the reverse
        // order the builder would receive nulls.
        initWeb();
        initAgentWeb();
        // The listener is registered with AddressManager only when the page asks for a location
        // through getLocation, and it is removed in onDestroy. It sends the first address's
        // latitude and longitude to two page callbacks with the same payload. If reading them
        // throws, the bean carries e = 1 and a message, but it is still sent. An empty or null
        // list sends nothing, so the page gets no callback at all.
        mLocationListener = new AddressManager.OnLocationListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void getAddress(List<Address> addressList) {
                if (addressList != null && addressList.size() > 0) {
                    JsResultBean<LocationBean> bean = new JsResultBean<>();
                    LocationBean locationBean = new LocationBean();
                    try {
                        locationBean.setLatitude(String.valueOf(addressList.get(0).getLatitude()));
                        locationBean.setLongitude(String.valueOf(addressList.get(0).getLongitude()));
                    } catch (Exception e) {
                        Timber.e(e);
                        bean.setE(1);
                        bean.setMessage("无法获取位置信息");
                    }
                    bean.setD(locationBean);
                    mJsManager.callJS("callbackLocation", bean.toString());
                    mJsManager.callJS("callbackAMapLocation", bean.toString());
                }
            }
        };
        // The search field's IME action is routed to onEditorAction, which handles only the search
        // action.
        mSearchET.setOnEditorActionListener(this);
    }

    private void initAgentWeb() {
        // The start time is taken just before the load begins. The first progress of 100 sets the
        // finish time and onStop sets the exit time, so the log can show both load duration and
        // time spent.
        mApplicationLogBean.setStartTimeTemp(System.currentTimeMillis());
        // -1 for both sizes is MATCH_PARENT, so the WebView fills web_root_ll.
        // additionalHttpHeader attaches mHead to the load of mUrl. A main-frame failure shows the
        // web_error_page layout inside AgentWeb, separate from the status layout that the error
        // handler case shows.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebRootLL, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ResourcesUtil.getColor(R.color.colorPrimary))
                /*设置的是AgentWeb的webSetting*/
                .setAgentWebWebSettings(new CustomWebSettings())
                .setWebView(mBridgeWebView)
                .setWebChromeClient(mWebChromeClient)
                /*WebViewClient对象需要的是子类重写后的*/
                .setWebViewClient(mBridgeWebViewClient)
                .additionalHttpHeader(mUrl, mHead)
                .setMainFrameErrorView(R.layout.web_error_page, R.id.view_web_error_root_ll)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .createAgentWeb()
                .ready()
                .go(mUrl);
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        // These two interfaces are added whatever the JavaScript flag is. HTMLOUT receives page
        // source from the script injected in onPageFinished, and mobileClose lets the page close
        // the activity.
        webView.addJavascriptInterface(new LoadListener(), "HTMLOUT");
        webView.addJavascriptInterface(new JsColseListener(), "mobileClose");
        // The page reaches these objects as window.android and window.DeviceInfo. When JavaScript
        // is disabled in AppConfig they are never created and mJsManager stays null.
        if (AppConfig.isJavaScriptEnable()) {
            mJsManager = new JsManager(this, mAgentWeb);
            mAndroidInterface = new AndroidInterface(this, mJsManager);
            mDeviceInterface = new DeviceInterface(this, mJsManager);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", mAndroidInterface);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("DeviceInfo", mDeviceInterface);
        }
        // This runs after createAgentWeb, so these settings are applied on top of whatever
        // CustomWebSettings and initWeb set on the same WebView.
        initSetting();
    }

    private void initSetting() {
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        // 设置默认的 Zoom 缩放比例
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;

        WebSettings.ZoomDensity zoomDensity;
        // Maps screen density to a default zoom. Low density gives CLOSE and medium gives MEDIUM,
        // while high and every other density, for example 320 or 480 dpi, fall through to FAR.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
            default:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
        // Fixes the text zoom at 100 percent, so the page's text scale does not follow a different
        // text zoom.
        webSettings.setTextZoom(100);
        // 设置支持屏幕缩放
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // 设置启用或禁用在WebView内加载JavaScript
        webSettings.setJavaScriptEnabled(AppConfig.isJavaScriptEnable());

        // 媒体播放无需用户手势
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 禁止在WebView内访问文件
        webSettings.setAllowFileAccess(false);
        // 禁止 file 协议页面的同源及跨域访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置渲染优先级为高
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // replaceAll treats its first argument as a regular expression, so its dots match any
        // character, and the browser token is removed only when it is surrounded by spaces. The
        // app's own user-agent suffix from AppConfig is then appended.
        String userAgent = webSettings.getUserAgentString()
                .replaceAll(" UCBrowser/11.6.4.950 ", "");
        userAgent += AppConfig.getUserAgent();
        webSettings.setUserAgentString(userAgent);
    }

    private void initWeb() {
        initBridgeWebView();
        // 创建 CookieManager 对象
        CookieManager cookieManager = CookieManager.getInstance();
        // setAcceptThirdPartyCookies exists only from Lollipop. Older devices get only the global
        // setAcceptCookie(true) below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mBridgeWebView, true);
        }
        cookieManager.setAcceptCookie(true);
        WebSettings setting = mBridgeWebView.getSettings();
        setting.setSavePassword(false);
        // JavaScript is always enabled here. initSetting later sets the final value from
        // AppConfig.
        setting.setJavaScriptEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUseWideViewPort(true);
        String userAgent = setting.getUserAgentString()
                .replaceAll(" UCBrowser/11.6.4.950 ", "");
        userAgent += AppConfig.getUserAgent();
        setting.setUserAgentString(userAgent);
        Timber.e("setUserAgentString" + setting.getUserAgentString());
        // The two clients are built last and stored in fields. Nothing is attached to the WebView
        // here; AgentWeb attaches them in initAgentWeb.
        initBridgeWebViewClient();
        initWebChromeClient();
    }

    private void initBridgeWebView() {
        mBridgeWebView = new BridgeWebView(this);
    }

    /**
     * These hold the code and text of the last main-page error. The error callbacks fill them only
     * on API 23 and above, and the TYPE_SAVE_ERROR_LOG case passes them to ErrorCodeUtil. On older
     * devices -1 and the default text are what reach it.
     */
    private int errorCode = -1;
    private String errorMsg = "未知的错误";

    private void initBridgeWebViewClient() {
        mBridgeWebViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // 证书校验失败时取消加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!mUrl.equals(request.getUrl().toString()) && !(mUrl + "/").equals(request.getUrl().toString())) {
                    return;
                }
                // getErrorCode and getDescription on WebResourceError exist only from API 23, so
                // older devices keep the previous errorCode and errorMsg.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getDescription().toString() == null ? "未知错误" : error.getDescription().toString();
                }
                // 检查请求类型是否为 text/html 或 null
                if ((request.getRequestHeaders() != null &&
                        request.getRequestHeaders().get("Accept") != null)) {
                    // 判断 Accept 是否以 "text/html" 开头
                    if (!request.getRequestHeaders().get("Accept").startsWith("text/html")) {
                        Timber.e("onReceivedError非 text/html 错误请求");
                        return;
                    }
                } else {
                    return;
                }

                // Builds a diagnostic text from the original URL, module name, request URL,
                // method, headers and, on API 23 and above, the error code and description. It is
                // logged and uploaded as an UploadErrorBean.
                StringBuilder errorHtml = new StringBuilder();
                errorHtml.append("原始url：").append(mUrl).append("应用名称：").append(mModuleBean.getName()).append("加载url：").append(request.getUrl()).append("加载方法：").append(request.getMethod()).append("请求头参数：").append(request.getRequestHeaders().toString());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorHtml.append("错误码：").append(error.getErrorCode()).append("描述：").append(error.getDescription());
                }
                errorHtml.append("错误：").append(error.toString());

                Timber.e("onReceivedError" + errorHtml.toString());
                // Posting with zero delay moves the upload and the error page onto mWebHandler's
                // thread instead of doing them inside the WebView callback.
                mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_SAVE_ERROR_LOG,
                        new UploadErrorBean(errorHtml.toString(), "uploading", mModuleBean.getName(), mUrl, System.currentTimeMillis())), 0);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Uses the same main-page URL filter and Accept check as onReceivedError, so HTTP
                // errors on sub-resources are ignored.
                if (!mUrl.equals(request.getUrl().toString()) && !(mUrl + "/").equals(request.getUrl().toString())) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Uses the HTTP status code and reason phrase. A null phrase is replaced by a
                    // fixed unknown-error text, for example a 502 with no phrase.
                    errorCode = errorResponse.getStatusCode();
                    errorMsg = errorResponse.getReasonPhrase() == null ? "未知错误" : errorResponse.getReasonPhrase();
                }
                // 检查请求类型是否为 text/html 或 null
                if ((request.getRequestHeaders() != null &&
                        request.getRequestHeaders().get("Accept") != null)) {
                    // 判断 Accept 是否以 "text/html" 开头
                    if (!request.getRequestHeaders().get("Accept").startsWith("text/html")) {
                        Timber.e("onReceivedError非 text/html 错误请求");
                        return;
                    }
                } else {
                    return;
                }

                StringBuilder errorHtml = new StringBuilder();
                // getData is the response body stream, so appending it adds the stream object's
                // string form rather than the body content.
                errorHtml.append("原始url：").append(mUrl).append("应用名称：").append(mModuleBean.getName()).append("加载url：").append(request.getUrl()).append("加载方法：").append(request.getMethod()).append("请求头参数：").append(request.getRequestHeaders().toString()).append("错误码：").append(errorResponse.getStatusCode()).append("描述：").append(errorResponse.getData());
                Timber.e("onReceivedError" + errorHtml.toString());
                mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_SAVE_ERROR_LOG,
                        new UploadErrorBean(errorHtml.toString(), "uploading", mModuleBean.getName(), mUrl, System.currentTimeMillis())), 0);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only logs the request and defers to the default. No request is replaced here.
                Timber.e("shouldInterceptRequest -->> " + " \n " + request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            private WebResourceResponse getNewResponse(String url, Map<String, String> headers) {
                try {
                    OkHttpClient httpClient = HttpClient.getInstance().getClient();
                    Request.Builder requestBuilder = new Request.Builder().url(url.trim());
                    boolean hasSource = false;
                    boolean hasIdNumber = false;
                    for (String k : headers.keySet()) {
                        if ("User-Agent".equals(k)) {
                            requestBuilder.addHeader(k, headers.get(k) + ";micromessenger");
                        } else {
                            requestBuilder.addHeader(k, headers.get(k));
                        }
                        if ("source".equals(k)) {
                            hasSource = true;
                        }
                        if ("idnumber".equals(k)) {
                            hasIdNumber = true;
                        }
                    }
                    if (!hasSource) {
                        requestBuilder.addHeader("source", "neumobile");
                    }
                    if (!hasIdNumber) {
                        requestBuilder.addHeader("idnumber", mIdNumberSign);
                    }
                    Response response = httpClient.newCall(requestBuilder.build()).execute();
                    String contentType = response.header("Content-Type", response.body().contentType().type());
                    if (contentType.toLowerCase().contains("charset=utf-8")) {
                        contentType = contentType.replaceAll("(?i)charset=utf-8", "");
                    }
                    // 去掉 Content-Type 中的分号
                    if (contentType.contains(";")) {
                        contentType = contentType.replaceAll(";", "").trim();
                    }
                    return new WebResourceResponse(contentType, response.header("Content-Encoding", "utf-8"), response.body().byteStream());
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The rules are checked in order. The fixed payment and meeting-app URLs go to the
                // default client handling. mailto, geo and tel links open system screens. Any
                // other scheme that does not start with "http", which covers https too, is handed
                // to a third-party app. For example, "tel:123" reaches openCall and returns true,
                // so the WebView does not load it.
                Timber.e("shouldOverrideUrlLoading -->> " + " \n " + request.getUrl());
                String url = request.getUrl().toString();
                if (url.contains("https://openapi.alipay.com/gateway.do?")
                        || url.contains("wemeet://page")
                        || url.contains("https://mclient.alipay.com/cashier/mobilepay.htm?")
                        || url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?")
                        || url.contains("weixin://wap/pay?")) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    openCall(url);
                    return true;
                } else if (!url.startsWith("http")) {
                    openUrlWithScheme(url);
                    return true;
                }

                if (TextUtils.equals(request.getUrl().getHost(), Uri.parse(mUrl).getHost())) {
                    view.loadUrl(url, mHead);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Timber.e("onPageStarted -->> " + " \n " + url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                Timber.e("onPageCommitVisible -->> " + " \n " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 登录回调页加载完后取出页面源码，检查 token 是否失效
                if (url.contains("auth/realms/campus/broker/campus-h5/endpoint")) {
                    view.loadUrl("javascript:window.HTMLOUT.processHTML" +
                            "(document.documentElement.innerHTML);");
                }
                super.onPageFinished(view, url);

                Timber.e("onPageFinished -->> " + " \n " + url);
            }
        };
    }

    /**
     * Bound to the main looper so it can change the UI when messages come from other threads. what
     * == 1 shows the token-expired status layout, and tapping it reports a logged-out state to
     * StateManager with an empty UserLoginBean.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                showLayout(R.drawable.hint_error_ic, R.string.token_expired,
                        view -> StateManager.getInstance().updateStateChangeStatus(WebActivity.this, new UserLoginBean()));
            }
        }
    };

    /**
     * 供网页调用的 JS 接口，接收网页源码。
     */
    class LoadListener {
        /**
         * Methods marked with JavascriptInterface are called on a WebView background thread rather
         * than the main thread. The UI change is therefore sent as message 1 to handler, which
         * runs it on the main looper.
         */
        @SuppressLint("NewApi")
        @JavascriptInterface
        public void processHTML(String html) {
            // html为网页的源代码，登录失败时提示 token 失效
            if (html.contains("token validate failed")) {
                new Thread(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        Message msg = handler.obtainMessage(1);
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }

    /**
     * The page closes the activity by calling window.mobileClose.closeCourse. Its argument is
     * ignored.
     */
    class JsColseListener {
        @JavascriptInterface
        public void closeCourse(String closeCourse) {
            finish();
        }
    }

    private void initWebChromeClient() {
        mWebChromeClient = new WebChromeClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Each web resource maps to Android permissions, and storage is added only once.
                // For example, a request for both video and audio builds [CAMERA,
                // MANAGE_EXTERNAL_STORAGE, RECORD_AUDIO]. Resources other than video and audio add
                // nothing.
                final String[] resources = request.getResources();
                List<String> permissionList = new ArrayList<>();
                for (String r : resources) {
                    switch (r) {
                        case PermissionRequest.RESOURCE_VIDEO_CAPTURE: {
                            permissionList.add(Manifest.permission.CAMERA);
                            if (!permissionList.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                            }
                            break;
                        }
                        case PermissionRequest.RESOURCE_AUDIO_CAPTURE: {
                            permissionList.add(Manifest.permission.RECORD_AUDIO);
                            if (!permissionList.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // If everything is already granted, the default handling of the request runs.
                // Otherwise a dialog explains why. Confirm asks for the permissions, and when all
                // are granted it calls onPermissionRequest again through mWebChromeClient, which
                // now passes this check. Denial or cancel only shows a toast.
                if (XXPermissions.isGranted(WebActivity.this, permissionList)) {
                    super.onPermissionRequest(request);
                } else {
                    new MessageDialog.Builder(WebActivity.this)
                            .setTitle(R.string.common_permission_title_for_web_no)
                            .setMessage(R.string.common_permission_hint_for_web_no)
                            // 确定按钮文本
                            .setConfirm(R.string.common_web_location_permission_allow)
                            // 取消按钮文本
                            .setCancel(R.string.common_web_location_permission_reject)
                            .setCancelable(false)
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    XXPermissions.with(getActivity())
                                            .permission(permissionList)
                                            .request(new PermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    if (all) {
                                                        // Re-entering the client instead of calling super
                                                        // here lets the granted check run again before the
                                                        // default handling.
                                                        mWebChromeClient.onPermissionRequest(request);
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    super.onDenied(permissions, never);
                                                    toast(R.string.common_permission_hint_record_for_web_no);
                                                }
                                            });

                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    toast(R.string.common_permission_hint_record_for_web_no);
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (WebActivity.this == null) {
                    return;
                }
                // Asks the user first and then asks Android for fine and coarse location. Cancel
                // answers the origin with allow false and retain true, so the WebView keeps that
                // denial for this origin. Allow is answered only when every requested permission
                // is granted.
                new MessageDialog.Builder(WebActivity.this)
                        .setMessage(R.string.common_web_location_permission_title)
                        // 确定按钮文本
                        .setConfirm(R.string.common_web_location_permission_allow)
                        // 取消按钮文本
                        .setCancel(R.string.common_web_location_permission_reject)
                        .setCancelable(false)
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                XXPermissions.with(getActivity())
                                        .permission(Permission.ACCESS_FINE_LOCATION)
                                        .permission(Permission.ACCESS_COARSE_LOCATION)
                                        .request(new PermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    // allow true and retain true, so later location
                                                    // requests from this origin are not prompted again
                                                    // while the WebView keeps the answer.
                                                    callback.invoke(origin, true, true);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                callback.invoke(origin, false, true);
                            }
                        })
                        .show();
            }

            @SuppressLint("NewApi")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Timber.e("onProgressChanged -->>   " + newProgress);
                // Progress can reach 100 more than once during a load. Only the first
                // TYPE_LOADING_COMPLETED message is used, because of mIsFirstIn.
                if (newProgress == 100) {
                    mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_LOADING_COMPLETED, null), 0);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(title)
                        || "null".equals(title)
                        || "网页无法打开".equals(title)
                        || title.startsWith("加载中")
                        || title.startsWith("Loading")
                        || title.startsWith("loading")
                        || title.startsWith("about:blank")
                        || title.startsWith("index.html")
                        || title.startsWith("http")
                ) {
                    title = "";
                }
                if (!TextUtils.isEmpty(title)) {
                    // A real title goes through TYPE_SET_TITLE, which updates both the title view
                    // and mModuleBean's name. The first-load log entry then uses that name.
                    mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_SET_TITLE, title), 0);
                }
                Timber.e("onReceivedTitle -->>   " + title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The JsResult is confirmed on dismiss, so the page's alert() returns however the
                // dialog is closed. Returning true tells the WebView that this code handles the
                // dialog.
                new HintDialog.Builder(view.getContext())
                        .setIcon(R.drawable.warning_ic)
                        .setMessage(message)
                        .addOnDismissListener(dialog -> result.confirm())
                        .show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // The dialog cannot be cancelled by tapping outside, so the page's confirm() is
                // always resolved by one of the two buttons.
                new MessageDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setCancelable(false)
                        .setAnimStyle(AnimAction.ANIM_IOS)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                result.confirm();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                result.cancel();
                            }
                        })
                        .show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The default value fills the input and the message becomes its hint. Confirm
                // returns the typed text to the page's prompt(), and cancel returns null to it.
                new InputDialog.Builder(view.getContext())
                        .setContent(defaultValue)
                        .setHint(message)
                        .setListener(new InputDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog, String content) {
                                result.confirm(content);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                result.cancel();
                            }
                        })
                        .show();
                return true;
            }

            /**
             * 接管网页 input 的文件选择，
             * 保存 filePathCallback，以便在文件被选择后將结果回传给ValueCallback<Uri[]>
             */
            @SuppressLint("NewApi")
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                // Returning true means this code owns the callback, and the WebView expects
                // onReceiveValue to be called once before another chooser can be shown. If the
                // page set upload parameters first, selection goes through JsManager and ends in
                // onActivityResult. Otherwise the permissions are requested and the camera or the
                // system chooser is opened.
                mFilePathCallback = filePathCallback;
                if (mUploadFileBean != null) {
                    mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_OPEN_SELECT_FILE, mUploadFileBean), 0);
                } else {
                    if (WebActivity.this instanceof BaseActivity) {
                        boolean isUseCamera = fileChooserParams.isCaptureEnabled();
                        // Capture mode needs the camera and storage permissions, while plain
                        // selection needs only storage.
                        String[] permission = isUseCamera ?
                                new String[] {Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE } :
                                new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
                        XXPermissions.with((WebActivity.this))
                                .permission(permission)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            if (isUseCamera) {
                                                openCamera(WebActivity.this, filePathCallback, fileChooserParams);
                                            } else {
                                                openSystemFileChooser(WebActivity.this, filePathCallback, fileChooserParams);
                                            }
                                        }
                                    }
                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        super.onDenied(permissions, never);
                                        // Denial answers the input with null so the page's file
                                        // input is released without a file.
                                        filePathCallback.onReceiveValue(null);
                                    }
                                });
                    } else {
                        return false;
                    }

                }


                return true;
            }

            private void openCamera(BaseActivity pActivity,
                                    ValueCallback<Uri[]> pFilePathCallback,
                                    FileChooserParams pFileChooserParams) {
                String[] acceptTypes = pFileChooserParams.getAcceptTypes();
                boolean isVideo = acceptTypes[0].toLowerCase().equals("video/*");
                if (acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0] != null &&
                        !"".equals(acceptTypes[0])) {
                    CameraActivity.start(pActivity, isVideo,
                            new CameraActivity.OnCameraListener() {
                                @Override
                                public void onSelected(Uri path) {
                                    // The camera result can arrive as a Uri, which is passed as
                                    // is, or as a File, which needs a content Uri from MediaStore
                                    // first. Cancel answers null.
                                    Uri[] uris = new Uri[]{path};
                                    pFilePathCallback.onReceiveValue(uris);
                                }

                                @Override
                                public void onSelected(File file) {
                                    Uri[] uris = null;
                                    if (file != null) {
                                        // If no content Uri can be made for the file, the user
                                        // gets a toast and the input gets null, so the callback is
                                        // still answered.
                                        Uri path = getImageContentUri(pActivity, isVideo, file);
                                        if (path == null) {
                                            toast("无法获取到文件");
                                            pFilePathCallback.onReceiveValue(null);
                                            return;
                                        }
                                        uris = new Uri[]{path};
                                    }
                                    pFilePathCallback.onReceiveValue(uris);
                                }

                                @Override
                                public void onCancel() {
                                    pFilePathCallback.onReceiveValue(null);
                                }
                            });
                }
            }

            @SuppressLint("Range")
            private Uri getImageContentUri(Context context, boolean isVideo, File pFile) {
                String filePath = pFile.getAbsolutePath();
                Cursor cursor;
                if (isVideo) {
                    cursor = context.getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Video.Media._ID},
                            MediaStore.Video.Media.DATA + "=? ",
                            new String[]{filePath}, null);
                } else {
                    cursor = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);
                }
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    return isVideo ?
                            Uri.parse("content://com.android.providers.media.documents/document/video%3A" + id) :
                            Uri.parse("content://com.android.providers.media.documents/document/image%3A" + id);
                } else {
                    if (pFile.exists()) {
                        ContentValues values = new ContentValues();
                        if (isVideo) {
                            values.put(MediaStore.Video.Media.DATA, filePath);
                            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    } else {
                        return null;
                    }
                }
            }

            /**
             * 打开系统自带的文件选择Intent
             */
            private void openSystemFileChooser(BaseActivity pActivity,
                                               ValueCallback<Uri[]> pFilePathCallback,
                                               FileChooserParams pFileChooserParams) {
                // createIntent builds a content-picker intent from the page's parameters. The
                // accept types are added as EXTRA_MIME_TYPES only when the first one is non-empty,
                // so an input with no accept attribute allows any type.
                Intent intent = pFileChooserParams.createIntent();
                String[] acceptTypes = pFileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0] != null &&
                        !"".equals(acceptTypes[0])) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
                }
                // Only MODE_OPEN_MULTIPLE allows picking several files, and the open, save and
                // unknown modes pick one.
                switch (pFileChooserParams.getMode()) {
                    case FileChooserParams.MODE_OPEN_MULTIPLE:
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        break;
                    case FileChooserParams.MODE_OPEN:
                    case FileChooserParams.MODE_SAVE:
                    default:
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                        break;

                }
                pActivity.startActivityForResult(
                        Intent.createChooser(intent, pFileChooserParams.getTitle()),
                        (resultCode, data) -> {
                            // A single pick arrives in getData, and a multiple pick arrives in
                            // ClipData. For example, choosing three files gives a null getData and
                            // a ClipData of three items, so the array holds three Uris. A cancel
                            // or missing data answers null.
                            Uri[] uris = null;
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                Uri uri = data.getData();
                                if (uri != null) {
                                    uris = new Uri[]{uri};
                                } else {
                                    ClipData clipData = data.getClipData();
                                    if (clipData != null) {
                                        uris = new Uri[clipData.getItemCount()];
                                        for (int i = 0; i < clipData.getItemCount(); i++) {
                                            ClipData.Item item = clipData.getItemAt(i);
                                            uris[i] = item.getUri();
                                        }
                                    }
                                }
                            }
                            pFilePathCallback.onReceiveValue(uris);
                        });
            }
        };
    }

    private void setTopView(TopBarBean pTopBarBean) {
        // Hidden controls are made INVISIBLE rather than GONE, so they keep their space and the
        // remaining items stay in place. Without a root view the title bar is gone, and
        // ImmersionBar applies its status bar spacing to mRootLL instead.
        if (pTopBarBean.isRootView()) {
            mTitleBar.setVisibility(View.VISIBLE);
            ImmersionBar.setTitleBar(this, mTitleBar);
            if (pTopBarBean.isSearch()) {
                mSearchLL.setVisibility(View.VISIBLE);
            } else {
                mSearchLL.setVisibility(View.INVISIBLE);
            }
            // The search text is replaced only when the page sends one, so a top-bar update
            // without it keeps what the user typed.
            if (pTopBarBean.getSetSearchString() != null) {
                mSearchET.setText(pTopBarBean.getSetSearchString());
            }
            if (pTopBarBean.isBack()) {
                mBackIV.setVisibility(View.VISIBLE);
            } else {
                mBackIV.setVisibility(View.INVISIBLE);
            }
            if (pTopBarBean.isClose()) {
                mCloseIV.setVisibility(View.VISIBLE);
            } else {
                mCloseIV.setVisibility(View.INVISIBLE);
            }
            if (pTopBarBean.isTitle()) {
                mTitleTV.setVisibility(View.VISIBLE);
            } else {
                mTitleTV.setVisibility(View.INVISIBLE);
            }
        } else {
            mTitleBar.setVisibility(View.GONE);
            ImmersionBar.setTitleBar(this, mRootLL);
        }
    }

    private void setMenu() {
        // The menu shows only when a menu bean exists and the settings say the module has menus.
        // An icon wins over a name: with an icon the image is loaded and the text hidden, with
        // only a name the text shows, and with neither both are invisible.
        if (mMenuBean != null && mWebModuleSettingBean.isHasMenus()) {
            WebMenuBean mainMenuBean = mMenuBean.getMain();
            mMenuIV.setVisibility(View.VISIBLE);
            mMenuTV.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mainMenuBean.getIcon())) {
                mMenuIV.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(mainMenuBean.getName())) {
                mMenuTV.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mainMenuBean.getIcon())) {
                // 有图标时显示图标，隐藏文字
                GlideApp.with(this)
                        .load(mainMenuBean.getIcon())
                        .into(mMenuIV);
                mMenuTV.setVisibility(View.INVISIBLE);
            }
            // The text is set even when hidden, so it is ready if a later update shows it.
            mMenuTV.setText(mainMenuBean.getName());
        } else {
            mMenuIV.setVisibility(View.INVISIBLE);
            mMenuTV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, for example to step back in page history. Only keys it does
        // not handle reach the default handling, which can close the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop can run several times, so the exit time and the log upload are written each time
        // the activity stops.
        mApplicationLogBean.setExitTime(System.currentTimeMillis());
        mDataManager.setUploadAccessApplicationLog(mApplicationLogBean);
    }

    @Override
    protected void onDestroy() {
        // mAgentWeb is null when initData finished early because no module was passed. The
        // location listener and state observer are removed so they do not outlive the activity.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        AddressManager.getInstance().removeLocationListener(mLocationListener);
        StateManager.getInstance().removeStateChangeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's left button steps back in the page history and closes the activity only
        // when there is no history left.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            finish();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //后退
            case R.id.web_back_iv:
                if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                    mAgentWeb.back();
                } else {
                    finish();
                }
                break;
            //标题复位置顶
            case R.id.web_title_tv:
                // Tapping the title scrolls the page back to its top.
                mAgentWeb.getWebCreator().getWebView().scrollTo(0, 0);
                break;
            //关闭网页
            case R.id.web_close_iv:
                finish();
                break;
            //菜单点击
            case R.id.web_menus_iv:
            case R.id.web_menus_tv:
                // A pull-down menu shows a popup list with a 0.3 dim, and choosing an item loads
                // that item's URL with mHead. A plain menu loads the main menu URL directly.
                // showComplete is called before each load so that a status page shown earlier
                // gives way to the web content.
                if (mMenuBean.getMain().isPull()) {
                    new MenuListPopup.Builder(getContext())
                            .setBackgroundDimAmount(0.3f)
                            .setDataList(mMenuBean.getMenusList())
                            .setListener((window, position) -> {
                                showComplete();
                                mAgentWeb.getWebCreator().getWebView().loadUrl(mMenuBean.getMenusList().get(position).getUrl(), mHead);
                            })
                            .showAsDropDown(v);
                } else {
                    showComplete();
                    mAgentWeb.getWebCreator().getWebView().loadUrl(mMenuBean.getMain().getUrl(), mHead);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开系统拨号等系统界面
     */
    private void openCall(String url) {
        // Hands mailto, geo and tel URLs to OpenSysActivityUtils, which opens the matching system
        // screen.
        OpenSysActivityUtils.openCall(url);
    }

    /**
     * 用自定义 scheme 打开第三方应用
     */
    private void openUrlWithScheme(String url) {
        // Any non-http scheme is passed to OpenSysActivityUtils to open the app that registered
        // it.
        OpenSysActivityUtils.openThirdAppWithScheme(url);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 returns images from PictureSelector, 10401 returns files from
        // FilePickerManager and 2000 returns a scan result. These constants must stay equal to the
        // codes used when those screens are started.
        switch (requestCode) {
            // 选择图片
            case 188:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        onError("无法获取到选择的图片，如多次出现该情况，请提交意见反馈");
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                        return;
                    }
                    try {
                        // Each image uses the first existing file in this order: compressed path,
                        // cropped path, real path, then plain path. For example, a compressed copy
                        // that is missing on disk falls back to the crop. An entry where none
                        // exist stays null in the array.
                        List<LocalMedia> result = PictureSelector.obtainSelectorList(data) != null ?
                                PictureSelector.obtainSelectorList(data) : new ArrayList<>();
                        int size = result.size();
                        Uri[] uris = new Uri[size];
                        if (result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                File file = null;
                                LocalMedia media = result.get(i);
                                if (media.isCompressed()) {
                                    file = new File(media.getCompressPath());
                                }
                                if (file == null || !file.exists()) {
                                    if (media.isCut()) {
                                        file = new File(media.getCutPath());
                                    }
                                }
                                if (file == null || !file.exists()) {
                                    file = new File(media.getRealPath());
                                }
                                if (file == null || !file.exists()) {
                                    file = new File(media.getPath());
                                }
                                if (file != null && file.exists()) {
                                    uris[i] = Uri.fromFile(file);
                                }
                            }
                            // In Vue mode the first image is sent to the page as base64 through
                            // androidGetImageData, and the file input itself gets null, so the
                            // page uses the base64 data instead of a file.
                            if (mUploadFileBean.isVue()) {
                                // 直接获取图片的base64
                                if (size > 0 && uris[0] != null) {
                                    mJsManager.callJS("androidGetImageData", FileUtils.fileToBase64(new File(uris[0].getPath())));
                                }
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(null);
                                }
                                mFilePathCallback = null;
                                return;
                            } else {
                                mFilePathCallback.onReceiveValue(uris);
                                mFilePathCallback = null;
                            }
                        } else {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }
                    } catch (Exception e) {
                        onError("解析图片出错，如多次出现该情况，请提交意见反馈");
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                } else {
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mFilePathCallback = null;
                }
                // Clearing the upload settings means the next chooser falls back to the permission
                // and system chooser path unless the page sends new settings.
                mUploadFileBean = null;
                break;
            // 选择文件
            case 10401:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        onError("无法获取到选择的文件，如多次出现该情况，请提交意见反馈");
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                        return;
                    }
                    try {
                        // 已选文件
                        List<String> result = FilePickerManager.obtainData();
                        Uri[] uris = new Uri[result.size()];
                        if (result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                File file = new File(result.get(i));
                                uris[i] = Uri.fromFile(file);
                            }
                            mFilePathCallback.onReceiveValue(uris);
                            mFilePathCallback = null;
                        } else {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }
                    } catch (Exception e) {
                        onError("解析文件出错，如多次出现该情况，请提交意见反馈");
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                } else {
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mFilePathCallback = null;
                }
                mUploadFileBean = null;
                break;
            // 扫码
            case 2000:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // result_type 1 means a decoded code and is sent to callbackScan. A missing
                    // extra defaults to 2 and reports a cannot-parse error to the same callback. A
                    // cancelled scan sends nothing.
                    int resultType = data.getIntExtra("result_type", 2);
                    JsResultBean<ScanResultBean> bean = new JsResultBean<>();
                    if (resultType == 1) {
                        bean.setD(new ScanResultBean(data.getStringExtra("result_string")));
                        mJsManager.callJS("callbackScan", bean.toString());
                    } else {
                        mJsManager.callDataError("callbackScan", "无法解析二维码");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates it. This field
     * is created with the activity on the main thread, so every case below runs on the UI thread.
     */
    private final Handler mWebHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /*出错提示*/
                case CallJsType.TYPE_SHOW_ERROR:
                    // A null message object is shown as an empty error text.
                    onError(msg.obj == null ? "" : msg.obj.toString());
                    break;
                /*关闭网页*/
                case CallJsType.TYPE_GO_TO_MAIN:
                    mJsManager.closeWeb();
                    break;
                /*设置屏幕亮度*/
                case CallJsType.TYPE_SET_SCREEN_BRIGHT:
                    mJsManager.setScreenBright((ScreenBrightBean) msg.obj);
                    break;
                /*打开三方应用/网页*/
                case CallJsType.TYPE_OPEN_THIRD_APP:
                    mJsManager.openThirdApp((ModuleBean) msg.obj);
                    break;
                /*退出登录*/
                case CallJsType.TYPE_TOKEN_EXPIRED:
                    mUserContract.userLogout();
                    break;
                /*获取网络连接类型*/
                case CallJsType.TYPE_GET_CONNECTION_INFO:
                    mJsManager.getConnectionInfo();
                    break;
                /*获取设备等级*/
                case CallJsType.TYPE_GET_DEVICE_LEVEL:
                    mJsManager.getDeviceLevel();
                    break;
                /*选择图片文件*/
                case CallJsType.TYPE_OPEN_SELECT_FILE:
                    mJsManager.selectImgFile(mUploadFileBean);
                    break;
                /*打开网页图片*/
                case CallJsType.TYPE_OPEN_WEB_IMAGE:
                    mJsManager.openWebImage((String) msg.obj);
                    break;
                /*震动*/
                case CallJsType.TYPE_SET_SHOCK:
                    mJsManager.setShock();
                    break;
                /*分享信息*/
                case CallJsType.TYPE_SHARE:
                    mJsManager.openShare((ShareData) msg.obj);
                    break;
                /*回调登录信息*/
                case CallJsType.TYPE_GET_TOKEN:
                    mJsManager.sendToken();
                    break;
                /*打开扫描界面*/
                case CallJsType.TYPE_GET_SCAN:
                case CallJsType.TYPE_GET_SCAN_2:
                    mJsManager.openScan(msg.what);
                    break;
                /*设置导航栏状态*/
                case CallJsType.TYPE_SET_TOP_VIEW:
                    setTopView((TopBarBean) msg.obj);
                    break;
                /*设置菜单栏状态*/
                case CallJsType.TYPE_SET_MENUS:
                    // A fresh settings bean replaces the one loaded in initData, so a later
                    // TYPE_SAVE_ERROR_LOG reads getFzr and getContact from this new bean.
                    mWebModuleSettingBean = new WebModuleSettingBean();
                    mMenuBean = (WebMenuBean) msg.obj;
                    mWebModuleSettingBean.setHasMenus(true);
                    mWebModuleSettingBean.setMenus(mMenuBean);
                    setMenu();
                    break;
                /*设置标题*/
                case CallJsType.TYPE_SET_TITLE:
                    // The page title also becomes the module name, which the first-load log entry
                    // uses.
                    mTitleTV.setText(msg.obj.toString());
                    mModuleBean.setName(msg.obj.toString());
                    break;
                /*网页加载出错，上传错误并提示*/
                case CallJsType.TYPE_SAVE_ERROR_LOG:
                    // The error is uploaded and then a full error page is shown with the module
                    // settings' fzr and contact lines and the message that ErrorCodeUtil picks for
                    // errorCode. Tapping it closes the activity after one second.
                    mSystemContract.uploadError((UploadErrorBean) msg.obj, false);
                    String errorMsg = ErrorCodeUtil.getErrorMsg(errorCode, WebActivity.this.errorMsg);

                    showLayout(R.drawable.image_error,
                            mWebModuleSettingBean.getFzr() + "\n" + mWebModuleSettingBean.getContact(), errorMsg, view -> {
                                WebActivity.this.postDelayed(() -> WebActivity.this.finish(), 1000);
                            });
                    break;
                /*回调上传文件参数*/
                case CallJsType.TYPE_INIT_FILE_UPLOAD:
                case CallJsType.TYPE_INIT_IMAGE_UPLOAD:
                    // Stores the page's upload parameters for the next onShowFileChooser. Both the
                    // file and the image message types share this one field.
                    mUploadFileBean = (UploadFileBean) msg.obj;
                    break;
                /*GPS回调*/
                case CallJsType.TYPE_GET_GAODE_LOCATION:
                    getLocation();
                    break;
                /*页面渲染完毕，log用*/
                case CallJsType.TYPE_LOADING_COMPLETED:
                    // The name and URL are read again here, so a title received before the page
                    // finished loading is what gets logged.
                    if (mIsFirstIn) {
                        mIsFirstIn = false;
                        mApplicationLogBean.setFinishTime(System.currentTimeMillis());
                        mApplicationLogBean.setName(mModuleBean.getName());
                        mApplicationLogBean.setUrl(mModuleBean.getRedirect());
                        mDataManager.setUploadAccessApplicationLog(mApplicationLogBean);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int mRootHeight = -1;

    private AddressManager.OnLocationListener mLocationListener;

    private UploadAppInfoLogBean mApplicationLogBean;

    private void getLocation() {
        // The listener is set again on every request. AddressManager then answers through
        // getAddress, which sends the coordinates to the page.
        AddressManager.getInstance().setOnLocationListener(mLocationListener).getLocation();
    }

    @Override
    public void userLogoutSuccess() {
        // The click action is empty, so this status page has no retry. StateManager is told that
        // the user is logged out with an empty UserLoginBean.
        showLayout(R.drawable.hint_error_ic, R.string.token_expired,
                view -> {
                });
        StateManager.getInstance().updateStateChangeStatus(this, new UserLoginBean());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed. Other actions return false so the field keeps
        // its default behaviour.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                openSearch();
                return true;
        }

        return false;
    }

    private void openSearch() {
        // The keyboard is hidden before calling the page. An empty field still sends an empty
        // keyword to callbackSearch.
        mKeyWord = mSearchET.getText().toString();
        mSearchET.clearFocus();
        hideKeyboard(mTitleBar);
        JsResultBean<String> bean = new JsResultBean<>();
        bean.setD(mKeyWord);
        mJsManager.callJS("callbackSearch", bean.toString());
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        mSearchET.setCursorVisible(true);
        // Shrinks the window area by the keyboard height so the page stays above it. For example,
        // 2232 minus 900 gives 1332 px.
        mLayoutParams.height = mRootHeight - keyboardHeight;
        mWindowRootLL.setLayoutParams(mLayoutParams);
        mWindowRootLL.requestLayout();
    }

    @Override
    public void onSoftKeyboardClosed() {
        mSearchET.clearFocus();
        mSearchET.setCursorVisible(false);
        // -1 is MATCH_PARENT, so closing the keyboard gives the window area its full height again.
        mLayoutParams.height = -1;
        mWindowRootLL.setLayoutParams(mLayoutParams);
        mWindowRootLL.requestLayout();
    }

    private ViewGroup.LayoutParams mLayoutParams;
    private View mErrorView;

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that initView looks up, such as window_root_ll,
        // web_root_ll and the search and menu views.
        return R.layout.a_activity_web;
    }
}
