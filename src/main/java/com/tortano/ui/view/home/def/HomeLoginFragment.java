/*
 * Builds and fills the home screen shown after sign-in. findView binds the widgets, initData wires
 * adapters, banners, tabs and click handlers, and the private set*Data methods push data into
 * those widgets, showing or hiding each section. The role code string ("1", "2" or "3") decides
 * which sections and titles appear. It is read from DataManager in initData and replaced in
 * setAccountTypeData, and it must be current before the section setters that test it run. Most
 * clicks end in openApp with a ModuleBean built from an item's title and url. Some handlers read
 * state that the setters store: mKjyyData, mDsjData, mXxjjBean and mHdfxMoreUrl.
 */
package com.tortano.ui.view.home.def;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.Banner;
import com.tortano.IndicatorView;
import com.tortano.R;
import com.tortano.app.AbsCheckTokenFragment;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.ActivityManager;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.home.def.adapter.HomeAppContentAdapter;
import com.tortano.ui.view.home.def.adapter.HomeAppTabAdapter;
import com.tortano.ui.view.home.def.adapter.HomeCgzsAdapter;
import com.tortano.ui.view.home.def.adapter.HomeDhxyAdapter;
import com.tortano.ui.view.home.def.adapter.HomeDsjCalendarAdapter;
import com.tortano.ui.view.home.def.adapter.HomeDsjThingsBannerAdapter;
import com.tortano.ui.view.home.def.adapter.HomeGlxtAdapter;
import com.tortano.ui.view.home.def.adapter.HomeHdfxLostAdapter;
import com.tortano.ui.view.home.def.adapter.HomeHdfxMarketAdapter;
import com.tortano.ui.view.home.def.adapter.HomeHdfxTopicAdapter;
import com.tortano.ui.view.home.def.adapter.HomeJsfcAdapter;
import com.tortano.ui.view.home.def.adapter.HomeNewsAdapter;
import com.tortano.ui.view.home.def.adapter.HomeRecentAdapter;
import com.tortano.ui.view.home.def.adapter.HomeSjkbAdapter;
import com.tortano.ui.view.home.def.adapter.HomeSjkbBannerAdapter;
import com.tortano.ui.view.home.def.adapter.HomeTopBoardItemAdapter;
import com.tortano.ui.view.home.def.adapter.HomeTopBoardItemTodoAdapter;
import com.tortano.ui.view.home.def.adapter.HomeTzggAdapter;
import com.tortano.ui.view.home.def.adapter.HomeXydtAdapter;
import com.tortano.ui.view.home.def.adapter.HomeXyjzBannerAdapter;
import com.tortano.ui.view.home.def.adapter.HomeYxjsBannerAdapter;
import com.tortano.ui.view.home.def.adapter.HomeZsydAdapter;
import com.tortano.ui.view.home.def.adapter.HomeZtfwAdapter;
import com.tortano.ui.view.home.def.adapter.ImageBannerAdapter;
import com.tortano.ui.view.home.def.bean.HomeCardBean;
import com.tortano.ui.view.home.def.bean.HomeDsjBean;
import com.tortano.ui.view.home.def.bean.HomeDsjCalendarBean;
import com.tortano.ui.view.home.def.bean.HomeDsjMonthBean;
import com.tortano.ui.view.home.def.bean.HomeHdfxBean;
import com.tortano.ui.view.home.def.bean.HomeHdfxFleaMarketBean;
import com.tortano.ui.view.home.def.bean.HomeHdfxLostBean;
import com.tortano.ui.view.home.def.bean.HomeJsfcBean;
import com.tortano.ui.view.home.def.bean.HomeKjyyBean;
import com.tortano.ui.view.home.def.bean.HomeKjyyItemMenuBean;
import com.tortano.ui.view.home.def.bean.HomeKjyyRightBean;
import com.tortano.ui.view.home.def.bean.HomeSjkbBean;
import com.tortano.ui.view.home.def.bean.HomeXmtBean;
import com.tortano.ui.view.home.def.bean.HomeXyjzBean;
import com.tortano.ui.view.home.def.bean.NewsBean;
import com.tortano.ui.view.home.def.dialog.ZsydDialog;
import com.tortano.ui.view.notification.NotificationActivity;
import com.tortano.util.ListUtils;
import com.tortano.widget.layout.RatioFrameLayout;
import com.tortano.widget.layout.WrapRecyclerView;
import com.tortano.widget.view.SmartTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认首页
 */
