/*
 * Shows the user's favorite courses in a pull-to-refresh list that loads in pages and can be
 * searched by keyword. initData builds the adapter, wires row and button taps to the presenters,
 * then starts the first load through onRefresh. Refresh and load-more call getData with mPage,
 * while a search calls a separate keyword request and turns load-more off.
 * getCourseFavoriteListSuccess uses mPage to decide whether to replace or append rows, then
 * showEmpty picks between the list and the empty panel. Both favorite-toggle callbacks notify
 * StateManager with a new CourseFavoriteBean.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.impl.CourseContractImpl;
import com.tortano.ui.controller.impl.FindContractImpl;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseFavoriteActivity extends AbsRefreshActivity implements IFindContract.IView, ICourseContract.IView, TextView.OnEditorActionListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which Android requires in
     * order to start an activity from outside an activity task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CourseFavoriteActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;

    private WrapRecyclerView mContentRV;
    private AppCompatEditText mSearchET;

    private CourseFavoriteAdapter mAdapter;
    private ICourseContract.Presenter mCourseContract;
    private IFindContract.Presenter mFindContract;

    /**
     * Empty means the list holds the unsearched favorites. Non-empty means it holds a search
     * result, which keeps load-more off and selects the search-empty text.
     */
    private String mKeyWords = "";
    /**
     * Page of the request in flight. A response for page 1 replaces the adapter data, and any
     * other page appends to it.
     */
    private int mPage = 1;

    /** Last page whose response arrived, 0 when none has. */
    private int mLoadedPage = 0;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mCourseContract = new CourseContractImpl());
        addToPresenters(mFindContract = new FindContractImpl());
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
        mAdapter.setData(new ArrayList<>());
        // Opening uses the row's name and URL, read again from the adapter at tap time.
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            mOpenActivityManager.openApp(new ModuleBean(mAdapter.getItem(position).getName(), mAdapter.getItem(position).getUrl()));
        });
        // collect_s_ll is the button shown for collected items. Tapping it sends the item id to
        // setCourseOpenN, whose success callback removes that row.
        mAdapter.setOnChildClickListener(R.id.collect_s_ll, ((recyclerView, childView, position) -> {
            mFindContract.setCourseOpenN(mAdapter.getItem(position).getId(), position);
        }));
        // collect_n_ll is shown for uncollected items. It passes the whole bean to setCourseOpenS,
        // whose success callback reloads the list.
        mAdapter.setOnChildClickListener(R.id.collect_n_ll, ((recyclerView, childView, position) -> {
            mFindContract.setCourseOpenS(mAdapter.getItem(position), position);
        }));
        mContentRV.setAdapter(mAdapter);

        // The first load goes through onRefresh, so it starts from page 1 with an empty search.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void setCourseOpenCollectSSuccess(int position) {
        // The list is reloaded from page 1 instead of changing one row, which also clears any
        // active search.
        onRefresh(mRefreshLayout);
        StateManager.getInstance().updateStateChangeStatus(CourseFavoriteActivity.this, new CourseFavoriteBean());
    }

    @Override
    public void setCourseOpenCollectNSuccess(int position) {
        // The row is removed at the position captured when it was tapped.
        mAdapter.removeItem(position);
        StateManager.getInstance().updateStateChangeStatus(CourseFavoriteActivity.this, new CourseFavoriteBean());
    }

    @Override
    public void getCourseFavoriteListSuccess(List<CourseFavoriteBean> courseFavoriteList) {
        // Setting this only on success means a failed load-more leaves mLoadedPage unchanged, so
        // the same page is asked for again.
        mLoadedPage = mPage;
        if (mPage == 1) {
            mAdapter.setData(courseFavoriteList);
        } else {
            mAdapter.addData(courseFavoriteList);
        }
        // Load-more stays on only when a full page of the unsearched list came back. With a page
        // size of 10, a result of 7 items marks the end.
        mRefreshLayout.setEnableLoadMore(TextUtils.isEmpty(mKeyWords) && courseFavoriteList.size() >= 10);
        showEmpty();
    }

    /**
     * When the adapter has no rows, the message depends on mKeyWords: with no keywords it shows
     * the favorites-empty text, otherwise the search-empty text.
     */
    private void showEmpty() {
        if (mAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mContentRV.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(mKeyWords)) {
                mEmptyTV.setText(R.string.common_data_empty_favorite);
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
            // An empty query leaves mKeyWords empty, shows a toast, refocuses the box and consumes
            // the action without sending a request.
            if (TextUtils.isEmpty(mKeyWords)) {
                toast("请输入关键词搜索");
                mSearchET.requestFocus(3);
                return true;
            }
            hideSoftKeyboard();
            mSearchET.clearFocus();
            // Page 1 makes the search response replace the current rows. The search request takes
            // no page, so load-more stays off until the next refresh.
            mPage = 1;
            mCourseContract.getCourseFavoriteListSearch(mKeyWords);
            mRefreshLayout.setEnableLoadMore(false);
            return true;
        }
        // Returning false for other IME actions leaves them to the default handling.
        return false;
    }

    private void getData() {
        mCourseContract.getCourseFavoriteList(mPage);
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
        // The box and keywords are cleared so the response counts as the unsearched list, which
        // lets load-more turn back on.
        mSearchET.setText("");
        mKeyWords = "";
        mPage = 1;
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_course_favorite_list;
    }

}
