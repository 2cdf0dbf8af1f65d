/*
 * Activity base that wires up a SmartRefreshLayout supplied by the subclass and reacts to login
 * state changes. Subclasses must call setRefreshLayout, isNeedRefresh and isNeedLoadMore before
 * initRefresh reads them at the end of initView. Later changes have no effect unless initRefresh
 * is called again. The activity is registered with StateManager in initView and removed in
 * onDestroy.
 */
package com.tortano.app;

import com.hjq.bar.TitleBar;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateChangeObserver;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class AbsRefreshActivity extends AbsActivity implements OnRefreshListener, OnLoadMoreListener, StateChangeObserver {
    /**
     * SmartRefreshLayout 实体类
     * Header 和 Footer 由于不可见性与特殊性，所以不在其中
     */
    public SmartRefreshLayout mRefreshLayout;
    public TitleBar mTitleBar;
    private boolean mIsNeedRefresh = false;
    private boolean mIsNeedLoadMore = false;

    @Override
    protected void initView() {
        StateManager.getInstance().addStateChangeObserver(this, this);

        super.initView();
        //初始化Refresh
        initRefresh();
    }

    /**
     * 初始化Refresh
     */
    public void initRefresh() {
        if (mRefreshLayout != null) {
            //是否禁用下拉刷新
            mRefreshLayout.setEnableRefresh(mIsNeedRefresh);
            //是否禁用上拉加载更多
            mRefreshLayout.setEnableLoadMore(mIsNeedLoadMore);

            // Listeners are attached only for the gestures that are enabled, so a disabled gesture
            // gets no listener from this code.
            if (mIsNeedRefresh) {
                mRefreshLayout.setOnRefreshListener(this);
            }

            if (mIsNeedLoadMore) {
                mRefreshLayout.setOnLoadMoreListener(this);
            }

            //Header 是否跟随内容偏移
            mRefreshLayout.setEnableHeaderTranslationContent(false);

        }

    }

    /**
     * 设置SmartRefreshLayout
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
    }

    public void setTitleBar(TitleBar titleBar) {
        this.mTitleBar = titleBar;
    }

    /**
     * 是否需要刷新
     *
     * @param isNeedRefresh
     */
    public void isNeedRefresh(boolean isNeedRefresh) {
        this.mIsNeedRefresh = isNeedRefresh;
    }

    /**
     * 是否需要加载更多
     *
     * @param isNeedLoadMore
     */
    public void isNeedLoadMore(boolean isNeedLoadMore) {
        this.mIsNeedLoadMore = isNeedLoadMore;
    }

    /**
     * http 请求后返回数据
     */
    @Override
    public void onRequestEnd() {
        // Both finish calls are made whatever the flags are, unlike AbsRefreshFragment, which
        // finishes only the enabled gestures.
        super.onRequestEnd();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        // A UserLoginBean state that arrives while a user is logged in reloads the page through
        // onRefresh, which the subclass implements. This happens even when pull-to-refresh is
        // disabled, but only once setRefreshLayout has supplied a layout.
        if (state instanceof UserLoginBean && DataManager.isLogin()) {
            if (mRefreshLayout != null) {
                onRefresh(mRefreshLayout);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        StateManager.getInstance().removeStateChangeObserver(this);
    }
}
