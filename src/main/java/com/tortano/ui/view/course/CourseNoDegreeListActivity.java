/*
 * Shows a paged list of courses that the user can refresh, extend page by page, or narrow with a
 * keyword search. Both the first load in initData and pull-to-refresh clear the search and request
 * page 1 through the course presenter. Load-more asks for the page after mLoadedPage. Results
 * arrive in getCourseNoDegreeListSuccess, which replaces the rows for page 1 and appends them
 * otherwise. It then decides whether load-more stays on and switches between the list and an empty
 * view. Tapping a row hands that row's name and url to mOpenActivityManager as a ModuleBean.
 */
package com.tortano.ui.view.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.impl.CourseContractImpl;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseNoDegreeListActivity extends AbsRefreshActivity implements IFindContract.IView, ICourseContract.IView, TextView.OnEditorActionListener {
    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;
    private WrapRecyclerView mContentRV;
    private AppCompatEditText mSearchET;

    private CourseNoDegreeAdapter mAdapter;
    /**
     * Empty while browsing. Non-empty after a search, which both blocks load-more and selects the
     * search-empty message.
     */
    private String mKeyWords = "";
    /**
     * The page being requested; getCourseNoDegreeListSuccess reads it to choose between replacing
     * and appending.
     */
    private int mPage = 1;

    /** Last page whose response arrived, 0 when none has. */
    private int mLoadedPage = 0;

    private ICourseContract.Presenter mCourseContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The presenter is kept in mCourseContract and is also registered with the base activity
        // through addToPresenters.
        addToPresenters(mCourseContract = new CourseContractImpl());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CourseNoDegreeListActivity.class);
        if (!(context instanceof Activity)) {
            //如果要在Activity之外启动Activity就必须设置该标记位
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_course_no_degree_list;
    }

    @Override
    protected void initView() {
        setRefreshLayout((SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout));
        setTitleBar((TitleBar) findViewById(R.id.TitleBar));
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
        mAdapter = new CourseNoDegreeAdapter(getContext());
        // Starts from an empty list, so getCount() is 0 until the first response arrives.
        mAdapter.setData(new ArrayList<>());

        mAdapter.setOnItemClickListener((recyclerView, itemView, position) ->
                mOpenActivityManager.openApp(new ModuleBean(mAdapter.getItem(position).getName(), mAdapter.getItem(position).getUrl())));

        mContentRV.setAdapter(mAdapter);

        // The first load goes through onRefresh, so it also resets the search box and keyword.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void getCourseNoDegreeListSuccess(List<CourseLearnBean> list) {
        mLoadedPage = mPage;
        if (mPage == 1) {
            mAdapter.setData(list);
        } else {
            mAdapter.addData(list);
        }
        // Load-more stays on only for a page of at least 10 items while no keyword is set. For
        // example, 10 items with no keyword enables it, while 7 items or any keyword disables it.
        mRefreshLayout.setEnableLoadMore(list.size() < 10 || !TextUtils.isEmpty(mKeyWords) ? false : true);
        showEmpty();
    }

    private void showEmpty() {
        if (mAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mContentRV.setVisibility(View.VISIBLE);
        } else {
            // The empty message depends on whether the empty result came from a search.
            if (TextUtils.isEmpty(mKeyWords)) {
                mEmptyTV.setText(R.string.common_data_empty_no_degree);
            } else {
                mEmptyTV.setText(R.string.common_search_empty);
            }

            mEmptyLL.setVisibility(View.VISIBLE);
            mContentRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mKeyWords = mSearchET.getText().toString();
            // An empty keyword sends no request, and returning true still consumes the search
            // action.
            if (TextUtils.isEmpty(mKeyWords)) {
                toast("请输入关键词搜索");
                mSearchET.requestFocus(EditorInfo.IME_ACTION_SEARCH);
                return true;
            }
            hideSoftKeyboard();
            mSearchET.clearFocus();

            // Page 1 is set so that a result delivered to getCourseNoDegreeListSuccess replaces
            // the current rows. Load-more is turned off so a pull cannot call getData, which
            // fetches the unfiltered list.
            mPage = 1;

            mRefreshLayout.setEnableLoadMore(false);
            mCourseContract.getCourseNoDegreeListSearch(mKeyWords);
            return true;
        }
        // Other editor actions are left to the default handling.
        return false;
    }

    private void getData() {
        // Always fetches the unfiltered list for mPage; searches go through
        // getCourseNoDegreeListSearch instead.
        mCourseContract.getCourseNoDegreeList(mPage);
    }

    /**********************
     *       上拉加载       *
     **********************/
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page after the last loaded one is requested, so its response is appended and a
        // page whose request failed is requested again.
        mPage = mLoadedPage + 1;
        // For example, with pages 1 and 2 loaded this asks for page 3. If page 3 never succeeds,
        // mLoadedPage stays 2 and the next pull asks for page 3 again.
        getData();
    }

    /**********************
     *       下拉刷新       *
     **********************/
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the box and keyword ends any search, so the refreshed list is unfiltered and
        // the keyword check in getCourseNoDegreeListSuccess no longer blocks load-more.
        mSearchET.setText("");
        mKeyWords = "";

        mPage = 1;
        mRefreshLayout.setEnableLoadMore(true);

        getData();
    }
}
