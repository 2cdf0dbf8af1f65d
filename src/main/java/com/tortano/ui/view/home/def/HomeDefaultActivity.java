/*
 * Hosts the app's main tabbed screen: a pager that can't be swiped holds seven pages in a fixed
 * order (default home, logged-in home, news, map, modules, address book, mine), and six bottom tab
 * containers switch between them. The role type from DataManager decides whether the home tab
 * opens page 0 or page 1. setHomeIndex must run before the home tab is clicked so the pager lands
 * on the right home page. At startup the activity asks the system presenter for app info, pending
 * error logs and app-info logs. The results come back through the IView callbacks below, which may
 * show an update dialog or upload stored data.
 */
package com.tortano.ui.view.home.def;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.app.AppFragment;
import com.tortano.base.FragmentPagerAdapter;
import com.tortano.manager.ActivityManager;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;
import com.tortano.other.DoubleClickHelper;
import com.tortano.ui.bean.home.AndroidInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.view.address.BookAddressFragment;
import com.tortano.ui.view.mine.XdMineFragment;
import com.tortano.ui.common.dialog.UpdateDialog;
import com.tortano.util.ResourcesUtil;
import com.tortano.widget.layout.NoScrollViewPager;

import java.util.List;

public final class HomeDefaultActivity extends AbsActivity implements ISystemContract.IView {

    /**
     * When the context is not an Activity, such as an application or service context,
     * FLAG_ACTIVITY_NEW_TASK is added, because Android needs it to start an activity from outside
     * an activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeDefaultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Pages are indexed 0 to 6 in the order initData adds them, and onTabClick maps each tab id to
     * one of these indices.
     */
    private NoScrollViewPager mTabSVP;
    private LinearLayout mHomeLL;
    private AppCompatImageView mHomeIV;
    private AppCompatTextView mHomeTV;
    private AppCompatTextView mHomeCountTV;

    private LinearLayout mNewsLL;
    private AppCompatImageView mNewsIV;
    private AppCompatTextView mNewsTV;
    private AppCompatTextView mNewsCountTV;

    private FrameLayout mMapFL;
    private AppCompatImageView mMapIV;
    private AppCompatTextView mMapTV;
    private AppCompatTextView mMapCountTV;

    private LinearLayout mModuleLL;
    private AppCompatImageView mModuleIV;
    private AppCompatTextView mModuleTV;

    private LinearLayout mAddressLL;
    private AppCompatImageView mAddressIV;
    private AppCompatTextView mAddressTV;
    private AppCompatTextView mAddressCountTV;

    private LinearLayout mMineLL;
    private AppCompatImageView mMineIV;
    private AppCompatTextView mMineTV;
    private AppCompatTextView mMineCountTV;


    private FragmentPagerAdapter<AppFragment<?>> mTabAdapter;
    private ISystemContract.Presenter mSystemContract;
    /**
     * These three flags start false and are only stored here; other code sets and reads them
     * through the public accessors at the end of the class.
     */
    private boolean isNeedNewsRefresh = false;
    private boolean isNeedModuleRefresh = false;
    private boolean isNeedBookAddressRefresh = false;
    /**
     * Page shown by the home tab: 0 when the role is "4", 1 for any other role.
     */
    private int mHomeIndex = 0;
    /**
     * Page chosen by the last successful tab click; values 0 and 1 mean one of the two home pages
     * is showing.
     */
    private int mLastIndex = 0;
    /**
     * Starts as "4", so a first call with role "4" is not seen as a change; any other first role
     * is also harmless, because initData calls setHomeIndex before the adapter exists.
     */
    private String mLastRoleType = "4";   //上次获取的角色类型

