/*
 * Hosts a web page inside a fragment and links it to native device features. initData builds the
 * module record, the request headers and the menu settings, then calls initWeb to create the
 * BridgeWebView and its view and chrome clients, and then initAgentWeb to wrap that view in
 * AgentWeb and load mUrl. When AppConfig enables JavaScript, the "android" and "DeviceInfo"
 * objects are added to the page. mWebHandler runs the page's requests one message at a time
 * through JsManager, the title bar or the system presenter; the clients in this class also post to
 * it. Camera shots, picked files and scan results return through callbacks or through
 * onActivityResult, which answers the pending mFilePathCallback.
 */
package com.tortano.ui.view.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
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
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.tortano.app.AbsTitleFragment;
import com.tortano.base.BaseActivity;
import com.tortano.base.BaseDialog;
import com.tortano.base.action.AnimAction;
import com.tortano.base.utils.ScreenUtil;
import com.tortano.http.glide.GlideApp;
import com.tortano.http.ok.HttpClient;
import com.tortano.manager.AddressManager;
import com.tortano.manager.DataManager;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.rosuh.filepicker.config.FilePickerManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Implements StatusAction for the full-page status layout, the system presenter's view, keyboard
 * open and close callbacks that resize the page area, and the search box's IME action.
 */
public final class WebFragment extends AbsTitleFragment<AbsActivity> implements StatusAction, ISystemContract.IView,
        KeyboardWatcher.SoftKeyboardStateListener, TextView.OnEditorActionListener {
    /**
     * Set in initData from the attached activity. The chrome client's permission and file-chooser
     * handlers return early when it is null, and BridgeWebView is built with it, so it must be
     * assigned before initWeb runs.
     */
    private Activity mActivity;
    private JsManager mJsManager;

    private AgentWeb mAgentWeb;
    private AndroidInterface mAndroidInterface;
    private DeviceInterface mDeviceInterface;
    private UserLoginBean mUserInfoBean;

    private LinearLayout mWindowRootLL;
    private TitleBar mTitleBar;
    private StatusLayout mStatusLayout;
    private LinearLayout mRootLL;
    private LinearLayout mWebRootLL;
    private LinearLayout mSearchLL;
    private AppCompatEditText mSearchET;
    private AppCompatImageView mBackIV;
    private AppCompatImageView mCloseIV;
    private AppCompatTextView mTitleTV;
    private AppCompatImageView mMenuIV;
    private AppCompatTextView mMenuTV;
    private View mErrorView;

    private BridgeWebView mBridgeWebView;
    private WebChromeClient mWebChromeClient;
    private WebViewClient mBridgeWebViewClient;
    
    private WebModuleSettingBean mWebModuleSettingBean;
    private WebMenuBean mMenuBean;

    /**
     * The chooser callback received in onShowFileChooser and still waiting for an answer. Each
     * onActivityResult branch for a file pick passes a value to it, even a null one, and then
     * clears the field.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set to false after the first TYPE_LOADING_COMPLETED message, so the finish time in the usage
     * log is recorded only once, even though progress reaches 100 on every later navigation.
     */
    private boolean mIsFirstIn = true;
    private String mKeyWord = "";
    private String mUrl = "";
    private String mTitle = "";
    private String mIdNumberSign;
    /**
     * Token and device headers. They are attached to the first load through additionalHttpHeader,
     * to same-host reloads in shouldOverrideUrlLoading, and to menu loads in onClick.
     */
    private Map<String, String> mHead;

    /**
     * Usable height for the page: the screen height minus the title bar height, computed in
     * initView. It stays -1 until then and is the base from which the keyboard height is
     * subtracted in onSoftKeyboardOpened.
     */
    private int mRootHeight = -1;
    /**
     * The window root's own params object. It is changed in place and set back on every keyboard
     * event, so its height always reflects the latest event.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * Upload options sent by the page through the init-upload messages. When it is non-null,
     * onShowFileChooser sends the pick to JsManager instead of the system chooser. Both upload
     * branches of onActivityResult reset it to null afterwards.
     */
    private UploadFileBean mUploadFileBean;
    private UploadAppInfoLogBean mApplicationLogBean;
    private ModuleBean mModuleBean;
    private AddressManager.OnLocationListener mLocationListener;

    /**
     * The last main-frame error text and code. The view client fills them only on API 23 and
     * above. The TYPE_SAVE_ERROR_LOG branch passes them to ErrorCodeUtil to pick the text it
     * shows.
     */
    private String errorMsg = "未知的错误";
    private int errorCode = -1;

    private ISystemContract.Presenter mSystemContract;

    /**
     * Messages carry a type in what and a payload in obj. The payload's class depends on the type
     * (ShareData, TopBarBean, WebMenuBean, ModuleBean, UploadFileBean, UploadErrorBean or String),
     * and each branch casts obj to the class it expects. The no-argument Handler uses the looper
     * of the thread that builds the fragment.
     */
    private Handler mWebHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //接收网页传来的错误信息
                case CallJsType.TYPE_SHOW_ERROR:
                    // A null payload becomes an empty string rather than the text "null".
                    String err = (msg.obj == null ? "" : msg.obj.toString());
                    onError(err);
                    break;
                //打开分享
                case CallJsType.TYPE_SHARE:
                    ShareData shareData = (ShareData) msg.obj;
                    mJsManager.openShare(shareData);
                    break;
                //设置顶部view
                case CallJsType.TYPE_SET_TOP_VIEW:
                    TopBarBean bean = (TopBarBean) msg.obj;
                    setTopView(bean);
                    break;
                //设置菜单
                case CallJsType.TYPE_SET_MENUS:
                    // Creates a fresh settings bean with hasMenus set, so setMenu shows the page's
                    // menu. Settings loaded in initData are no longer referenced after this.
                    mWebModuleSettingBean = new WebModuleSettingBean();
                    mMenuBean = (WebMenuBean) msg.obj;
                    mWebModuleSettingBean.setHasMenus(true);
                    mWebModuleSettingBean.setMenus(mMenuBean);
                    setMenu();
                    break;
                //关闭页面
                case CallJsType.TYPE_GO_TO_MAIN:
                    mJsManager.closeWeb();
                    break;
                //设置标题
                case CallJsType.TYPE_SET_TITLE:
                    // The title is also stored in mModuleBean, so the load-completed log and later
                    // error uploads use the page's own title instead of the one passed to the
                    // constructor.
                    String title = msg.obj.toString();
                    mTitleTV.setText(title);
                    mModuleBean.setName(msg.obj.toString());
                    break;
                //发送token
                case CallJsType.TYPE_GET_TOKEN:
                    mJsManager.sendToken();
                    break;
                //退出登录
                case CallJsType.TYPE_TOKEN_EXPIRED:
                    mUserContract.userLogout();
                    break;
                //设置屏幕亮度
                case CallJsType.TYPE_SET_SCREEN_BRIGHT:
                    ScreenBrightBean screenBrightBean = (ScreenBrightBean) msg.obj;
                    mJsManager.setScreenBright(screenBrightBean);
                    break;
                //打开第三方应用
                case CallJsType.TYPE_OPEN_THIRD_APP:
                    ModuleBean moduleBean = (ModuleBean) msg.obj;
                    mJsManager.openThirdApp(moduleBean);
                    break;
                //获取联网类型
                case CallJsType.TYPE_GET_CONNECTION_INFO:
                    mJsManager.getConnectionInfo();
                    break;
                //获取设备信息
                case CallJsType.TYPE_GET_DEVICE_LEVEL:
                    mJsManager.getDeviceLevel();
                    break;

                //保存上传文件参数
                case CallJsType.TYPE_INIT_FILE_UPLOAD:
                // Both upload kinds store the same bean. The actual pick starts later, when the
                // page opens a file input and onShowFileChooser posts TYPE_OPEN_SELECT_FILE.
                case CallJsType.TYPE_INIT_IMAGE_UPLOAD:
                    mUploadFileBean = (UploadFileBean) msg.obj;
                    break;
                //震动
                case CallJsType.TYPE_SET_SHOCK:
                    mJsManager.setShock();
                    break;
                //打开扫一扫
                case CallJsType.TYPE_GET_SCAN:
                // msg.what is passed along so JsManager can tell the two scan requests apart. The
                // scan result comes back through the 2000 branch of onActivityResult.
                case CallJsType.TYPE_GET_SCAN_2:
                    mJsManager.openScan(msg.what);
                    break;
                //获取定位
                case CallJsType.TYPE_GET_GAODE_LOCATION:
                    getLocation();
                    break;
                //打开网页图片
                case CallJsType.TYPE_OPEN_WEB_IMAGE:
                    String imgUrl = (String) msg.obj;
                    mJsManager.openWebImage(imgUrl);
                    break;
                //选择上传文件
                case CallJsType.TYPE_OPEN_SELECT_FILE:
                    mJsManager.selectImgFile(mUploadFileBean);
                    break;
                //记录应用启动时间
                case CallJsType.TYPE_LOADING_COMPLETED:
                    // Only the first completion is logged. For example, a page that reaches 100%
                    // progress, then navigates and reaches 100% again, keeps the first finish
                    // time, name and URL.
                    if (mIsFirstIn) {
                        mIsFirstIn = false;
                        mApplicationLogBean.setFinishTime(System.currentTimeMillis());
                        mApplicationLogBean.setName(mModuleBean.getName());
                        mApplicationLogBean.setUrl(mModuleBean.getRedirect());
                    }
                    break;
                //加载错误时显示界面
                case CallJsType.TYPE_SAVE_ERROR_LOG:
                    // Uploads the error report through the presenter, then shows the status layout
                    // with the module's two contact lines and a message that ErrorCodeUtil derives
                    // from the last errorCode, falling back to the stored text. Clicking the
                    // layout closes the page after 1000 ms.
                    UploadErrorBean uploadErrorBean = (UploadErrorBean) msg.obj;
                    mSystemContract.uploadError(uploadErrorBean, false);
                    // The local errorMsg hides the field of the same name, so the field is read
                    // through WebFragment.this.
                    String errorMsg = ErrorCodeUtil.getErrorMsg(errorCode, WebFragment.this.errorMsg);
                    showLayout(R.drawable.image_error, mWebModuleSettingBean.getFzr() + "\n" + mWebModuleSettingBean.getContact(), errorMsg, view -> {
                        postDelayed(() -> finish(), 1000);
                    });
                    break;

            }
        }
    };

    /**
     * Lets the bridge objects, which receive this fragment, post messages to the same handler the
     * clients use.
     */
    public Handler getWebHandler() {
        return mWebHandler;
    }

    /**
     * Stores only the raw title and URL. initData turns them into a ModuleBean and replaces mUrl
     * with its redirect form.
     */
    public WebFragment(String title, String url) {
        this.mTitle = title;
        this.mUrl = url;
    }

    public static WebFragment newInstance(String title, String url) {
        return new WebFragment(title, url);
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the content laid out below the status bar instead of under it.
        return super.createStatusBarConfig()
                .fullScreen(false);
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // mSystemContract is used by initData for module settings and by the error branch of
        // mWebHandler for uploads.
        mSystemContract = new SystemContractImpl();
        addToPresenters(mSystemContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_activity_web;
    }

    @Override
    protected void initView() {
        // The usage log is created here so initData and initAgentWeb can fill in its account,
        // name, URL and start time before the page loads.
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
        mTitleTV.setSelected(true);
        setOnClickListener(mBackIV, mCloseIV, mTitleTV, mMenuIV, mMenuTV);
        mTitleBar.setOnTitleBarListener(this);
        getStatusBarConfig().statusBarDarkFont(true).init();

        mLayoutParams = mWindowRootLL.getLayoutParams();
        // Screen height minus the current title bar height gives the page area that
        // onSoftKeyboardOpened shrinks.
        mRootHeight = ScreenUtil.getScreenHeightPx(getContext()) - mTitleBar.getHeight();
        // 软键盘弹出 / 收起时调整网页区域的高度
        KeyboardWatcher.with(getAttachActivity()).setListener(this);
    }

    @Override
    protected void initData() {
        // Fetches the shared DataManager if the base class did not supply one, because the token
        // and user info below are read from it.
        if (mDataManager == null) {
            mDataManager = DataManager.getInstance();
        }
        mActivity = getAttachActivity();
        //构造模块bean
        mModuleBean = new ModuleBean(mTitle, mUrl);
        // From here on, mUrl holds the ModuleBean's redirect. The error filters, the same-host
        // check and the header binding all compare against this form.
        mIsNeedCheckToken = false;
        mUrl = mModuleBean.getRedirect();
        mTitleTV.setText(mModuleBean.getName());
        //打开的url和名称
        mApplicationLogBean.setName(TextUtils.isEmpty(mModuleBean.getName()) ? mModuleBean.getRedirect() : mModuleBean.getName());
        mApplicationLogBean.setUrl(mModuleBean.getRedirect());
        //获取模块设置并设置菜单
        mWebModuleSettingBean = mSystemContract.getModuleSetting(mUrl);
        mMenuBean = mWebModuleSettingBean.getMenus();
        setMenu();
        mUserInfoBean = mDataManager.getUserInfoData();
        //设置请求头
        mHead = new HashMap<>();
        // The same user token is sent under all three header names.
        mHead.put("login_ticket", mDataManager.getUserInfoData().getToken());
        mHead.put("access_token", mDataManager.getUserInfoData().getToken());
        mHead.put("refresh_token", mDataManager.getUserInfoData().getToken());
        mHead.put("deviceType", "android");
        Timber.e("loadUrl\n" + mUrl);

        // Order matters: initWeb creates mBridgeWebView and both clients, and initAgentWeb passes
        // those objects into the AgentWeb builder. mActivity must already be set, because
        // BridgeWebView is built with it.
        initWeb();
        initAgentWeb();
        //定位回调，将经纬度回传给网页
        mLocationListener = new AddressManager.OnLocationListener() {
            @Override
            public void getAddress(List<Address> address) {
                // A null or empty address list returns early, so the page gets no callback for
                // that attempt.
                if (address == null || address.size() <= 0) {
                    return;
                }
                JsResultBean jsResultBean = new JsResultBean();
                LocationBean bean = new LocationBean();
                // If reading the coordinates throws, E is set to 1 with a message, and the
                // LocationBean is still attached with whatever fields were filled before the
                // failure.
                try {
                    bean.setLatitude(String.valueOf(address.get(0).getLatitude()));
                    bean.setLongitude(String.valueOf(address.get(0).getLongitude()));
                } catch (Exception e) {
                    Timber.e(e);
                    jsResultBean.setE(1);
                    jsResultBean.setMessage("无法获取位置信息");
                }
                jsResultBean.setD(bean);
                // The same JSON string is sent to both JavaScript callback names, so pages
                // listening on either one receive it.
                mJsManager.callJS("callbackLocation", jsResultBean.toString());
                mJsManager.callJS("callbackAMapLocation", jsResultBean.toString());
            }
        };
        mSearchET.setOnEditorActionListener(this);
    }

    private void initAgentWeb() {
        // The start time is taken before AgentWeb is created and the URL is loaded, so the logged
        // load time includes WebView setup.
        mApplicationLogBean.setStartTimeTemp(System.currentTimeMillis());
        // Places the prepared BridgeWebView into mWebRootLL at full size, with a progress
        // indicator and the custom clients. mHead is bound to mUrl, and the error page layout is
        // shown for main-frame failures. Links that would open other apps are not allowed. go()
        // starts the first load.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebRootLL, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ResourcesUtil.getColor(R.color.colorPrimary))
                .setAgentWebWebSettings(new CustomWebSettings())
                .setWebView(mBridgeWebView)
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mBridgeWebViewClient)
                .additionalHttpHeader(mUrl, mHead)
                .setMainFrameErrorView(R.layout.web_error_page, R.id.view_web_error_root_ll)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // mJsManager and both bridge objects are created only on this path, and addJavaObject
        // exposes them to page scripts as window.android and window.DeviceInfo.
        if (AppConfig.isJavaScriptEnable()) {
            mJsManager = new JsManager(this, mAgentWeb);
            mAndroidInterface = new AndroidInterface(this, mJsManager);
            mDeviceInterface = new DeviceInterface(this, mJsManager);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", mAndroidInterface);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("DeviceInfo", mDeviceInterface);
        }
        initSetting();
    }

    private void initSetting() {
        // These settings are applied to the WebView that AgentWeb actually hosts, after
        // CustomWebSettings has run, so the values here take effect last.
        WebSettings webSettings = mAgentWeb.getWebCreator().getWebView().getSettings();

        //是否在WebView中加载https和http混合内容
        webSettings.setMixedContentMode(0);
        //设置WebView是否保存密码
        webSettings.setSavePassword(false);

        // Maps screen density to default zoom: high density gives FAR, medium gives MEDIUM, and
        // low gives CLOSE. Any other density, for example 480 dpi, keeps the initial FAR.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
        // A fixed 100% text zoom keeps the system font size from enlarging the page's text.
        webSettings.setTextZoom(100);

        //支持缩放，默认为true
        webSettings.setSupportZoom(true);
        //是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        //显示原生的缩放控件
        webSettings.setDisplayZoomControls(true);

        //媒体资源（视频、音频）在用户手势启动时是否需要手势。
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //网页Js交互开关
        webSettings.setJavaScriptEnabled(AppConfig.isJavaScriptEnable());
        //设置缓存
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        /// 注意：可能会有未知的风险(html中可能会携带一些脚本、插件和恶意的链接地址)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //支持自动适配
        webSettings.setUseWideViewPort(true);
        //设置网页适配
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Removes a fixed token surrounded by spaces from the default user agent, then appends
        // AppConfig's suffix. replaceAll treats the token as a regular expression.
        String orArg = webSettings.getUserAgentString();
        String newArg = orArg.replaceAll(" UCBrowser/11.6.4.950 ", "");
        webSettings.setUserAgentString(newArg + AppConfig.getUserAgent());
    }

    /**
     * Prepares the raw BridgeWebView before AgentWeb sees it: cookies, the base settings and the
     * user agent, then both clients. initSetting later repeats part of this on the hosted view.
     */
    private void initWeb() {
        initBridgeWebView();
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are enabled for each WebView separately, so this call needs the view
        // that was just created.
        cookieManager.setAcceptThirdPartyCookies(mBridgeWebView, true);
        cookieManager.setAcceptCookie(true);
        WebSettings webSettings = mBridgeWebView.getSettings();
        //设置WebView是否保存密码
        webSettings.setSavePassword(false);
        //是否在WebView中加载https和http混合内容
        webSettings.setMixedContentMode(0);
        //网页Js交互开关
        webSettings.setJavaScriptEnabled(true);
        //设置缓存
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        /// 注意：可能会有未知的风险(html中可能会携带一些脚本、插件和恶意的链接地址)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动适配
        webSettings.setUseWideViewPort(true);

        //设置UserAgent
        String orArg = webSettings.getUserAgentString();
        String newArg = orArg.replaceAll(" UCBrowser/11.6.4.950 ", "");
        webSettings.setUserAgentString(newArg + AppConfig.getUserAgent());
        Timber.e("setUserAgentString" + webSettings.getUserAgentString());

        initBridgeWebViewClient();
        initWebChromeClient();
    }

    private void initBridgeWebView() {
        mBridgeWebView = new BridgeWebView(mActivity);
    }

    private void initBridgeWebViewClient() {
        // Filters load errors down to the main page, turns them into an error report, and routes
        // links to native handlers or same-host reloads.
        mBridgeWebViewClient = new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!mUrl.equals(request.getUrl().toString()) && !(mUrl + "/").equals(request.getUrl().toString())) {
                    return;
                }
                //6.0以上执行
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getDescription().toString() == null ? "未知错误" : error.getDescription().toString();
                }
                // Requests without an Accept header are dropped silently. Those whose Accept does
                // not start with text/html are logged and dropped, so only document loads produce
                // a report.
                if (request.getRequestHeaders() != null && request.getRequestHeaders().get("Accept") != null) {
                    if (!request.getRequestHeaders().get("Accept").startsWith("text/html")) {
                        Timber.e("onReceivedError非 text/html 错误请求");
                        return;
                    } else {
                        StringBuilder errorBuilder = new StringBuilder();
                        errorBuilder.append("原始url：").append(mUrl);
                        errorBuilder.append("应用名称：").append(mModuleBean.getName());
                        errorBuilder.append("加载url：").append(request.getUrl());
                        errorBuilder.append("加载方法：").append(request.getMethod());
                        errorBuilder.append("请求头参数：").append(request.getRequestHeaders().toString());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            errorBuilder.append("错误码：").append(error.getErrorCode());
                            errorBuilder.append("描述：").append(error.getDescription());
                        }
                        errorBuilder.append("错误：").append(error.toString());
                        Timber.e("onReceivedError" + errorBuilder.toString());
                        // Posting with zero delay moves the upload and the error layout onto
                        // mWebHandler's looper instead of running them inside the client callback.
                        mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_SAVE_ERROR_LOG,
                                new UploadErrorBean(errorBuilder.toString(), "uploading", mModuleBean.getName(), mUrl, System.currentTimeMillis())), 0);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Uses the same main-page filter as onReceivedError. Here errorCode becomes the
                // HTTP status, for example 404, and errorMsg becomes the reason phrase or the
                // default text.
                if (!mUrl.equals(request.getUrl().toString()) && !(mUrl + "/").equals(request.getUrl().toString())) {
                    return;
                }
                //6.0以上执行
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorCode = errorResponse.getStatusCode();
                    errorMsg = errorResponse.getReasonPhrase() == null ? "未知错误" : errorResponse.getReasonPhrase();
                }
                if (request.getRequestHeaders() != null && request.getRequestHeaders().get("Accept") != null) {
                    if (!request.getRequestHeaders().get("Accept").startsWith("text/html")) {
                        Timber.e("onReceivedError非 text/html 错误请求");
                        return;
                    } else {
                        StringBuilder errorBuilder = new StringBuilder();
                        errorBuilder.append("原始url：").append(mUrl);
                        errorBuilder.append("应用名称：").append(mModuleBean.getName());
                        errorBuilder.append("加载url：").append(request.getUrl());
                        errorBuilder.append("加载方法：").append(request.getMethod());
                        errorBuilder.append("请求头参数：").append(request.getRequestHeaders().toString());
                        errorBuilder.append("错误码：").append(errorResponse.getStatusCode());
                        errorBuilder.append("描述：").append(errorResponse.getData());
                        Timber.e("onReceivedError" + errorBuilder.toString());
                        mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_SAVE_ERROR_LOG,
                                new UploadErrorBean(errorBuilder.toString(), "uploading", mModuleBean.getName(), mUrl, System.currentTimeMillis())), 0);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Timber.e("shouldOverrideUrlLoading -->>  \n " + request.getUrl());

                final String url = request.getUrl().toString();
                // URLs containing any of these fixed substrings go straight to the default
                // handling and skip the same-host reload below.
                if (url.contains("https://openapi.alipay.com/gateway.do?")
                        || url.contains("wemeet://page")
                        || url.contains("https://mclient.alipay.com/cashier/mobilepay.htm?")
                        || url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?")
                        || url.contains("weixin://wap/pay?")) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                // mailto:, geo: and tel: links are passed to OpenSysActivityUtils. Returning true
                // stops the WebView from trying to load them.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    openCall(url);
                    return true;
                }
                // A link on the same host as mUrl is loaded again with mHead, so the token headers
                // reach every in-app page. The method still returns the super result afterwards.
                if (isSameHost(url)) {
                    view.loadUrl(url, mHead);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Timber.e("shouldInterceptRequest -->>  \n " + request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            // Fetches the URL with the shared OkHttp client, copying every header and appending a
            // fixed suffix to User-Agent. It adds source and idnumber only when they are missing,
            // and runs the call synchronously. Content type "text/html; charset=utf-8" becomes
            // "text/html; " once charset is removed, then "text/html" once the semicolon is
            // removed. Encoding comes from Content-Encoding, defaulting to utf-8. Any exception
            // returns null.
            private WebResourceResponse getNewResponse(String url, Map<String, String> headers) {
                try {
                    OkHttpClient httpClient = HttpClient.getInstance().getClient();
                    Request.Builder builder = new Request.Builder().url(url.trim());
                    Iterator<String> iterator = headers.keySet().iterator();
                    boolean hasSource = false;
                    boolean hasIdnumber = false;
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if ("User-Agent".equals(key)) {
                            builder.addHeader(key, headers.get(key) + ";micromessenger");
                        } else {
                            builder.addHeader(key, headers.get(key));
                        }
                        if ("source".equals(key)) {
                            hasSource = true;
                        }
                        if ("idnumber".equals(key)) {
                            hasIdnumber = true;
                        }
                    }
                    if (!hasSource) {
                        builder.addHeader("source", "neumobile");
                    }
                    if (!hasIdnumber) {
                        builder.addHeader("idnumber", mIdNumberSign);
                    }
                    Response response = httpClient.newCall(builder.build()).execute();
                    //获取响应
                    String contentType = response.header("Content-Type", response.body().contentType().type());
                    //去掉charset=utf-8
                    if (contentType.toLowerCase().contains("charset=utf-8")) {
                        contentType = contentType.replaceAll("(?i)charset=utf-8", "");
                    }
                    if (contentType.contains(";")) {
                        contentType = contentType.replaceAll(";", "").trim();
                    }
                    WebResourceResponse response1 = new WebResourceResponse(contentType, response.header("Content-Encoding", "utf-8"), response.body().byteStream());
                    return response1;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Timber.e("onPageStarted -->>  \n " + url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                Timber.e("onPageCommitVisible -->>  \n " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.e("onPageFinished -->>  \n " + url);
            }
        };
    }

    private void initWebChromeClient() {
        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (mActivity == null) {
                    return;
                }
                String[] resuources = request.getResources();
                List<String> permissionList = new ArrayList<>();
                for (String item : resuources) {
                    switch (item) {
                        case PermissionRequest.RESOURCE_VIDEO_CAPTURE://视频权限
                            permissionList.add(Permission.CAMERA);
                            if (!permissionList.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
                                permissionList.add(Permission.MANAGE_EXTERNAL_STORAGE);
                            }
                            break;
                        case PermissionRequest.RESOURCE_AUDIO_CAPTURE://录音权限
                            permissionList.add(Permission.RECORD_AUDIO);
                            if (!permissionList.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
                                permissionList.add(Permission.MANAGE_EXTERNAL_STORAGE);
                            }
                            break;
                    }
                }
                if (!XXPermissions.isGranted(mActivity, permissionList)) {
                    new MessageDialog.Builder(mActivity)
                            .setTitle(R.string.common_permission_title_for_web_no)
                            .setMessage(R.string.common_permission_hint_for_web_no)
                            .setConfirm(R.string.common_web_location_permission_allow)
                            .setCancel(R.string.common_web_location_permission_reject)
                            .setCancelable(false)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    XXPermissions.with(getActivity())
                                            .permission(permissionList)
                                            .request(new PermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean allGranted) {
                                                    if (allGranted) {
                                                        // After the grant, the same request goes back
                                                        // through this method. The permission check now
                                                        // passes and reaches super.onPermissionRequest.
                                                        mWebChromeClient.onPermissionRequest(request);
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                                    super.onDenied(permissions, doNotAskAgain);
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
                    return;
                }
                super.onPermissionRequest(request);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Activity activity = mActivity;
                if (activity == null) {
                    return;
                }
                new MessageDialog.Builder(activity)
                        .setMessage(R.string.common_web_location_permission_title)
                        .setConfirm(R.string.common_web_location_permission_allow)
                        .setCancel(R.string.common_web_location_permission_reject)
                        .setCancelable(false)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                XXPermissions.with(activity)
                                        .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                                        .request(new PermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean allGranted) {
                                                if (allGranted) {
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

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Timber.e("onProgressChanged -->>   " + newProgress);
                //记录应用网页加载时间
                if (newProgress == 100) {
                    mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_LOADING_COMPLETED, null), 0);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Placeholder titles such as "Loading…", "about:blank", "index.html" or anything
                // starting with "http" are cleared. In that case no message is sent and the bar
                // keeps its previous title.
                if (TextUtils.isEmpty(title) || "null".equals(title) || "网页无法打开".equals(title) || title.startsWith("加载中") || title.startsWith("Loading") || title.startsWith("loading") || title.startsWith("about:blank") ||
                        title.startsWith("index.html") || title.startsWith("http")) {
                    title = "";
                }
                if (!TextUtils.isEmpty(title)) {
                    mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_SET_TITLE, title), 0);
                }
                Timber.e("onReceivedTitle -->>   " + title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new HintDialog.Builder(view.getContext())
                        .setIcon(R.drawable.warning_ic)
                        .setMessage(message)
                        // 对话框关闭时确认
                        .addOnDismissListener(dialog -> result.confirm())
                        .show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                new MessageDialog.Builder(view.getContext())
                        // 标题可以不用填写
                        .setMessage(message)
                        // 不可取消
                        .setCancelable(false)
                        //设置动画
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
                new InputDialog.Builder(view.getContext())
                        // 标题可以不用填写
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

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                if (mUploadFileBean != null) {
                    mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(CallJsType.TYPE_OPEN_SELECT_FILE, ""), 0);
                    return true;
                }
                Activity activity = mActivity;
                if (!(activity instanceof BaseActivity)) {
                    return false;
                }
                //是否使用网页打开相机
                boolean isUseCamera = fileChooserParams.isCaptureEnabled();
                // 1、是否启用媒体捕获属性。该属性允许用户通过使用设备的媒体捕获设备（如麦克风，摄像头），即时使用媒体（音频，视频或图像）。
                // 2、属性的默认值false。如果设置为true，这意味着媒体捕获默认启用方式。
                // 3、如果false，还有一个属性，可以定义什么样的媒体捕获模式通过编辑媒体 capture 属性。属性可以被设置user（意味着优先考虑前置摄像头或麦克风根据媒体模式）或environment（意味着使用后置摄像头或麦克风）。浏览器也可以封堵其它的模式或完全忽略它们
                // 4、用户可以拍摄一张照片，录像，或录制音频，视模式而定
                // 5、任何捕获设备的存在通常是不相关的，以执行下一个动作，因为在一般情况下，浏览器调用可返回含有捕获数据的单个文件的对话框，通常是文件选择对话框。在某些情况下，某些浏览器会要求用户确认捕获数据或选择其它文件。

                String[] permissions = isUseCamera ? new String[]{Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE} : new String[]{Permission.MANAGE_EXTERNAL_STORAGE};
                XXPermissions.with(activity)
                        .permission(permissions)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                //判断权限被授权
                                if (allGranted) {
                                    //启动摄像头或文件选择器
                                    if (isUseCamera) {
                                        openCamera((BaseActivity) activity, filePathCallback, fileChooserParams);
                                    } else {
                                        openSystemFileChooser((BaseActivity) activity, filePathCallback, fileChooserParams);
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                super.onDenied(permissions, doNotAskAgain);
                                filePathCallback.onReceiveValue(null);
                            }
                        });
                return true;
            }

            private void openCamera(BaseActivity activity, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String[] types = fileChooserParams.getAcceptTypes();
                //视频
                boolean isVideo = types[0].toLowerCase().equals("video/*");
                //判断是否设置了接收类型
                if (types != null && types.length > 0
                        && types[0] != null && !"".equals(types[0])) {
                    CameraActivity.start(activity, isVideo, new CameraActivity.OnCameraListener() {
                        @Override
                        public void onSelected(File file) {
                            Uri[] uri = null;
                            if (file != null) {
                                // A null file, or a path that cannot be turned into a URI, is sent
                                // as a null array entry or a null array.
                                uri = new Uri[]{getImageContentUri(activity, isVideo, file)};
                            }
                            filePathCallback.onReceiveValue(uri);
                        }

                        @Override
                        public void onCancel() {
                            filePathCallback.onReceiveValue(null);
                        }

                    });
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }

            // Looks up the MediaStore row whose DATA column equals the file's path. If found, it
            // builds a documents-provider URI from the row id, with the colon encoded as %3A. If
            // no row matches but the file exists, a new row is inserted and its URI returned. A
            // missing file gives null.
            private Uri getImageContentUri(Context context, boolean isVideo, File imageFile) {
                String filePath = imageFile.getAbsolutePath();
                Cursor cursor;
                if (isVideo) {
                    cursor = context.getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                            MediaStore.Video.Media.DATA + "=? ",
                            new String[]{filePath}, null);
                } else {
                    cursor = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);
                }

                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    if (isVideo) {
                        return Uri.parse("content://com.android.providers.media.documents/document/video%3A" + id);
                    } else {
                        return Uri.parse("content://com.android.providers.media.documents/document/image%3A" + id);
                    }
                } else {
                    if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        if (isVideo) {
                            values.put(MediaStore.Video.Media.DATA, filePath);
                            return context.getContentResolver().insert(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            return context.getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    } else {
                        return null;
                    }
                }
            }

            //打开系统文件选择器
            private void openSystemFileChooser(BaseActivity activity, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Starts from the WebView's own chooser intent. It adds the accept types as
                // EXTRA_MIME_TYPES when the first one is non-empty, and allows multiple selection
                // only in MODE_OPEN_MULTIPLE.
                Intent intent = fileChooserParams.createIntent();
                String[] types = fileChooserParams.getAcceptTypes();
                if (types != null && types.length > 0
                        && types[0] != null && !"".equals(types[0])) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
                }
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
                activity.startActivityForResult(Intent.createChooser(intent, fileChooserParams.getTitle()), (resultCode, data) -> {
                    Uri[] results = null;
                    // A single getData URI takes priority. Without it, every ClipData item is
                    // returned. A cancelled or empty result sends null.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Uri result = data.getData();
                        if (result != null) {
                            results = new Uri[]{result};
                        } else {
                            ClipData clipData = data.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    results[i] = clipData.getItemAt(i).getUri();
                                }
                            }
                        }
                    }
                    filePathCallback.onReceiveValue(results);
                });
            }
        };
    }

    /**
     * For a root page, the title bar is shown and gets the status-bar offset. Hidden controls use
     * INVISIBLE so they keep their space and the title does not shift. For other pages, the bar is
     * removed and the offset moves to mRootLL.
     */
    private void setTopView(TopBarBean bean) {
        if (bean.isRootView()) {
            mTitleBar.setVisibility(View.VISIBLE);
            ImmersionBar.setTitleBar(this, mTitleBar);
            if (bean.isSearch()) {
                mSearchLL.setVisibility(View.VISIBLE);
            } else {
                //隐藏但占位
                mSearchLL.setVisibility(View.INVISIBLE);
            }
            // A null search string leaves the current text in the box unchanged.
            if (bean.getSetSearchString() != null) {
                mSearchET.setText(bean.getSetSearchString());
            }
            if (bean.isBack()) {
                mBackIV.setVisibility(View.VISIBLE);
            } else {
                mBackIV.setVisibility(View.INVISIBLE);
            }

            if (bean.isClose()) {
                mCloseIV.setVisibility(View.VISIBLE);
            } else {
                mCloseIV.setVisibility(View.INVISIBLE);
            }

            if (bean.isTitle()) {
                mTitleTV.setVisibility(View.VISIBLE);
            } else {
                mTitleTV.setVisibility(View.INVISIBLE);
            }
        } else {
            mTitleBar.setVisibility(View.GONE);
            ImmersionBar.setTitleBar(this, mRootLL);
        }

    }

    /**
     * Hides both menu views when there is no menu or hasMenus is false. An icon takes priority
     * over text: a non-empty icon is loaded with Glide and the text is hidden. For example, an
     * empty icon with the name "More" shows only the text.
     */
    private void setMenu() {
        if (mMenuBean == null || !mWebModuleSettingBean.isHasMenus()) {
            mMenuIV.setVisibility(View.INVISIBLE);
            mMenuTV.setVisibility(View.INVISIBLE);
            return;
        }
        WebMenuBean mainBean = mMenuBean.getMain();
        mMenuIV.setVisibility(View.VISIBLE);
        mMenuTV.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mainBean.getIcon())) {
            mMenuIV.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(mainBean.getName())) {
            mMenuTV.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mainBean.getIcon())) {
            GlideApp.with(this)
                    .load(mainBean.getIcon())
                    .into(mMenuIV);
            mMenuTV.setVisibility(View.INVISIBLE);
        }
        // The name is set even when the text view is hidden, so it is ready if visibility changes
        // later.
        mMenuTV.setText(mainBean.getName());
    }

    @Override
    protected void getNewData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, so back moves through page history before the fragment
        // handles it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Releases the AgentWeb view, stamps the exit time, and passes the completed usage log to
        // DataManager. It then removes the location listener and the state observer so neither
        // outlives the fragment.
        if (mAgentWeb != null && mAgentWeb.getWebLifeCycle() != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        mApplicationLogBean.setExitTime(System.currentTimeMillis());
        if (mDataManager != null) {
            mDataManager.setUploadAccessApplicationLog(mApplicationLogBean);
        }

        AddressManager.getInstance().removeLocationListener(mLocationListener);
        StateManager.getInstance().removeStateChangeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's left action steps back through web history while any exists, and closes
        // the page only at the first entry.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
            return;
        }
        finish();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //回到顶部
            case R.id.web_title_tv:
                // Tapping the title scrolls the page back to its top.
                mAgentWeb.getWebCreator().getWebView().scrollTo(0, 0);
                break;
            case R.id.web_back_iv: {
                if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                    mAgentWeb.back();
                    return;
                }
                finish();
            }
            break;
            case R.id.web_close_iv: {
                finish();
            }
            break;
            case R.id.web_menus_iv:
            case R.id.web_menus_tv: {
                //判断是否有点击效果
                if (mMenuBean.getMain().isPull()) {
                    new MenuListPopup.Builder(getContext())
                            // 设置背景变暗
                            .setBackgroundDimAmount(0.3f)
                            // 添加列表数据
                            .setDataList(mMenuBean.getMenusList())
                            // 设置点击监听
                            .setListener((window, position) -> {
                                showComplete();
                                mAgentWeb.getWebCreator().getWebView().loadUrl(mMenuBean.getMenusList().get(position).getUrl(), mHead);
                            })
                            .showAsDropDown(v);
                } else {
                    showComplete();
                    mAgentWeb.getWebCreator().getWebView().loadUrl(mMenuBean.getMain().getUrl(), mHead);
                }
            }
            break;
            default:
                break;
        }
    }

    private void openCall(String url) {
        OpenSysActivityUtils.openCall(url);
    }

    private boolean isSameHost(String url) {
        String baseHost = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getHost();
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return baseHost != null && host != null && baseHost.equalsIgnoreCase(host);
    }

    /**
     * Delivers results for the PictureSelector pick (188), the file picker (10401) and the scanner
     * (2000). Both pick branches answer mFilePathCallback and then clear mUploadFileBean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    onError("无法获取到选择的图片，如多次出现该情况，请提交意见反馈");
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                    return;
                }
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data) != null ?
                            PictureSelector.obtainSelectorList(data) : new ArrayList<>();
                    Uri[] uris = new Uri[selectList.size()];
                    if (selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia media = selectList.get(i);
                            File file = null;
                            // Each file is resolved by trying the compressed, cropped, real and
                            // original paths in that order, and the first existing file wins.
                            // Entries with no existing file stay null in the array.
                            if (media.isCompressed()) {
                                file = new File(media.getCompressPath());
                            }
                            if ((file == null || !file.exists()) && media.isCut()) {
                                file = new File(media.getCutPath());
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
                        //如果是vue的图片则回调到vue层
                        if (mUploadFileBean.isVue()) {
                            if (uris.length > 0) {
                                if (uris[0] != null) {
                                    mJsManager.callJS("androidGetImageData", FileUtils.fileToBase64(new File(uris[0].getPath())));
                                }
                            }
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(null);
                            }
                            mFilePathCallback = null;
                            return;
                        }
                        mFilePathCallback.onReceiveValue(uris);
                        mFilePathCallback = null;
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
            mUploadFileBean = null;
        } else if (requestCode == 10401) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    onError("无法获取到选择的文件，如多次出现该情况，请提交意见反馈");
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                    return;
                }
                try {
                    // Picked paths become file URIs one by one, without checking that each file
                    // exists.
                    List<String> selectList = FilePickerManager.INSTANCE.obtainData();
                    Uri[] uris = new Uri[selectList.size()];
                    if (selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            File file = new File(selectList.get(i));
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
        } else if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // result_type defaults to 2, so only an explicit 1 sends the scanned string to
                // callbackScan. Any other type reports a parse error. A cancelled scan sends
                // nothing.
                int type = data.getIntExtra("result_type", 2);
                JsResultBean jsResultBean = new JsResultBean();
                if (type == 1) {
                    ScanResultBean bean = new ScanResultBean(data.getStringExtra("result_string"));
                    jsResultBean.setD(bean);
                    mJsManager.callJS("callbackScan", jsResultBean.toString());
                } else {
                    mJsManager.callDataError("callbackScan", "无法解析二维码");
                }
            }
        }
    }

    private void getLocation() {
        // Registers mLocationListener before requesting, so the address result reaches the page
        // through its callbacks.
        AddressManager.getInstance().setOnLocationListener(mLocationListener).getLocation();
    }

    @Override
    public void userLogoutSuccess() {
        showLayout(R.drawable.hint_error_ic, R.string.token_expired, view -> {

        });
        StateManager.getInstance().updateStateChangeStatus(this, new UserLoginBean());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                openSearch();
                return true;
        }
        return false;
    }

    private void openSearch() {
        // Sends the box's current text, even when it is empty, wrapped in a JsResultBean, to the
        // page's callbackSearch, after dropping focus and hiding the keyboard.
        mKeyWord = mSearchET.getText().toString();
        mSearchET.clearFocus();
        hideKeyboard(mTitleBar);
        JsResultBean jsResultBean = new JsResultBean();
        jsResultBean.setD(mKeyWord);
        mJsManager.callJS("callbackSearch", jsResultBean.toString());
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        mSearchET.setCursorVisible(true);
        // The page area shrinks by the keyboard height. For example, a 2340 px screen with a 132
        // px bar gives a mRootHeight of 2208, and a 900 px keyboard leaves 1308 px.
        mLayoutParams.height = mRootHeight - keyboardHeight;
        mWindowRootLL.setLayoutParams(mLayoutParams);
        mWindowRootLL.requestLayout();
    }

    @Override
    public void onSoftKeyboardClosed() {
        mSearchET.clearFocus();
        mSearchET.setCursorVisible(false);
        // Restores MATCH_PARENT, so the window root fills its parent again once the keyboard is
        // gone.
        mLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mWindowRootLL.setLayoutParams(mLayoutParams);
        mWindowRootLL.requestLayout();
    }
}
