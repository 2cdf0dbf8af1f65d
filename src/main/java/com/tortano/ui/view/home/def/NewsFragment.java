/*
 * Shows a news screen with one tab per category, a row of subscribed sub-channels, a pinned top
 * list and a paged news list. getData asks the presenter for the tabs, and getNewsTabDataSuccess
 * rebuilds them. Selecting a tab runs addSubMore, which resets paging and calls getMoreData to
 * request that tab's first page. getNewsTabDetailDataSuccess replaces both lists on page 1 or
 * appends to them after that, then advances mPage; mTabId and mPage are the shared state every
 * detail request reads. Pull-to-refresh and onResume start again from the tab request, and
 * load-more asks for the next page of the current tab.
 */
package com.tortano.ui.view.home.def;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.INewsContract;
import com.tortano.ui.controller.impl.NewsContractImpl;
import com.tortano.ui.view.home.def.adapter.NewsDetailListAdapter;
import com.tortano.ui.view.home.def.adapter.NewsTabSubscribeAdapter;
import com.tortano.ui.view.home.def.adapter.NewsTopAdapter;
import com.tortano.ui.view.home.def.bean.HomeCardBean;
import com.tortano.ui.view.home.def.bean.HomeNewsTabBean;
import com.tortano.ui.view.home.def.bean.HomeNewsTabChildrenBean;
import com.tortano.ui.view.home.def.bean.HomeNewsTabListBean;
import com.tortano.ui.view.home.def.bean.HomeNewsTabListItemBean;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面
 */
public final class NewsFragment extends AbsTitleFragment<HomeDefaultActivity> implements INewsContract.IView {
    private TitleBar mTitleBar;

    private TabLayout mTab;

    private AppCompatTextView mHintTV;

    private WrapRecyclerView mTabSubscribeRV,
            mTopRV,
            mNewsListRV;

    private NewsTabSubscribeAdapter mHomeNewsTabSubscribeAdapter;
    private NewsTopAdapter mHomeNewsTopAdapter;
    private NewsDetailListAdapter mNewsDetailListAdapter;

    /**
     * Id of the tab whose news is shown; every detail request sends it, and the empty-list hint
     * checks it.
     */
    private String mTabId;
    /**
     * Last tab response, which starts as an empty bean until the first response replaces it; the
     * tab listener searches its list to map a selected tab back to its children.
     */
    private HomeNewsTabBean mTabBean = new HomeNewsTabBean();
    /**
     * Next page to request. A value of 1 means a fresh load that clears and replaces the lists,
     * and each successful detail response adds one.
     */
    private int mPage = 1;

    /**
     * Presenter that serves both the tab request and the detail request; its results come back
     * through getNewsTabDataSuccess and getNewsTabDetailDataSuccess.
     */
    private INewsContract.Presenter mNewsContract;

    @Override
    protected int getLayoutId() {
        return R.layout.xd_fragment_home_news;
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Keeps a reference to the registered presenter so the request methods below can call it
        // directly.
        addToPresenters(mNewsContract = new NewsContractImpl());
    }

    @Override
    protected void initView() {
        super.initView();
        findView();
    }

    private void findView() {
        mTitleBar = findViewById(R.id.fragment_TitleBar);
        mHintTV = findViewById(R.id.fragment_news_hint);
        mTab = findViewById(R.id.tab);
        mTabSubscribeRV = findViewById(R.id.fragment_home_news_tab_subscribe_rv);
        mTopRV = findViewById(R.id.fragment_home_news_top_rv);
        mNewsListRV = findViewById(R.id.fragment_home_news_list_rv);

        // Lets the status-bar helper adjust the title bar for the area under the status bar.
        ImmersionBar.setTitleBar(this, mTitleBar);
    }