    @Override
    protected int getLayoutId() {
        return R.layout.xd_activity_home;
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mSystemContract = new SystemContractImpl());
    }

    @Override
    protected void initView() {
        mIsNeedCheckToken = false;
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The role may have changed while the screen was paused, so the home index is worked out
        // again on every resume.
        setHomeIndex();
        // The home tab is clicked again only when a home page was last selected, so a role change
        // swaps page 0 and page 1 while other tabs keep their page; e.g. role "4" to "3" with
        // mLastIndex 0 gives mHomeIndex 1, and the click moves the pager to page 1.
        if (mLastIndex < 2) {
            onClick(findViewById(R.id.activity_xd_tab_home_ll));
        }
    }

    /**
     * 根据角色设置当前的主页索引，角色变化时刷新登录主页数据
     */
    private void setHomeIndex() {
        switch (DataManager.getRoleType()) {
            case "4":
                mHomeIndex = 0;
                break;
            case "3":

                // A reload is asked for only when the adapter exists and the role differs from the
                // one last recorded; the cast relies on page 1 being the HomeLoginFragment that
                // initData adds second.
                if (mTabAdapter != null && !DataManager.getRoleType().equals(mLastRoleType)) {

                    Fragment mHomeFragment = mTabAdapter.getItem(1);
                    if (mHomeFragment != null) {
                        HomeLoginFragment homeLoginFragment = (HomeLoginFragment) mHomeFragment;
                        homeLoginFragment.getNewData();
                    }
                }
                mHomeIndex = 1;
                break;
            default:
                // Any role other than "4" or "3" is handled exactly like "3".
                if (mTabAdapter != null && !DataManager.getRoleType().equals(mLastRoleType)) {

                    Fragment mHomeFragment = mTabAdapter.getItem(1);
                    if (mHomeFragment != null) {
                        HomeLoginFragment homeLoginFragment = (HomeLoginFragment) mHomeFragment;
                        homeLoginFragment.getNewData();
                    }
                }
                mHomeIndex = 1;
                break;
        }
        // Records the role so that later calls reload page 1 only on a real change.
        mLastRoleType = DataManager.getRoleType();
    }

    @Override
    protected void initData() {
        // Runs while mTabAdapter is still null, so no reload fires here; it only sets mHomeIndex
        // for the initial home click.
        setHomeIndex();
        // The order of addFragment calls fixes the page indices that onTabClick uses, so adding or
        // moving a page means updating those indices.
        mTabAdapter = new FragmentPagerAdapter<>(this);
        mTabAdapter.addFragment(new HomeDefaultFragment());
        mTabAdapter.addFragment(new HomeLoginFragment());
        mTabAdapter.addFragment(new NewsFragment());
        mTabAdapter.addFragment(new MapFragment());
        mTabAdapter.addFragment(new ModuleFragment());
        mTabAdapter.addFragment(new BookAddressFragment());
        mTabAdapter.addFragment(new XdMineFragment());
        mTabAdapter.setLazyMode(true);
        mTabSVP.setAdapter(mTabAdapter);
        // Only the map tab button is hidden; its page stays at index 3.
        mMapFL.setVisibility(View.GONE);    //隐藏地图
        // Selects the home tab as the first page, using the mHomeIndex set above.
        onClick(findViewById(R.id.activity_xd_tab_home_ll));

        // Each request answers through one of the IView callbacks in this class.
        mSystemContract.getAppInfoData();
        mSystemContract.getUploadErrorList();
        mSystemContract.getUploadAppInfoLog();

    }

    /**
     * 底部导航栏点击事件
     *
     * @param view 被点击的导航项
     */
    private void onTabClick(View view) {
        // Address book, mine, modules and news switch only when checkLogin passes; when it fails
        // nothing changes, so the old tab stays highlighted and mLastIndex keeps its value.
        switch (view.getId()) {
            case R.id.activity_xd_tab_address_book_ll:
                if (mOpenActivityManager.checkLogin()) {
                    setTabItemDefaultColor();
                    mAddressIV.setImageResource(R.drawable.xd_ic_home_address_book_s);
                    mAddressTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
                    mTabSVP.setCurrentItem(5);
                    mLastIndex = 5;
                }
                break;
            case R.id.activity_xd_tab_home_ll:
                setTabItemDefaultColor();
                mHomeIV.setImageResource(R.drawable.xd_ic_home_home_s);
                mHomeTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
                // Home goes to mHomeIndex rather than a fixed page, so the same tab shows page 0
                // or page 1 depending on role.
                mTabSVP.setCurrentItem(mHomeIndex);
                mLastIndex = mHomeIndex;
                break;
            case R.id.activity_xd_tab_map_fl:
                setTabItemDefaultColor();
                mMapIV.setImageResource(R.drawable.xd_ic_home_map_s);
                mMapTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
                mTabSVP.setCurrentItem(3);
                mLastIndex = 3;
                break;
            case R.id.activity_xd_tab_mine_ll:
                if (mOpenActivityManager.checkLogin()) {
                    setTabItemDefaultColor();
                    mMineIV.setImageResource(R.drawable.xd_ic_home_mine_s);
                    mMineTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
                    mTabSVP.setCurrentItem(6);
                    mLastIndex = 6;
                }
                break;
            case R.id.activity_xd_tab_module_ll:
                if (mOpenActivityManager.checkLogin()) {
                    setTabItemDefaultColor();
                    // The module tab uses the same drawable when selected and when reset, so only
                    // its text colour marks the selection.
                    mModuleIV.setImageResource(R.drawable.xd_ic_home_center);
                    mModuleTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
                    mTabSVP.setCurrentItem(4);
                    mLastIndex = 4;
                }
                break;
            case R.id.activity_xd_tab_news_ll:
                if (mOpenActivityManager.checkLogin()) {
                    setTabItemDefaultColor();
                    mNewsIV.setImageResource(R.drawable.xd_ic_home_news_s);
                    mNewsTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
                    mTabSVP.setCurrentItem(2);
                    mLastIndex = 2;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重置底部图标状态颜色
     */
    private void setTabItemDefaultColor() {
        // Every tab is reset to its grey, unselected look before the caller highlights the chosen
        // one, so exactly one tab appears selected.
        mHomeIV.setImageResource(R.drawable.xd_ic_home_home_n);
        mHomeTV.setTextColor(ResourcesUtil.getColor(R.color.color_9F9F9F));

        mNewsIV.setImageResource(R.drawable.xd_ic_home_news_n);
        mNewsTV.setTextColor(ResourcesUtil.getColor(R.color.color_9F9F9F));

        mMapIV.setImageResource(R.drawable.xd_ic_home_map_n);
        mMapTV.setTextColor(ResourcesUtil.getColor(R.color.color_9F9F9F));

        mModuleIV.setImageResource(R.drawable.xd_ic_home_center);
        mModuleTV.setTextColor(ResourcesUtil.getColor(R.color.color_9F9F9F));

        mAddressIV.setImageResource(R.drawable.xd_ic_home_address_book_n);
        mAddressTV.setTextColor(ResourcesUtil.getColor(R.color.color_9F9F9F));

        mMineIV.setImageResource(R.drawable.xd_ic_home_mine_n);
        mMineTV.setTextColor(ResourcesUtil.getColor(R.color.color_9F9F9F));
    }

    @Override
    public void onClick(View view) {
        // Only the six tab ids are passed to onTabClick; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.activity_xd_tab_address_book_ll://通讯录
            case R.id.activity_xd_tab_home_ll://首页
            case R.id.activity_xd_tab_map_fl://地图
            case R.id.activity_xd_tab_mine_ll://我的
            case R.id.activity_xd_tab_module_ll://全部模块
            case R.id.activity_xd_tab_news_ll://通知信息
                onTabClick(view);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定控件
     */
    private void findView() {
        // Binds the pager and each tab's container, icon, label and count views; the module tab
        // has no count view.
        mTabSVP = (NoScrollViewPager) findViewById(R.id.activity_xd_svp);
        //首页
        mHomeLL = (LinearLayout) findViewById(R.id.activity_xd_tab_home_ll);
        mHomeIV = (AppCompatImageView) findViewById(R.id.activity_xd_tab_home_iv);
        mHomeTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_home_tv);
        mHomeCountTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_home_count_tv);
        //消息
        mNewsLL = (LinearLayout) findViewById(R.id.activity_xd_tab_news_ll);
        mNewsIV = (AppCompatImageView) findViewById(R.id.activity_xd_tab_news_iv);
        mNewsTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_news_tv);
        mNewsCountTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_news_count_tv);

        //地图
        mMapFL = (FrameLayout) findViewById(R.id.activity_xd_tab_map_fl);
        mMapIV = (AppCompatImageView) findViewById(R.id.activity_xd_tab_map_iv);
        mMapTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_map_tv);
        mMapCountTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_map_count_tv);

        //全部模块
        mModuleLL = (LinearLayout) findViewById(R.id.activity_xd_tab_module_ll);
        mModuleIV = (AppCompatImageView) findViewById(R.id.activity_xd_tab_module_iv);
        mModuleTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_module_tv);

        //通讯录
        mAddressLL = (LinearLayout) findViewById(R.id.activity_xd_tab_address_book_ll);
        mAddressIV = (AppCompatImageView) findViewById(R.id.activity_xd_tab_address_book_iv);
        mAddressTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_address_book_tv);
        mAddressCountTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_address_book_count_tv);

        //我的
        mMineLL = (LinearLayout) findViewById(R.id.activity_xd_tab_mine_ll);
        mMineIV = (AppCompatImageView) findViewById(R.id.activity_xd_tab_mine_iv);
        mMineTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_mine_tv);
        mMineCountTV = (AppCompatTextView) findViewById(R.id.activity_xd_tab_mine_count_tv);
        //添加点击事件
        setOnClickListener(mHomeLL, mNewsLL, mMapFL, mModuleLL, mAddressLL, mMineLL);
    }

    @Override
    public void onBackPressed() {
        // The first back press only shows a hint; a second one within DoubleClickHelper's time
        // window moves the task to the background and, 300 ms later, finishes every activity, so
        // the task is out of sight before its screens close.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 移动到后台
            moveTaskToBack(false);
            postDelayed(() -> {
                // 销毁掉所有的界面
                ActivityManager.getInstance().finishAllActivities();
            }, 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    /**
     * 返回并切换至主页
     */
    public void goToMain() {
        // setHomeIndex runs first so that a role change is applied before the home tab picks its
        // page.
        setHomeIndex();
        onClick(findViewById(R.id.activity_xd_tab_home_ll));
    }

    /**
     * 返回并切换至消息列表
     */
    public void goToNews() {
        // Switching to news still passes through checkLogin, so without a login the current tab
        // stays.
        setHomeIndex();
        onClick(findViewById(R.id.activity_xd_tab_news_ll));
    }

    /**
     * 返回并切换至全部模块列表
     */
    public void goToAllModule() {
        // Like goToNews, this switches only when checkLogin passes.
        setHomeIndex();
        onClick(findViewById(R.id.activity_xd_tab_module_ll));
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this activity plays the search window animations instead of the default
        // transition.
        overridePendingTransition(R.anim.search_in_window, R.anim.search_out_window);
    }


    @Override
    public void getAppInfoDataSuccess(AndroidInfoBean infoBean) {
        //需要升级
        if (infoBean.getVersionCode() > AppConfig.getVersionCode()) {
            new UpdateDialog.Builder(this)
                    // 更新日志
                    .setUpdateLog(infoBean.getContent())
                    // 下载地址
                    .setDownloadUrl(infoBean.getDownload())
                    // 版本名
                    .setVersionName(infoBean.getVersionName())
                    // 是否强制更新
                    .setForceUpdate(infoBean.isForced())
                    .show();
        }
    }

    @Override
    public void getUploadErrorList(List<UploadErrorBean> loglist) {
        // Only the first pending entry is uploaded; on success uploadErrorSuccess removes it and
        // asks for the list again, which uploads the next entry, and so on until the list is
        // empty.
        if (loglist.size() > 0) {
            mSystemContract.uploadError(loglist.get(0), false);
        }
    }


    @Override
    public void uploadErrorSuccess(UploadErrorBean mUploadErrorBean) {
        //上传成功
        List<UploadErrorBean> errorLog = mDataManager.getErrorLog();
        // List.remove matches by equals; if no stored entry matches, the saved list stays the
        // same.
        errorLog.remove(mUploadErrorBean);
        mDataManager.setErrorLogList(errorLog);
        // Asking for the list again is what keeps the one-at-a-time upload chain going.
        mSystemContract.getUploadErrorList();
    }

    @Override
    public void getUploadAppInfoSuccess(UploadAppInfoBean uploadAppInfoBean) {
        // The app-info log is uploaded only once it holds at least 10 entries; with 9 or fewer it
        // waits for a later check.
        if (uploadAppInfoBean.getLog().size() > 9) {
            mSystemContract.uploadAppInfo(uploadAppInfoBean);
        }
    }


    public boolean isNeedNewsRefresh() {
        return isNeedNewsRefresh;
    }

    public void setNeedNewsRefresh(boolean isNeedRefresh) {
        this.isNeedNewsRefresh = isNeedRefresh;
    }

    public boolean isNeedModuleRefresh() {
        return isNeedModuleRefresh;
    }

    public void setNeedModuleRefresh(boolean isNeedRefresh) {
        this.isNeedModuleRefresh = isNeedRefresh;
    }

    public boolean isNeedBookAddressRefresh() {
        return isNeedBookAddressRefresh;
    }

    public void setNeedBookAddressRefresh(boolean isNeedRefresh) {
        this.isNeedBookAddressRefresh = isNeedRefresh;
    }

}
