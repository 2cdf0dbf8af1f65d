/*
 * Shows the user's learned courses as a paged list with pull-to-refresh, load-more and keyword
 * search. initData builds the adapter and calls onRefresh, which clears any search, resets to page
 * 1 and asks the presenter for data. The presenter answers through getCourseLearnedSuccess, which
 * replaces the list for page 1 or appends later pages, then sets whether load-more stays on and
 * toggles the empty view. mPage, mLoadedPage and mKeyWords are the state shared by these paths.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.impl.CourseContractImpl;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LearnedListActivity extends AbsRefreshActivity implements ICourseContract.IView, TextView.OnEditorActionListener {

    private ICourseContract.Presenter mCourseContract;

    private AppCompatImageView mHeaderIV;
    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;
    private WrapRecyclerView mContentRV;
    private AppCompatEditText mSearchET;

    private LearnedAdapter mAdapter;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The presenter is kept in mCourseContract because every later request goes through it.
        addToPresenters(mCourseContract = new CourseContractImpl());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LearnedListActivity.class);
        // Starting an activity from a non-Activity context such as an application context requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_course_learned_list;
    }

    @Override
    protected void initView() {
        setRefreshLayout((SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout));
        setTitleBar(findViewById(R.id.TitleBar));

        isNeedRefresh(true);
        isNeedLoadMore(true);
        super.initView();

        mHeaderIV = findViewById(R.id.header_iv);
        mEmptyLL = findViewById(R.id.empty_ll);
        mEmptyTV = findViewById(R.id.empty_tv);
        mContentRV = findViewById(R.id.content_rv);
        mSearchET = findViewById(R.id.search_content_et);
        mSearchET.setOnEditorActionListener(this);

        // Role "2" gets the student header image and title and role "1" the teacher ones; any
        // other value leaves the layout's defaults.
        if (DataManager.getRoleType().equals("2")) {
            if (getActivity() != null) {
                GlideApp.with(getActivity()).load(R.drawable.gk_ic_course_learned_student_2).into(mHeaderIV);
            }
            mTitleBar.setLeftTitle(R.string.course_search_learned_student);
        } else if (DataManager.getRoleType().equals("1")) {
            if (getActivity() != null) {
                GlideApp.with(getActivity()).load(R.drawable.gk_ic_course_learned_teacher_2).into(mHeaderIV);
            }
            mTitleBar.setLeftTitle(R.string.course_search_learned_teacher);
        }
    }

    @Override
    protected void initData() {

        mAdapter = new LearnedAdapter(getContext());
        mAdapter.setData(new ArrayList<>());
        mAdapter.setAppItemClickListener((aListPosition, aTitle, aPosition) -> {
            // aListPosition picks the group in the adapter and aPosition the course inside that
            // group's list.
            CourseLearnBean courseLearnBean = mAdapter.getItem(aListPosition).getList().get(aPosition);
            String url = courseLearnBean.getUrl();
            // The token is joined with the right separator, so "x/y" becomes "x/y?token=T" while
            // "x/y?a=1" becomes "x/y?a=1&token=T".
            url = url.concat(url.contains("?") ? "&token=" : "?token=").concat(mDataManager.getUserInfoData().getTokenId());
            mOpenActivityManager.openApp(new ModuleBean(courseLearnBean.getName(), url));
        });

        mContentRV.setAdapter(mAdapter);

        // The first load goes through onRefresh so it starts from the same reset state as a
        // pull-to-refresh.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void getCourseLearnedSuccess(int count, List<CourseLearnedBean> data) {
        // Recording the page that arrived lets onLoadMore request the one after it.
        mLoadedPage = mPage;
        if (mPage == 1)
            mAdapter.setData(data);
        else
            mAdapter.addData(data);

        // Load-more stays on only while fewer items are shown than the total, so 20 of 45 keeps it
        // on and 45 of 45 turns it off.
        mRefreshLayout.setEnableLoadMore(mAdapter.getCount() < count);

        showEmpty();
    }

    private void showEmpty() {
        if (mAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mContentRV.setVisibility(View.VISIBLE);
        } else {
            // A non-empty keyword means a search produced nothing, so the search-specific message
            // is shown instead of the plain empty one.
            if (TextUtils.isEmpty(mKeyWords)) {
                mEmptyTV.setText(R.string.common_data_empty_learned);
            } else {
                mEmptyTV.setText(R.string.common_search_empty);
            }
            mEmptyLL.setVisibility(View.VISIBLE);
            mContentRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView aTextView, int aActionId, KeyEvent aEvent) {
        switch (aActionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The keyword is stored so showEmpty can tell a failed search from an empty list.
                mKeyWords = mSearchET.getText().toString();
                if (TextUtils.isEmpty(mKeyWords)) {
                    toast("请输入关键词搜索");
                    mSearchET.requestFocus(3);
                } else {
                    hideSoftKeyboard();
                    mSearchET.clearFocus();

                    // Load-more is turned off because it calls getCourseLearned without the
                    // keyword, which would append unfiltered pages to the search results.
                    mPage = 1;
                    mRefreshLayout.setEnableLoadMore(false);
                    mCourseContract.getCourseLearnedSearch(mKeyWords);
                }
                // Consuming the search action stops the default handling; any other action returns
                // false and is handled normally.
                return true;
        }
        return false;
    }

    private int mPage = 1;

    /** Last page whose response arrived, 0 when none has. */
    private int mLoadedPage = 0;
    /**
     * An empty string means no search is active.
     */
    private String mKeyWords = "";

    private void getData() {
        mCourseContract.getCourseLearned(mPage);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page after the last loaded one is requested, so its response is appended and a
        // page whose request failed is requested again.
        mPage = mLoadedPage + 1;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refreshing drops any search: the box and keyword are cleared, paging restarts at 1 and
        // load-more is re-enabled until the response's count narrows it.
        mSearchET.setText("");
        mKeyWords = "";
        mPage = 1;
        mRefreshLayout.setEnableLoadMore(true);
        getData();
    }
}
