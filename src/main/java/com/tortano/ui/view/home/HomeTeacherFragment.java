/*
 * Builds the teacher home screen: initView binds the views and registers click targets, initData
 * creates every adapter and its click handler, and the presenter's results come back through the
 * IView callbacks below, each of which fills or hides one section. Loading runs through onRefresh,
 * which onResume and pull-to-refresh both call, but only after initData has set mIsInit. Location
 * comes from AddressManager through a listener that turns the first address into a weather
 * request. The to-do result and the news tab list are kept in fields, so that tab clicks can
 * switch lists and look up tab ids without another request.
 */
package com.tortano.ui.view.home;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tortano.Banner;
import com.tortano.IndicatorView;
import com.tortano.R;
import com.tortano.aop.Permissions;
import com.tortano.app.AbsTitleFragment;
import com.tortano.base.BaseDialog;
import com.tortano.http.DownloadManager;
import com.tortano.http.pojo.PageBean;
import com.tortano.manager.ActivityManager;
import com.tortano.manager.AddressManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.HomeAdvertBean;
import com.tortano.ui.bean.home.HomeCourseBean;
import com.tortano.ui.bean.home.HomeNewsBean;
import com.tortano.ui.bean.home.HomeNewsTabBean;
import com.tortano.ui.bean.home.HomeNewsTopBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.bean.home.MyTodoBean;
import com.tortano.ui.bean.home.TermBean;
import com.tortano.ui.bean.home.WeatherBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.news.NewsActivity;
import com.tortano.ui.view.scan.ScanActivity;
import com.tortano.util.ResourcesUtil;
import com.tortano.widget.layout.RatioFrameLayout;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 教师首页
 * */
