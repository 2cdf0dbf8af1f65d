/*
 * Drives the home screen: it registers a home presenter and a course presenter, binds its views
 * and adapters in initView and initData, and asks the presenters for their data sets on every
 * refresh. Each answer comes back through one of the *Success callbacks. That callback fills the
 * matching adapter and hides the whole section when the answer is empty. The news section works in
 * two stages: the tab/banner answer builds custom tabs, and selecting a tab requests that tab's
 * list, which arrives in getHomeNewsListSuccess. Clicks end either in openApp with a ModuleBean
 * holding a title and a URL, or in starting another activity.
 */
package com.tortano.ui.view.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tortano.Banner;
import com.tortano.IndicatorView;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.home.HomeAdvertBean;
import com.tortano.ui.bean.home.HomeNewsBean;
import com.tortano.ui.bean.home.HomeNewsTabBean;
import com.tortano.ui.bean.home.HomeNewsTopBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.CourseContractImpl;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.course.CourseNoDegreeAdapter;
import com.tortano.ui.view.course.CourseNoDegreeListActivity;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.news.NewsActivity;
import com.tortano.ui.view.setting.AboutActivity;
import com.tortano.widget.layout.RatioFrameLayout;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 首页
 */
public class HomeFragment extends AbsTitleFragment<MainActivity> implements IHomeContract.IView, ICourseContract.IView {

    /**
     * Created in addPresenters and used by getData and by the news tab listener; their answers
     * arrive through the IView callbacks below.
     */
    private IHomeContract.Presenter mHomeContract;
    private ICourseContract.Presenter mCourseContract;

    /**
     * Plain title bar, shown only when the top banner has no items; getDefBannerSuccess always
     * toggles it opposite to mBannerRootRFL.
     */
    View mTitleV;
    private RatioFrameLayout mBannerRootRFL;
    private Banner mBanner;
    private ImageBannerAdapter mBannerAdapter;
    private LinearLayout mCourseOpenResourceLL;
    private WrapRecyclerView mCourseOpenResourceRV;
    private HomeCourseOpenResourceAdapter mCourseOpenResourceAdapter;

    private LinearLayout mNewsRootLL;
    private AppCompatTextView mNewsMoreTV;
    private CardView mNewsBannerRootCV;
    private IndicatorView mNewsIndicatorView;
    private Banner mNewsBanner;
    private NewsTopBannerAdapter mNewsTopBannerAdapter;
    private TabLayout mNewsTab;
    private RecyclerView mHomeNewsRV;

    private RatioFrameLayout mAdvertRootRFL;
    private AppCompatImageView mAdvertIV;

    private LinearLayout mNoDegreeRootLL;
    private WrapRecyclerView mNoDegreeRV;
    private CourseNoDegreeAdapter mNoDegreeAdapter;

    /**
     * Assigned in getHomeNewsTabBannerSuccess before any tab is added, so the tab listener, which
     * fires as tabs are added and selected, finds the current tab list here.
     */
    private HomeNewsBean mHomeNewsBean;
    private HomeNewsAdapter mHomeNewsAdapter;
    /**
     * Kept so the advert click in onClick can read its URL.
     */
    private HomeAdvertBean mHomeAdvertBean;

