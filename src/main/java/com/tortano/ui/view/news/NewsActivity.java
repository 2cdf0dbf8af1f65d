/*
 * Shows a news screen with an ad banner, channel tabs, a paged news list and a keyword search. It
 * loads data through the IHomeContract presenter and receives the results in its IView callbacks.
 * A refresh clears the search and asks for the banner and tab data; getHomeNewsTabBannerSuccess
 * then rebuilds the tabs, and selecting the first tab runs onLoadMore for page 1 of that channel.
 * Tab changes and searches reset mLoadedPage to 0 before calling onLoadMore, while pulling to load
 * more asks for the page after mLoadedPage. getNewsListSuccess replaces the list for page 1 and
 * appends for later pages, then showEmpty chooses between the list and an empty message.
 */
package com.tortano.ui.view.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tortano.Banner;
import com.tortano.IndicatorView;
import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.HomeNewsBean;
import com.tortano.ui.bean.home.HomeNewsTabBean;
import com.tortano.ui.bean.home.HomeNewsTopBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.home.HomeNewsAdapter;
import com.tortano.ui.view.home.NewsTopBannerAdapter;
import com.tortano.util.ResourcesUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends AbsRefreshActivity implements IHomeContract.IView, TextView.OnEditorActionListener {

    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;
    private AppCompatEditText mSearchET;//搜索输入框
    private CardView mNewsBannerRootCV;//广告banner根视图
    private IndicatorView mNewsIndicatorView;//广告banner indicator
    private Banner mNewsBanner;//广告banner
    private TabLayout mNewsTab;//频道列表
    private RecyclerView mHomeNewsRV;//新闻视图


    private IHomeContract.Presenter mHomeContract;
    private NewsTopBannerAdapter mNewsTopBannerAdapter;//顶部广告banner adapter
    private HomeNewsAdapter mHomeNewsAdapter;//新闻列表adapter

    /**
     * Holds the last banner and tab response; onTabSelected reads its tab list, and tabs only
     * exist after getHomeNewsTabBannerSuccess has stored it here.
     */
    private HomeNewsBean mHomeNewsBean;//存储model

    /**
     * Empty means no search is active; the value is kept across tab switches and cleared by
     * onRefresh, and showEmpty uses it to pick the empty message.
     */
    private String mKeyWords = "";//关键词
    /**
     * Page of the latest request, set in onLoadMore and onRefresh; getNewsListSuccess compares it
     * with 1 to choose between replacing and appending.
     */
    private int mPage = 1;//新闻list分页

    /** Last page whose response arrived, 0 when none has. */
    private int mLoadedPage = 0;
    /**
     * Channel passed to getNewsList; it stays empty until a tab is selected.
     */
    private String mTabId = "";//新闻分类id


    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The assignment inside the call keeps a reference that getData and onLoadMore use for
        // their requests.
        addToPresenters(mHomeContract = new HomeContractImpl());//添加presenter
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, NewsActivity.class);
        // A context that is not an Activity has no task to launch into, so NEW_TASK is required
        // for it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_news;
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        setTitleBar(findViewById(R.id.TitleBar));

        isNeedRefresh(true);
        isNeedLoadMore(true);
        super.initView();

        mEmptyLL = findViewById(R.id.empty_ll);
        mEmptyTV = findViewById(R.id.empty_tv);

        //顶部广告部分
        mNewsBannerRootCV = findViewById(R.id.fragment_home_news_banner_root_cv);
        mNewsIndicatorView = findViewById(R.id.fragment_home_news_banner_IndicatorView);
        mNewsBanner = findViewById(R.id.fragment_home_news_banner);
        //分类部分
        mNewsTab = findViewById(R.id.fragment_home_news_tab);
        //新闻部分
        mHomeNewsRV = findViewById(R.id.fragment_home_news_rv);

        mSearchET = findViewById(R.id.search_content_et);
        // Searches start from the keyboard action, handled in onEditorAction.
        mSearchET.setOnEditorActionListener(this);
    }


    @Override
    protected void initData() {
        //init顶部广告部分
        mNewsIndicatorView
                .setIndicatorStyle(4)
                .setIndicatorRatio(1.0f)
                .setIndicatorRadius(3.0f)
                .setIndicatorSpacing(5.0f)
                .setIndicatorSelectedRatio(1.0f)
                .setIndicatorSelectedRadius(3.0f)
                .setIndicatorColor(ResourcesUtil.getColor(R.color.white40))
                .setIndicatorSelectorColor(ResourcesUtil.getColor(R.color.white));
        mNewsTopBannerAdapter = new NewsTopBannerAdapter();
        // The position argument is not used; the clicked item is found by matching the layout tag
        // against title plus date, e.g. title "A" and date "B" match the tag "AB". The loop stops
        // at the first match, so two items with the same title and date both open the first one's
        // URL.
        mNewsTopBannerAdapter.setOnItemClickListener((adapter, view, position) -> {
            LinearLayout layout = view.findViewById(R.id.news_banner_root_ll);
            for (HomeNewsTopBean homeNewsTopBean : mNewsTopBannerAdapter.getData()) {
                //标题+日期与视图tag一致即为点击项
                if ((homeNewsTopBean.getTitle() + homeNewsTopBean.getDate()).equals(layout.getTag())) {
                    mOpenActivityManager.openApp(new ModuleBean(homeNewsTopBean.getTitle(), homeNewsTopBean.getUrl()));
                    break;
                }
            }
        });
        mNewsBanner
                .setIndicator(mNewsIndicatorView, false)
                .setAutoPlay(true)
                .setAdapter(mNewsTopBannerAdapter);

        mNewsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view holds two text views with the same name: the first is shown when
                // the tab is selected and the second otherwise, and only the first carries the tab
                // id as its tag.
                AppCompatTextView item_tab_title_1_tv = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                AppCompatTextView item_tab_title_2_tv = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                item_tab_title_1_tv.setVisibility(View.VISIBLE);
                item_tab_title_2_tv.setVisibility(View.INVISIBLE);
                // The id from the tag is looked up in the stored tab list; if no entry matches, no
                // request is made and the list is left as it was.
                for (HomeNewsTabBean homeNewsTabBean : mHomeNewsBean.getTabList()) {
                    if (homeNewsTabBean.getId().equals(item_tab_title_1_tv.getTag().toString())) {
                        // Set to 0 so that onLoadMore requests page 1 and the list is
                        // replaced instead of appended; mKeyWords is kept, so an active search
                        // carries over to the new tab.
                        mLoadedPage = 0;
                        mTabId = homeNewsTabBean.getId();
                        onLoadMore(mRefreshLayout);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                AppCompatTextView item_tab_title_1_tv = tab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                AppCompatTextView item_tab_title_2_tv = tab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                item_tab_title_1_tv.setVisibility(View.INVISIBLE);
                item_tab_title_2_tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mHomeNewsAdapter = new HomeNewsAdapter(getContext());
        mHomeNewsAdapter.setData(new ArrayList<>());
        // A tap opens the item's URL, with its title, through mOpenActivityManager.
        mHomeNewsAdapter.setOnItemClickListener((adapter, view, position) -> mOpenActivityManager.openApp(new ModuleBean(mHomeNewsAdapter.getItem(position).getTitle(), mHomeNewsAdapter.getItem(position).getUrl())));
        mHomeNewsRV.setAdapter(mHomeNewsAdapter);

        // Starts the first load: onRefresh fetches banner and tabs, and the tab response leads to
        // the first news page.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void getHomeNewsTabBannerSuccess(HomeNewsBean homeNewsBean) {
        mHomeNewsBean = homeNewsBean;
        //归类数据进行页面装载
        if (mHomeNewsBean.getBannerList().size() > 0) {//广告视图 & indicatorView 是否显示
            mNewsBannerRootCV.setVisibility(View.VISIBLE);
            mNewsTopBannerAdapter.replaceData(mHomeNewsBean.getBannerList());
        } else {
            mNewsBannerRootCV.setVisibility(View.GONE);
        }
        if (mHomeNewsBean.getTabList().size() > 0) {//tab 数据是否显示选择tabmode滑动
            // More than four tabs scroll, e.g. 5 tabs give MODE_SCROLLABLE while 4 give
            // MODE_FIXED.
            if (mHomeNewsBean.getTabList().size() > 4) {
                mNewsTab.setTabMode(TabLayout.MODE_SCROLLABLE);//左右滑动
            } else {
                mNewsTab.setTabMode(TabLayout.MODE_FIXED);//宽度填充
            }
            mNewsTab.setVisibility(View.VISIBLE);
            // Old tabs are removed so a refresh rebuilds the row instead of adding to it; with no
            // tab selected, adding the first tab as selected fires onTabSelected, which loads page
            // 1 for that channel.
            mNewsTab.removeAllTabs();
            for (int i = 0; i < homeNewsBean.getTabList().size(); i++) {
                TabLayout.Tab customTab = mNewsTab.newTab().setCustomView(R.layout.gk_item_home_news_tab);
                AppCompatTextView item_tab_title_1_tv = customTab.getCustomView().findViewById(R.id.item_tab_title_1_tv);
                AppCompatTextView item_tab_title_2_tv = customTab.getCustomView().findViewById(R.id.item_tab_title_2_tv);
                // The id goes on the first text view because onTabSelected reads it from there.
                item_tab_title_1_tv.setTag(mHomeNewsBean.getTabList().get(i).getId());
                item_tab_title_1_tv.setText(mHomeNewsBean.getTabList().get(i).getName());
                item_tab_title_2_tv.setText(mHomeNewsBean.getTabList().get(i).getName());
                // Only index 0 starts in the selected look, matching the selection made by addTab
                // below.
                item_tab_title_1_tv.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                item_tab_title_2_tv.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                mNewsTab.addTab(customTab, i == 0);//view, boolean setSelected
            }
        } else {
            // With no tabs no tab selection runs, so nothing here requests news.
            mNewsTab.setVisibility(View.GONE);
        }
    }

    //界面刷新
    @Override
    public void getNewsListSuccess(List<HomeNewsTopBean> homeNewsBeans) {
        // With mLoadedPage at 2, onLoadMore asks for page 3, and only this line moves the value to
        // 3; if that request fails, the next load asks for 3 again.
        mLoadedPage = mPage;
        // Page 1 replaces the list, so a tab switch or search shows only the new results.
        if (mPage == 1) {
            mHomeNewsAdapter.setData(homeNewsBeans);
        } else {
            mHomeNewsAdapter.addData(homeNewsBeans);
        }
        showEmpty();
    }

    private void showEmpty() {
        if (mHomeNewsAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mHomeNewsRV.setVisibility(View.VISIBLE);
        } else {
            // With an active search the empty view shows the search-specific message instead of
            // the plain no-news one.
            if (TextUtils.isEmpty(mKeyWords)) {
                mEmptyTV.setText(R.string.common_data_empty_news);
            } else {
                mEmptyTV.setText(R.string.common_search_empty);
            }
            mEmptyLL.setVisibility(View.VISIBLE);
            mHomeNewsRV.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索回调
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyword is stored before the empty check, so an empty submit also clears
            // mKeyWords.
            mKeyWords = mSearchET.getText().toString();
            if (TextUtils.isEmpty(mKeyWords)) {
                toast("请输入关键词搜索");
                mSearchET.requestFocus(3);
                return true;
            }

            // The keyboard is closed and focus cleared only when there is something to search for.
            hideSoftKeyboard();
            mSearchET.clearFocus();

            // Same reset as a tab switch: onLoadMore makes this a page 1 request, replacing the
            // list with search results for the current channel.
            mLoadedPage = 0;
            onLoadMore(mRefreshLayout);

            return true;
        }
        // Returning false for other actions leaves them to the default editor handling.
        return false;
    }


    private void getData() {
        // Banner and tabs are fetched only without a search; onRefresh clears the keyword first,
        // so a refresh always makes this request.
        if (TextUtils.isEmpty(mKeyWords)) {
            mHomeContract.getHomeNewsTabBanner();
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page after the last loaded one is requested, so its response is appended and a
        // page whose request failed is requested again.
        mPage = mLoadedPage + 1;
        // Every news request goes through here with the current channel, keyword and page.
        mHomeContract.getNewsList(mTabId, mKeyWords, mPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing both the field and the keyword makes a refresh drop any active search.
        mSearchET.setText("");
        mKeyWords = "";
        mPage = 1;
        getData();
    }


    @Override
    public void onRequestEnd() {
        // Both finish calls run whenever a request ends, so neither the refresh nor the load-more
        // indicator keeps spinning, whichever one started the request.
        super.onRequestEnd();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }
}
