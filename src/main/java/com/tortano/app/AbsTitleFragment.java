/*
 * Base fragment that ties a pull-to-refresh layout, a user presenter and state-change observation
 * to the fragment lifecycle. initView registers the fragment with StateManager, caches the
 * DataManager and OpenActivityManager singletons and applies the refresh flags. Each onResume
 * loads fresh data through getNewData, either directly or after a token check succeeds. onError
 * and onRequestEnd close whichever indicators are enabled, and onDestroy unregisters the observer.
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

public abstract class AbsTitleFragment<S extends AbsActivity> extends TitleBarFragment<S>
        implements OnRefreshListener, OnLoadMoreListener, IUserContract.IView, StateChangeObserver {

    /**
     * Read only when initRefresh or the finish calls run, so isNeedRefresh and isNeedLoadMore must
     * be called before initRefresh to take effect.
     */
    private boolean mIsNeedRefresh = false;
    private boolean mIsNeedLoadMore = false;
    public SmartRefreshLayout mRefreshLayout;
    public IUserContract.Presenter mUserContract;
    public DataManager mDataManager;
    public boolean mIsNeedCheckToken = false;
    public OpenActivityManager mOpenActivityManager;

    @Override
    protected void initView() {
        // The fragment is both key and observer here and is removed again in onDestroy, so
        // StateManager does not keep a destroyed fragment.
        StateManager.getInstance().addStateChangeObserver(this, this);
        mDataManager = DataManager.getInstance();
        mOpenActivityManager = OpenActivityManager.getInstance();
        initRefresh();
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The assignment happens inside the call, so mUserContract is set and attached to this
        // view before onResume can call checkToken.
        addToPresenters(mUserContract = new UserContractImpl());
    }

    /**
     * 需要可刷新 可加载更多的 先设置 否者listener 的回调为空
     */
    public void initRefresh() {
        // With no layout set through setRefreshLayout, nothing is configured and the finish calls
        // in onError and onRequestEnd are skipped.
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(mIsNeedRefresh);
            mRefreshLayout.setEnableLoadMore(mIsNeedLoadMore);
            if (mIsNeedRefresh) {
                mRefreshLayout.setOnRefreshListener(this);
            }
            if (mIsNeedLoadMore) {
                mRefreshLayout.setOnLoadMoreListener(this);
            }
            // Keeps the list content still while the refresh header is pulled.
            mRefreshLayout.setEnableHeaderTranslationContent(false);
        }
    }

    /**
     * Empty hook for subclasses, reached only when mIsNeedRefresh was true at initRefresh time.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With the check enabled, getNewData is deferred until the presenter reports
        // checkTokenSuccess.
        if (mIsNeedCheckToken) {
            mUserContract.checkToken();
        } else {
            getNewData();
        }
    }


   /**
    * Runs on every resume, directly or after a successful token check, so it should tolerate
    * repeated calls.
    */
   protected abstract void getNewData();

    @Override
    public void checkTokenSuccess() {
        getNewData();
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        if (mRefreshLayout != null) {
            // Only indicators that were enabled are finished, matching the listeners registered in
            // initRefresh.
            if (mIsNeedRefresh) mRefreshLayout.finishRefresh();
            if (mIsNeedLoadMore) mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        if (mRefreshLayout != null) {
            if (mIsNeedRefresh) mRefreshLayout.finishRefresh();
            if (mIsNeedLoadMore) mRefreshLayout.finishLoadMore();
        }
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }


    /**
     * Acts as a setter despite its name.
     */
    public void isNeedRefresh(boolean needRefresh) {
        this.mIsNeedRefresh = needRefresh;
    }

    public void isNeedLoadMore(boolean needLoadMore) {
        this.mIsNeedLoadMore = needLoadMore;
    }



    /**
     * Empty hook for subclasses to react to StateManager notifications.
     */
    @Override
    public void updateStateChangeStatus(Object source, Object state) {

    }

    public void openApp(ModuleBean moduleBean) {
        mOpenActivityManager.openApp(moduleBean);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        StateManager.getInstance().removeStateChangeObserver(this);
    }
}
