/*
 * Hosts the app's main screen: a pager of ten fragments behind a bottom bar of five tabs (home,
 * service, learn, find, mine) whose labels, icons, visibility and pager indices depend on the
 * stored role type. initData builds the pager, shows the disclaimer until it is accepted, selects
 * home, and fires four presenter requests whose results come back through the
 * ISystemContract.IView callbacks below. Tab clicks go through onClick, which asks for login
 * before the service, learn and find tabs, then through onTabClick, which moves the pager and
 * swaps each tab's plain icon for its highlight layout. A login-state change re-applies the role
 * layout and selects home again.
 */
package com.tortano.ui.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.aop.SingleClick;
import com.tortano.app.AbsActivity;
import com.tortano.app.AppFragment;
import com.tortano.base.BaseDialog;
import com.tortano.base.FragmentPagerAdapter;
import com.tortano.bugly.BuglyManager;
import com.tortano.manager.ActivityManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateChangeObserver;
import com.tortano.manager.observer.StateManager;
import com.tortano.other.AppConfig;
import com.tortano.other.DoubleClickHelper;
import com.tortano.push.ali.ALiNotificationManager;
import com.tortano.push.ali.ALiPushManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.AndroidInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.common.dialog.UpdateDialog;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.course.CourseNewFragment;
import com.tortano.ui.view.course.LiveNewFragment;
import com.tortano.ui.view.course.LiveNewTeacherFragment;
import com.tortano.ui.view.home.HomeFragment;
import com.tortano.ui.view.home.HomeStudentNewFragment;
import com.tortano.ui.view.home.HomeTeacherNewFragment;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.mine.MineFragment;
import com.tortano.ui.view.mine.MineLoginFragment;
import com.tortano.ui.view.service.ServiceFragment;
import com.tortano.ui.view.splash.DisclaimerDialog;
import com.tortano.util.ResourcesUtil;
import com.tortano.util.SpUtils;
import com.tortano.widget.layout.NoScrollViewPager;

import java.util.List;

/**
 * 首页界面
 */
public final class MainActivity extends AbsActivity implements ISystemContract.IView, StateChangeObserver {

    //视图分页控件
    private NoScrollViewPager mSVP;
    /**
     * Containers of the service, find and learn tabs; the role branches show or hide them as a
     * whole.
     */
    private FrameLayout mServiceFL;
    private FrameLayout mFindFL;
    private FrameLayout mLearnFL;
    //首页
    private AppCompatImageView mHomeIV;
    private AppCompatTextView mHomeTV;
    private AppCompatTextView mHomeAcountTV;
    private AppCompatImageView mServiceIV;
    private AppCompatImageView mServiceSelectIv;
    private AppCompatTextView mServiceTV;
    private AppCompatTextView mServiceCountTV;
    private AppCompatImageView mFindIV;
    private AppCompatTextView mFindTV;
    private AppCompatTextView mFindCountTV;
    //我的
    private AppCompatImageView mMineIV;
    private AppCompatTextView mMineTV;
    private AppCompatTextView mMineCountTV;
    LinearLayout tab_learn_ll;
    private AppCompatImageView mLearnIV;
    private AppCompatTextView mLearnTV;
    private AppCompatTextView mLearnCountTV;
    /**
     * Icon and label of the tab currently selected; setDefaultColor reads mLastTV to take the
     * select color off the previous tab, so it must be non-null before the first tab click.
     */
    private AppCompatImageView mLastIV;
    private AppCompatTextView mLastTV;
    /**
     * Highlighted versions of the five tab icons; only one is shown at a time, in place of the
     * selected tab's plain icon.
     */
    private LinearLayout llay_home_stu_iv;
    private LinearLayout llay_home_service_iv;
    private LinearLayout llay_home_find_iv;
    private LinearLayout llay_home_mine_iv;
    //默认颜色、选中颜色
    private int mDefaultColor;
    private int mSelectColor;
    private LinearLayout llay_home_learn_iv;


    //Fragment管理器
    private FragmentPagerAdapter<AppFragment<?>> mAdapter;

    private int mSelectImageColor;

    /**
     * Opens the main screen on the home tab.
     */
    public static void start(Context context) {
        start(context, HomeFragment.class);
    }

    /**
     * The fragment class travels in the intent under the key "index". A context that is not an
     * Activity has no task to start into, so Android requires FLAG_ACTIVITY_NEW_TASK there, while
     * an Activity context keeps the current task.
     */
    public static void start(Context context, Class<? extends AppFragment<?>> index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_main;
    }

