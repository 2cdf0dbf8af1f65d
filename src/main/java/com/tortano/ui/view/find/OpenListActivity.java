/*
 * Shows a paged list of open courses with pull-to-refresh, load-more and a keyword search started
 * from the keyboard's search action. Refresh clears any search and asks the presenter for page 1,
 * and load-more asks for the page after mLoadedPage. getCourseOpenSuccess replaces the list for
 * page 1 and appends for later pages. Load-more stays enabled only while no keyword is set.
 * Collect taps go to the presenter, whose success callbacks flip that row's flag by position and
 * publish a change through StateManager.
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
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.impl.FindContractImpl;
import com.tortano.ui.view.course.CourseFavoriteAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放课程
 */
public class OpenListActivity extends AbsRefreshActivity implements IFindContract.IView, TextView.OnEditorActionListener {

    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;
    private RecyclerView mContentRV;
    private AppCompatEditText mSearchET;

    private IFindContract.Presenter mFindContract;
    private CourseFavoriteAdapter mAdapter;

    /**
     * Empty means the unfiltered list. A non-empty value selects the search empty-text and keeps
     * load-more disabled.
     */
    private String mKeyWords = "";

    /**
     * Page of the response expected next. getCourseOpenSuccess reads it to choose between
     * replacing and appending.
     */
    private int mPage = 1;

    /** Last page whose response arrived, 0 when none has. */
    private int mLoadedPage = 0;

    @Override
    protected void addPresenters() {
        super.addPresenters();

        addToPresenters(mFindContract = new FindContractImpl());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenListActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_find_open_list;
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
        mAdapter = new CourseFavoriteAdapter(getContext());
        // The adapter starts with an empty list until the first response arrives.
        mAdapter.setData(new ArrayList<>());
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            String url = mAdapter.getItem(position).getUrl();
            // Appends the token with the right separator. For example, "a/b?x=1" becomes
            // "a/b?x=1&token=" plus the id, and "a/b" becomes "a/b?token=" plus the id.
            url += url.contains("?") ? "&token=" : "?token=";
            url += mDataManager.getUserInfoData().getTokenId();
            mOpenActivityManager.openApp(new ModuleBean(mAdapter.getItem(position).getName(), url));
        });
        // The row position is passed along so the success callback can update that same row.
        // collect_s_ll sends only the id, while collect_n_ll below sends the whole item.
        mAdapter.setOnChildClickListener(R.id.collect_s_ll, (recyclerView, itemView, position) -> {
            mFindContract.setCourseOpenN(mAdapter.getItem(position).getId(), position);
        });
        mAdapter.setOnChildClickListener(R.id.collect_n_ll, (recyclerView, itemView, position) -> {
            mFindContract.setCourseOpenS(mAdapter.getItem(position), position);
        });
        mContentRV.setAdapter(mAdapter);

        // The first load reuses onRefresh, so it also starts with an empty search field and page
        // 1.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void setCourseOpenCollectSSuccess(int position) {
        // The collected flag is a string, "1" here and "0" when removed. notifyItemChanged rebinds
        // only this row.
        mAdapter.getItem(position).setHasCollected("1");
        mAdapter.notifyItemChanged(position);
        StateManager.getInstance().updateStateChangeStatus(this, new CourseFavoriteBean());
    }

    @Override
    public void setCourseOpenCollectNSuccess(int position) {
        mAdapter.getItem(position).setHasCollected("0");
        mAdapter.notifyItemChanged(position);
        StateManager.getInstance().updateStateChangeStatus(this, new CourseFavoriteBean());
    }

    @Override
    public void getCourseOpenSuccess(List<CourseFavoriteBean> listData) {
        // Recording the arrived page makes the next onLoadMore ask for mLoadedPage + 1.
        mLoadedPage = mPage;
        if (mPage == 1) {
            mAdapter.setData(listData);
        } else {
            mAdapter.addData(listData);
        }
        // A full batch suggests more pages exist. For example, 10 items with no keyword leaves
        // load-more on, while 7 items, or any keyword, turns it off.
        mRefreshLayout.setEnableLoadMore(TextUtils.isEmpty(mKeyWords) && listData.size() >= 10);
        showEmpty();
    }

    private void showEmpty() {
        if (mAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mContentRV.setVisibility(View.VISIBLE);
        } else {
            // The empty text depends on whether a search is active.
            if (TextUtils.isEmpty(mKeyWords)) {
                mEmptyTV.setText(R.string.common_data_empty_open);
            } else {
                mEmptyTV.setText(R.string.common_search_empty);
            }
            mEmptyLL.setVisibility(View.VISIBLE);
            mContentRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mKeyWords = mSearchET.getText().toString();
            // An empty query is rejected with a toast. Returning true consumes the action so
            // nothing else handles it.
            if (TextUtils.isEmpty(mKeyWords)) {
                toast("请输入关键词搜索");
                mSearchET.requestFocus(3);
                return true;
            }
            hideSoftKeyboard();
            mSearchET.clearFocus();

            // Resetting to page 1 means a page-1 response replaces the list instead of appending
            // to it.
            mPage = 1;
            mFindContract.getCourseOpenSearch(mKeyWords);
            mRefreshLayout.setEnableLoadMore(false);
            return true;
        }
        return false;
    }

    private void getData() {
        // Always the unfiltered list for mPage. Keyword searches use getCourseOpenSearch instead.
        mFindContract.getCourseOpen(mPage);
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
        // Clearing the field and mKeyWords drops any active search before reloading.
        mSearchET.setText("");
        mKeyWords = "";

        mPage = 1;
        // Re-enabled on every refresh. getCourseOpenSuccess may turn it off again depending on the
        // batch size.
        mRefreshLayout.setEnableLoadMore(true);
        getData();
    }
}
