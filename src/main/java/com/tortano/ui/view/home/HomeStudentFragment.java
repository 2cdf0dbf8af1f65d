/*
 * Loads and shows the student home screen, and reloads every section on each resume or
 * pull-to-refresh. getData fires one presenter request per section: location and weather, message
 * count, banner, news, adverts, term, to-do items, courses, recommended apps and certificates.
 * Each get*Success callback fills its section, or hides it when the result is empty. initView
 * binds views, then initData builds adapters and click handlers and finally sets mIsInit. Most
 * item clicks become a ModuleBean passed to openApp, sometimes with the login token appended to
 * the URL. Scanning runs through a @Permissions around-advice, and RequestScanClosure carries that
 * call into requestScanBody.
 */
package com.tortano.ui.view.home;

import android.Manifest;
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
import com.hjq.permissions.XXPermissions;
import com.tortano.Banner;
import com.tortano.IndicatorView;
import com.tortano.R;
import com.tortano.aop.Permissions;
import com.tortano.aop.PermissionsAspect;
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

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * As IHomeContract.IView, it receives every presenter result through the get*Success methods
 * below.
 */
public class HomeStudentFragment extends AbsTitleFragment<MainActivity> implements IHomeContract.IView {

    // Woven join point and cached @Permissions annotation for requestScan()
    private static Annotation requestScanAnnotation;
    private static JoinPoint.StaticPart requestScanJoinPoint;

    static {
        initStaticParts();
    }

    /**
     * Builds, once at class load, the static join-point description of requestScan's execution;
     * requestScan combines it with the current instance on every call.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("HomeStudentFragment.java", HomeStudentFragment.class);
        requestScanJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestScan", "com.tortano.ui.view.home.HomeStudentFragment", "", "", "",
                "void"), 668);
    }

    /**
     * Presenter behind every home request; assigned in addPresenters and used by getData, the news
     * tab listener and the location listener.
     */
    private IHomeContract.Presenter mHomeContract;
    private TitleBar mTitleBar;
    private AppCompatTextView mWeatherTV;
    private AppCompatTextView mWenDuTV;
    private AppCompatTextView mLocationTV;
    private AppCompatTextView mTermTV;
    private AppCompatTextView mMessageCountTV;
    private AppCompatImageView mShowMenuIV;

    // 审批
    private LinearLayout mApprovalApplyRootLL;
    private LinearLayout mTodoApprovalRootLL;
    private AppCompatTextView mTodoApprovalTV;
    private AppCompatTextView mTodoApprovalHintTV;
    private LinearLayout mTodoApplyRootLL;
    private AppCompatTextView mTodoApplyTV;
    private AppCompatTextView mTodoApplyHintTV;
    /**
     * Last to-do result; the approval and apply toggles in onClick read their lists from it, so
     * they depend on getMyTodoSuccess having run first.
     */
    private MyTodoBean mMyTodoBean;
    private RecyclerView mTodoRV;
    private HomeTodoAdapter mTodoAdapter;
    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;

    // banner
    private RatioFrameLayout mBannerRootRFL;
    private Banner mBanner;
    private ImageBannerAdapter mBannerAdapter;

    // 课程
    private LinearLayout mCourseRootLL;
    private AppCompatTextView mCourseTV;
    private RecyclerView mCourseRV;
    private HomeCourseStudentV2Adapter mCourseAdapter;

    // 推荐功能
    private WrapRecyclerView mRecommendAppRV;
    private HomeRecommendAppAdapter mRecommendAppAdapter;

    // 证件
    private LinearLayout mCertListRootLL;
    private RecyclerView mCertListRV;
    private HomeCertListAdapter mCertListAdapter;

    // 广告
    private RecyclerView mAdvertRV;
    private HomeAdvertAdapter mHomeAdvertAdapter;
    
    // 资讯
    private LinearLayout mNewsRootLL;
    private AppCompatTextView mNewsMoreTV;
    private CardView mNewsBannerRootCV;
    private IndicatorView mNewsIndicatorView;
    private Banner mNewsBanner;
    private NewsTopBannerAdapter mNewsTopBannerAdapter;
    private TabLayout mNewsTab;
    private HomeNewsAdapter mHomeNewsAdapter;
    private RecyclerView mHomeNewsRV;