    /**
     * Set at the end of initData; onRefresh skips getData until then, so no answer can reach an
     * adapter that has not been created yet.
     */
    private boolean mIsInit = false;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mHomeContract = new HomeContractImpl());
        addToPresenters(mCourseContract = new CourseContractImpl());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_fragment_home;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh reloads the whole page through onRefresh; load-more is off because no
        // section pages its data.
        isNeedRefresh(true);
        isNeedLoadMore(false);
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));

        super.initView();

        mTitleV = findViewById(R.id.home_title_v);
        mBannerRootRFL = findViewById(R.id.fragment_home_banner_root_rfl);
        mBanner = findViewById(R.id.fragment_home_banner);
        mCourseOpenResourceLL = findViewById(R.id.home_course_open_resource_root_ll);
        mCourseOpenResourceRV = findViewById(R.id.home_course_open_resource_rv);

        mNoDegreeRootLL = findViewById(R.id.no_degree_root_ll);
        mNoDegreeRV = findViewById(R.id.no_degree_rv);

        mNewsRootLL = findViewById(R.id.fragment_home_news_root_ll);
        mNewsMoreTV = findViewById(R.id.fragment_home_news_more_tv);
        mNewsBannerRootCV = findViewById(R.id.fragment_home_news_banner_root_cv);
        mNewsIndicatorView = findViewById(R.id.fragment_home_news_banner_IndicatorView);
        mNewsBanner = findViewById(R.id.fragment_home_news_banner);
        mNewsTab = findViewById(R.id.fragment_home_news_tab);

        mHomeNewsRV = findViewById(R.id.fragment_home_news_rv);
        mAdvertRootRFL = findViewById(R.id.home_advert_rfl);
        mAdvertIV = findViewById(R.id.home_advert_iv);

        // All of these ids share the single onClick below, so an id added here also needs a branch
        // there.
        setOnClickListener(R.id.fragment_home_news_more_ll,
                R.id.home_advert_rfl,
                R.id.home_learn_1_cv,
                R.id.home_learn_2_cv,
                R.id.home_learn_3_cv,
                R.id.home_open_university_ll,
                R.id.home_about_us_cv,
                R.id.home_go_login_ll,
                R.id.no_degree_more_ll);
    }

    @Override
    protected void initData() {

        mBannerAdapter = new ImageBannerAdapter();
        // The clicked item is found by comparing the image view's tag with each item's redirect
        // and img joined together, not by position. The first match is marked open and launched. A
        // click that matches no item does nothing.
        mBannerAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            AppCompatImageView appCompatImageView = itemView.findViewById(R.id.item_home_banner_img_iv);
            for (ModuleBean moduleBean : mBannerAdapter.getData()) {
                if ((moduleBean.getRedirect() + moduleBean.getImg()).equals(appCompatImageView.getTag())) {
                    moduleBean.setOpen(true);
                    openApp(moduleBean);
                    break;
                }
            }
        });
        mBanner.setAdapter(mBannerAdapter);

        mCourseOpenResourceAdapter = new HomeCourseOpenResourceAdapter(getContext());
        mCourseOpenResourceRV.setAdapter(mCourseOpenResourceAdapter);

        // The normal and selected dots use the same ratio and radius, so only the colour (white40
        // against white) marks the current page.
        mNewsIndicatorView
                .setIndicatorStyle(4)
                .setIndicatorRatio(1f)
                .setIndicatorRadius(3)
                .setIndicatorSpacing(5)
                .setIndicatorSelectedRatio(1f)
                .setIndicatorSelectedRadius(3)
                .setIndicatorColor(getColor(R.color.white40))
                .setIndicatorSelectorColor(getColor(R.color.white));

        mNewsTopBannerAdapter = new NewsTopBannerAdapter();
        // Same tag matching as the top banner, here on title plus date. The match opens its URL
        // with the two-argument ModuleBean.
        mNewsTopBannerAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            LinearLayout linearLayout = itemView.findViewById((R.id.news_banner_root_ll));
            for (HomeNewsTopBean homeNewsTopBean : mNewsTopBannerAdapter.getData()) {
                if ((homeNewsTopBean.getTitle() + homeNewsTopBean.getDate()).equals(linearLayout.getTag())) {
                    openApp(new ModuleBean(homeNewsTopBean.getTitle(), homeNewsTopBean.getUrl()));
                    break;
                }
            }
        });
        // The news banner plays automatically and drives mNewsIndicatorView.
        mNewsBanner.setIndicator(mNewsIndicatorView, false)
                .setAutoPlay(true)
                .setAdapter(mNewsTopBannerAdapter);

        mNewsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's custom view holds two text views with the same name. The first is
                // shown when the tab is selected and the second when it is not. The tab id lives
                // in the first view's tag, and that tab's news list is requested only if the id is
                // still in the current tab list.
                AppCompatTextView item_tab_title_1_tv = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                AppCompatTextView item_tab_title_2_tv = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                item_tab_title_1_tv.setVisibility(View.VISIBLE);
                item_tab_title_2_tv.setVisibility(View.INVISIBLE);
                for (HomeNewsTabBean homeNewsTabBean : mHomeNewsBean.getTabList()) {
                    if (homeNewsTabBean.getId().equals(item_tab_title_1_tv.getTag().toString())) {
                        mHomeContract.getHomeNewsList(homeNewsTabBean.getId());
                        break;
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses onTabSelected, so exactly one text view per tab is visible.
                AppCompatTextView item_tab_title_1_tv = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                AppCompatTextView item_tab_title_2_tv = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                item_tab_title_1_tv.setVisibility(View.INVISIBLE);
                item_tab_title_2_tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Starts with an empty list so the adapter has data before the first answer. Items open
        // through the three-argument ModuleBean, as the fixed links in onClick do.
        mHomeNewsAdapter = new HomeNewsAdapter(getContext());
        mHomeNewsAdapter.setData(new ArrayList<>());
        mHomeNewsAdapter.setOnItemClickListener((recyclerView, itemView, position) ->
                openApp(new ModuleBean(mHomeNewsAdapter.getItem(position).getTitle(), mHomeNewsAdapter.getItem(position).getUrl(), true)));
        mHomeNewsRV.setAdapter(mHomeNewsAdapter);

        // Course items open with the two-argument ModuleBean, using the course name as the title.
        mNoDegreeAdapter = new CourseNoDegreeAdapter(getContext());
        mNoDegreeAdapter.setData(new ArrayList<>());
        mNoDegreeAdapter.setOnItemClickListener((recyclerView, itemView, position) ->
                openApp(new ModuleBean(mNoDegreeAdapter.getItem(position).getName(), mNoDegreeAdapter.getItem(position).getUrl())));
        mNoDegreeRV.setAdapter(mNoDegreeAdapter);

        mIsInit = true;
    }

    @Override
    public void onClick(View view) {
        // Branches on view id. The advert branch reads mHomeAdvertBean, which getDefAdvertSuccess
        // stores. The login branch slides the login screen in from the bottom and gives the
        // leaving screen no animation.
        if (view.getId() == R.id.fragment_home_news_more_ll) {
            NewsActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.home_advert_rfl) {
            openApp(new ModuleBean("", mHomeAdvertBean.getUrl(), true));
        } else if (view.getId() == R.id.home_learn_1_cv) {
            openApp(new ModuleBean("招生简章", "https://portal.example/site/app/policy?type=1", true));
        } else if (view.getId() == R.id.home_learn_2_cv) {
            openApp(new ModuleBean("招生政策", "https://portal.example/site/app/policy?type=2", true));
        } else if (view.getId() == R.id.home_learn_3_cv) {
            openApp(new ModuleBean("招生专业", "https://portal.example/site/app/enrollmentMajor", true));
        } else if (view.getId() == R.id.home_open_university_ll) {
            openApp(new ModuleBean("老年大学", "https://cms.example/publish/lndx/index.htm", true));
        } else if (view.getId() == R.id.home_about_us_cv) {
            AboutActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.home_go_login_ll) {
            LoginActivity.start(getAttachActivity());
            getAttachActivity().overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
        } else if (view.getId() == R.id.no_degree_more_ll) {
            CourseNoDegreeListActivity.start(getAttachActivity());
        }
    }

    /**
     * Five requests go out, four to the home presenter and one to the course presenter. Each
     * callback touches only its own section, so the order of the answers does not matter. The news
     * list is not requested here; the first tab's selection requests it.
     */
    private void getData() {
        mHomeContract.getDefBanner();
        mHomeContract.getCourseOpenResource();
        mHomeContract.getHomeNewsTabBanner();

        mHomeContract.getDefAdvert();
        mCourseContract.getCourseNoDegree();
    }

    @Override
    public void getDefBannerSuccess(List<ModuleBean> list) {
        // A non-empty list shows the banner and hides the title bar; an empty list does the
        // reverse.
        if (list.size() > 0) {
            mBannerRootRFL.setVisibility(View.VISIBLE);
            mBannerAdapter.replaceData(list);
            mTitleV.setVisibility(View.GONE);
        } else {
            mBannerRootRFL.setVisibility(View.GONE);
            mTitleV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCourseOpenResourceSuccess(List<ModuleBean> list) {
        // The section is hidden when the list is empty, and the adapter keeps its previous data.
        if (list.size() > 0) {
            mCourseOpenResourceLL.setVisibility(View.VISIBLE);
            mCourseOpenResourceAdapter.setData(list);
        } else {
            mCourseOpenResourceLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHomeNewsTabBannerSuccess(HomeNewsBean homeNewsBean) {
        mHomeNewsBean = homeNewsBean;
        // The section is hidden only when both the tab list and the banner list are empty;
        // otherwise each part is shown or hidden on its own.
        if (mHomeNewsBean.getTabList().size() <= 0 && mHomeNewsBean.getBannerList().size() <= 0) {
            mNewsRootLL.setVisibility(View.GONE);
        } else {
            mNewsRootLL.setVisibility(View.VISIBLE);

            if (mHomeNewsBean.getBannerList().size() > 0) {
                mNewsBannerRootCV.setVisibility(View.VISIBLE);
                mNewsTopBannerAdapter.replaceData(homeNewsBean.getBannerList());
            } else {
                mNewsBannerRootCV.setVisibility(View.GONE);
            }

            if (mHomeNewsBean.getTabList().size() > 0) {
                // More than four tabs switches to scrollable mode: five tabs scroll, while four
                // share the fixed width.
                if (mHomeNewsBean.getTabList().size() > 4) {
                    mNewsTab.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    mNewsTab.setTabMode(TabLayout.MODE_FIXED);
                }
                mNewsTab.setVisibility(View.VISIBLE);
                // Tabs are rebuilt from scratch on each answer. The first one is added selected,
                // which fires onTabSelected and so loads its news list.
                mNewsTab.removeAllTabs();
                for (int i = 0; i < homeNewsBean.getTabList().size(); i++) {
                    TabLayout.Tab newsTab = mNewsTab.newTab().setCustomView(R.layout.gk_item_home_news_tab);
                    AppCompatTextView item_tab_title_1_tv = newsTab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                    AppCompatTextView item_tab_title_2_tv = newsTab.getCustomView().findViewById(R.id.item_tab_title_2_tv);

                    // This tag is the id that onTabSelected matches against the tab list.
                    item_tab_title_1_tv.setTag((mHomeNewsBean.getTabList().get(i).getId()));
                    item_tab_title_1_tv.setText(mHomeNewsBean.getTabList().get(i).getName());
                    item_tab_title_2_tv.setText(mHomeNewsBean.getTabList().get(i).getName());
                    // Initial styling matches what the listener sets: only tab 0 shows its
                    // selected-style text.
                    item_tab_title_1_tv.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    item_tab_title_2_tv.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                    mNewsTab.addTab(newsTab, i == 0);
                }
            } else {
                mNewsTab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getHomeNewsListSuccess(List<HomeNewsTopBean> list) {
        // An empty answer hides the list but leaves the adapter's old items in place.
        if (list.size() > 0) {
            mHomeNewsRV.setVisibility(View.VISIBLE);
            mHomeNewsAdapter.setData(list);
        } else {
            mHomeNewsRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDefAdvertSuccess(HomeAdvertBean homeAdvertBean) {
        mHomeAdvertBean = homeAdvertBean;
        // An advert with an empty cover hides the whole block. Otherwise the cover is loaded only
        // while an activity is attached, because Glide needs it as the context.
        if (TextUtils.isEmpty(mHomeAdvertBean.getCover())) {
            mAdvertRootRFL.setVisibility(View.GONE);
        } else {
            mAdvertRootRFL.setVisibility(View.VISIBLE);
            if (getAttachActivity() != null)
                GlideApp.with(getAttachActivity()).load(mHomeAdvertBean.getCover()).into(mAdvertIV);
        }
    }

    @Override
    public void getCourseNoDegreeSuccess(List<CourseLearnBean> list) {
        // The course block is hidden when there are no courses.
        if (list.size() > 0) {
            mNoDegreeRootLL.setVisibility(View.VISIBLE);
            mNoDegreeAdapter.setData(list);
        } else {
            mNoDegreeRootLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Runs the base refresh handling first, then reloads only after initData has finished.
        if (mIsInit) {
            getData();
        }
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // Only a UserLoginBean state triggers this. The page reloads when DataManager reports no
        // login and the role type "4".
        if (state instanceof UserLoginBean) {
            if (!DataManager.isLogin() && DataManager.getRoleType().equals("4")) {
                onRefresh(mRefreshLayout);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every section each time the fragment resumes, not only on pull.
        onRefresh(findViewById(R.id.SmartRefreshLayout));
    }

    /**
     * Left empty; all loading goes through onRefresh and getData.
     */
    @Override
    protected void getNewData() {
    }
}