public class HomeTeacherFragment extends AbsTitleFragment<MainActivity>
        implements IHomeContract.IView {
    private AppCompatTextView mWeatherTV;
    private AppCompatTextView mWenDuTV;
    private AppCompatTextView mLocationTV;
    private AppCompatTextView mTermTV;
    private AppCompatTextView mMessageCountTV;
    private AppCompatImageView mShowMenuIV;
    private LinearLayout mApprovalApplyRootLL;
    private LinearLayout mTodoApprovalRootLL;
    private AppCompatTextView mTodoApprovalTV;
    private AppCompatTextView mTodoApprovalHintTV;
    private LinearLayout mTodoApplyRootLL;
    private AppCompatTextView mTodoApplyTV;
    private AppCompatTextView mTodoApplyHintTV;
    private RecyclerView mTodoRV;
    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;
    private RatioFrameLayout mBannerRootRFL;
    private Banner mBanner;
    private LinearLayout mCourseRootLL;
    private AppCompatTextView mCourseTV;
    private RecyclerView mCourseRV;
    private WrapRecyclerView mRecommendAppRV;
    private LinearLayout mCertListRootLL;
    private RecyclerView mCertListRV;
    private LinearLayout mNewsRootLL;
    private AppCompatTextView mNewsMoreTV;
    private CardView mNewsBannerRootCV;
    private IndicatorView mNewsIndicatorView;
    private Banner mNewsBanner;
    private TabLayout mNewsTab;
    private RecyclerView mHomeNewsRV;
    private RatioFrameLayout mAdvertRootRFL;
    private AppCompatImageView mAdvertIV;
    private RecyclerView mAdvertRV;
    private TitleBar mTitleBar;
    /**
     * Last to-do result. The approval and apply tab clicks read their lists from it, so those
     * clicks rely on getMyTodoSuccess having stored a value first.
     */
    private MyTodoBean mMyTodoBean;
    /**
     * Last news tab and banner result. The tab selection listener matches the selected tab's id
     * against this bean's tab list.
     */
    private HomeNewsBean mHomeNewsBean;
    /**
     * The advert root click opens this bean's URL only when the field is non-null.
     */
    private HomeAdvertBean mHomeAdvertBean;
    // P层
    private IHomeContract.Presenter mHomeContract;
    // 适配器
    private ImageBannerAdapter mBannerAdapter;
    private HomeCourseTeacherV2Adapter mCourseAdapter;
    private HomeCertListAdapter mCertListAdapter;
    private NewsTopBannerAdapter mNewsTopBannerAdapter;
    private HomeNewsAdapter mHomeNewsAdapter;
    private HomeAdvertAdapter mHomeAdvertAdapter;
    private HomeRecommendAppAdapter mRecommendAppAdapter;

    /**
     * One adapter serves both to-do tabs. Its data is replaced with either the approval list or
     * the apply list, depending on which tab was clicked last.
     */
    private HomeTodoAdapter mTodoAdapter;
    // 定位监听器
    private AddressManager.OnLocationListener mLocationListener;
    /**
     * Becomes true at the end of initData. onRefresh and the message and weather state updates do
     * nothing while it is false, so no result is handled before the adapters and the location
     * listener exist.
     */
    private boolean mIsInit = false;

    /**
     * 添加P层
     */
    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The assignment and the registration happen in one expression, so the field this view
        // calls is the same instance that is added to the base fragment's presenters.
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    /**
     * 布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.gk_fragment_home_teacher;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is enabled and load-more is disabled. Both flags and the refresh layout
        // are set before super.initView() runs.
        isNeedRefresh(true);
        isNeedLoadMore(false);
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));

        super.initView();
        mTitleBar = findViewById(R.id.TitleBar);
        mWeatherTV = findViewById(R.id.home_weather_tv);
        mWenDuTV = findViewById(R.id.wendu_tv);
        mLocationTV = findViewById(R.id.home_location_tv);
        mTermTV = findViewById(R.id.term_tv);
        mMessageCountTV = findViewById(R.id.message_count_tv);
        mShowMenuIV = findViewById(R.id.show_menu_iv);
        mApprovalApplyRootLL = findViewById(R.id.approval_apply_root_ll);
        mTodoApprovalRootLL = findViewById(R.id.approval_root_ll);
        mTodoApprovalTV = findViewById(R.id.approval_count_tv);
        mTodoApprovalHintTV = findViewById(R.id.approval_hint_tv);
        mTodoApplyRootLL = findViewById(R.id.apply_root_ll);
        mTodoApplyTV = findViewById(R.id.apply_count_tv);
        mTodoApplyHintTV = findViewById(R.id.apply_hint_tv);
        mTodoRV = findViewById(R.id.todo_rv);
        mEmptyLL = findViewById(R.id.empty_ll);
        mEmptyTV = findViewById(R.id.empty_tv);
        mBannerRootRFL = findViewById(R.id.fragment_home_banner_root_rfl);
        mBanner = findViewById(R.id.fragment_home_banner);
        mCourseRootLL = findViewById(R.id.course_root_ll);
        mCourseTV = findViewById(R.id.course_count_tv);
        mCourseRV = findViewById(R.id.course_rv);
        mRecommendAppRV = findViewById(R.id.recommend_app_rv);
        mCertListRootLL = findViewById(R.id.cert_list_root_ll);
        mCertListRV = findViewById(R.id.cert_list_rv);
        mNewsRootLL = findViewById(R.id.fragment_home_news_root_ll);
        mNewsMoreTV = findViewById(R.id.fragment_home_news_more_tv);
        mNewsBannerRootCV = findViewById(R.id.fragment_home_news_banner_root_cv);
        mNewsIndicatorView = findViewById(R.id.fragment_home_news_banner_IndicatorView);
        mNewsBanner = findViewById(R.id.fragment_home_news_banner);
        mNewsTab = findViewById(R.id.fragment_home_news_tab);
        mHomeNewsRV = findViewById(R.id.fragment_home_news_rv);
        mAdvertRootRFL = findViewById(R.id.home_advert_rfl);
        mAdvertIV = findViewById(R.id.home_advert_iv);
        mAdvertRV = findViewById(R.id.home_advert_rv);
        // 标题栏适配沉浸式状态栏
        ImmersionBar.setTitleBar(this, mTitleBar);

        // Dark status bar icons, suited to a light title bar.
        getStatusBarConfig().statusBarDarkFont(true).init();
        // Each id listed here is dispatched to onClick. A view whose id is not listed never
        // reaches that method through a tap.
        setOnClickListener(R.id.fragment_home_news_more_ll, R.id.home_advert_rfl
                , R.id.approval_root_ll, R.id.apply_root_ll,  R.id.cert_list_more_ll, R.id.show_menu_iv, R.id.message_fl, R.id.search_ll);
    }

    @Override
    protected void initData() {
        mBannerAdapter = new ImageBannerAdapter();
        // A click is resolved through the image view's tag, which is expected to equal the
        // redirect followed by the image. For example, redirect "a" and img "b.png" match the tag
        // "ab.png". The first matching bean is marked open and launched, and the loop then stops.
        mBannerAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            AppCompatImageView imageView = itemView.findViewById(R.id.item_home_banner_img_iv);
            for (ModuleBean bean : mBannerAdapter.getData()) {
                if ((bean.getRedirect() + bean.getImg()).equals(imageView.getTag())) {
                    bean.setOpen(true);
                    openApp(bean);
                    break;
                }
            }
        });
        mBanner.setAdapter(mBannerAdapter);
        // Round dots: radius 3 with 5 spacing, the same ratio whether selected or not, a
        // translucent white colour when unselected and solid white when selected.
        mNewsIndicatorView.setIndicatorStyle(4).setIndicatorRatio(1f)
                .setIndicatorRadius(3).setIndicatorSpacing(5).setIndicatorSelectedRatio(1f).setIndicatorSelectedRadius(3)
                .setIndicatorColor(getColor(R.color.white40)).setIndicatorSelectorColor(getColor(R.color.white));
        mNewsTopBannerAdapter = new NewsTopBannerAdapter();
        // News banner items are matched the same way, by the title followed by the date against
        // the root layout's tag. A match opens the item's URL under its title.
        mNewsTopBannerAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            LinearLayout linearLayout = itemView.findViewById(R.id.news_banner_root_ll);
            for (HomeNewsTopBean bean : mNewsTopBannerAdapter.getData()) {
                if ((bean.getTitle() + bean.getDate()).equals(linearLayout.getTag())) {
                    openApp(new ModuleBean(bean.getTitle(), bean.getUrl()));
                    break;
                }
            }
        });
        // The banner drives the indicator and plays automatically.
        mNewsBanner.setIndicator(mNewsIndicatorView, false).setAutoPlay(true)
                .setAdapter(mNewsTopBannerAdapter);
        mNewsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab's custom view holds two text views. The first is shown when the tab is
                // selected and carries the tab id as its tag. The second is shown otherwise.
                AppCompatTextView selectTV = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                AppCompatTextView unSelectTV = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                selectTV.setVisibility(View.VISIBLE);
                unSelectTV.setVisibility(View.INVISIBLE);
                // The id from the tag is looked up in the stored tab list, and only a matching tab
                // requests its news list.
                for (HomeNewsTabBean bean : mHomeNewsBean.getTabList()) {
                    if (bean.getId().equals(selectTV.getTag().toString())) {
                        mHomeContract.getHomeNewsList(bean.getId());
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the visibility swap done in onTabSelected.
                AppCompatTextView selectTV = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                AppCompatTextView unSelectTV = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                selectTV.setVisibility(View.INVISIBLE);
                unSelectTV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter starts with an empty list, so getItem and the count are valid before any
        // result arrives. The same holds for the other list adapters set up below.
        mHomeNewsAdapter = new HomeNewsAdapter(getContext());
        mHomeNewsAdapter.setData(new ArrayList<>());
        mHomeNewsAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Opens the clicked news item's URL, with its title as the module name.
            openApp(new ModuleBean(mHomeNewsAdapter.getItem(position).getTitle()
                    , mHomeNewsAdapter.getItem(position).getUrl()));
        });
        mHomeNewsRV.setAdapter(mHomeNewsAdapter);


        mTodoAdapter = new HomeTodoAdapter(getContext());
        mTodoAdapter.setData(new ArrayList<>());
        mTodoAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Appends the user's token as a query parameter and picks the separator by whether the
            // URL already has a query. For example, "x?a=1" becomes "x?a=1&token=T" and "x"
            // becomes "x?token=T".
            String url = mTodoAdapter.getItem(position).getRedirect();
            url = url.concat((url.contains("?")) ? "&token=" : "?token=");
            url = url.concat(mDataManager.getUserInfoData().getTokenId());
            openApp(new ModuleBean(mTodoAdapter.getItem(position).getName(), url));
        });
        mTodoRV.setAdapter(mTodoAdapter);
        mHomeAdvertAdapter = new HomeAdvertAdapter(getContext());
        mHomeAdvertAdapter.setData(new ArrayList<>());
        // Advert items open with an empty module name.
        mHomeAdvertAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            openApp(new ModuleBean("", mHomeAdvertAdapter.getItem(position).getUrl()));
        });
        // Advert tiles are laid out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
        mAdvertRV.setLayoutManager(gridLayoutManager);
        mAdvertRV.setAdapter(mHomeAdvertAdapter);
        mCourseAdapter = new HomeCourseTeacherV2Adapter(getContext());
        mCourseAdapter.setData(new ArrayList<>());
        mCourseAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Course URLs get the token the same way as the to-do items before they are opened
            // under the course title.
            String url = mCourseAdapter.getItem(position).getUrl();
            url = url.concat((url.contains("?")) ? "&token=" : "?token=");
            url = url.concat(mDataManager.getUserInfoData().getTokenId());
            openApp(new ModuleBean(mCourseAdapter.getItem(position).getTitle(), url ));
        });
        mCourseRV.setAdapter(mCourseAdapter);
        mRecommendAppAdapter = new HomeRecommendAppAdapter(getContext());
        mRecommendAppAdapter.setData(new ArrayList<>());
        // This adapter reports clicks through a child callback, not an item listener. The position
        // is used directly to fetch the module to open.
        mRecommendAppAdapter.setChildClick(position -> {
            openApp(mRecommendAppAdapter.getItem(position));
        });
        mRecommendAppRV.setAdapter(mRecommendAppAdapter);
        // The header row is added after the adapter is attached.
        mRecommendAppRV.addHeaderView(R.layout.gk_item_home_recommend_app_header);

        mCertListAdapter = new HomeCertListAdapter(getContext());
        mCertListAdapter.setData(new ArrayList<>());
        mCertListAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // A certificate click downloads the redirect URL and uses the item name as the file's
            // name, instead of opening a page.
            DownloadManager.getInstance().download(getAttachActivity(), mCertListAdapter.getItem(position).getRedirect()
                    , mCertListAdapter.getItem(position).getName());
        });
        mCertListRV.setAdapter(mCertListAdapter);
        mLocationListener = new AddressManager.OnLocationListener() {
            @Override
            public void getAddress(List<Address> list) {
                // Addresses that arrive while the fragment is not resumed are dropped. Otherwise
                // the first address's admin area and locality are sent to the weather request.
                if (!isResumed()) {
                    return;
                }
                mHomeContract.getWeather(list.get(0).getAdminArea(), list.get(0).getLocality());
            }
        };
        // Set last, so every adapter and the location listener exist before any refresh is allowed
        // to run.
        mIsInit = true;
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id: navigation entries start activities, and the two to-do tabs
        // switch the shared to-do list.
        if (v.getId() == R.id.fragment_home_news_more_ll) {
            NewsActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.show_menu_iv) {
            // The popup sends the chosen item's id back into this fragment's onClick, so menu
            // actions share this dispatch.
            new HomeMenuPopup.Builder(getContext())
                    .setBackgroundDimAmount(0.3f)
                    .setListener((popup, id) -> HomeTeacherFragment.this.onClick(id))
                    .showAsDropDown(mShowMenuIV);
        } else if (v.getId() == R.id.scan) {
            openScan();
        } else if (v.getId() == R.id.home_advert_rfl) {
            // The advert root opens only when an advert bean has been stored.
            if (mHomeAdvertBean != null) {
                openApp(new ModuleBean("", mHomeAdvertBean.getUrl()));
            }
        } else if (v.getId() == R.id.approval_root_ll) {
            // Highlights the approval tab and greys the apply tab, then shows the approval list,
            // or the approval empty hint when the list has no items.
            mTodoApprovalRootLL.setBackgroundResource(R.drawable.gk_bg_round_left_10_f9f9f9);
            mTodoApprovalTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
            mTodoApprovalHintTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
            mTodoApplyRootLL.setBackgroundResource(R.drawable.gk_bg_round_left_10_ffffff);
            mTodoApplyTV.setTextColor(ResourcesUtil.getColor(R.color.color_868686));
            mTodoApplyHintTV.setTextColor(ResourcesUtil.getColor(R.color.color_868686));
            // Reads from the stored to-do result.
            mTodoAdapter.setData(mMyTodoBean.getApproval().getList());
            if (mTodoAdapter.getCount() > 0) {
                mEmptyLL.setVisibility(View.GONE);
                mTodoRV.setVisibility(View.VISIBLE);
            } else {
                mEmptyTV.setText(R.string.common_data_empty_approval);
                mEmptyLL.setVisibility(View.VISIBLE);
                mTodoRV.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.apply_root_ll) {
            // Mirror of the approval branch, with the apply tab highlighted, the apply list shown
            // and its own empty hint.
            mTodoApprovalRootLL.setBackgroundResource(R.drawable.gk_bg_round_left_10_ffffff);
            mTodoApprovalTV.setTextColor(ResourcesUtil.getColor(R.color.color_868686));
            mTodoApprovalHintTV.setTextColor(ResourcesUtil.getColor(R.color.color_868686));
            mTodoApplyRootLL.setBackgroundResource(R.drawable.gk_bg_round_left_10_f9f9f9);
            mTodoApplyTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
            mTodoApplyHintTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
            mTodoAdapter.setData(mMyTodoBean.getApply().getList());
            if (mTodoAdapter.getCount() > 0) {
                mEmptyLL.setVisibility(View.GONE);
                mTodoRV.setVisibility(View.VISIBLE);
            } else {
                mEmptyTV.setText(R.string.common_data_empty_apply);
                mEmptyLL.setVisibility(View.VISIBLE);
                mTodoRV.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.cert_list_more_ll) {
            CertListActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.message_fl) {
            MessageListActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.search_ll) {
            SearchActivity.start(getAttachActivity());
        }
    }

    @Override
    public void getWeatherSuccess(WeatherBean bean) {
        // After showing the weather, the bean is also passed to StateManager with this fragment as
        // the source.
        setWeather(bean);
        StateManager.getInstance().updateStateChangeStatus(this, bean);
    }

    private void setWeather(WeatherBean bean) {
        // An empty temperature clears the text. Otherwise the value is formatted with the degrees
        // string resource, for example "25" into that template.
        mWenDuTV.setText(TextUtils.isEmpty(bean.getTemperature()) ? "" : getString(R.string.common_sheshidu, bean.getTemperature()));
        mWeatherTV.setText(bean.getWeather());
        mLocationTV.setText(bean.getCity());
    }

    @Override
    public void getTermSuccess(TermBean bean) {
        mTermTV.setText(bean.getFullStr());
    }

    @Override
    public void getMessageCountSuccess(String s) {
        // The badge is hidden for a null, empty or "0" count. Any other string, such as "12", is
        // shown as given.
        if (!TextUtils.isEmpty(s) && !"0".equals(s)) {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(s);
        } else {
            mMessageCountTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyTodoSuccess(MyTodoBean myTodoBean) {
        // Stores the result for later tab clicks, reveals the to-do block and fills both totals.
        // It then calls onClick with the approval root so that the approval tab starts selected
        // and its list is loaded.
        this.mMyTodoBean = myTodoBean;
        mApprovalApplyRootLL.setVisibility(View.VISIBLE);
        mTodoApprovalTV.setText(String.valueOf(this.mMyTodoBean.getApproval().getTotalCount()));
        mTodoApplyTV.setText(String.valueOf(this.mMyTodoBean.getApply().getTotalCount()));
        onClick(mTodoApprovalRootLL);
    }

    @Override
    public void getDefBannerSuccess(List<ModuleBean> list) {
        // An empty list hides the banner area and leaves the adapter's previous data untouched.
        if (list.size() > 0) {
            mBannerRootRFL.setVisibility(View.VISIBLE);
            mBannerAdapter.replaceData(list);
        } else {
            mBannerRootRFL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTeacherCourseSuccess(PageBean<HomeCourseBean> bean) {
        // Hides the course block if either the total count or the returned page is empty. The
        // number shown is the total count, not the size of this page.
        if (bean.getTotalCount() == 0 || bean.getList().size() == 0) {
            mCourseRootLL.setVisibility(View.GONE);
        } else {
            mCourseRootLL.setVisibility(View.VISIBLE);
            mCourseTV.setText(String.valueOf(bean.getTotalCount()));
            mCourseAdapter.setData(bean.getList());
        }
    }

    @Override
    public void getRecommendAppSuccess(List<ModuleBean> list) {
        if (list.size() == 0) {
            mRecommendAppRV.setVisibility(View.GONE);
        } else {
            // Keeps only the modules whose redirect does not contain a fixed forward path. For
            // example, three modules of which one matches leave two in the list.
            List<ModuleBean> temList = new ArrayList<>();
            for (ModuleBean bean : list) {
                if (!bean.getRedirect().contains("login.school.example/forward")) {
                    temList.add(bean);
                }
            }
            // If every module was filtered out, the list is hidden as well.
            if (temList.size() == 0) {
                mRecommendAppRV.setVisibility(View.GONE);
            } else {
                mRecommendAppRV.setVisibility(View.VISIBLE);
                mRecommendAppAdapter.setData(temList);
            }
        }
    }

    @Override
    public void getCertListSuccess(List<ModuleBean> list) {
        // An empty list hides the whole certificate section.
        if (list.size() == 0) {
            mCertListRootLL.setVisibility(View.GONE);
        } else {
            mCertListRootLL.setVisibility(View.VISIBLE);
            mCertListAdapter.setData(list);
        }
    }

    @Override
    public void getHomeNewsTabBannerSuccess(HomeNewsBean bean) {
        // Stored before anything else so the tab listener can resolve ids once tabs are added
        // below.
        mHomeNewsBean = bean;
        // The whole news block is hidden only when both the tabs and the banners are empty.
        if (mHomeNewsBean.getTabList().size() <= 0 && mHomeNewsBean.getBannerList().size() <= 0) {
            mNewsRootLL.setVisibility(View.GONE);
        } else {
            mNewsRootLL.setVisibility(View.VISIBLE);
            // The banner card and the tab row are shown or hidden independently.
            if (bean.getBannerList().size() > 0) {
                mNewsBannerRootCV.setVisibility(View.VISIBLE);
                mNewsTopBannerAdapter.replaceData(bean.getBannerList());
            } else {
                mNewsBannerRootCV.setVisibility(View.GONE);
            }
            if (mHomeNewsBean.getTabList().size() > 0) {
                // More than four tabs scroll sideways. Four or fewer share the fixed width.
                if (mHomeNewsBean.getTabList().size() > 4) {
                    mNewsTab.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    mNewsTab.setTabMode(TabLayout.MODE_FIXED);
                }
                mNewsTab.setVisibility(View.VISIBLE);
                // Tabs are rebuilt from scratch on each result, so a repeated result does not
                // produce duplicate tabs.
                mNewsTab.removeAllTabs();
                for (int i = 0; i < bean.getTabList().size(); i++) {
                    TabLayout.Tab tab = mNewsTab.newTab().setCustomView(R.layout.gk_item_home_news_tab);
                    AppCompatTextView selectTV = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                    AppCompatTextView unSelectTV = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                    // The tab id goes on the selected-state text view, which is where
                    // onTabSelected reads it.
                    selectTV.setTag(bean.getTabList().get(i).getId());
                    selectTV.setText(bean.getTabList().get(i).getName());
                    unSelectTV.setText(bean.getTabList().get(i).getName());
                    // The first tab starts in the selected style and every other tab in the
                    // unselected style.
                    selectTV.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    unSelectTV.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                    // Adding the first tab as selected makes TabLayout call onTabSelected, which
                    // requests that tab's news list.
                    mNewsTab.addTab(tab, i == 0);
                }
            } else {
                mNewsTab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getHomeNewsListSuccess(List<HomeNewsTopBean> list) {
        // An empty list hides the news list and keeps its old data in the adapter.
        if (list.size() > 0) {
            mHomeNewsRV.setVisibility(View.VISIBLE);
            mHomeNewsAdapter.setData(list);
        } else {
            mHomeNewsRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDefAdvertSuccess(List<HomeAdvertBean> list) {
        // A null list returns before any change, so the old adverts stay visible.
        if (list == null) {
            return;
        }
        // An empty list hides the grid but still reaches setData below, which clears the adapter.
        if (list.size() == 0) {
            mAdvertRV.setVisibility(View.GONE);
        } else {
            mAdvertRV.setVisibility(View.VISIBLE);
        }
        mHomeAdvertAdapter.setData(list);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The base refresh handling always runs, but the section requests wait until initData has
        // finished.
        if (mIsInit) {
            getData();
        }
    }

    /**
     * Starts the location lookup, which in turn leads to the weather request, and then one
     * presenter request per section. Each result is handled only by its matching success callback.
     */
    private void getData() {
        getLocation();
        mHomeContract.getBanner();
        mHomeContract.getMessageCount();
        mHomeContract.getHomeNewsTabBanner();
        mHomeContract.getAdvert();
        mHomeContract.getTerm();
        mHomeContract.getMyTodo();
        mHomeContract.getTeacherCourse();
        mHomeContract.getRecommendApp();
        mHomeContract.getCert();
    }

    private void getLocation() {
        // The stored listener is set again before each lookup. onDestroy removes that same
        // instance.
        AddressManager.getInstance().setOnLocationListener(mLocationListener).getLocation();
    }

    private void openScan() {
        // If the camera permission is already granted, scanning starts at once. Otherwise an
        // explanation dialog that cannot be cancelled comes first: confirming proceeds to
        // requestScan, and rejecting shows a hint toast.
        if (XXPermissions.isGranted(ActivityManager.getInstance().getApplication(), Permission.CAMERA)) {
            requestScan();
        } else {
            // The dialog is built on the top activity that ActivityManager tracks, not on this
            // fragment's host.
            new MessageDialog.Builder(ActivityManager.getInstance().getTopActivity())
                    .setMessage(R.string.common_permission_camera_scan)
                    .setConfirm(R.string.common_web_location_permission_allow)
                    .setCancel(R.string.common_web_location_permission_reject)
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            requestScan();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast(R.string.common_permission_reject_hint);
                        }
                    }).show();
        }
    }

    @Permissions(Permission.CAMERA)
    private void requestScan() {
        // 延迟 1 秒后打开扫码界面
        postAtTime(() -> {
            // Only RESULT_OK is handled. Result type 1 opens the scanned string as a module, built
            // with the three-argument constructor and true. Any other type reports an unrecognised
            // QR code.
            startActivityForResult(ScanActivity.class, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    int type = bundle.getInt("result_type");
                    String result = bundle.getString("result_string");
                    if (type == 1) {
                        openApp(new ModuleBean("", result, true));
                    } else {
                        onError("无法识别二维码");
                    }
                }
            });
        }, 1000);
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // A login change refreshes the whole page only when a user is logged in and the role type
        // equals "1".
        if (state instanceof UserLoginBean) {
            // 如果当前已登录且为教师角色
            if (DataManager.isLogin() && DataManager.getRoleType().equals("1")) {
                // Passes the base class's refresh layout field on to the normal refresh path.
                onRefresh(mRefreshLayout);
            }
        }
        if (state instanceof MessageBean) {
            // Message count updates are ignored until initData has finished.
            if (!mIsInit) {
                return;
            }
            // Reuses the badge rules from getMessageCountSuccess.
            getMessageCountSuccess(((MessageBean) state).getMessageCount());
        }
        if (state instanceof WeatherBean) {
            if (!mIsInit) {
                return;
            }
            // Shows the weather without passing it to StateManager again, unlike
            // getWeatherSuccess.
            setWeather((WeatherBean) state);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before base teardown, so location results stop reaching this
        // fragment once it is destroyed.
        AddressManager.getInstance().removeLocationListener(mLocationListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume runs the refresh path, which reloads all sections once initialisation is
        // done.
        onRefresh(findViewById(R.id.SmartRefreshLayout));
    }

    @Override
    protected void getNewData() {

    }
}
