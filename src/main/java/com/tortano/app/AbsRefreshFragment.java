/*
 * Fragment base that holds the shared managers, a user presenter and an optional
 * SmartRefreshLayout whose pull-to-refresh and load-more gestures are switched on by flags.
 * initView registers the fragment with StateManager, gets the managers and applies the flags
 * through initRefresh; onDestroy unregisters the fragment. Both request end and request errors
 * finish only the gestures that were enabled. onRefresh, onLoadMore and updateStateChangeStatus
 * are empty hooks for subclasses.
 */
package com.tortano.app;

import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.manager.observer.StateChangeObserver;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.UserContractImpl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class AbsRefreshFragment<S extends AbsActivity> extends TitleBarFragment<S>
        implements OnRefreshListener, OnLoadMoreListener, StateChangeObserver {

    /**
     * These are assigned only in initView, so they are null before it runs; openApp depends on
     * mOpenActivityManager.
     */
    public DataManager mDataManager;
    public OpenActivityManager mOpenActivityManager;

    //添加 SmartRefreshLayout 实体类 Header 和 Footer 由于不可见性与特殊性，所以不在其中
    public SmartRefreshLayout mRefreshLayout;
    /**
     * initRefresh reads these once, so set them, and the layout, before initView runs. Both start
     * disabled.
     */
    private boolean mIsNeedRefresh = false;
    private boolean mIsNeedLoadMore = false;


    //获取用户类
    public IUserContract.Presenter mUserContract;

    @Override
    protected void initView() {
        // Unlike AbsRefreshActivity, this does not call super.initView().
        StateManager.getInstance().addStateChangeObserver(this, this);

        mDataManager = DataManager.getInstance();
        mOpenActivityManager = OpenActivityManager.getInstance();
        initRefresh();
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Subclasses that override addPresenters must call super, or this presenter is never
        // created and mUserContract stays null.
        addToPresenters(mUserContract = new UserContractImpl());
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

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
     * 请求失败的回调
     */
    @Override
    public void onError(String error) {
        // The base error handling runs first. Then the enabled gestures are finished, so the
        // layout does not stay in its loading state after a failed request.
        super.onError(error);
        if (mRefreshLayout != null) {
            // Only the enabled gestures are finished, as in onRequestEnd.
            if (mIsNeedRefresh)
                mRefreshLayout.finishRefresh();

            if (mIsNeedLoadMore)
                mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * http 请求后返回数据
     */
    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        if (mRefreshLayout != null) {
            if (mIsNeedRefresh) {
                mRefreshLayout.finishRefresh();

            }
            if (mIsNeedLoadMore) {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {

    }

    /**
     * 设置SmartRefreshLayout
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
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


    public void openApp(ModuleBean moduleBean) {
        mOpenActivityManager.openApp(moduleBean);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, matching the registration made in initView.
        StateManager.getInstance().removeStateChangeObserver(this);
    }
}