public final class HomeLoginFragment
        extends AbsCheckTokenFragment<HomeDefaultActivity> implements IHomeContract.IView {
    /**
     * Titles for the Hdfx tabs. onTabSelected switches on these exact strings, so renaming an
     * entry without renaming its case label leaves that tab with no adapter. setHdfxData also
     * selects tabs by position, so index 0 must stay the default tab.
     */
    private final String[] mTabTitles = {"失物招领", "学姐学长帮帮忙", "跳蚤市场"};
    /**
     * Tabs created from mTabTitles in array order; kept so setHdfxData can select them by index.
     */
    private List<TabLayout.Tab> mTabList;
    /**
     * Target of the Hdfx footer row. It starts empty and is replaced in onTabSelected by the page
     * for the selected tab, so the footer follows whichever tab was selected last.
     */
    private String mHdfxMoreUrl = "";
    /**
     * Presenter created in addPresenters and registered with the base fragment's presenter list.
     */
    private IHomeContract.Presenter mHomeContract;
    private RatioFrameLayout mImgNpcRootRFL;
    private AppCompatTextView mKjyyTitleTV;
    private TitleBar mTitleBar;
    private LinearLayout mTopBoardTodoRootLL;
    private LinearLayout mAppTopBarRootLL;
    private LinearLayout mZxtjLL;
    private LinearLayout mTzggRootLL;
    private LinearLayout mXydtRootLL;
    private LinearLayout mGlxtRootLL;
    private LinearLayout mZtfwRootLL;
    private LinearLayout mZtfwBannerRootLL;
    private LinearLayout mXyjzRootLL;
    private LinearLayout mCgzsLL;
    private LinearLayout mXxjjRootLL;
    private LinearLayout mSjkbLL;
    private LinearLayout mHdfxLL;
    private LinearLayout mZsydRootLV;
    private LinearLayout mYxjsRootLL;
    private LinearLayout mJsfcRootLL;

    private Banner mDsjBanner;
    private Banner mSjkbBanner;
    private IndicatorView mDsjBannerIndicatorV;
    private IndicatorView mSjkbBannerIndicatorV;
    private WrapRecyclerView mDsjCalendarRV;

    private AppCompatTextView mDsjYearTV;
    private AppCompatTextView mDsjThingsTV;
    private NestedScrollView mScrollView;

    private TitleBar mTitleTopBar;

    private FrameLayout mRootMessageFL;
    private FrameLayout mRootMessageTopFL;
    private WrapRecyclerView mRecentRV;
    private WrapRecyclerView TopBoardItemRV;
    private WrapRecyclerView TopBoardItemTodoRV;
    private WrapRecyclerView mAppTabRV;
    private WrapRecyclerView mAppContentRV;
    private WrapRecyclerView mTzggRV;
    private WrapRecyclerView mGlxtRV;
    private WrapRecyclerView mZtfwRV;

    private HomeRecentAdapter mHomeRecentAdapter;
    private HomeTopBoardItemAdapter mHomeTopBoardItemAdapter;
    private HomeTopBoardItemTodoAdapter mHomeTopBoardItemTodoAdapter;
    private HomeAppTabAdapter mHomeAppTabAdapter;
    private HomeAppContentAdapter mHomeAppContentAdapter;
    private HomeTzggAdapter mHomeTzggAdapter;
    private HomeGlxtAdapter mHomeGlxtAdapter;
    private HomeZtfwAdapter mHomeZtfwAdapter;
    private HomeDsjCalendarAdapter mHomeDsjCalendarAdapter;
    private HomeDsjThingsBannerAdapter mHomeDsjThingsBannerAdapter;
    private HomeSjkbBannerAdapter mHomeSjkbBannerAdapter;
    private AppCompatTextView mKjyyFriendLeftTitleTV;
    private AppCompatTextView mKjyyFriendLeftDscTV;
    private AppCompatTextView mKjyyFriendLeftNameTV1;
    private AppCompatTextView mKjyyFriendLeftNameTV2;

    private AppCompatImageView mKjyyFriendLeftIconIV1;
    private AppCompatImageView mKjyyFriendLeftIconIV2;

    private AppCompatTextView mKjyyFriendRightTitleTV;
    private AppCompatTextView mKjyyFriendRightDscTV;
    private AppCompatTextView mKjyyFriendRightNameTV1;

    private AppCompatImageView mKjyyFriendRightIconIV;
    private AppCompatImageView mKjyyFriendRightIconIV1;

    private LinearLayout mBxxtRootLL;

    private AppCompatTextView mBxxtLeftTitleTV;
    private AppCompatTextView mBxxtRightTitleTV;

    private AppCompatTextView mBxxtLeftNameTV;
    private AppCompatTextView mBxxtRightNameTV;

    private AppCompatImageView mBxxtLeftIV;
    private AppCompatImageView mBxxtRightIV;

    private RatioFrameLayout mBxxtLeftRootRFL;
    private RatioFrameLayout mBxxtRightRootRFL;
    private AppCompatTextView mKjyyLeftTitleTV;

    private AppCompatTextView mKjyyLeftMenu1TV;
    private AppCompatTextView mKjyyLeftMenu2TV;
    private AppCompatTextView mKjyyLeftMenu3TV;

    private AppCompatImageView mKjyyLeftMenu1IV;
    private AppCompatImageView mKjyyLeftMenu2IV;
    private AppCompatImageView mKjyyLeftMenu3IV;

    private CardView mKjyyRightRoot1CV;
    private CardView mKjyyRightRoot2CV;
    private CardView mKjyyRightRoot3CV;

    private AppCompatImageView mKjyyRight1IV;
    private AppCompatImageView mKjyyRight2IV;
    private AppCompatImageView mKjyyRight3IV;

    private AppCompatTextView mKjyyRightTitle1TV;
    private AppCompatTextView mKjyyRightTitle2TV;
    private AppCompatTextView mKjyyRightTitle3TV;

    private AppCompatTextView mKjyyRightName1TV;
    private AppCompatTextView mKjyyRightName2TV;
    private AppCompatTextView mKjyyRightName3TV;

    private LinearLayout mRootKjyyFriendLL;
    private CardView mKjyyFriendLeftRootRV;
    private CardView mKjyyFriendLeftMenu1RootRV;
    private CardView mKjyyFriendLeftMenu2RootRV;

    private LinearLayout mRootKjyyOtherLL;
    private HomeNewsAdapter mHomeNewsAdapter;
    private HomeXyjzBannerAdapter mHomeXyjzBannerAdapter;
    private HomeYxjsBannerAdapter mHomeYxjsBannerAdapter;
    private HomeXydtAdapter mHomeXydtAdapter;
    private HomeCgzsAdapter mHomeCgzsAdapter;
    private HomeJsfcAdapter mHomeJsfcAdapter;
    private HomeZsydAdapter mHomeZsydAdapter;
    private WrapRecyclerView mNewsRV;
    private WrapRecyclerView mCgzsRV;
    private WrapRecyclerView mZsydRV;
    private WrapRecyclerView mJsfcRV;
    private WrapRecyclerView mXydtRV;

    private HomeHdfxLostAdapter mLostAdapter;
    private HomeHdfxTopicAdapter mTopicAdapter;
    private HomeHdfxMarketAdapter mMarketAdapter;
    private Banner mXyjzBanner;
    private Banner mYxjsBanner;
    private Banner mZtfwBanner;
    private ImageBannerAdapter mZtfwBannerAdapter;
    private IndicatorView mHomeXyjzBannerIndicatorV;
    private IndicatorView mHomeZtfwBannerIndicatorV;

    /**
     * Bean shown on the Xxjj card, kept so the school card click opens the same module. It is null
     * until setXxjjData runs, and null again after a call with null.
     */
    private ModuleBean mXxjjBean;
    private AppCompatImageView mXxjjIV;
    private AppCompatTextView mXxjjTitleTV;
    private AppCompatTextView mXxjjDscTV;

    private SmartTextView mMessageCountTopTV;
    private SmartTextView mMessageCountTV;

    /**
     * Non-null from the start, so the Kjyy cases in onClick read a bean even before
     * setKjyyOtherData or setKjyyFriendData replace it.
     */
    private HomeKjyyBean mKjyyData = new HomeKjyyBean();
    /**
     * Replaced by setDsjData. The calendar click handler searches its month list to refill the
     * event banner, so it must hold the data behind the calendar currently shown.
     */
    private HomeDsjBean mDsjData = new HomeDsjBean();

    private TabLayout mHdfxTAB;

    private AppCompatTextView mCyfwTitleTV;
    private LinearLayout mCyfwTitleRootLL;
    private LinearLayout mDsjRootLL;

    private WrapRecyclerView mDhxyRV;
    private HomeDhxyAdapter mDhxyAdapter;
    private LinearLayout mDhxyRootLL;

    private LinearLayout mDhxyTitleRootLL;

    /**
     * Role code. "3" switches the Kjyy title, adds the extra cells in the app grid and changes
     * which sections show. It is set in initData from DataManager and again in setAccountTypeData.
     */
    private String mAccountType;


    /**
     * Calls the base registration first, then adds the home presenter so the base class manages it
     * with the others.
     */
    @Override
    protected void addPresenters() {
        super.addPresenters();
        mHomeContract = new HomeContractImpl();
        addToPresenters(mHomeContract);
    }

    /**
     * findView must run before anything else here: the ImmersionBar calls and later initData use
     * fields that stay null until it has bound them. Each of the two title bars gets status-bar
     * padding.
     */
    @Override
    protected void initView() {
        super.initView();
        findView();
        ImmersionBar.setTitleBar(this, mTitleBar);
        ImmersionBar.setTitleBar(this, mTitleTopBar);
    }

    /**
     * Looks up every widget by id in the layout from getLayoutId. An id missing from that layout
     * leaves its field null, and the NullPointerException only appears when the field is first
     * used. The order of lookups inside does not matter, but the whole method must finish before
     * any field is touched.
     */
    private void findView() {
        mTitleBar = (TitleBar)findViewById(R.id.home_title_bar);
        mTopBoardTodoRootLL = (LinearLayout)findViewById(R.id.fragment_home_top_board_todo_root_ll);
        mAppTopBarRootLL = (LinearLayout)findViewById(R.id.fragment_home_app_tab_root_ll);
        mTzggRootLL = (LinearLayout)findViewById(R.id.fragment_home_tzgg_root_ll);
        mXydtRootLL = (LinearLayout)findViewById(R.id.fragment_home_xydt_root_ll);
        mGlxtRootLL = (LinearLayout)findViewById(R.id.fragment_home_glxt_root_ll);
        mZtfwRootLL = (LinearLayout)findViewById(R.id.fragment_home_ztfw_root_ll);
        mZtfwBannerRootLL = (LinearLayout)findViewById(R.id.fragment_home_ztfw_banner_root_ll);
        mImgNpcRootRFL = (RatioFrameLayout)findViewById(R.id.fragment_home_npc_img_root_rfl);
        mXyjzRootLL = (LinearLayout)findViewById(R.id.fragment_home_xyjz_root_ll);
        mCgzsLL = (LinearLayout)findViewById(R.id.fragment_home_cgzs_root_ll);
        mSjkbLL = (LinearLayout)findViewById(R.id.fragment_home_sjkb_root_ll);
        mHdfxLL = (LinearLayout)findViewById(R.id.fragment_home_hdfx_root_ll);
        mZxtjLL = (LinearLayout)findViewById(R.id.fragment_home_zxtj_root_ll);
        mYxjsRootLL = (LinearLayout)findViewById(R.id.fragment_home_yxjs_root_ll);
        mJsfcRootLL = (LinearLayout)findViewById(R.id.fragment_home_jsfc_root_ll);
        mXxjjRootLL = (LinearLayout)findViewById(R.id.fragment_home_xxjj_root_ll);
        mKjyyTitleTV = (AppCompatTextView)findViewById(R.id.home_kjyy_title_tv);
        mTitleTopBar = (TitleBar)findViewById(R.id.home_title_top_bar);
        mScrollView = (NestedScrollView)findViewById(R.id.fragment_home_NestedScrollView);
        mMessageCountTopTV = (SmartTextView) findViewById(R.id.fragment_home_message_count_top_tv);
        mMessageCountTV = (SmartTextView) findViewById(R.id.fragment_home_message_count_tv);
        mRecentRV = (WrapRecyclerView)findViewById(R.id.fragment_home_recent_rv);
        TopBoardItemRV=(WrapRecyclerView)findViewById(R.id.fragment_home_top_board_rv);
        TopBoardItemTodoRV=(WrapRecyclerView)findViewById(R.id.fragment_home_top_board_todo_rv);
        mAppTabRV = (WrapRecyclerView)findViewById(R.id.fragment_home_app_tab_rv);
        mCyfwTitleRootLL = (LinearLayout)findViewById(R.id.home_cjfw_root_ll);
        mCyfwTitleTV = (AppCompatTextView)findViewById(R.id.home_cjfw_title_tv);
        mAppContentRV = (WrapRecyclerView)findViewById(R.id.fragment_home_app_content_rv);
        mTzggRV = (WrapRecyclerView)findViewById(R.id.fragment_home_tzgg_rv);
        mGlxtRV = (WrapRecyclerView)findViewById(R.id.fragment_home_glxt_rv);
        mZtfwRV = (WrapRecyclerView)findViewById(R.id.fragment_home_ztfw_rv);
        mRootKjyyOtherLL = (LinearLayout)findViewById(R.id.home_kjyy_root_other_ll);
        mKjyyLeftTitleTV = (AppCompatTextView)findViewById(R.id.home_kjyy_left_title_tv);
        mKjyyLeftMenu1TV = (AppCompatTextView)findViewById(R.id.home_kjyy_left_menu_name_1_tv);
        mKjyyLeftMenu2TV = (AppCompatTextView)findViewById(R.id.home_kjyy_left_menu_name_2_tv);
        mKjyyLeftMenu3TV = (AppCompatTextView)findViewById(R.id.home_kjyy_left_menu_name_3_tv);
        mKjyyLeftMenu1IV = (AppCompatImageView)findViewById(R.id.home_kjyy_left_menu_icon_1_iv);
        mKjyyLeftMenu2IV = (AppCompatImageView)findViewById(R.id.home_kjyy_left_menu_icon_2_iv);
        mKjyyLeftMenu3IV = (AppCompatImageView)findViewById(R.id.home_kjyy_left_menu_icon_3_iv);
        mKjyyRightRoot1CV = (CardView)findViewById(R.id.home_kjyy_right_menu_root_1_cv);
        mKjyyRightRoot2CV = (CardView)findViewById(R.id.home_kjyy_right_menu_root_2_cv);
        mKjyyRightRoot3CV = (CardView)findViewById(R.id.home_kjyy_right_menu_root_3_cv);
        mKjyyRight1IV = (AppCompatImageView)findViewById(R.id.home_kjyy_right_menu_icon_1_iv);
        mKjyyRight2IV = (AppCompatImageView)findViewById(R.id.home_kjyy_right_menu_icon_2_iv);
        mKjyyRight3IV = (AppCompatImageView)findViewById(R.id.home_kjyy_right_menu_icon_3_iv);
        mKjyyRightTitle1TV = (AppCompatTextView) findViewById(R.id.home_kjyy_right_menu_title_1_tv);
        mKjyyRightTitle2TV = (AppCompatTextView)findViewById(R.id.home_kjyy_right_menu_title_2_tv);
        mKjyyRightTitle3TV = (AppCompatTextView)findViewById(R.id.home_kjyy_right_menu_title_3_tv);
        mKjyyRightName1TV = (AppCompatTextView)findViewById(R.id.home_kjyy_right_menu_name_1_tv);
        mKjyyRightName2TV = (AppCompatTextView)findViewById(R.id.home_kjyy_right_menu_name_2_tv);
        mKjyyRightName3TV = (AppCompatTextView)findViewById(R.id.home_kjyy_right_menu_name_3_tv);
        mRootKjyyFriendLL = (LinearLayout)findViewById(R.id.home_kjyy_root_friend_ll);
        mKjyyFriendLeftRootRV = (CardView)findViewById(R.id.home_kjyy_friend_left_root_cv);
        mKjyyFriendLeftMenu1RootRV = (CardView)findViewById(R.id.home_kjyy_friend_left_menu_root_1_cv);
        mKjyyFriendLeftMenu2RootRV = (CardView)findViewById(R.id.home_kjyy_friend_left_menu_root_2_cv);
        mKjyyFriendLeftTitleTV = (AppCompatTextView)findViewById(R.id.home_kjyy_friend_left_title_tv);
        mKjyyFriendLeftDscTV = (AppCompatTextView)findViewById(R.id.home_kjyy_friend_left_dsc_tv);
        mKjyyFriendLeftNameTV1 = (AppCompatTextView)findViewById(R.id.home_kjyy_friend_left_menu_name_1_tv);
        mKjyyFriendLeftIconIV1 = (AppCompatImageView)findViewById(R.id.home_kjyy_friend_left_menu_icon_1_iv);
        mKjyyFriendLeftNameTV2 = (AppCompatTextView)findViewById(R.id.home_kjyy_friend_left_menu_name_2_tv);
        mKjyyFriendLeftIconIV2 = (AppCompatImageView)findViewById(R.id.home_kjyy_friend_left_menu_icon_2_iv);
        mKjyyFriendRightTitleTV = (AppCompatTextView)findViewById(R.id.home_kjyy_friend_right_title_tv);
        mKjyyFriendRightDscTV = (AppCompatTextView)findViewById(R.id.home_kjyy_friend_right_dsc_tv);
        mKjyyFriendRightIconIV = (AppCompatImageView)findViewById(R.id.home_kjyy_friend_right_img_iv);
        mKjyyFriendRightNameTV1 = (AppCompatTextView)findViewById(R.id.home_kjyy_friend_right_menu_name_1_tv);
        mKjyyFriendRightIconIV1 = (AppCompatImageView)findViewById(R.id.home_kjyy_friend_right_menu_icon_1_iv);
        mDsjYearTV = (AppCompatTextView) findViewById(R.id.fragment_home_calendar_tv);
        mDsjThingsTV = (AppCompatTextView) findViewById(R.id.fragment_home_dsj_things_tv);
        mDsjCalendarRV = (WrapRecyclerView)findViewById(R.id.fragment_home_calendar_rv);
        mDsjBannerIndicatorV = (IndicatorView)findViewById(R.id.fragment_home_dsj_banner_IndicatorView);
        mDsjBanner = (Banner)findViewById(R.id.fragment_home_dsj_banner);
        mSjkbBanner = (Banner)findViewById(R.id.fragment_home_sjkb_banner);
        mSjkbBannerIndicatorV = (IndicatorView) findViewById(R.id.fragment_home_sjkb_banner_IndicatorView);
        mSjkbRV = (WrapRecyclerView)findViewById(R.id.fragment_home_sjkb_rv);
        mNewsRV = (WrapRecyclerView)findViewById(R.id.fragment_home_news_rv);
        mDsjRootLL = (LinearLayout)findViewById(R.id.fragment_home_dsj_root_ll);
        mHdfxTAB = (TabLayout) findViewById(R.id.fragment_home_hdfx_tab);
        mHdfxRV = (WrapRecyclerView)findViewById(R.id.fragment_home_hdfx_rv);
        mXyjzBanner = (Banner)findViewById(R.id.fragment_home_xyjz_banner);
        mHomeXyjzBannerIndicatorV = (IndicatorView) findViewById(R.id.fragment_home_xyjz_banner_IndicatorView);
        mXydtRV = (WrapRecyclerView)findViewById(R.id.fragment_home_xydt_rv);
        mCgzsRV = (WrapRecyclerView)findViewById(R.id.fragment_home_cgzs_rv);
        mZtfwBanner = (Banner)findViewById(R.id.fragment_home_ztfw_banner);
        mHomeZtfwBannerIndicatorV = (IndicatorView) findViewById(R.id.fragment_home_ztfw_banner_IndicatorView);
        mYxjsBanner = (Banner)findViewById(R.id.fragment_home_yxjs_banner);
        mJsfcRV = (WrapRecyclerView)findViewById(R.id.fragment_home_jsfc_rv);
        mXxjjIV = (AppCompatImageView)findViewById(R.id.fragment_home_xxjj_img);
        mXxjjTitleTV = (AppCompatTextView)findViewById(R.id.fragment_home_xxjj_title_tv);
        mXxjjDscTV = (AppCompatTextView)findViewById(R.id.fragment_home_xxjj_des_tv);
        mBxxtRootLL = (LinearLayout)findViewById(R.id.home_bxxt_root_ll);
        mBxxtLeftRootRFL = (RatioFrameLayout)findViewById(R.id.home_bxxt_left_root_rfl);
        mBxxtRightRootRFL = (RatioFrameLayout)findViewById(R.id.home_bxxt_right_root_rfl);
        mBxxtLeftIV = (AppCompatImageView)findViewById(R.id.home_bxxt_left_iv);
        mBxxtRightIV = (AppCompatImageView)findViewById(R.id.home_bxxt_right_iv);
        mBxxtLeftTitleTV = (AppCompatTextView)findViewById(R.id.home_bxxt_left_title_tv);
        mBxxtRightTitleTV = (AppCompatTextView)findViewById(R.id.home_bxxt_right_title_tv);
        mBxxtLeftNameTV = (AppCompatTextView)findViewById(R.id.home_bxxt_left_name_tv);
        mBxxtRightNameTV = (AppCompatTextView)findViewById(R.id.home_bxxt_right_name_tv);
        mZsydRootLV = (LinearLayout)findViewById(R.id.fragment_home_zsyd_root_ll);
        mZsydRV = (WrapRecyclerView)findViewById(R.id.fragment_home_zsyd_rv);
        mRootMessageFL = (FrameLayout)findViewById(R.id.fragment_home_root_message_fl);
        mRootMessageTopFL = (FrameLayout)findViewById(R.id.fragment_home_root_message_top_fl);
        mDhxyRootLL = (LinearLayout)findViewById(R.id.fragment_home_dhxy_root_ll);
        mDhxyTitleRootLL = (LinearLayout)findViewById(R.id.home_dhxy_title_root_ll);
        mDhxyRV = (WrapRecyclerView)findViewById(R.id.fragment_home_dhxy_rv);
    }

    /**
     * Bound in findView like the fields above. mHdfxRV gets a different adapter each time an Hdfx
     * tab is selected.
     */
    private WrapRecyclerView mHdfxRV;
    private WrapRecyclerView mSjkbRV;
    private HomeSjkbAdapter mHomeSjkbAdapter;


    /**
     * Runs after initView, so all views exist. Some lambdas refer to adapters created further down
     * this method: the tab list uses mHomeAppContentAdapter and the calendar uses
     * mHomeDsjThingsBannerAdapter. This works because those lambdas only run on later clicks,
     * after the method has finished.
     */
    @Override
    protected void initData() {
        // Read once here. Later role changes arrive through setAccountTypeData.
        mAccountType = DataManager.getRoleType();
        // Type "3" gets the common_home_zyyy title; any other value, null included, gets
        // common_home_kjyy. Writing "3".equals(...) avoids a null check.
        mKjyyTitleTV.setText(getString("3".equals(mAccountType) ?
                R.string.common_home_zyyy : R.string.common_home_kjyy));

        // Fades in the compact top bar as the page scrolls. At 0 or less it is hidden. From 1 to
        // 99 pixels its alpha equals scrollY/100: scrollY 25 gives 1 - 75/100 = 0.25. From 100 on
        // it is fully opaque.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //设置头部标题栏的透明度
                if (scrollY <= 0) {
                    mTitleTopBar.setAlpha(0);
                    mTitleTopBar.setVisibility(View.GONE);
                } else if (scrollY > 0 && scrollY < 100) {
                    mTitleTopBar.setAlpha(1 - (float)(100 - scrollY) / 100f);
                    mTitleTopBar.setVisibility(View.VISIBLE);
                } else {
                    mTitleTopBar.setAlpha(1);
                    mTitleTopBar.setVisibility(View.VISIBLE);
                }
            }
        });

        //最近访问
        mHomeRecentAdapter = new HomeRecentAdapter(getAttachActivity());
        // Recent entries are already ModuleBeans, so the clicked item goes to openApp unchanged.
        mHomeRecentAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            openApp(mHomeRecentAdapter.getData().get(position));
        });
        mRecentRV.setAdapter(mHomeRecentAdapter);

        mHomeTopBoardItemAdapter = new HomeTopBoardItemAdapter(getAttachActivity());
        mHomeTopBoardItemAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            openApp(mHomeTopBoardItemAdapter.getData().get(position));
        });
        TopBoardItemRV.setAdapter(mHomeTopBoardItemAdapter);

        //待办
        mHomeTopBoardItemTodoAdapter = new HomeTopBoardItemTodoAdapter(getAttachActivity());
        mHomeTopBoardItemTodoAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            NewsBean bean = mHomeTopBoardItemTodoAdapter.getData().get(position);
            openApp(new ModuleBean(bean.getTitle(), bean.getUrl(), false));
        });
        TopBoardItemTodoRV.setAdapter(mHomeTopBoardItemTodoAdapter);

        //全部应用RV左侧
        mHomeAppTabAdapter = new HomeAppTabAdapter(getAttachActivity());
        // Keeps a single selection in the left tab list. It finds the first checked tab, unchecks
        // it and remembers its index, then checks the clicked tab and refreshes both rows. If
        // nothing was checked, row 0 is refreshed with no effect. Clicking the tab that is already
        // checked unchecks and rechecks it, so the state stays the same.
        mHomeAppTabAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            int prePoistion = 0;
            for (int i = 0; i < mHomeAppTabAdapter.getData().size(); i++) {
                if (mHomeAppTabAdapter.getData().get(i).isCheck()) {
                    prePoistion = i;
                    mHomeAppTabAdapter.getData().get(i).setCheck(false);
                    break;
                }
            }
            mHomeAppTabAdapter.getData().get(position).setCheck(true);
            mHomeAppTabAdapter.notifyItemChanged(prePoistion);
            mHomeAppTabAdapter.notifyItemChanged(position);
            // The right grid is replaced with the modules of the clicked tab, so the two panes
            // always show the same category.
            mHomeAppContentAdapter.setData(mHomeAppTabAdapter.getData()
                    .get(position).getModules());
        });
        mAppTabRV.setAdapter(mHomeAppTabAdapter);

        //全部应用RV右侧
        mHomeAppContentAdapter = new HomeAppContentAdapter(getAttachActivity());
        mHomeAppContentAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // For account type 3, the "全部" cell of the content grid opens the all-modules page
            // instead of a module. This relies on setAppListData having inserted that entry for
            // type 3.
            if ("3".equals(mAccountType) && "全部".equals(
                    mHomeAppContentAdapter.getItem(position).getName())) {
                getAttachActivity().goToAllModule();
            } else {
                openApp(mHomeAppContentAdapter.getItem(position));
            }
        });
        // Long press shows the module name as a toast and returns true, so the press is consumed
        // and no click follows.
        mHomeAppContentAdapter.setOnItemLongClickListener((adapter, itemView, position) -> {
            toast(mHomeAppContentAdapter.getItem(position).getName());
            return true;
        });
        mAppContentRV.setAdapter(mHomeAppContentAdapter);

        //通知公告
        mHomeTzggAdapter = new HomeTzggAdapter(getAttachActivity());
        mHomeTzggAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            NewsBean bean = mHomeTzggAdapter.getData().get(position);
            // An item without a url gets a detail address built from cId and id with type=2. The
            // address is written back into the bean, so later clicks reuse it. The news list below
            // does the same with type=1.
            if (TextUtils.isEmpty(bean.getUrl())) {
                bean.setUrl(String.format("https://portal.example//site/portalPage/" +
                        "allApplicationsdetail?type=2&cid=%s&id=%s",
                        bean.getcId(), bean.getId()));
            }
            openApp(new ModuleBean(bean.getTitle(), bean.getUrl(), false));
        });
        mTzggRV.setAdapter(mHomeTzggAdapter);


        //管理系统
        mHomeGlxtAdapter = new HomeGlxtAdapter(getAttachActivity());
        // Glxt cards carry a name and url; the name becomes the module title.
        mHomeGlxtAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            HomeCardBean bean = mHomeGlxtAdapter.getData().get(position);
            openApp(new ModuleBean(bean.getName(), bean.getUrl(), false));
        });
        mGlxtRV.setAdapter(mHomeGlxtAdapter);

        //主体服务
        mHomeZtfwAdapter = new HomeZtfwAdapter(getAttachActivity());
        mHomeZtfwAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            openApp(mHomeZtfwAdapter.getData().get(position));
        });
        mZtfwRV.setAdapter(mHomeZtfwAdapter);
        // The footer is inflated with the RecyclerView as parent for layout params but not
        // attached (false); addFooterView attaches it. Its "more" row is registered for onClick
        // near the end of initData.
        View ztfwItemView = LayoutInflater.from(getContext())
                .inflate(R.layout.xd_item_home_ztfw_foot, mZtfwRV, false);
        mZtfwRV.addFooterView(ztfwItemView);

        //校历日期选择
        mHomeDsjCalendarAdapter = new HomeDsjCalendarAdapter(getAttachActivity());
        // The month calendar keeps a single selection: every entry is unchecked, the clicked one
        // is checked and the whole list is redrawn. The handler then looks up the clicked month in
        // mDsjData to refill the event banner and the title label.
        mHomeDsjCalendarAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            for (HomeDsjCalendarBean bean : mHomeDsjCalendarAdapter.getData()) {
                bean.setCheck(false);
            }
            mHomeDsjCalendarAdapter.getData().get(position).setCheck(true);
            mHomeDsjCalendarAdapter.notifyDataSetChanged();
            // Fallback when no month bean matches: a freshly constructed bean is used for the
            // banner and title.
            HomeDsjMonthBean monthBean = new HomeDsjMonthBean();
            // Every bean is compared and none breaks the loop, so if several share the clicked
            // month, the last one wins.
            for (HomeDsjMonthBean bean : mDsjData.getMonthList()) {
                if (bean.getMonth().equals(mHomeDsjCalendarAdapter.getData()
                        .get(position).getMonth())) {
                    monthBean = bean;
                }
            }
            // Events are grouped by ListUtils.fixedGrouping with size 4, so the banner pages
            // through a month's events in groups.
            List dataList = ListUtils
                    .fixedGrouping(monthBean.getList(), 4);
            // fixedGrouping may give null, so an empty list is substituted and replaceData always
            // receives a list.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            mHomeDsjThingsBannerAdapter.replaceData(dataList);
            mDsjThingsTV.setText(monthBean.getTitle());
        });
        mDsjCalendarRV.setAdapter(mHomeDsjCalendarAdapter);

        //校历事件Banner
        mDsjBannerIndicatorV
                .setIndicatorStyle(4)
                .setIndicatorRatio(1)
                .setIndicatorRadius(2)
                .setIndicatorSpacing(3)
                .setIndicatorSelectedRatio(3)
                .setIndicatorSelectedRadius(2)
                .setIndicatorColor(getColor(R.color.color_E5E5E5))
                .setIndicatorSelectorColor(getColor(R.color.colorPrimary));
        mHomeDsjThingsBannerAdapter = new HomeDsjThingsBannerAdapter();
        // Auto-play is off for this banner only, so the user pages through a month's events by
        // hand. The Sjkb, Xyjz and Ztfw banners set auto-play to true.
        mDsjBanner
                .setIndicator(mDsjBannerIndicatorV, false)
                .setAutoPlay(false)
                .setAdapter(mHomeDsjThingsBannerAdapter);

        //事件快报Banner
        mSjkbBannerIndicatorV
                .setIndicatorStyle(4)
                .setIndicatorRatio(1)
                .setIndicatorRadius(2)
                .setIndicatorSpacing(3)
                .setIndicatorSelectedRatio(3)
                .setIndicatorSelectedRadius(2)
                .setIndicatorColor(getColor(R.color.color_E5E5E5))
                .setIndicatorSelectorColor(getColor(R.color.colorPrimary));
        mHomeSjkbBannerAdapter = new HomeSjkbBannerAdapter();
        // Pages for this banner are filled in setSjkbData, four items per page.
        mSjkbBanner
                .setIndicator(mSjkbBannerIndicatorV, false)
                .setAutoPlay(true)
                .setAdapter(mHomeSjkbBannerAdapter);

        mHomeNewsAdapter = new HomeNewsAdapter(getAttachActivity());
        //RV数据
        mHomeNewsAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            NewsBean bean = mHomeNewsAdapter.getData().get(position);
            if (TextUtils.isEmpty(bean.getUrl())) {
                bean.setUrl(String.format("https://portal.example//site/portalPage/" +
                        "allApplicationsdetail?type=1&cid=%s&id=%s", bean.getcId(), bean.getId()));
            }
            openApp(new ModuleBean(bean.getTitle(), bean.getUrl(), false));

        });
        mNewsRV.setAdapter(mHomeNewsAdapter);

        //活动风向数据初始化
        mLostAdapter = new HomeHdfxLostAdapter(getAttachActivity());
        // Lost and market items use the two-argument ModuleBean constructor, unlike the lists that
        // pass an explicit third flag.
        mLostAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            HomeHdfxLostBean bean = mLostAdapter.getItem(position);
            openApp(new ModuleBean(bean.getTitle(), bean.getUrl()));
        });

        mTopicAdapter = new HomeHdfxTopicAdapter(getAttachActivity());
        // Every topic row opens the same topic page whatever the position. It is the same target
        // the topic tab stores as its more link.
        mTopicAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            openApp(new ModuleBean("学姐学长帮帮忙",
                    "https://portal.example//site/topic/index?id=3"));
        });

        mMarketAdapter = new HomeHdfxMarketAdapter(getAttachActivity());
        mMarketAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            HomeHdfxFleaMarketBean bean = mMarketAdapter.getItem(position);
            openApp(new ModuleBean(bean.getTitle(), bean.getUrl()));
        });

        //Tab数据添加
        mTabList = new ArrayList<>();
        // TabLayout selects the first tab added while it has no selection. That happens here,
        // before the listener below exists, so no callback runs and no adapter is attached yet;
        // setHdfxData handles that.
        for (int i = 0; i < mTabTitles.length; i++) {
            TabLayout.Tab tab = mHdfxTAB.newTab().setText(mTabTitles[i]);
            mTabList.add(tab);
            mHdfxTAB.addTab(tab);
        }
        // Bold marks the selected tab and normal weight the others. Each callback rebuilds the
        // title as a SpannableString with a span of the matching style over its whole length.
        mHdfxTAB.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SpannableString text = new SpannableString(tab.getText().toString());
                StyleSpan span= new StyleSpan(Typeface.BOLD);
                int begin = 0;
                int end = tab.getText().length();
                // The bold span covers the whole title, from 0 to its length.
                text.setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(text);
                // The span changes only styling, so toString still returns the plain title and the
                // case labels match after the text is replaced.
                switch (tab.getText().toString()) {
                    case "失物招领":
                        mHdfxRV.setAdapter(mLostAdapter);
                        mHdfxMoreUrl = "https://portal.example//site/lostAndFound/index?tab=1";
                        break;
                    case "学姐学长帮帮忙":
                        mHdfxRV.setAdapter(mTopicAdapter);
                        mHdfxMoreUrl =
                                "https://portal.example//site/topic/index?id=3";
                        break;
                    case "跳蚤市场":
                        mHdfxRV.setAdapter(mMarketAdapter);
                        mHdfxMoreUrl = "https://portal.example//site/fleaMartket/index?tab=1";
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                SpannableString text = new SpannableString(tab.getText().toString());
                StyleSpan span= new StyleSpan(Typeface.NORMAL);
                int begin = 0;
                int end = tab.getText().length();
                text.setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(text);
            }

            // Reselection only reapplies bold. The adapter and more link stay as the last
            // onTabSelected left them.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                SpannableString text = new SpannableString(tab.getText().toString());
                StyleSpan span= new StyleSpan(Typeface.BOLD);
                int begin = 0;
                int end = tab.getText().length();
                text.setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(text);
            }
        });

        // The footer row is registered for onClick further down and opens mHdfxMoreUrl, so its
        // target depends on the selected tab.
        View hdfxItemView = LayoutInflater.from(getContext())
                .inflate(R.layout.xd_item_home_hdfx_foot, mHdfxRV, false);
        mHdfxRV.addFooterView(hdfxItemView);

        //校园资讯Banner
        mHomeXyjzBannerIndicatorV
                .setIndicatorStyle(4)
                .setIndicatorRatio(1)
                .setIndicatorRadius(2)
                .setIndicatorSpacing(3)
                .setIndicatorSelectedRatio(3)
                .setIndicatorSelectedRadius(2)
                .setIndicatorColor(getColor(R.color.color_E5E5E5))
                .setIndicatorSelectorColor(getColor(R.color.colorPrimary));
        mHomeXyjzBannerAdapter = new HomeXyjzBannerAdapter();
        // Xyjz pages are filled two items each in setXyjzData.
        mXyjzBanner
                .setIndicator(mHomeXyjzBannerIndicatorV, false)
                .setAutoPlay(true)
                .setAdapter(mHomeXyjzBannerAdapter);

        //校园动态
        mHomeXydtAdapter = new HomeXydtAdapter(getAttachActivity());
        mHomeXydtAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            NewsBean bean = mHomeXydtAdapter.getItem(position);
            openApp(new ModuleBean(bean.getTitle(), bean.getUrl()));
        });
        mXydtRV.setAdapter(mHomeXydtAdapter);

        //主体服务Banner
        mHomeZtfwBannerIndicatorV
                .setIndicatorStyle(4)
                .setIndicatorRatio(1)
                .setIndicatorRadius(2)
                .setIndicatorSpacing(3)
                .setIndicatorSelectedRatio(3)
                .setIndicatorSelectedRadius(2)
                .setIndicatorColor(getColor(R.color.color_E5E5E5))
                .setIndicatorSelectorColor(getColor(R.color.colorPrimary));
        mZtfwBannerAdapter = new ImageBannerAdapter();
        // Banner items are matched by the image view's tag rather than by position. The tag must
        // equal id concatenated with img: for example, id "12" and img "a.png" give "12a.png". The
        // first matching bean is opened; if none matches, the click does nothing.
        mZtfwBannerAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // 通过图片的 tag 找到对应的模块
            AppCompatImageView imageView =
                    itemView.findViewById(R.id.item_home_banner_img_iv);
            for (ModuleBean bean : mZtfwBannerAdapter.getData()) {
                if ((bean.getId() + bean.getImg()).equals(imageView.getTag())) {
                    // The open flag is set on the stored bean itself, so it stays set for later
                    // clicks as well.
                    bean.setOpen(true);
                    openApp(bean);
                    break;
                }
            }
        });
        mZtfwBanner
                .setIndicator(mHomeZtfwBannerIndicatorV, false)
                .setAutoPlay(true)
                .setAdapter(mZtfwBannerAdapter);

        mHomeCgzsAdapter = new HomeCgzsAdapter(getAttachActivity());
        mHomeCgzsAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            NewsBean bean = mHomeCgzsAdapter.getData().get(position);
            openApp(new ModuleBean(bean.getTitle(), bean.getUrl(), false));
        });
        mCgzsRV.setAdapter(mHomeCgzsAdapter);

        mHomeYxjsBannerAdapter = new HomeYxjsBannerAdapter();
        // This banner gets a turning time of 5000 and no indicator, unlike the other banners here.
        mYxjsBanner.setAutoTurningTime(5000);
        mYxjsBanner.setAdapter(mHomeYxjsBannerAdapter);

        mHomeJsfcAdapter = new HomeJsfcAdapter(getAttachActivity());
        mHomeJsfcAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            HomeJsfcBean bean = mHomeJsfcAdapter.getItem(position);
            // Jsfc cards pass true as the third ModuleBean flag, as do the search, map and npc
            // targets in onClick; the other lists pass false.
            openApp(new ModuleBean(bean.getName(), bean.getUrl(), true));
        });
        mJsfcRV.setAdapter(mHomeJsfcAdapter);

        // These two footer rows are registered by view reference, taken from the inflated footer
        // views; onClick dispatches them by id like the rest.
        setOnClickListener(ztfwItemView.findViewById(R.id.item_home_ztfw_more_ll));
        setOnClickListener(hdfxItemView.findViewById(R.id.item_home_hdfx_foot_ll));

        mHomeZsydAdapter = new HomeZsydAdapter(getAttachActivity());
        // Zsyd items open a ZsydDialog that an outside touch cannot dismiss, instead of going
        // through openApp.
        mHomeZsydAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            new ZsydDialog.Builder(getAttachActivity())
                    .setCanceledOnTouchOutside(false)
                    .setXmtData(mHomeZsydAdapter.getData().get(position))
                    .create().show();
        });
        mZsydRV.setAdapter(mHomeZsydAdapter);

        mDhxyAdapter = new HomeDhxyAdapter(getAttachActivity());
        // Same behaviour as the lambda listeners above, written as an anonymous class.
        mDhxyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                openApp(mDhxyAdapter.getItem(position));
            }
        });
        mDhxyRV.setAdapter(mDhxyAdapter);

        // Every id here is routed to onClick. An id listed here without a matching case falls to
        // default and does nothing. In the other direction, a case in onClick is only reached if
        // its view is registered, here or by reference above.
        setOnClickListener(
                R.id.fragment_home_calendar_iv,
                R.id.fragment_home_search_top_ll,
                R.id.fragment_home_npc_img_root_rfl,
                R.id.fragment_home_search_ll,
                R.id.fragment_home_calendar_top_iv,
                R.id.fragment_home_map_iv,
                R.id.fragment_home_map_top_iv,
                R.id.fragment_home_message_top_iv,
                R.id.fragment_home_message_iv,
                R.id.fragment_home_npc_iv,
                R.id.fragment_home_app_tab_more_tv,
                R.id.home_tzgg_more_tv,
                R.id.home_kjyy_more_tv,
                R.id.home_kjyy_root_friend_ll,
                R.id.home_kjyy_left_menu_root_1_cv,
                R.id.home_kjyy_friend_left_menu_root_1_cv,
                R.id.home_kjyy_left_menu_root_2_cv,
                R.id.home_kjyy_friend_left_menu_root_2_cv,
                R.id.home_kjyy_left_menu_root_3_cv,
                R.id.home_kjyy_friend_right_menu_root_1_cv,
                R.id.home_kjyy_right_menu_root_1_cv,
                R.id.home_kjyy_right_menu_root_2_cv,
                R.id.home_kjyy_right_menu_root_3_cv,
                R.id.fragment_home_school_root_cv,
                R.id.fragment_home_jsfc_refresh_tv,
                R.id.home_cjfw_more_tv,
                R.id.home_dhxy_more_tv,
                R.id.home_xydt_more_tv
        );

    }

    /**
     * Shows the Dhxy section only when there are items. An empty list also clears the adapter, so
     * old items cannot reappear if the section is shown again. datas must be non-null because
     * size() is called first.
     */
    private void setDhxyData(List<ModuleBean> datas) {
        if (datas.size() > 0) {
            mDhxyRootLL.setVisibility(View.VISIBLE);
            mDhxyAdapter.setData(datas);
        } else {
            mDhxyAdapter.setData(new ArrayList<>());
            mDhxyRootLL.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setDhxyData, an empty list only hides the section and leaves the previous items in
     * the adapter.
     */
    private void setZsydData(List<HomeXmtBean> datas) {
        if (datas.size() > 0) {
            mZsydRootLV.setVisibility(View.VISIBLE);
            mHomeZsydAdapter.setData(datas);
        } else {
            mZsydRootLV.setVisibility(View.GONE);
        }
    }

    /**
     * Fills up to two Bxxt cards from the first two entries; entries beyond the second are
     * ignored. Each card's click opens its menu url under the card title. The click is cleared
     * when that url is empty, so a card from an earlier call does not keep an old target. With a
     * single entry, the right card keeps whatever it showed before.
     */
    private void setBxxtData(List<HomeKjyyRightBean> list) {
        if (list.size() > 0) {
            mBxxtRootLL.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                HomeKjyyRightBean bean = list.get(0);
                mBxxtLeftTitleTV.setText(bean.getTitle());
                mBxxtLeftNameTV.setText(bean.getMenus().getName());
                GlideApp.with(getAttachActivity())
                        .load(bean.getIcon())
                        .into(mBxxtLeftIV);
                if (!TextUtils.isEmpty(bean.getMenus().getUrl())) {
                    mBxxtLeftRootRFL.setOnClickListener(view -> {
                        openApp(new ModuleBean(bean.getTitle(),
                                bean.getMenus().getUrl(), false));
                    });
                } else {
                    mBxxtLeftRootRFL.setOnClickListener(null);
                }
            }

            if (list.size() > 1) {
                HomeKjyyRightBean bean = list.get(1);
                mBxxtRightTitleTV.setText(bean.getTitle());
                mBxxtRightNameTV.setText(bean.getMenus().getName());
                GlideApp.with(getAttachActivity())
                        .load(bean.getIcon())
                        .into(mBxxtRightIV);
                if (!TextUtils.isEmpty(bean.getMenus().getUrl())) {
                    mBxxtRightRootRFL.setOnClickListener(view -> {
                        openApp(new ModuleBean(bean.getTitle(),
                                bean.getMenus().getUrl(), false));
                    });
                } else {
                    mBxxtRightRootRFL.setOnClickListener(null);
                }
            }
        } else {
            mBxxtRootLL.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the type, then sets visibility per role. Xyjz is hidden for every type, and only
     * setXyjzData shows it again, for "3". Types "1" and "2" differ only in the Hdfx section,
     * hidden for "1" and shown for "2". Type "3" swaps the Ztfw list for its banner and hides the
     * npc card, title row, both message containers and the other Kjyy layout, while showing the
     * friend Kjyy layout. Any other value changes only Xyjz.
     */
    private void setAccountTypeData(String type) {
        mAccountType = type;
        mXyjzRootLL.setVisibility(View.GONE);
        switch (type) {
            case "1":
                mCyfwTitleRootLL.setVisibility(View.VISIBLE);
                mZtfwBannerRootLL.setVisibility(View.GONE);
                mZtfwRootLL.setVisibility(View.VISIBLE);
                mImgNpcRootRFL.setVisibility(View.VISIBLE);
                mHdfxLL.setVisibility(View.GONE);
                mRootMessageFL.setVisibility(View.VISIBLE);
                mRootMessageTopFL.setVisibility(View.VISIBLE);

                mRootKjyyOtherLL.setVisibility(View.VISIBLE);
                mRootKjyyFriendLL.setVisibility(View.GONE);

                break;
            case "2":
                mCyfwTitleRootLL.setVisibility(View.VISIBLE);
                mZtfwBannerRootLL.setVisibility(View.GONE);
                mZtfwRootLL.setVisibility(View.VISIBLE);
                mImgNpcRootRFL.setVisibility(View.VISIBLE);
                mHdfxLL.setVisibility(View.VISIBLE);
                mRootMessageFL.setVisibility(View.VISIBLE);
                mRootMessageTopFL.setVisibility(View.VISIBLE);

                mRootKjyyOtherLL.setVisibility(View.VISIBLE);
                mRootKjyyFriendLL.setVisibility(View.GONE);
                break;
            case "3":
                mCyfwTitleRootLL.setVisibility(View.GONE);
                mZtfwBannerRootLL.setVisibility(View.VISIBLE);
                mZtfwRootLL.setVisibility(View.GONE);
                mImgNpcRootRFL.setVisibility(View.GONE);
                mHdfxLL.setVisibility(View.GONE);
                mRootMessageFL.setVisibility(View.GONE);
                mRootMessageTopFL.setVisibility(View.GONE);

                mRootKjyyOtherLL.setVisibility(View.GONE);
                mRootKjyyFriendLL.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The in-page and top-bar badges share one count. "0" or empty hides them with INVISIBLE,
     * which keeps their layout space. equals runs before isEmpty, so count must not be null.
     */
    private void setMessageCountData(String count) {
        mMessageCountTV.setText(count);
        mMessageCountTopTV.setText(count);
        if (count.equals("0") || TextUtils.isEmpty(count)) {
            mMessageCountTV.setVisibility(View.INVISIBLE);
            mMessageCountTopTV.setVisibility(View.INVISIBLE);
        } else {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTopTV.setVisibility(View.VISIBLE);
        }

    }

    private void setRecentData(List<ModuleBean> datas) {
        mHomeRecentAdapter.setData(datas);
    }

    private void setTopBoardItemData(List<ModuleBean> datas) {

        mHomeTopBoardItemAdapter.setData(datas);
    }
    private void setTopBoardItemTodoData(List<NewsBean> datas) {
        if (datas.size() > 0) {

            mTopBoardTodoRootLL.setVisibility(View.VISIBLE);
            mHomeTopBoardItemTodoAdapter.setData(datas);
        } else {
            mTopBoardTodoRootLL.setVisibility(View.GONE);

        }
    }
    /**
     * Rebuilds the two-pane app list. It first unchecks the old checked tab and refreshes that
     * row. With data, the first tab is checked and its modules fill the grid and the title. For
     * type "3" two cells are added to that first tab's modules. With more than 8 modules they go
     * in at indexes 8 and 9: 12 modules become 14, with the new cells 9th and 10th. With 8 or
     * fewer they are appended: 5 become 7. The grid click handler looks for the added "全部" cell.
     */
    private void setAppListData(List<HomeCardBean> datas) {
        if (mHomeAppTabAdapter.getData() != null) {
            int prePoistion = 0;
            for (int i = 0; i < mHomeAppTabAdapter.getData().size(); i++) {
                if (mHomeAppTabAdapter.getData().get(i).isCheck()) {
                    prePoistion = i;
                    mHomeAppTabAdapter.getData().get(i).setCheck(false);
                    break;
                }
            }

            mHomeAppTabAdapter.notifyItemChanged(prePoistion);
        }
        //左侧列表数据
        if (datas.size() > 0) {
            mAppTopBarRootLL.setVisibility(View.GONE);
            // Checked before the list reaches the tab adapter at the end, so the first row draws
            // as selected.
            datas.get(0).setCheck(true);
            if ("3".equals(mAccountType)) {
                ModuleBean moduleBean = new ModuleBean("电子证明",
                        "weixin://dl/business/?t=g3XQxZVo2Qk");
                ModuleBean allBean = new ModuleBean("全部", "");
                // The cells are inserted into the bean's own module list, so they remain in datas
                // after this call.
                if (datas.get(0).getModules().size() > 8) {
                    datas.get(0).getModules().add(8, moduleBean);
                    datas.get(0).getModules().add(9, allBean);
                } else {
                    datas.get(0).getModules().add(moduleBean);
                    datas.get(0).getModules().add(allBean);
                }
            }
            // Grid and title show the first tab, and the tab list scrolls back to its start to
            // match.
            mHomeAppContentAdapter.setData(datas.get(0).getModules());
            mCyfwTitleTV.setText(datas.get(0).getName());
            mAppTabRV.scrollToPosition(0);
        } else {
            mAppTopBarRootLL.setVisibility(View.GONE);
            mHomeAppContentAdapter.setData(new ArrayList<>());
        }

        // The left list is replaced by clearing and adding, keeping the same adapter instance
        // attached to mAppTabRV.
        if (mHomeAppTabAdapter != null) {
            mHomeAppTabAdapter.clearData();
            mHomeAppTabAdapter.addData(datas);
        } else {
            mHomeAppTabAdapter.setData(datas);
        }
    }

    /**
     * Tzgg is shown only for types "1" and "2" with data; Glxt and Ztfw below follow the same
     * rule. These setters read mAccountType, so after a role change setAccountTypeData must run
     * first for them to apply it.
     */
    private void setTzggData(List<NewsBean> datas) {
        if (datas.size() > 0 && ("1".equals(mAccountType) || "2".equals(mAccountType))) {
            mTzggRootLL.setVisibility(View.VISIBLE);
            mHomeTzggAdapter.setData(datas);
        } else {
            mTzggRootLL.setVisibility(View.GONE);
        }
    }

    private void setGlxtData(List<HomeCardBean> datas) {
        if (datas.size() > 0 && ("1".equals(mAccountType) || "2".equals(mAccountType))) {
            mGlxtRootLL.setVisibility(View.VISIBLE);
            mHomeGlxtAdapter.setData(datas);
        } else {
            mGlxtRootLL.setVisibility(View.GONE);
        }
    }

    private void setZtfwData(List<ModuleBean> datas) {
        if (datas.size() > 0 && ("1".equals(mAccountType) || "2".equals(mAccountType))) {
            mZtfwRootLL.setVisibility(View.VISIBLE);
            mHomeZtfwAdapter.setData(datas);

        } else {
            mZtfwRootLL.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the "other" Kjyy layout and stores data for onClick. Left menus fill up to three slots
     * by index, and unused slots are not hidden. Right cards are shown by count: 0 hides all
     * three, 1 shows the first, 2 the first two, 3 or more all three. Each block hides the later
     * slots, and the following block shows its slot again if there is data for it. Entries beyond
     * three are ignored.
     */
    private void setKjyyOtherData(HomeKjyyBean data) {
        mKjyyData = data;
        mKjyyLeftTitleTV.setText(data.getLeft().getTitle());
        List<HomeKjyyItemMenuBean> leftMenuList =
                data.getLeft().getMenus();
        if (leftMenuList.size() > 0) {
            mKjyyLeftMenu1TV.setText(leftMenuList.get(0).getName());
            GlideApp.with(getAttachActivity())
                    .load(leftMenuList.get(0).getIcon())
                    .into(mKjyyLeftMenu1IV);
        }
        if (leftMenuList.size() > 1) {
            mKjyyLeftMenu2TV.setText(leftMenuList.get(1).getName());
            GlideApp.with(getAttachActivity())
                    .load(leftMenuList.get(1).getIcon())
                    .into(mKjyyLeftMenu2IV);
        }

        if (leftMenuList.size() > 2) {
            mKjyyLeftMenu3TV.setText(leftMenuList.get(2).getName());
            GlideApp.with(getAttachActivity())
                    .load(leftMenuList.get(2).getIcon())
                    .into(mKjyyLeftMenu3IV);
        }

        List<HomeKjyyRightBean> rightMenuList = data.getRight();

        if (rightMenuList.size() > 0) {
            mKjyyRightRoot1CV.setVisibility(View.VISIBLE);
            mKjyyRightTitle1TV.setText(rightMenuList.get(0).getTitle());
            mKjyyRightName1TV.setText(rightMenuList.get(0).getMenus().getName());
            GlideApp.with(getAttachActivity())
                    .load(rightMenuList.get(0).getIcon())
                    .into(mKjyyRight1IV);
            mKjyyRightRoot2CV.setVisibility(View.GONE);
            mKjyyRightRoot3CV.setVisibility(View.GONE);
        } else {
            mKjyyRightRoot1CV.setVisibility(View.GONE);
            mKjyyRightRoot2CV.setVisibility(View.GONE);
            mKjyyRightRoot3CV.setVisibility(View.GONE);
        }

        if (rightMenuList.size() > 1) {
            mKjyyRightRoot2CV.setVisibility(View.VISIBLE);
            mKjyyRightTitle2TV.setText(rightMenuList.get(1).getTitle());
            mKjyyRightName2TV.setText(rightMenuList.get(1).getMenus().getName());
            GlideApp.with(getAttachActivity())
                    .load(rightMenuList.get(1).getIcon())
                    .into(mKjyyRight2IV);
            mKjyyRightRoot3CV.setVisibility(View.GONE);
        } else {
            mKjyyRightRoot2CV.setVisibility(View.GONE);
            mKjyyRightRoot3CV.setVisibility(View.GONE);
        }

        if (rightMenuList.size() > 2) {
            mKjyyRightRoot3CV.setVisibility(View.VISIBLE);
            mKjyyRightTitle3TV.setText(rightMenuList.get(2).getTitle());
            mKjyyRightName3TV.setText(rightMenuList.get(2).getMenus().getName());
            GlideApp.with(getAttachActivity())
                    .load(rightMenuList.get(2).getIcon())
                    .into(mKjyyRight3IV);
        } else {
            mKjyyRightRoot3CV.setVisibility(View.GONE);
        }
    }

    /**
     * Friend variant of the Kjyy layout; it stores data for the onClick cases it shares with the
     * other layout. Left menus show up to two slots by the same count rule. The right side uses
     * only its first entry, showing both its card icon and its menu icon. With an empty right
     * list, the right texts and images keep their old values.
     */
    private void setKjyyFriendData(HomeKjyyBean data) {
        mKjyyData = data;
        mKjyyFriendLeftTitleTV.setText(data.getLeft().getTitle());
        mKjyyFriendLeftDscTV.setText(data.getLeft().getDsc());

        List<HomeKjyyItemMenuBean> leftMenuList =
                data.getLeft().getMenus();
        if (leftMenuList.size() > 0) {
            mKjyyFriendLeftMenu1RootRV.setVisibility(View.VISIBLE);
            mKjyyFriendLeftNameTV1.setText(leftMenuList.get(0).getName());
            GlideApp.with(getAttachActivity())
                    .load(leftMenuList.get(0).getIcon())
                    .into(mKjyyFriendLeftIconIV1);
            mKjyyFriendLeftMenu2RootRV.setVisibility(View.GONE);
        } else {
            mKjyyFriendLeftMenu1RootRV.setVisibility(View.GONE);
            mKjyyFriendLeftMenu2RootRV.setVisibility(View.GONE);
        }

        if (leftMenuList.size() > 1) {
            mKjyyFriendLeftMenu2RootRV.setVisibility(View.VISIBLE);
            mKjyyFriendLeftNameTV2.setText(leftMenuList.get(1).getName());
            GlideApp.with(getAttachActivity())
                    .load(leftMenuList.get(1).getIcon())
                    .into(mKjyyFriendLeftIconIV2);
        } else {
            mKjyyFriendLeftMenu2RootRV.setVisibility(View.GONE);
        }

        List<HomeKjyyRightBean> rightMenuList = data.getRight();
        if (rightMenuList.size() > 0) {
            mKjyyFriendRightTitleTV.setText(rightMenuList.get(0).getTitle());
            mKjyyFriendRightDscTV.setText(rightMenuList.get(0).getDsc());
            mKjyyFriendRightNameTV1.setText(rightMenuList.get(0).getMenus().getName());

            GlideApp.with(getAttachActivity())
                    .load(rightMenuList.get(0).getIcon())
                    .into(mKjyyFriendRightIconIV);
            GlideApp.with(getAttachActivity())
                    .load(rightMenuList.get(0).getMenus().getIcon())
                    .into(mKjyyFriendRightIconIV1);
        }
    }

    /**
     * Stores data for the calendar click handler, then fills the calendar when months exist. An
     * empty month list hides the whole section instead.
     */
    private void setDsjData(HomeDsjBean data) {
        //大事记
        mDsjData = data;
        if (data.getMonthList().size() > 0) {
            mDsjRootLL.setVisibility(View.VISIBLE);
            //校历数据
            String targetMonth = "";
            HomeDsjMonthBean monthBean = new HomeDsjMonthBean();
            List<HomeDsjCalendarBean> calendarList = new ArrayList<>();
            // Builds twelve unpadded entries "1" to "12" and checks the one equal to
            // data.getMonth(): "3" checks the third entry, while "03" checks none. With no match,
            // targetMonth stays empty and the lookup below usually falls back to a new, empty
            // HomeDsjMonthBean.
            for (int i = 1; i <= 12; i++) {
                boolean check = String.valueOf(i).equals(data.getMonth());
                if (check) {
                    targetMonth = String.valueOf(i);
                }
                calendarList.add(new HomeDsjCalendarBean(String.valueOf(i), check));
            }

            // No break, so when several beans share the target month the last one wins, as in the
            // calendar click handler.
            for (HomeDsjMonthBean bean : data.getMonthList()) {
                if (bean.getMonth().equals(targetMonth)) {
                    monthBean = bean;
                }
            }
            // The calendar is replaced and then the banner and labels follow the checked month,
            // the same state a click on that month would produce.
            mHomeDsjCalendarAdapter.setData(calendarList);

            //校历事件Banner
            mHomeDsjThingsBannerAdapter.replaceData(
                    ListUtils.fixedGrouping(monthBean.getList(), 4));
            mDsjYearTV.setText(data.getYear());
            mDsjThingsTV.setText(monthBean.getTitle());
        } else {
            mDsjRootLL.setVisibility(View.GONE);
        }
    }

    /**
     * Four Sjkb items per banner page. An empty list hides the section without clearing the
     * adapter.
     */
    private void setSjkbData(List<HomeSjkbBean> datas) {
        if (datas.size() > 0) {
            mSjkbLL.setVisibility(View.VISIBLE);
            mHomeSjkbBannerAdapter.replaceData(ListUtils.fixedGrouping(datas, 4));
        } else {
            mSjkbLL.setVisibility(View.GONE);
        }
    }

    /**
     * Tab 0 is already selected from creation, so selecting it again would only fire
     * onTabReselected, which does not attach an adapter. Selecting tab 1 first briefly attaches
     * mTopicAdapter, and then selecting tab 0 fires onTabSelected. That attaches mLostAdapter and
     * its more link after all three adapters have their data.
     */
    private void setHdfxData(HomeHdfxBean data) {
        mHdfxTAB.selectTab(mTabList.get(1),false);
        mLostAdapter.setData(data.getLost());
        mTopicAdapter.setData(data.getTopic());
        mMarketAdapter.setData(data.getFleaMarket());
        // true moves the indicator to tab 0. The false above leaves the indicator where it was
        // during the intermediate switch to tab 1.
        mHdfxTAB.selectTab(mTabList.get(0),true);

    }

    /**
     * No empty check: the news list is always replaced with whatever arrives.
     */
    private void setNewsData(List<NewsBean> datas) {
        mHomeNewsAdapter.setData(datas);
    }

    /**
     * Xyjz shows only for type "3", two items per banner page. It depends on mAccountType being
     * current, since setAccountTypeData hides this section for every type.
     */
    private void setXyjzData(List<HomeXyjzBean> datas) {
        if (datas.size() > 0 && "3".equals(mAccountType)) {
            mXyjzRootLL.setVisibility(View.VISIBLE);
            mHomeXyjzBannerAdapter.replaceData(ListUtils.fixedGrouping(datas, 2));
        } else {
            mXyjzRootLL.setVisibility(View.GONE);
        }
    }
    /**
     * Xydt shows only for type "3". When hidden, the adapter is also cleared.
     */
    private void setXydtData(List<NewsBean> datas) {
        if (datas.size() > 0 && "3".equals(mAccountType)) {
            mXydtRootLL.setVisibility(View.VISIBLE);
            mHomeXydtAdapter.setData(datas);
        } else {
            mXydtRootLL.setVisibility(View.GONE);
            mHomeXydtAdapter.setData(new ArrayList<>());
        }
    }

    private void setCgzsData(List<NewsBean> datas) {
        if (datas.size() > 0) {
            mCgzsLL.setVisibility(View.VISIBLE);
            mHomeCgzsAdapter.setData(datas);
        } else {
            mCgzsLL.setVisibility(View.GONE);

        }
    }

    /**
     * Pads the list to a multiple of four by copying items from its middle (index size/2 onward),
     * so every banner page holds four. 5 items: mod 1, m 2, copies of 2, 3 and 4 give 8. 6 items:
     * mod 2, m 3, copies of 3 and 4 give 8. 7 items: mod 3, m 3, one copy of 3 gives 8. With 1
     * item, copies of 0, 1 and 2 are read as the list grows, and each index exists by the time it
     * is read. The caller's list is changed in place.
     */
    private void setYxjsData(List<ModuleBean> datas) {
        if (datas.size() > 0) {
            mYxjsRootLL.setVisibility(View.VISIBLE);
            // 补齐到 4 的倍数，便于按 4 个一组分页
            int mod = datas.size() % 4;
            int m = datas.size() / 2;
            if (mod == 1) {
                datas.add(new ModuleBean(datas.get(m)));
                datas.add(new ModuleBean(datas.get(m+1)));
                datas.add(new ModuleBean(datas.get(m+2)));
            }
            if (mod == 2) {
                datas.add(new ModuleBean(datas.get(m)));
                datas.add(new ModuleBean(datas.get(m+1)));
            }
            if (mod == 3) {
                datas.add(new ModuleBean(datas.get(m)));
            }
            List<List<ModuleBean>> list = null;
            if (datas.size() > 0) {
                list = ListUtils.fixedGrouping(datas, 4);
            }
            if (list != null) {
                mHomeYxjsBannerAdapter.replaceData(list);
            }
        } else {
            mYxjsRootLL.setVisibility(View.GONE);
        }
    }

    /**
     * The bean is stored before the check, so the school card click always follows the last call
     * and does nothing after a null input. The card is shown only for a non-null bean with a
     * non-empty name.
     */
    private void setXxjjData(ModuleBean data) {
        mXxjjBean = data;
        if (data == null || TextUtils.isEmpty(data.getName())) {
            mXxjjRootLL.setVisibility(View.GONE);
        } else {
            mXxjjRootLL.setVisibility(View.VISIBLE);
            GlideApp.with(getAttachActivity())
                    .load(data.getImg())
                    .into(mXxjjIV);
            mXxjjTitleTV.setText(data.getName());
            mXxjjDscTV.setText(data.getDsc());
        }
    }

    /**
     * Reloads through the base class, then applies statusBarDarkFont(false) so the status bar is
     * set to light text again after each reload.
     */
    @Override
    protected void getNewData() {
        super.getNewData();
        getStatusBarConfig()
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Binds the refresh layout here because findView does not. Pull-down and pull-up are both
     * enabled, but auto load-more is off, so loading more happens only on an explicit pull-up.
     * super.initRefresh is called last, after the layout and flags have been handed over.
     */
    @Override
    public void initRefresh() {
        mRefreshLayout =
                (SmartRefreshLayout)findViewById(R.id.fragment_home_SmartRefreshLayout);
        mRefreshLayout.setEnableAutoLoadMore(false);
        setRefreshLayout(mRefreshLayout);
        isNeedRefresh(true);
        isNeedLoadMore(true);
        super.initRefresh();

    }

    /**
     * Pull-down reloads through getNewData, which also reapplies the status bar style.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getNewData();
    }

    /**
     * Pull-up does not page data. The load-more state is ended at once and the host activity
     * switches to its news page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        refreshLayout.finishLoadMore();
        getAttachActivity().goToNews();
    }

    /**
     * Routes the clicks registered in initData. The in-page and top-bar copies of search, message,
     * calendar and map share one case each. The Kjyy cases read mKjyyData and check the list
     * length first, so a slot with no data does nothing. Matching slots of the friend and other
     * layouts share cases.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_home_search_ll:
            case R.id.fragment_home_search_top_ll:
                openApp(new ModuleBean(getString(R.string.common_search),
                        "https://portal.example//site/portalPage/homeSearch?type=1", true));
                break;

            case R.id.fragment_home_message_iv:
            case R.id.fragment_home_message_top_iv:
                openApp(new ModuleBean(getString(R.string.common_message),
                        "https://portal.example//site/portalPage/newsPage", false));
                break;

            case R.id.fragment_home_calendar_iv:
            case R.id.fragment_home_calendar_top_iv:
                openApp(new ModuleBean(getString(R.string.common_schedule),
                        "https://portal.example//site/agendaManage/index?sid=1", false));
                break;

            case R.id.fragment_home_map_iv:
            case R.id.fragment_home_map_top_iv:
                openApp(new ModuleBean(getString(R.string.common_home_map),
                        "https://map.example/#/home", true));
                break;
            case R.id.fragment_home_npc_img_root_rfl:
                // The npc image card dials a fixed number through openCall, while the npc icon
                // below opens a web page.
                openCall("02900000000");
                break;
            case R.id.fragment_home_npc_iv:
                openApp(new ModuleBean(getString(R.string.common_npc),
                        "https://support.example/p/index.html", true));
                break;

            case R.id.fragment_home_app_tab_more_tv:
            case R.id.home_cjfw_more_tv:
                getAttachActivity().goToAllModule();
                break;

            case R.id.home_tzgg_more_tv:
                mOpenActivityManager.openActivity(NotificationActivity.class);
                break;

            // Always uses the common_home_kjyy title, even for type "3", whose section heading
            // shows common_home_zyyy.
            case R.id.home_kjyy_more_tv:
                openApp(new ModuleBean(getString(R.string.common_home_kjyy),
                        "https://portal.example//uc/api/oauth/index?redirect=https://booking.example/v2/Account/wechat&appid=YOUR_APP_ID&D&state=STATE",
                        false));
                break;

            case R.id.home_kjyy_root_friend_ll:

                break;

            case R.id.home_kjyy_friend_left_menu_root_1_cv:
            case R.id.home_kjyy_left_menu_root_1_cv:
                if (mKjyyData.getLeft().getMenus().size() > 0) {
                    openApp(new ModuleBean(
                            mKjyyData.getLeft().getMenus().get(0).getName(),
                            mKjyyData.getLeft().getMenus().get(0).getUrl(), false));
                }
                break;

            case R.id.home_kjyy_friend_left_menu_root_2_cv:
            case R.id.home_kjyy_left_menu_root_2_cv:
                if (mKjyyData.getLeft().getMenus().size() > 1) {
                    openApp(new ModuleBean(
                            mKjyyData.getLeft().getMenus().get(1).getName(),
                            mKjyyData.getLeft().getMenus().get(1).getUrl(), false));
                }
                break;

            // Right cards open the menu url under the card title rather than the menu name, like
            // the Bxxt cards.
            case R.id.home_kjyy_friend_right_menu_root_1_cv:
            case R.id.home_kjyy_right_menu_root_1_cv:
                if (mKjyyData.getRight().size() > 0) {
                    openApp(new ModuleBean(
                            mKjyyData.getRight().get(0).getTitle(),
                            mKjyyData.getRight().get(0).getMenus().getUrl(), false));
                }
                break;

            case R.id.home_kjyy_left_menu_root_3_cv:
                if (mKjyyData.getLeft().getMenus().size() > 2) {
                    openApp(new ModuleBean(
                            mKjyyData.getLeft().getMenus().get(2).getName(),
                            mKjyyData.getLeft().getMenus().get(2).getUrl(), false));
                }
                break;

            case R.id.home_kjyy_right_menu_root_2_cv:
                if (mKjyyData.getRight().size() > 1) {
                    openApp(new ModuleBean(
                            mKjyyData.getRight().get(1).getTitle(),
                            mKjyyData.getRight().get(1).getMenus().getUrl(), false));
                }
                break;

            case R.id.home_kjyy_right_menu_root_3_cv:
                if (mKjyyData.getRight().size() > 2) {
                    openApp(new ModuleBean(
                            mKjyyData.getRight().get(2).getTitle(),
                            mKjyyData.getRight().get(2).getMenus().getUrl(), false));
                }
                break;

            // Opens only after setXxjjData has stored a non-null bean.
            case R.id.fragment_home_school_root_cv:
                if (mXxjjBean != null) {
                    openApp(mXxjjBean);
                }
                break;

            // Uses the target of the last selected Hdfx tab. Before any tab has been selected it
            // is still the empty initial value.
            case R.id.item_home_hdfx_foot_ll:
                //跳转活动风向的网页
                openApp(new ModuleBean(getString(R.string.common_home_hdfx), mHdfxMoreUrl, false));
                break;

            case R.id.item_home_ztfw_more_ll:
                openApp(new ModuleBean(getString(R.string.common_home_ztfw),
                        "https://portal.example//site/portalPage/subjectService", false));
                break;

            case R.id.fragment_home_jsfc_refresh_tv:

                break;

            // Opens a fixed link with an empty title; the Dhxy case below does the same with its
            // own link.
            case R.id.home_xydt_more_tv:
                openApp(new ModuleBean("", "weixin://dl/business/?t=kqwrSPJ20Yc"));
                break;

            case R.id.home_dhxy_more_tv:
                openApp(new ModuleBean("", "weixin://dl/business/?t=pg23IcPpSyn"));
                break;


            default:
                break;
        }
    }

    /**
     * Starts ACTION_VIEW on a tel: URI, which opens the dialer with the number filled in rather
     * than placing the call. The intent is started from ActivityManager's top activity, not from
     * this fragment.
     */
    private void openCall(String phone) {
        //通过 tel: 链接打开拨号界面
        ActivityManager.getInstance().getTopActivity().
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:" + phone)));
    }

    /**
     * Layout inflated for this fragment. Every id used in findView, initRefresh and the click
     * registrations must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.xd_fragment_home_teacher;
    }
}