    //系统Presenter
    private ISystemContract.Presenter mSystemContract;

    @Override
    protected void addPresenters() {
        // Base presenters are registered first; the system presenter is kept in mSystemContract so
        // initData and the result callbacks can issue further requests.
        super.addPresenters();
        /* 添加到管理器 */
        addToPresenters(mSystemContract = new SystemContractImpl());
    }

    @Override
    protected void initView() {
        // Registers this screen for login-state changes, which arrive in updateStateChangeStatus;
        // the matching removal is in onDestroy.
        StateManager.getInstance().addStateChangeObserver(this, this);
        mDefaultColor = ResourcesUtil.getColor(R.color.text_hint);
        mSelectColor = ResourcesUtil.getColor(R.color.colorPrimary);
        mSelectImageColor =  ResourcesUtil.getColor(R.color.white);
        // Views must be looked up before mLastIV/mLastTV point at them. Starting both at the home
        // tab gives setDefaultColor a label to reset on the first tab click.
        findView();
        mLastIV = mHomeIV;
        mLastTV = mHomeTV;
    }

    /**
     * Default pager indices, used when the role type is none of "1", "2" or "4". They point into
     * the fragment list built in initData, so home 0 is HomeFragment and mine 8 is
     * MineFragment.
     */
    private int mHomeTab = 0;
    private int mServiceTab = 3;
    private int mLearnTab = 4;
    private int mFindTab = 6;
    private int mMineTab = 8;
    /**
     * Pager index of the tab chosen most recently, written together with mLastIV and mLastTV in
     * onTabClick.
     */
    private int mLastTab = 0;