    @Override
    protected void initData() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each custom tab view holds two text views showing the same name, one visible
                // when selected and one when not; only the first carries the tab id as its tag.
                AppCompatTextView selectedTV = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_1_tv),
                        unSelectTV = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_2_tv);
                selectedTV.setVisibility(View.VISIBLE);
                unSelectTV.setVisibility(View.INVISIBLE);

                // Maps the selected tab back to its bean by matching the id stored in the tag. If
                // no bean matches, mTabId keeps its old value and nothing is loaded.
                for (HomeCardBean item : mTabBean.getTabList()) {
                    if (item.getId().equals(selectedTV.getTag().toString())) {
                        mTabId = item.getId();
                        // Every tab switch goes through addSubMore, so loading starts again from
                        // page 1.
                        addSubMore(item.getChildren());
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                AppCompatTextView selectedTV = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_1_tv),
                        unSelectTV = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_2_tv);
                selectedTV.setVisibility(View.INVISIBLE);
                unSelectTV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mHomeNewsTabSubscribeAdapter = new NewsTabSubscribeAdapter(getAttachActivity());
        mHomeNewsTabSubscribeAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Only the last cell reacts to clicks and opens the subscription list page; that cell
            // is the More entry that addSubMore appends.
            if (position == mHomeNewsTabSubscribeAdapter.getData().size() - 1) {
                openApp(new ModuleBean(getString(R.string.common_home_more_3), "https://portal.example//site/h5Page/publicList"));
            }
        });
        mTabSubscribeRV.setAdapter(mHomeNewsTabSubscribeAdapter);

        mHomeNewsTopAdapter = new NewsTopAdapter(getAttachActivity());
        mHomeNewsTopAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            HomeNewsTabListItemBean bean = mHomeNewsTopAdapter.getItem(position);
            // When the item has no URL, a detail URL is built from its cId and id and written back
            // into the bean, so later clicks on the same item reuse it.
            if (TextUtils.isEmpty(bean.getUrl())) {
                bean.setUrl(String.format("https://portal.example//site/h5Page/allApplicationsdetail?type=1&cid=%s&id=%s", bean.getcId(), bean.getId()));
            }
            openApp(new ModuleBean(bean.getTitle(), bean.getUrl(), false));
        });
        mTopRV.setAdapter(mHomeNewsTopAdapter);

        mNewsDetailListAdapter = new NewsDetailListAdapter(getAttachActivity());
        mNewsDetailListAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Items of view type 1 open their own URL as it is; all other items use the same
            // fallback URL building as the top list.
            if (mNewsDetailListAdapter.getItemViewType(position) == 1) {
                openApp(new ModuleBean(mNewsDetailListAdapter.getItem(position).getTitle(),
                        mNewsDetailListAdapter.getItem(position).getUrl()));
            } else {
                HomeNewsTabListItemBean bean = mNewsDetailListAdapter.getItem(position);
                if (TextUtils.isEmpty(bean.getUrl())) {
                    bean.setUrl(String.format("https://portal.example//site/h5Page/allApplicationsdetail?type=1&cid=%s&id=%s", bean.getcId(), bean.getId()));
                }
                openApp(new ModuleBean(bean.getTitle(), bean.getUrl(), false));
            }
        });
        mNewsListRV.setAdapter(mNewsDetailListAdapter);

        // Both views are routed to onClick below.
        setOnClickListener(R.id.fragment_home_search_tv,
                R.id.fragment_home_subscription_tv);

        // Starts with the tab request only; the list request follows once a tab is selected.
        getData();
    }

    @Override
    public void getNewsTabDataSuccess(HomeNewsTabBean bean) {
        mTabBean = bean;
        // Clears the old tabs before rebuilding, so repeated refreshes do not add duplicates.
        mTab.removeAllTabs();
        for (int i = 0; i < bean.getTabList().size(); i++) {
            TabLayout.Tab tab = mTab.newTab().setCustomView(R.layout.xd_item_tab);
            AppCompatTextView selectedTV = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_1_tv),
                    unSelectTV = tab.getCustomView().findViewById(R.id.item_fragment_home_top_app_2_tv);
            // The tag links this tab view to its bean id, which is how onTabSelected finds the
            // bean.
            selectedTV.setTag(bean.getTabList().get(i).getId());
            selectedTV.setText(bean.getTabList().get(i).getName());
            unSelectTV.setText(bean.getTabList().get(i).getName());

            boolean selected = false;
            // Only the tab with id "follow" starts selected, and adding it selected triggers the
            // first list load through onTabSelected; with no such tab nothing is selected and no
            // list request is made.
            if ("follow".equals(bean.getTabList().get(i).getId())) {
                selected = true;
                mTabId = bean.getTabList().get(i).getId();
            }
            // Both labels are set here as well, because the selection listener only runs for the
            // tab that is added as selected.
            selectedTV.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            unSelectTV.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
            mTab.addTab(tab, selected);
        }
    }

    private void addSubMore(List<HomeNewsTabChildrenBean> list) {
        // Paging restarts on every tab switch.
        mPage = 1;

        // Makes sure the list ends with a single More entry: children A, B become A, B, More. The
        // bean's own list is changed, so selecting the same tab again finds More already last and
        // adds nothing. An empty list becomes just More, and a null list reaches the adapter
        // unchanged.
        if (list != null) {
            if (list.size() > 0) {
                if (!getString(R.string.common_home_more_3).equals(list.get(list.size() - 1).getName())) {
                    HomeNewsTabChildrenBean typeBean = new HomeNewsTabChildrenBean();
                    typeBean.setName(getString(R.string.common_home_more_3));
                    list.add(typeBean);
                }
            } else {
                HomeNewsTabChildrenBean typeBean = new HomeNewsTabChildrenBean();
                typeBean.setName(getString(R.string.common_home_more_3));
                list.add(typeBean);
            }
        }

        mHomeNewsTabSubscribeAdapter.setData(list);
        // Requests page 1 of the current tab; getMoreData empties the old lists first.
        getMoreData();
    }

    @Override
    public void getNewsTabDetailDataSuccess(HomeNewsTabListBean bean) {
        // Page 1 replaces both lists; any later page is appended.
        if (mPage == 1) {
            mHomeNewsTopAdapter.setData(bean.getTopList());
            mNewsDetailListAdapter.setData(bean.getNewsList());
        } else {
            mHomeNewsTopAdapter.addData(bean.getTopList());
            mNewsDetailListAdapter.addData(bean.getNewsList());
        }

        // The hint only appears on the "subscribe" tab when both lists are empty after this
        // response; otherwise it is hidden.
        if ("subscribe".equals(mTabId) && mHomeNewsTopAdapter.getItemCount() == 0
                && mNewsDetailListAdapter.getItemCount() == 0) {
            mHintTV.setVisibility(View.VISIBLE);
        } else {
            mHintTV.setVisibility(View.GONE);
        }

        // Only a successful response moves the page on. Example: after the first response mPage is
        // 2, so load-more asks for page 2 and then moves to 3.
        mPage += 1;
    }

    @Override
    protected void getNewData() {

    }

    /**
     * {@link View.OnClickListener}
     */
    @Override
    public void onClick(View view) {
        // Each id opens its own page through openApp, with a ModuleBean that carries a title from
        // resources.
        switch (view.getId()) {
            case R.id.fragment_home_search_tv:
                openApp(new ModuleBean(getString(R.string.common_search), "https://portal.example//site/h5Page/homeSearchmore?type=3"));
                break;
            case R.id.fragment_home_subscription_tv:
                openApp(new ModuleBean(getString(R.string.common_subscription), "https://portal.example//site/h5Page/subscribe"));
                break;
        }
    }

    /**
     * 初始化下拉刷新布局
     */
    @Override
    public void initRefresh() {
        // Auto load-more lets the list ask for the next page when scrolled to the end. Refresh and
        // load-more are switched on before the base initRefresh runs.
        mRefreshLayout = findViewById(R.id.fragment_news_SmartRefreshLayout);
        mRefreshLayout.setEnableAutoLoadMore(true);
        setRefreshLayout(mRefreshLayout);

        isNeedRefresh(true);
        isNeedLoadMore(true);
        super.initRefresh();
    }

    /**
     * {@link OnRefreshListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A refresh rebuilds the tabs. Adding the follow tab as selected then reloads its list
        // from page 1.
        getData();
    }

    /**
     * {@link OnLoadMoreListener}
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Requests the page after the last one received for the current tab.
        getMoreData();
    }

    private void getMoreData() {
        // On page 1 the lists are emptied before the request, so items from the previous tab are
        // not shown while the new ones load.
        if (mPage == 1) {
            mHomeNewsTopAdapter.setData(new ArrayList<>());
            mNewsDetailListAdapter.setData(new ArrayList<>());
        }

        mNewsContract.getNewsTabDetailData(mTabId, mPage);
    }

    private void getData() {
        // Sets the status bar back to light icons on each reload, then requests the tabs.
        getStatusBarConfig().statusBarDarkFont(false).init();

        mNewsContract.getNewsTabData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the activity has set the flag, then clears the flag so each flag gives
        // one reload.
        if (getAttachActivity().isNeedNewsRefresh()) {
            getData();
            getAttachActivity().setNeedNewsRefresh(false);
        }
    }
}