    private RatioFrameLayout mAdvertRootRFL;
    private AppCompatImageView mAdvertIV;

    /**
     * Becomes true only at the end of initData; onRefresh and the message and weather state
     * updates do nothing before that, because they use the adapters and listener built there.
     */
    private boolean mIsInit = false;

    /**
     * Created in initData, registered again on every getLocation call, and removed in onDestroy.
     */
    private AddressManager.OnLocationListener mLocationListener;
    /**
     * Latest news tabs and banners; the tab selection listener looks up tab ids in it.
     */
    private HomeNewsBean mHomeNewsBean;
    private HomeAdvertBean mHomeAdvertBean;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_fragment_home_student;
    }

    @Override
    protected void initView() {
        // Refresh is switched on, load-more switched off and the refresh layout handed over, all
        // before super.initView() runs.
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
        // 审批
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
        // banner
        mBannerRootRFL = findViewById(R.id.fragment_home_banner_root_rfl);
        mBanner = findViewById(R.id.fragment_home_banner);
        // 课程
        mCourseRootLL = findViewById(R.id.course_root_ll);
        mCourseTV = findViewById(R.id.course_count_tv);
        mCourseRV = findViewById(R.id.course_rv);
        // 推荐应用
        mRecommendAppRV = findViewById(R.id.recommend_app_rv);
        // 证件
        mCertListRootLL = findViewById(R.id.cert_list_root_ll);
        mCertListRV = findViewById(R.id.cert_list_rv);
        mAdvertRV = findViewById(R.id.home_advert_rv);
        // 资讯
        mNewsRootLL = findViewById(R.id.fragment_home_news_root_ll);
        mNewsMoreTV = findViewById(R.id.fragment_home_news_more_tv);
        mNewsBannerRootCV = findViewById(R.id.fragment_home_news_banner_root_cv);
        mNewsIndicatorView = findViewById(R.id.fragment_home_news_banner_IndicatorView);
        mNewsBanner = findViewById(R.id.fragment_home_news_banner);
        mNewsTab = findViewById(R.id.fragment_home_news_tab);
        mHomeNewsRV = findViewById(R.id.fragment_home_news_rv);

        mAdvertRootRFL = findViewById(R.id.home_advert_rfl);
        mAdvertIV = findViewById(R.id.home_advert_iv);

        ImmersionBar.setTitleBar(this, mTitleBar);
        getStatusBarConfig().statusBarDarkFont(true).init();
        // Every listed id goes to onClick; R.id.scan is not among them and reaches onClick only
        // through the menu popup.
        setOnClickListener(R.id.fragment_home_news_more_ll, R.id.home_advert_rfl, R.id.approval_root_ll, R.id.apply_root_ll, R.id.cert_list_more_ll, R.id.message_fl, R.id.show_menu_iv, R.id.search_ll);
    }

    @Override
    protected void initData() {
        mBannerAdapter = new ImageBannerAdapter();
        // The clicked item is found by its content, not by its position. The data is scanned for
        // the first item whose redirect followed by image string equals the clicked image view's
        // tag; that item is marked open and launched. If nothing matches, the click does nothing.
        mBannerAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            AppCompatImageView imgIV = itemView.findViewById(R.id.item_home_banner_img_iv);
            ModuleBean item;
            for (int i = 0; i < mBannerAdapter.getData().size(); i++) {
                item = mBannerAdapter.getData().get(i);
                if ((item.getRedirect() + item.getImg()).equals(imgIV.getTag())) {
                    item.setOpen(true);
                    openApp(item);
                    break;
                }
            }
        });
        mBanner.setAdapter(mBannerAdapter);

        mNewsIndicatorView
                .setIndicatorStyle(4)
                .setIndicatorRatio(1f)
                .setIndicatorRadius(3f)
                .setIndicatorSpacing(5f)
                .setIndicatorSelectedRatio(1f)
                .setIndicatorSelectedRadius(3f)
                .setIndicatorColor(getColor(R.color.white40))
                .setIndicatorSelectorColor(getColor(R.color.white));
        mNewsTopBannerAdapter = new NewsTopBannerAdapter();
        // Same content lookup for the news banner: title followed by date is matched against the
        // root layout's tag, and the match opens its URL under its title.
        mNewsTopBannerAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            LinearLayout layout = itemView.findViewById(R.id.news_banner_root_ll);
            HomeNewsTopBean bean;
            for (int i = 0; i < mNewsTopBannerAdapter.getData().size(); i++) {
                bean = mNewsTopBannerAdapter.getData().get(i);
                if ((bean.getTitle() + bean.getDate()).equals(layout.getTag())) {
                    openApp(new ModuleBean(bean.getTitle(), bean.getUrl()));
                    break;
                }
            }
        });
        mNewsBanner.setIndicator(mNewsIndicatorView, false)
                .setAutoPlay(true)
                .setAdapter(mNewsTopBannerAdapter);
        // Each tab's custom view holds two text views with the same name: tv1 shows on the
        // selected tab and tv2 on the others. Selecting a tab reads the id stored as tv1's tag,
        // finds it in mHomeNewsBean's tab list and requests that tab's news. An id not found in
        // the list sends no request.
        mNewsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppCompatTextView tv1 = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                AppCompatTextView tv2 = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.INVISIBLE);
                for (HomeNewsTabBean bean : mHomeNewsBean.getTabList()) {
                    if (bean.getId().equals(tv1.getTag().toString())) {
                        mHomeContract.getHomeNewsList(bean.getId());
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                AppCompatTextView tv1 = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                AppCompatTextView tv2 = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                tv1.setVisibility(View.INVISIBLE);
                tv2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mHomeNewsAdapter = new HomeNewsAdapter(getContext());
        mHomeNewsAdapter.setData(new ArrayList<>());
        mHomeNewsAdapter.setOnItemClickListener((adapter, itemView, position) -> openApp(new ModuleBean(mHomeNewsAdapter.getItem(position).getTitle(), mHomeNewsAdapter.getItem(position).getUrl())));
        mHomeNewsRV.setAdapter(mHomeNewsAdapter);

        mTodoAdapter = new HomeTodoAdapter(getContext());
        mTodoAdapter.setData(new ArrayList<>());
        mTodoAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            String redirect = mTodoAdapter.getItem(position).getRedirect();
            // The separator depends on whether the URL already has a query: "/a" becomes
            // "/a?token=" plus the id, while "/a?x=1" becomes "/a?x=1&token=" plus the id.
            String finalUrl = redirect.concat(redirect.contains("?") ? "&token=" : "?token=").concat(mDataManager.getUserInfoData().getTokenId());
            openApp(new ModuleBean(mTodoAdapter.getItem(position).getName(), finalUrl));
        });
        mTodoRV.setAdapter(mTodoAdapter);

        mHomeAdvertAdapter = new HomeAdvertAdapter(getContext());
        mHomeAdvertAdapter.setData(new ArrayList<>());
        mHomeAdvertAdapter.setOnItemClickListener((adapter, itemView, position) -> openApp(new ModuleBean("", mHomeAdvertAdapter.getItem(position).getUrl())));
        // Adverts are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
        mAdvertRV.setLayoutManager(gridLayoutManager);
        mAdvertRV.setAdapter(mHomeAdvertAdapter);

        mCourseAdapter = new HomeCourseStudentV2Adapter(getContext());
        mCourseAdapter.setData(new ArrayList<>());
        mCourseAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            String url = mCourseAdapter.getItem(position).getUrl();
            // Course clicks append the token with the same separator rule as to-do clicks, using
            // the course URL and title.
            String finalUrl = url.concat(url.contains("?") ? "&token=" : "?token=").concat(mDataManager.getUserInfoData().getTokenId());
            openApp(new ModuleBean(mCourseAdapter.getItem(position).getTitle(), finalUrl));
        });
        mCourseRV.setAdapter(mCourseAdapter);

        mRecommendAppAdapter = new HomeRecommendAppAdapter(getContext());
        mRecommendAppAdapter.setData(new ArrayList<>());
        mRecommendAppAdapter.setChildClick(position -> openApp(mRecommendAppAdapter.getItem(position)));
        mRecommendAppRV.setAdapter(mRecommendAppAdapter);
        mRecommendAppRV.addHeaderView(R.layout.gk_item_home_recommend_app_header);

        mCertListAdapter = new HomeCertListAdapter(getContext());
        mCertListAdapter.setData(new ArrayList<>());
        // A certificate click downloads the item's redirect, passing its name along, instead of
        // opening it through openApp.
        mCertListAdapter.setOnItemClickListener((adapter, itemView, position) -> DownloadManager.getInstance().download(getAttachActivity(), mCertListAdapter.getItem(position).getRedirect(), mCertListAdapter.getItem(position).getName()));
        mCertListRV.setAdapter(mCertListAdapter);

        mLocationListener = new AddressManager.OnLocationListener() {
            @Override
            public void getAddress(List<Address> addressList) {
                // Callbacks that arrive while the fragment is not resumed are dropped; otherwise
                // the first address's admin area and locality go to the weather request, whose
                // result lands in getWeatherSuccess.
                if (!isResumed()) {
                    return;
                }
                mHomeContract.getWeather(addressList.get(0).getAdminArea(), addressList.get(0).getLocality());
            }
        };
        // Must stay last in initData, so the flag turns true only once every adapter and listener
        // above exists.
        mIsInit = true;
    }

    @Override
    protected void getNewData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.show_menu_iv) {
            // The popup's listener passes the chosen view back into onClick, which is how
            // R.id.scan reaches openScan.
            new HomeMenuPopup.Builder(getContext()).setBackgroundDimAmount(0.3f).setListener((window, data) -> onClick(data)).showAsDropDown(mShowMenuIV);
        } else if (view.getId() == R.id.scan) {
            openScan();
        } else if (view.getId() == R.id.fragment_home_news_more_ll) {
            NewsActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.home_advert_rfl) {
            if (mHomeAdvertBean != null) {
                openApp(new ModuleBean("", mHomeAdvertBean.getUrl()));
            }
        } else if (view.getId() == R.id.approval_root_ll) { // 审批
            // Highlights the approval toggle, greys the apply toggle and shows the approval list;
            // an empty list is replaced by the approval-specific empty text.
            mTodoApprovalRootLL.setBackgroundResource(R.drawable.gk_bg_round_left_10_f9f9f9);
            mTodoApprovalTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
            mTodoApprovalHintTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
            mTodoApplyRootLL.setBackgroundResource(R.drawable.gk_bg_round_left_10_ffffff);
            mTodoApplyTV.setTextColor(ResourcesUtil.getColor(R.color.color_868686));
            mTodoApplyHintTV.setTextColor(ResourcesUtil.getColor(R.color.color_868686));
            mTodoAdapter.setData(mMyTodoBean.getApproval().getList());
            if (mTodoAdapter.getCount() > 0) {
                mEmptyLL.setVisibility(View.GONE);
                mTodoRV.setVisibility(View.VISIBLE);
            } else {
                mEmptyTV.setText(R.string.common_data_empty_approval);
                mEmptyLL.setVisibility(View.VISIBLE);
                mTodoRV.setVisibility(View.GONE);
            }

        } else if (view.getId() == R.id.apply_root_ll) {
            // Mirror of the approval branch: highlights apply, greys approval, and shows the apply
            // list or its own empty text.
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
        } else if (view.getId() == R.id.cert_list_more_ll) {
            CertListActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.search_ll) {
            SearchActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.message_fl) {
            MessageListActivity.start(getAttachActivity());
        }
    }

    @Override
    public void getWeatherSuccess(WeatherBean weatherBean) {
        // Besides showing the weather, it publishes the same WeatherBean through StateManager with
        // this fragment as the source.
        setWeather(weatherBean);
        StateManager.getInstance().updateStateChangeStatus(this, weatherBean);
    }

    private void setWeather(WeatherBean weatherBean) {
        // The temperature is formatted through the string resource only when present; an empty
        // value leaves the text blank instead of showing the unit alone.
        mWenDuTV.setText(TextUtils.isEmpty(weatherBean.getTemperature()) ? "" : getString(R.string.common_sheshidu, weatherBean.getTemperature()));
        mWeatherTV.setText(weatherBean.getWeather());
        mLocationTV.setText(weatherBean.getCity());
    }

    @Override
    public void getTermSuccess(TermBean termBean) {
        mTermTV.setText(termBean.getFullStr());
    }

    @Override
    public void getMessageCountSuccess(String messageCount) {
        // A missing count and "0" both hide the badge; any other string, for example "12", is
        // shown exactly as received.
        if (TextUtils.isEmpty(messageCount) || "0".equals(messageCount)) {
            mMessageCountTV.setVisibility(View.GONE);
        } else {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(messageCount);
        }
    }

    @Override
    public void getMyTodoSuccess(MyTodoBean todo) {
        mMyTodoBean = todo;
        mApprovalApplyRootLL.setVisibility(View.VISIBLE);
        mTodoApprovalTV.setText(String.valueOf(mMyTodoBean.getApproval().getTotalCount()));
        mTodoApplyTV.setText(String.valueOf(mMyTodoBean.getApply().getTotalCount()));
        // Selects the apply toggle after every load, so the list always starts on apply items with
        // the matching empty text.
        onClick(mTodoApplyRootLL);
    }

    @Override
    public void getDefBannerSuccess(List<ModuleBean> list) {
        // An empty list hides the banner section but leaves the adapter's previous items in place.
        if (list.size() > 0) {
            mBannerRootRFL.setVisibility(View.VISIBLE);
            mBannerAdapter.replaceData(list);
        } else {
            mBannerRootRFL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getStudentCourseSuccess(PageBean<HomeCourseBean> data) {
        // The badge shows the total count, not the number of items received: a total of 25 with 10
        // items listed shows "25".
        if (data.getTotalCount() == 0 || data.getList().size() == 0) {
            mCourseRootLL.setVisibility(View.GONE);
        } else {
            mCourseRootLL.setVisibility(View.VISIBLE);
            mCourseTV.setText(String.valueOf(data.getTotalCount()));
            mCourseAdapter.setData(data.getList());
        }
    }

    @Override
    public void getRecommendAppSuccess(List<ModuleBean> data) {
        if (data.size() == 0) {
            mRecommendAppRV.setVisibility(View.GONE);
        } else {
            mRecommendAppRV.setVisibility(View.VISIBLE);
            mRecommendAppAdapter.setData(data);
        }
    }

    @Override
    public void getCertListSuccess(List<ModuleBean> data) {
        if (data.size() == 0) {
            mCertListRootLL.setVisibility(View.GONE);
        } else {
            mCertListRootLL.setVisibility(View.VISIBLE);
            mCertListAdapter.setData(data);
        }
    }

    @Override
    public void getHomeNewsTabBannerSuccess(HomeNewsBean data) {
        mHomeNewsBean = data;
        // The news section shows when there is at least one tab or one banner; each part then
        // hides on its own when its list is empty.
        if (mHomeNewsBean.getTabList().size() > 0 || mHomeNewsBean.getBannerList().size() > 0) {
            mNewsRootLL.setVisibility(View.VISIBLE);
            if (mHomeNewsBean.getBannerList().size() > 0) {
                mNewsBannerRootCV.setVisibility(View.VISIBLE);
                mNewsTopBannerAdapter.replaceData(mHomeNewsBean.getBannerList());
            } else {
                mNewsBannerRootCV.setVisibility(View.GONE);
            }
            if (mHomeNewsBean.getTabList().size() > 0) {
                // More than four tabs scroll: five tabs scroll, while four share the fixed width.
                if (mHomeNewsBean.getTabList().size() > 4) {
                    mNewsTab.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    mNewsTab.setTabMode(TabLayout.MODE_FIXED);
                }
                mNewsTab.setVisibility(View.VISIBLE);
                // Old tabs are removed first, so a refresh does not append a second copy of each
                // tab.
                mNewsTab.removeAllTabs();
                for (int i = 0; i < data.getTabList().size(); i++) {
                    TabLayout.Tab tab = mNewsTab.newTab().setCustomView(R.layout.gk_item_home_news_tab);
                    AppCompatTextView tv1 = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                    AppCompatTextView tv2 = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                    tv1.setTag(data.getTabList().get(i).getId());
                    tv1.setText(data.getTabList().get(i).getName());
                    tv2.setText(data.getTabList().get(i).getName());
                    tv1.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    tv2.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                    // Adding the first tab as selected fires onTabSelected, which requests that
                    // tab's news list; the visibilities set just above already match that
                    // selection.
                    mNewsTab.addTab(tab, i == 0);
                }
            } else {
                mNewsTab.setVisibility(View.GONE);
            }
        } else {
            mNewsRootLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHomeNewsListSuccess(List<HomeNewsTopBean> data) {
        // An empty list hides the news list, but the adapter keeps its old items.
        if (data.size() > 0) {
            mHomeNewsRV.setVisibility(View.VISIBLE);
            mHomeNewsAdapter.setData(data);
        } else {
            mHomeNewsRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDefAdvertSuccess(List<HomeAdvertBean> data) {
        // A null list is ignored and the current adverts stay; an empty list hides the grid and
        // also clears the adapter.
        if (data == null) {
            return;
        }

        if (data.size() == 0) {
            mAdvertRV.setVisibility(View.GONE);
        } else {
            mAdvertRV.setVisibility(View.VISIBLE);
        }
        mHomeAdvertAdapter.setData(data);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Skipped until initData finishes, since getData uses the location listener and its
        // results fill adapters built there.
        if (mIsInit) {
            getData();
        }
    }


    /**
     * Starts every section's request in one pass; each result arrives separately through its own
     * callback.
     */
    private void getData() {
        getLocation();
        mHomeContract.getMessageCount();
        mHomeContract.getDefBanner();
        mHomeContract.getHomeNewsTabBanner();
        mHomeContract.getAdvert();
        mHomeContract.getTerm();
        mHomeContract.getMyTodo();
        mHomeContract.getStudentCourse();
        mHomeContract.getRecommendApp();
        mHomeContract.getCert();
    }

    private void getLocation() {
        // The listener is registered before the location is requested, so the address reaches this
        // fragment.
        AddressManager.getInstance().setOnLocationListener(mLocationListener).getLocation();
    }

    private void openScan() {
        // With the camera permission already granted, the scan starts at once. Otherwise a
        // non-cancelable dialog explains the need first: confirm continues into requestScan, and
        // cancel only shows a toast.
        if (XXPermissions.isGranted(ActivityManager.getInstance().getApplication(), Manifest.permission.CAMERA)) {
            requestScan();
        } else {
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
                    })
                    .show();
        }
    }

    // 点击扫码功能
    @Permissions(Manifest.permission.CAMERA)
    private void requestScan() {
        try {
            // Joins the static part with this instance, then wraps the fragment and join point in
            // a RequestScanClosure whose run calls requestScanBody. The @Permissions annotation is
            // read by reflection on the first call and cached in the static field for later calls.
            JoinPoint joinPoint = Factory.makeJP(requestScanJoinPoint, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new RequestScanClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = requestScanAnnotation;
            if (annotation == null) {
                annotation = HomeStudentFragment.class.getDeclaredMethod("requestScan").getAnnotation(Permissions.class);
                requestScanAnnotation = annotation;
            }
            // The aspect gets the annotation that names the camera permission and decides whether
            // the closure runs.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, leaves this method as it is, through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Scan logic reached through RequestScanClosure: starts ScanActivity for a result, posted with
     * 1000 as the time argument. On RESULT_OK, result_type 1 opens result_string as a ModuleBean
     * with the third flag true, and any other type reports an error. Any other result code is
     * ignored.
     */
    static final void requestScanBody(HomeStudentFragment fragment, JoinPoint joinPoint) {
        fragment.postAtTime(() -> fragment.startActivityForResult(ScanActivity.class, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                int resultType = bundle.getInt("result_type");
                String scanResult = bundle.getString("result_string");
                if (resultType == 1) {
                    fragment.openApp(new ModuleBean("", scanResult, true));
                } else {
                    fragment.onError("无法识别二维码");
                }
            }
        }), 1000);
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // A login state refreshes the page only when logged in with role type "2"; message and
        // weather states update the badge and header only once mIsInit is true.
        if (state instanceof UserLoginBean) {
            if (DataManager.isLogin() && DataManager.getRoleType().equals("2")) {
                onRefresh(mRefreshLayout);
            }
        }
        if (state instanceof MessageBean) {
            if (mIsInit) {
                getMessageCountSuccess(((MessageBean) state).getMessageCount());
            }
        }

        if (state instanceof WeatherBean) {
            if (mIsInit) {
                setWeather(((WeatherBean) state));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the location listener before the base teardown, so no later address callback
        // reaches this fragment.
        AddressManager.getInstance().removeLocationListener(mLocationListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every section each time the fragment resumes, using the refresh layout found by
        // id.
        onRefresh(findViewById(R.id.SmartRefreshLayout));
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the original throwable be thrown unwrapped and without a
        // throws clause; this never returns, and the RuntimeException return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