    @Override
    protected void initData() {
        // The disclaimer dialog is shown while the stored flag reads false; it can be neither
        // cancelled nor dismissed by touching outside, so the user must press one of its views.
        if (!SpUtils.getBoolean(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_BOOLEAN_IS_SHOW_DISCLAIMER)) {
            // 弹出免责申明弹窗
            new DisclaimerDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setTitle(R.string.common_disclaimer)
                    .setContent(getString(R.string.common_disclaimer_content))
                    .setListener(new DisclaimerDialog.OnListener() {
                        @Override
                        public void onClick(BaseDialog dialog, int viewId) {
                            // Agreeing records consent in two flags, so the dialog is not shown on
                            // later launches, then fetches the device id, stores it and hands it
                            // to mDataManager. Notifications, push and crash capture are
                            // initialised only after this agreement.
                            if (viewId == R.id.agree_tv) {
                                Application application = ActivityManager.getInstance().getApplication();
                                SpUtils.saveBoolean(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_BOOLEAN_IS_ENABLE_IMEI, true);
                                SpUtils.saveBoolean(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_BOOLEAN_IS_SHOW_DISCLAIMER, true);
                                String deviceId = AppConfig.getDeviceId(application);
                                SpUtils.saveString(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_STRING_IMEI, deviceId);
                                mDataManager.setDeviceId(deviceId);
                                // 初始化通知
                                ALiNotificationManager.getInstance().init(application);
                                // 初始化消息推送
                                ALiPushManager.getInstance().init(application).initPush();
                                // 初始化异常捕捉
                                BuglyManager.getInstance().init(application);
                            } else if (viewId == R.id.content_tv) {
                                // The content view opens the privacy policy page through the
                                // module opener and leaves the dialog open.
                                mOpenActivityManager.openApp(new ModuleBean("隐私政策", "https://portal.example/site/material/blankdetail?id=2", true));
                            }
                        }
                    }).show();
        }


        // Teacher layout, with three tabs beside home and mine. Against the fragment list below,
        // home 1 is HomeTeacherNewFragment, learn 4 a CourseNewFragment, find 6
        // LiveNewTeacherFragment and mine 9 MineLoginFragment.
        if (DataManager.getRoleType().equals(DataManager.USER_TYPE_TEACHER)) {
            mServiceFL.setVisibility(View.VISIBLE);
            mFindFL.setVisibility(View.VISIBLE);
            mLearnFL.setVisibility(View.VISIBLE);
            mHomeTab = 1;
            mServiceTab = 3;
            mLearnTab = 4;
            mFindTab = 6;
            mMineTab = 9;

            mLearnTV.setText(R.string.common_learn_teacher);
            mServiceTV.setText(R.string.common_service);
            mFindTV.setText(R.string.tab_find);
            mServiceIV.setImageResource(R.mipmap.tab_service);
            mServiceSelectIv.setImageResource(R.mipmap.tab_service);


        } else if (DataManager.getRoleType().equals(DataManager.USER_TYPE_STUDENT)) {
            mServiceFL.setVisibility(View.VISIBLE);
            mFindFL.setVisibility(View.VISIBLE);
            mLearnFL.setVisibility(View.GONE);

            mHomeTab = 2;
            mServiceTab = 5;
            mFindTab = 7;
            mMineTab = 9;

            mServiceTV.setText(R.string.common_course_student);
            mFindTV.setText(R.string.common_living_student);
            mServiceIV.setImageResource(R.mipmap.tab_course);
            mServiceSelectIv.setImageResource(R.mipmap.tab_course);
        } else if (DataManager.getRoleType().equals(DataManager.USER_TYPE_DEFAULT)) {
            mServiceFL.setVisibility(View.VISIBLE);
            mFindFL.setVisibility(View.VISIBLE);
            mLearnFL.setVisibility(View.VISIBLE);
            mHomeTab = 0;
            mServiceTab = 3;
            mLearnTab = 5;
            mFindTab = 6;
            mMineTab = 8;

            mLearnTV.setText(R.string.common_learn_student);
            mServiceTV.setText(R.string.common_service);
            mFindTV.setText(R.string.tab_find);
            mServiceIV.setImageResource(R.mipmap.tab_service);
            mServiceSelectIv.setImageResource(R.mipmap.tab_service);
        }

        // The order of addFragment calls fixes the pager indices held in the tab fields, so
        // inserting or moving a fragment shifts every index after it. Lazy mode is set before the
        // adapter is attached.
        mAdapter = new FragmentPagerAdapter<>(this);
        mAdapter.addFragment(new HomeFragment());
        mAdapter.addFragment(new HomeTeacherNewFragment());
        mAdapter.addFragment(new HomeStudentNewFragment());
        mAdapter.addFragment(new ServiceFragment());
        mAdapter.addFragment(new CourseNewFragment());
        mAdapter.addFragment(new CourseNewFragment());
        mAdapter.addFragment(new LiveNewTeacherFragment());
        mAdapter.addFragment(new LiveNewFragment());
        mAdapter.addFragment(new MineFragment());
        mAdapter.addFragment(new MineLoginFragment());
        mAdapter.setLazyMode(true);
        mSVP.setAdapter(mAdapter);
        // Selects the home tab through the normal click path; home needs no login, so this always
        // reaches onTabClick and sets both pager and highlight.
        onClick(findViewById(R.id.tab_home_ll));

        //获取应用设置
        mSystemContract.getAppSettingData();
        //获取更新相关数据
        mSystemContract.getAppInfoData();
        //获取错误日志
        mSystemContract.getUploadErrorList();
        //获取APP日志
        mSystemContract.getUploadAppInfoLog();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Home and mine switch at once. Learn, service and find first require a login; without one
        // a non-cancellable dialog offers to log in, and its listener opens LoginActivity sliding
        // in from the bottom while this screen keeps its place.
        switch (v.getId()) {
            case R.id.tab_home_ll:
            case R.id.tab_mine_ll:
                onTabClick(v);
                break;
            case R.id.tab_learn_ll:
            case R.id.tab_service_ll:
            case R.id.tab_find_ll:
                if (!DataManager.isLogin()) {
                    new MessageDialog.Builder(getContext())
                            .setTitle("尚未登录")
                            .setMessage("尚未登录，点击确定进行登录")
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setCancelable(false)
                            .setListener(dialog -> {
                                LoginActivity.start(MainActivity.this);
                                overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
                            })
                            .show();
                } else {
                    onTabClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears every highlight, moves the pager to the index the current role assigned to the
     * clicked tab, then colors its label and swaps its plain icon for its highlight layout. With
     * the student role, tapping service shows pager item 5 and the service highlight layout.
     */
    private void onTabClick(View v) {
        //重置默认颜色
        setDefaultColor();
        switch (v.getId()) {
            case R.id.tab_home_ll: {
                mLastIV = mHomeIV;
                mLastTV = mHomeTV;
                mSVP.setCurrentItem(mHomeTab);
                mLastTab = mHomeTab;
                break;
            }
            case R.id.tab_service_ll: {
                mLastIV = mServiceIV;
                mLastTV = mServiceTV;
                mSVP.setCurrentItem(mServiceTab);
                mLastTab = mServiceTab;
                break;
            }
            case R.id.tab_learn_ll: {
                mLastIV = mLearnIV;
                mLastTV = mLearnTV;
                mSVP.setCurrentItem(mLearnTab);
                mLastTab = mLearnTab;
                break;
            }
            case R.id.tab_find_ll: {
                mLastIV = mFindIV;
                mLastTV = mFindTV;
                mSVP.setCurrentItem(mFindTab);
                mLastTab = mFindTab;
                break;
            }

            case R.id.tab_mine_ll: {
                mLastIV = mMineIV;
                mLastTV = mMineTV;
                mSVP.setCurrentItem(mMineTab);
                mLastTab = mMineTab;
                break;
            }
            default:
                break;
        }

        mLastTV.setTextColor(mSelectColor);
        mLastIV.setVisibility(View.GONE);
        // The highlight layout is picked by comparing view references, so each tab's icon field
        // must be a distinct view.
        if (mLastIV == mHomeIV) {
            llay_home_stu_iv.setVisibility(View.VISIBLE);
        } else if (mLastIV == mServiceIV) {
            llay_home_service_iv.setVisibility(View.VISIBLE);
        } else if (mLastIV == mFindIV) {
            llay_home_find_iv.setVisibility(View.VISIBLE);
        } else if (mLastIV == mMineIV) {
            llay_home_mine_iv.setVisibility(View.VISIBLE);
        } else if (mLastIV == mLearnIV) {
            llay_home_learn_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置默认颜色
     */
    private void setDefaultColor() {
        // Restores every plain icon and hides every highlight layout. Only the previous label is
        // recolored, since at most one label carries the select color.
        mHomeIV.setVisibility(View.VISIBLE);
        mServiceIV.setVisibility(View.VISIBLE);
        mFindIV.setVisibility(View.VISIBLE);
        mMineIV.setVisibility(View.VISIBLE);
        mLearnIV.setVisibility(View.VISIBLE);

        llay_home_stu_iv.setVisibility(View.GONE);
        llay_home_service_iv.setVisibility(View.GONE);
        llay_home_find_iv.setVisibility(View.GONE);
        llay_home_mine_iv.setVisibility(View.GONE);
        llay_home_learn_iv.setVisibility(View.GONE);

        mLastTV.setTextColor(mDefaultColor);
    }

    private void findView() {
        mSVP = findViewById(R.id.main_svp);
        mServiceFL = findViewById(R.id.tab_service_fl);
        mFindFL = findViewById(R.id.tab_find_fl);
        mLearnFL = findViewById(R.id.tab_learn_fl);
        mHomeIV = findViewById(R.id.tab_home_iv);
        mHomeTV = findViewById(R.id.tab_home_tv);
        mHomeAcountTV = findViewById(R.id.tab_home_count_tv);
        mServiceIV = findViewById(R.id.tab_service_iv);
        // The service tab's selected image comes from the view with id tab_home_stu_iv; the role
        // branches set it to the same image as the plain service icon.
        mServiceSelectIv = findViewById(R.id.tab_home_stu_iv);
        mServiceTV = findViewById(R.id.tab_service_tv);
        mServiceCountTV = findViewById(R.id.tab_service_count_tv);
        mLearnIV = findViewById(R.id.tab_learn_iv);
        mLearnTV = findViewById(R.id.tab_learn_tv);
        mFindIV = findViewById(R.id.tab_find_iv);
        mFindTV = findViewById(R.id.tab_find_tv);
        mFindCountTV = findViewById(R.id.tab_find_count_tv);
        mMineIV = findViewById(R.id.tab_mine_iv);
        mMineTV = findViewById(R.id.tab_mine_tv);
        mMineCountTV = findViewById(R.id.tab_mine_count_tv);
        tab_learn_ll = findViewById(R.id.tab_learn_ll);
        llay_home_stu_iv = findViewById(R.id.llay_home_stu_iv);
        llay_home_service_iv = findViewById(R.id.llay_home_service_iv);
        llay_home_find_iv = findViewById(R.id.llay_home_find_iv);
        llay_home_mine_iv = findViewById(R.id.llay_home_mine_iv);
        llay_home_learn_iv = findViewById(R.id.llay_home_learn_iv);

        // Routes the five tab containers to onClick; the icons and labels inside receive no
        // listeners of their own.
        setOnClickListener(R.id.tab_home_ll, R.id.tab_service_ll, R.id.tab_learn_ll, R.id.tab_find_ll, R.id.tab_mine_ll);
    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint; a second press that DoubleClickHelper counts as a double
        // click sends the task to the background. With false, Android moves the task only when
        // this activity is its root. About 300 ms later every activity is finished.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 移到后台
            moveTaskToBack(false);
            postDelayed(() -> {
                // 销毁所有的界面
                ActivityManager.getInstance().finishAllActivities();
            }, 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    @Override
    public void getAppInfoDataSuccess(AndroidInfoBean data) {
        // An update is offered only when the server's version code is strictly greater: server 12
        // against installed 11 shows the dialog, and equal codes show nothing. The dialog receives
        // the MD5 for checking the download and the forced flag.
        if (data.getVersionCode() > AppConfig.getVersionCode()) {
            new UpdateDialog.Builder(this)
                    .setUpdateLog(data.getContent())
                    .setFileMd5(data.getMd5())
                    .setDownloadUrl(data.getDownload())
                    .setVersionName(data.getVersionName())
                    .setForceUpdate(data.isForced())
                    .show();
        }
    }

    @Override
    public void getUploadErrorList(List<UploadErrorBean> data) {
        // Only the first pending error is uploaded; uploadErrorSuccess asks for the list again, so
        // errors go up one at a time until the list is empty.
        if (data.size() > 0) {
            mSystemContract.uploadError(data.get(0), false);
        }
    }

    @Override
    public void uploadErrorSuccess(UploadErrorBean bean) {
        // The uploaded entry is removed from the stored log via List.remove, which matches by
        // equals, and the shortened list is saved before the next fetch. Three pending errors take
        // three upload and fetch rounds; the chain advances only through this success callback.
        List<UploadErrorBean> errorLog = mDataManager.getErrorLog();
        errorLog.remove(bean);
        mDataManager.setErrorLogList(errorLog);
        mSystemContract.getUploadErrorList();
    }

    @Override
    public void getUploadAppInfoSuccess(UploadAppInfoBean data) {
        // The app log is uploaded only once it holds at least 10 entries; with 9 nothing is sent.
        if (data.getLog().size() > 9) {
            mSystemContract.uploadAppInfo(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        StateManager.getInstance().removeStateChangeObserver(this);
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        // Only UserLoginBean states are handled. The role layout from initData is applied again
        // with the new role, then home is selected again so the pager and highlight match the new
        // indices; with the teacher role, home now shows pager item 1.
        if (state instanceof UserLoginBean) {
            if (DataManager.getRoleType().equals(DataManager.USER_TYPE_TEACHER)) {
                mServiceFL.setVisibility(View.VISIBLE);
                mFindFL.setVisibility(View.VISIBLE);
                mLearnFL.setVisibility(View.VISIBLE);
                mHomeTab = 1;
                mServiceTab = 3;
                mLearnTab = 4;
                mFindTab = 6;
                mMineTab = 9;

                mLearnTV.setText(R.string.common_learn_teacher);
                mServiceTV.setText(R.string.common_service);
                mFindTV.setText(R.string.tab_find);
                mServiceIV.setImageResource(R.mipmap.tab_service);
                mServiceSelectIv.setImageResource(R.mipmap.tab_service);


            } else if (DataManager.getRoleType().equals(DataManager.USER_TYPE_STUDENT)) {
                mServiceFL.setVisibility(View.VISIBLE);
                mFindFL.setVisibility(View.VISIBLE);
                mLearnFL.setVisibility(View.GONE);

                mHomeTab = 2;
                mServiceTab = 5;
                mFindTab = 7;
                mMineTab = 9;

                mServiceTV.setText(R.string.common_course_student);
                mFindTV.setText(R.string.common_living_student);
                mServiceIV.setImageResource(R.mipmap.tab_course);
                mServiceSelectIv.setImageResource(R.mipmap.tab_course);
            } else if (DataManager.getRoleType().equals(DataManager.USER_TYPE_DEFAULT)) {
                mServiceFL.setVisibility(View.VISIBLE);
                mFindFL.setVisibility(View.VISIBLE);
                mLearnFL.setVisibility(View.VISIBLE);
                mMineTab = 8;
                mLearnTab = 5;
                mServiceTab = 3;
                mFindTab = 6;
                mHomeTab = 0;

                mLearnTV.setText(R.string.common_learn_student);
                mServiceTV.setText(R.string.common_service);
                mFindTV.setText(R.string.tab_find);
                mServiceIV.setImageResource(R.mipmap.tab_service);
                mServiceSelectIv.setImageResource(R.mipmap.tab_service);
            }

            onClick(findViewById(R.id.tab_home_ll));
        }
    }
}
