/*
 * Application entry point. On creation it installs the crash handler, sets up push notifications
 * and starts biometric verification. It also overrides AppApplication hooks that set global
 * defaults for the refresh layout, crash reporting, toasts, the title bar and key-value storage;
 * AppApplication decides when those hooks run. The hooks set static or singleton defaults, so they
 * shape views and calls made after they run. A private method also holds the WebView offline cache
 * configuration.
 */
package com.tortano;

import android.app.Application;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.bar.TitleBar;
import com.hjq.bar.initializer.LightBarInitializer;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastBlackStyle;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.tortano.app.AppApplication;
import com.tortano.manager.BnuCrashHandler;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;
import com.tortano.other.SmartBallPulseFooter;
import com.tortano.other.ToastInterceptor;
import com.tortano.push.ali.ALiNotificationManager;
import com.tortano.push.ali.ALiPushManager;
import com.tortano.soter.SoterManager;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 *
 * desc   : 应用入口
 */
public final class XDApplication extends AppApplication {

    /** 数据管理者 */
    private DataManager mDataManager;

    @Override
    public void onCreate() {
        // The order matters. BnuCrashHandler records whatever default handler exists when it is
        // registered, so a handler set during super.onCreate() is chained behind it, while one set
        // afterwards would replace it.
        super.onCreate();

        // 设置异常崩溃拦截
        BnuCrashHandler.register(this);

        // 推送注册
        initAliPush(this);

        //初始化安全生物验证
        SoterManager.getInstance().init(this.getApplicationContext());
    }

    /**
     * 初始化阿里云推送
     */
    private void initAliPush(Application application) {
        // The notification manager is set up before the push client is initialised and registered,
        // and both get the same Application.
        initNotificationManager(application);
        // 初始化阿里云推送并注册
        ALiPushManager.getInstance().init(application).initPush();
    }

    /**
     * 初始化通知管理者
     */
    private void initNotificationManager(Context context) {
        ALiNotificationManager.getInstance().init(context);
    }

    /**
     * 初始化webview 离线缓存
     */
    private void initWebCache() {
        // The builder takes the Application as context, and the settings below take effect only
        // once init() hands them over.
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // 400 * 1024 * 1024 = 419,430,400 bytes, so the cache holds up to 400 MB. The timeouts are
        // in seconds: 20 to connect, 30 to read.
        builder
                .setCacheSize(400 * 1024 * 1024)    // 缓存文件大小
                .setDebug(false)       // 是否输出log
                .setConnectTimeoutSecond(20)    // 连接超时时间
                .setReadTimeoutSecond(30)  // 读取超时时间
                .setCacheType(CacheType.FORCE); // 缓存类型
        builder.setAssetsDir("vue"); // assets文件夹本地化，这里的配置表示filter后的资源会读assets/vue目录里的文件
        // Passes the configured builder to the shared interceptor singleton, which then holds
        // these settings for later WebView requests.
        WebViewCacheInterceptorInst.getInstance().init(builder);
    }

    @Override
    public void initSmartRefreshLayout(Application application) {

        // Default creators are static on SmartRefreshLayout, so each layout built afterwards gets
        // a MaterialHeader tinted with the accent colour and a ball-pulse footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                new MaterialHeader(context).setColorSchemeColors(ContextCompat.getColor(context, R.color.common_accent_color)));

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new SmartBallPulseFooter(context));

        // Runs for each new layout. Content moves with the header and footer while dragging, and
        // the footer stays shown after no-more-data. Load-more works even when content does not
        // fill the view, and over-scroll drag is allowed.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setEnableHeaderTranslationContent(true)
                    .setEnableFooterTranslationContent(true)
                    .setEnableFooterFollowWhenNoMoreData(true)
                    .setEnableLoadMoreWhenContentNotFull(true)
                    .setEnableOverScrollDrag(true);
        });
    }

    @Override
    public void initBugly(Application application) {
        // Both the report ID and the debug switch come from AppConfig, so debug builds put the
        // crash library in debug mode.
        CrashReport.initCrashReport(application, AppConfig.getBuglyId(), AppConfig.isDebug());
    }

    @Override
    public void initToast(Application application) {
        // Black toast style whose corner radius comes from the button_round_size dimension, read
        // in pixels and truncated to int by the cast.
        ToastUtils.init(application, new ToastBlackStyle(application) {

            @Override
            public int getCornerRadius() {
                return (int) application.getResources().getDimension(R.dimen.button_round_size);
            }
        });
        // Set after init, so toasts shown through ToastUtils are then routed through
        // ToastInterceptor.
        ToastUtils.setToastInterceptor(new ToastInterceptor());
    }

    @Override
    public void initTitleBar(Application application) {
        // Default initializer for each TitleBar created afterwards. It builds on the light style
        // with a primary-colour background, a white back arrow and a white title.
        TitleBar.setDefaultInitializer(new LightBarInitializer() {
            @Override
            public Drawable getBackgroundDrawable(Context context) {
                // The colour is read through the captured Application, not the per-bar context
                // passed in.
                return new ColorDrawable(ContextCompat.getColor(application, R.color.colorPrimary));
            }

            @Override
            public Drawable getBackIcon(Context context) {
                Drawable backIcon = ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
                // SRC_ATOP keeps the icon's alpha and paints its visible pixels white.
                backIcon.setColorFilter(ContextCompat.getColor(application, R.color.white), PorterDuff.Mode.SRC_ATOP);
                return backIcon;
            }

            @Override
            protected TextView createTextView(Context context) {
                // Text views in the bar are created as AppCompatTextView so AppCompat text styling
                // applies.
                return new AppCompatTextView(context);
            }

            @Override
            public TextView getTitleView(Context context) {
                // Keeps the parent's title view setup and changes only its text colour.
                TextView textView = super.getTitleView(context);
                textView.setTextColor(ContextCompat.getColor(application, R.color.white));
                return textView;
            }
        });
    }

    @Override
    public void initDataManager(Application application) {
        // Hawk is built with NoEncryption, so values are stored unencrypted. It is set up before
        // the DataManager singleton is fetched.
        Hawk.init(application)
                .setEncryption(new NoEncryption())
                .build();
        // Holds a reference to the DataManager singleton in the Application.
        mDataManager = DataManager.getInstance();
    }
}
