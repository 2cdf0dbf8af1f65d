/*
 * Shows announcements grouped into tabs. On start it asks the presenter for the tab list, builds
 * one custom tab per entry, and selecting a tab requests page 1 of that tab's list. Presenter
 * callbacks then replace the adapter data for page 1 or append to it for later pages. mTabId,
 * mCurrentPage and mLoadedPage hold the paging state: selecting a tab resets them, load-more
 * advances from the last page that arrived, and pull-to-refresh reloads the tabs, which reselects
 * the first tab and starts again from page 1. Clicking an item or the search bar opens a page
 * through mOpenActivityManager.
 */
package com.tortano.ui.view.notification;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.INotificationContract;
import com.tortano.ui.controller.impl.NotificationContractImpl;
import com.tortano.ui.view.home.def.bean.HomeCardBean;
import com.tortano.ui.view.home.def.bean.HomeNewsTabBean;
import com.tortano.ui.view.home.def.bean.NewsBean;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class NotificationActivity extends AbsActivity implements
        INotificationContract.IView, OnRefreshListener,
        OnLoadMoreListener {

    //======================================Presenter层==========================================
    private INotificationContract.Presenter mNotificationContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Assigning inside the call keeps a reference to the presenter for getTabData and
        // getContentData.
        addToPresenters(mNotificationContract = new NotificationContractImpl());
    }

    //======================================View层==============================================
    private TabLayout mTab;

    /**
     * Starts empty so that onTabSelected can iterate it before any tab response has arrived.
     */
    private HomeNewsTabBean mTabBean = new HomeNewsTabBean();

    private WrapRecyclerView mNotificationRV;

    private NotificationAdapter mNotificationAdapter;

    private SmartRefreshLayout mRefreshLayout;

    /**
     * Id of the selected tab, sent with every content request; it stays empty until a tab is
     * selected.
     */
    private String mTabId = "";

    /**
     * Page requested by the latest content request, counted from 1.
     */
    private int mCurrentPage = 1;

    /**
     * Last page of the current tab whose response arrived, 0 when none has.
     */
    private int mLoadedPage = 0;

    @Override
    protected void initData() {

        //绑定View
        mTab = findViewById(R.id.tab);
        mNotificationRV = findViewById(R.id.fragment_home_news_tab_subscribe_rv);
        mRefreshLayout = findViewById(R.id.fragment_news_SmartRefreshLayout);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableAutoLoadMore(true);

        //设置Adapter的点击事件
        mNotificationAdapter = new NotificationAdapter(this);
        mNotificationAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            NewsBean bean = mNotificationAdapter.getItem(position);
            // An item with no url gets one built from its cid and id, and the url is stored on the
            // bean so later clicks reuse it.
            if (TextUtils.isEmpty(bean.getUrl())) {
                bean.setUrl(String.format("https://portal.example//site/portalPage/allApplicationsdetail?type=2&cid=%s&id=%s", bean.getcId(), bean.getId()));
            }
            mOpenActivityManager.openApp(new ModuleBean(
                    bean.getTitle(),
                    bean.getUrl(),
                    false));
        });

        //给View添加Adapter
        mNotificationRV.setAdapter(mNotificationAdapter);


        //TabLayout的点击事件
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's custom view holds two text views with the same name. The first is
                // shown while the tab is selected and the second while it is not, so a change of
                // selection swaps their visibility.
                AppCompatTextView tab_1Tv = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_1_tv);
                AppCompatTextView tab_2Tv = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_2_tv);
                tab_1Tv.setVisibility(View.VISIBLE);
                tab_2Tv.setVisibility(View.INVISIBLE);
                // The tab is matched to its data by the id stored as the first view's tag in
                // getNotificationTabSuccess. A match resets paging to page 1 with nothing loaded,
                // then requests the list.
                for (HomeCardBean bean : mTabBean.getTabList()) {
                    if (bean.getId().equals(tab_1Tv.getTag().toString())) {
                        mTabId = bean.getId();
                        mCurrentPage = 1;
                        mLoadedPage = 0;
                        getContentData();
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                AppCompatTextView tab_1Tv = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_1_tv);
                AppCompatTextView tab_2Tv = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_2_tv);
                tab_1Tv.setVisibility(View.INVISIBLE);
                tab_2Tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //获取Tab数据
        getTabData();

        //搜索按钮的点击事件
        setOnClickListener(R.id.search_ll);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_ll) {
            mOpenActivityManager.openApp(new ModuleBean("搜索", "https://portal.example//site/portalPage/homeSearchmore?type=4", false));
        }
    }

    @Override
    public void getNotificationTabSuccess(
            HomeNewsTabBean tabBean) {
        mTabBean = tabBean;

        // Clears the old tabs so that a refresh does not add duplicates.
        mTab.removeAllTabs();

        for (int i = 0; i < mTabBean.getTabList().size(); i++) {
            TabLayout.Tab customTab = mTab.newTab().setCustomView(R.layout.xd_item_tab);

            AppCompatTextView tab_1Tv = customTab.getCustomView().findViewById(R.id.item_fragment_home_top_app_1_tv);
            AppCompatTextView tab_2Tv = customTab.getCustomView().findViewById(R.id.item_fragment_home_top_app_2_tv);
            tab_1Tv.setTag(mTabBean.getTabList().get(i).getId());
            tab_1Tv.setText(mTabBean.getTabList().get(i).getName());
            tab_2Tv.setText(mTabBean.getTabList().get(i).getName());
            tab_1Tv.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            tab_2Tv.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);

            // Passing true for index 0 selects the first tab as it is added, which runs
            // onTabSelected and loads page 1 of that tab; the other tabs are added unselected.
            mTab.addTab(customTab, i == 0);
        }
    }

    @Override
    public void getNotificationDataSuccess(NotificationBean notificationBean) {
        // The page is recorded only on success, which is what lets onLoadMore request a failed
        // page again.
        mLoadedPage = mCurrentPage;
        // Page 1 replaces the list, for example after a tab switch; page 2 and later pages are
        // appended to it.
        if (mCurrentPage == 1) {
            mNotificationAdapter.setData(notificationBean.getNotificationList());
        } else {
            mNotificationAdapter.addData(notificationBean.getNotificationList());
        }
    }

    //获取Tab数据
    private void getTabData() {
        mNotificationContract.getNotificationTab();
    }

    //获取当前Tab的公告列表
    private void getContentData() {
        mNotificationContract.getNotificationData(mTabId, mCurrentPage);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page after the last loaded one is requested, so its response is appended and a
        // page whose request failed is requested again.
        mCurrentPage = mLoadedPage + 1;
        getContentData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The content request comes after the tabs reload: rebuilding them reselects the first
        // tab, whose handler resets paging and asks for page 1. A refresh therefore returns to the
        // first tab.
        mCurrentPage = 1;
        getTabData();
    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        // Both indicators are stopped, whichever one the finished request belonged to.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.xd_activity_notification;
    }
}
