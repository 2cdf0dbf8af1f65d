/*
 * Shows the full live list with paging, pull-to-refresh and keyword search. Refresh clears the
 * search, resets to page 1 and asks the presenter for that page. Load-more asks for the page after
 * the last one whose response arrived. The success callback replaces or appends by page and turns
 * load-more off once the adapter holds the reported total. A keyboard search sends the keyword
 * through a separate presenter call, and the empty view's message depends on whether a keyword is
 * set.
 */
package com.tortano.ui.view.find;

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
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.find.FindLiveBean;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.impl.FindContractImpl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 实况列表
 */
public class LiveListActivity extends AbsRefreshActivity implements IFindContract.IView, TextView.OnEditorActionListener {

    private IFindContract.Presenter mFindContract;

    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;
    private RecyclerView mContentRV;
    private AppCompatEditText mSearchET;

    private FindLiveAdapter mAdapter;
    /**
     * Empty while no search is active. It is set on the search action, cleared by refresh, and
     * read by showEmpty to pick its message.
     */
    private String mKeyWords = "";
    /**
     * The page last requested: 1 after refresh or search, mLoadedPage + 1 after load-more.
     */
    private int mPage = 1; //当前页

    /** Last page whose response arrived, 0 when none has. */
    private int mLoadedPage = 0;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mFindContract = new FindContractImpl());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveListActivity.class);
        // A non-Activity context has no task to start into, so the new-task flag is added for that
        // case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_find_live_list;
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
        mContentRV = findViewById(R.id.content_rv);
        mSearchET = findViewById(R.id.search_content_et);
        mSearchET.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        mAdapter = new FindLiveAdapter(getContext());
        mAdapter.setData(new ArrayList<>());
        mAdapter.setOnItemClickListener((diffAdapter, view, position) -> {
            mOpenActivityManager.openApp(new ModuleBean(mAdapter.getItem(position).getName(), mAdapter.getItem(position).getUrl()));
        });
        mContentRV.setAdapter(mAdapter);
        // The first page is loaded through the same path as pull-to-refresh, which also resets the
        // search state.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void getCourseLiveListSuccess(int total, List<FindLiveBean> result) {
        // Records the page as loaded only once its data has arrived, which onLoadMore relies on.
        mLoadedPage = mPage;
        if (mPage == 1) {
            mAdapter.setData(result);
        } else {
            mAdapter.addData(result);
        }
        // Load-more stays on while the server reports more items than are shown. With total 25, it
        // stays on after 20 items and turns off at 25.
        mRefreshLayout.setEnableLoadMore(total > mAdapter.getCount());
        showEmpty();
    }

    private void showEmpty() {
        if (mAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mContentRV.setVisibility(View.VISIBLE);
        } else {
            // An empty list gets a search-specific message when a keyword is set, and the generic
            // no-live message otherwise.
            if (TextUtils.isEmpty(mKeyWords)) {
                mEmptyTV.setText(R.string.common_data_empty_live);
            } else {
                mEmptyTV.setText(R.string.common_search_empty);
            }
            mEmptyLL.setVisibility(View.VISIBLE);
            mContentRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for other actions lets the
        // default handling run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mKeyWords = mSearchET.getText().toString();
            // An empty keyword is rejected with a hint and focus stays in the box. The action is
            // still consumed, so the keyboard stays up.
            if (TextUtils.isEmpty(mKeyWords)) {
                toast("请输入关键词搜索");
                mSearchET.requestFocus(3);
                return true;
            }
            hideSoftKeyboard();
            mSearchET.clearFocus();
            mPage = 1;
            mFindContract.getCourseLiveListSearch(mKeyWords);
            // Load-more is turned off once the search request is sent; a refresh turns it back on.
            mRefreshLayout.setEnableLoadMore(false);
            return true;
        }
        return false;
    }

    /**
     * 获取数据
     */
    private void getData() {
        mFindContract.getCourseLiveList(mPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page after the last loaded one is requested, so its response is appended and a
        // page whose request failed is requested again.
        mPage = mLoadedPage + 1;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh drops any active search: the box and keyword are cleared before page 1 is
        // requested again.
        mSearchET.setText("");
        mKeyWords = "";
        mPage = 1;
        mRefreshLayout.setEnableLoadMore(true);
        getData();
    }
}
