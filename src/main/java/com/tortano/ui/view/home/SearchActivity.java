/*
 * Drives a search screen with two states. With an empty query it shows recent and popular search
 * terms; with a query it gathers rows from the presenter callbacks into one result list. onRefresh
 * is the single entry point: it clears all three adapters, then asks either for history and hot
 * terms or for search results. Each success callback turns its own response type into
 * SearchResultBean rows, appends them to the shared result adapter and calls showEmpty, so the
 * list grows as responses arrive. mKeyWords is shared state that every callback and showEmpty read
 * to label rows and pick the visible panel.
 */
package com.tortano.ui.view.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.http.pojo.PageBean;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.bean.find.FindLiveBean;
import com.tortano.ui.bean.home.HomeCourseBean;
import com.tortano.ui.bean.home.HomeMessageBean;
import com.tortano.ui.bean.home.HomeNewsTopBean;
import com.tortano.ui.bean.home.SearchBean;
import com.tortano.ui.bean.home.SearchResultBean;
import com.tortano.ui.bean.mine.MineOrderBean;
import com.tortano.ui.bean.mine.MineOrderPayBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.IServiceContract;
import com.tortano.ui.controller.impl.CourseContractImpl;
import com.tortano.ui.controller.impl.FindContractImpl;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.controller.impl.MineContractImpl;
import com.tortano.ui.controller.impl.ServiceContractImpl;
import com.tortano.widget.layout.WrapRecyclerView;
import com.tortano.widget.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索项目
 *
 */
public class SearchActivity extends AbsActivity
        implements OnRefreshLoadMoreListener, TextView.OnEditorActionListener,
        IHomeContract.IView, ICourseContract.IView, IFindContract.IView, IMineContract.IView, IServiceContract.IView {

    /**
     * A context that is not an Activity has no task to launch into, so NEW_TASK is added in that
     * case; an Activity context starts the screen in its own task.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, SearchActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TitleBar mTitleBar;

    private SmartRefreshLayout mRefreshLayout;
    private ClearEditText mSearchET;

    /**
     * mSearchRootLL holds the history and hot sections, and mEmptyLL is the placeholder; showEmpty
     * keeps at most one of them, or the result list, visible.
     */
    private LinearLayout mEmptyLL, mSearchRootLL;

    private LinearLayout mHistoryRootLL, mHotRootLL;
    private WrapRecyclerView mHistoryRV, mHotRV;

    private WrapRecyclerView mResultRV;

    /**
     * Current query, updated on every text change, history or hot tap and search action. An empty
     * value means history and hot mode in showEmpty, and every result row is tagged with it for
     * highlighting.
     */
    private String mKeyWords = "";

    private SearchHistoryAdapter mHistoryAdapter;
    private SearchHotAdapter mHotAdapter;
    private SearchResultAdapter mResultAdapter;

    private IHomeContract.Presenter mHomeContract;
    private ICourseContract.Presenter mCourseContract;
    private IFindContract.Presenter mFindContract;
    private IMineContract.Presenter mMineContract;
    private IServiceContract.Presenter mServiceContract;

    //---------- presenters ----------
    @Override
    protected void addPresenters() {

        // Each presenter is registered through addToPresenters and also kept in its own field, so
        // this screen can call it directly and receive its callbacks through the matching IView
        // interfaces.
        super.addPresenters();

        addToPresenters(mHomeContract = new HomeContractImpl());
        addToPresenters(mCourseContract = new CourseContractImpl());
        addToPresenters(mFindContract = new FindContractImpl());
        addToPresenters(mMineContract = new MineContractImpl());
        addToPresenters(mServiceContract = new ServiceContractImpl());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_search;
    }

    @Override
    protected void initView() {

        super.initView();

        mTitleBar = findViewById(R.id.TitleBar);

        mRefreshLayout = findViewById(R.id.SmartRefreshLayout);
        mSearchET = findViewById(R.id.search_content_et);

        mEmptyLL = findViewById(R.id.empty_ll);
        mSearchRootLL = findViewById(R.id.search_root_ll);

        mHistoryRootLL = findViewById(R.id.history_root_ll);
        mHistoryRV = findViewById(R.id.history_rv);

        mHotRootLL = findViewById(R.id.hot_root_ll);
        mHotRV = findViewById(R.id.hot_rv);

        mResultRV = findViewById(R.id.result_rv);

        ImmersionBar.setTitleBar(this, mTitleBar);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Only pull-to-refresh is used; onLoadMore is never reached while load more stays
        // disabled.
        mRefreshLayout.setEnableLoadMore(false);

        mSearchET.setOnEditorActionListener(this);

        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps mKeyWords in step with the box on every keystroke. Once the box is
                // cleared, a refresh runs so the screen returns to history and hot terms without a
                // search action.
                mKeyWords = s.toString();
                if (TextUtils.isEmpty(s))
                    SearchActivity.this.onRefresh(mRefreshLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setOnClickListener(R.id.del_search_iv);
    }

    @Override
    protected void initData() {

        //-------------历史搜索-------------
        mHistoryAdapter = new SearchHistoryAdapter(getActivity());
        // All three adapters start with empty lists so clearData, getCount and addData in
        // onRefresh and showEmpty work before any response arrives.
        mHistoryAdapter.setData(new ArrayList<>());
        //条目点击事件
        mHistoryAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // A history tap copies the term into the box; setText also fires the text watcher,
            // which sets mKeyWords to the same value. The refresh then runs a search because the
            // box is no longer empty.
            mKeyWords = mHistoryAdapter.getItem(position);
            mSearchET.setText(mKeyWords);
            SearchActivity.this.onRefresh(mRefreshLayout);
        });
        mHistoryRV.setAdapter(mHistoryAdapter);

        // The holders set their own click listener on each item view, and it routes here, so the
        // search is run from this callback.
        mHistoryAdapter.setChildClick(new SearchHistoryAdapter.onChildClick() {
            @Override
            public void onItemClickListener(int position) {

                mKeyWords = mHistoryAdapter.getItem(position);
                mSearchET.setText(mKeyWords);
                SearchActivity.this.onRefresh(mRefreshLayout);
            }
        });

        //-------------热门搜索-------------
        mHotAdapter = new SearchHotAdapter(getActivity());
        mHotAdapter.setData(new ArrayList<>());
        //条目点击事件
        mHotAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            mKeyWords = mHotAdapter.getItem(position).getWord();
            mSearchET.setText(mKeyWords);
            SearchActivity.this.onRefresh(mRefreshLayout);
        });
        mHotRV.setAdapter(mHotAdapter);

        mHotAdapter.setChildClick(new SearchHotAdapter.onChildClick() {
            @Override
            public void onItemClickListener(int position) {

                // Same flow as a history tap, but the term comes from the hot bean's word.
                mKeyWords = mHotAdapter.getItem(position).getWord();
                mSearchET.setText(mKeyWords);
                SearchActivity.this.onRefresh(mRefreshLayout);
            }
        });

        //-------------搜索结果-------------
        mResultAdapter = new SearchResultAdapter(getActivity());
        mResultAdapter.setData(new ArrayList<>());
        //条目点击事件
        mResultAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Opens the row's link as given, with its content as the title.
            mOpenActivityManager.openApp(new ModuleBean(
                    mResultAdapter.getItem(position).getContent(),
                    mResultAdapter.getItem(position).getUrl()));
        });
        mResultRV.setAdapter(mResultAdapter);

        mResultAdapter.setChildClick(new SearchResultAdapter.onChildClick() {
            @Override
            public void onItemClickListener(int position) {

                String url = mResultAdapter.getItem(position).getUrl();
                // The token goes on as a query parameter with the right separator. Example:
                // "a/b?x=1" becomes "a/b?x=1&token=" followed by the token id, and "a/b" becomes
                // "a/b?token=" followed by it.
                url = url.concat(url.contains("?") ? "&token=" : "?token=");
                url = url.concat(mDataManager.getUserInfoData().getTokenId());

                mOpenActivityManager.openApp(new ModuleBean(
                        mResultAdapter.getItem(position).getContent(),
                        url));
            }
        });

        // First load. The box is still empty here, so this requests history and hot terms.
        onRefresh(mRefreshLayout);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_search_iv:
                // Deletion is confirmed through delSearchHistorySuccess, which refreshes the
                // screen.
                mHomeContract.delSearchHistory();
                break;
        }
    }

    //---------- ViewImpls ----------
    @Override
    public void getSearchHotHistorySuccess(SearchBean result) {

        // nearestList 最近搜索  hotList  最热搜索
        if (result.getNearestList().size() > 0) {
            // Each section is shown only when its list has entries. A hidden section's adapter
            // stays empty because onRefresh cleared it first.
            mHistoryRootLL.setVisibility(View.VISIBLE);
            mHistoryAdapter.setData(result.getNearestList());
        } else {
            mHistoryRootLL.setVisibility(View.GONE);
        }
        if (result.getHotList().size() > 0) {
            mHotRootLL.setVisibility(View.VISIBLE);
            mHotAdapter.setData(result.getHotList());
        } else {
            mHotRootLL.setVisibility(View.GONE);
        }

        showEmpty();
    }

    @Override
    public void delSearchHistorySuccess() {
        // Reloads history and hot terms so the deleted entries disappear from the screen.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Result callbacks append with addData, so the adapters must be cleared first. Otherwise
        // the rows from an earlier query would stay above the new ones.
        mResultAdapter.clearData();
        mHistoryAdapter.clearData();
        mHotAdapter.clearData();

        // The branch reads the box itself, not mKeyWords; both are normally equal because the text
        // watcher copies every change.
        if (TextUtils.isEmpty(mSearchET.getText())) {
            mHomeContract.getSearchHotHistory();
        } else
            getSearchResult();

        hideSoftKeyboard();
        // Focus is dropped along with the keyboard so the box stops capturing input after each
        // search.
        mSearchET.clearFocus();
    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        // Both indicators are stopped because one request-end hook serves refreshes and load-more
        // attempts alike.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * With no keyword, the result list is hidden and the history and hot area shows if either
     * adapter has items, else the empty view. With a keyword, the history and hot area is hidden
     * and results or the empty view show. Example: keyword "math" and zero results gives only the
     * empty view.
     */
    private void showEmpty() {

        if (TextUtils.isEmpty(mKeyWords)) {
            mResultRV.setVisibility(View.GONE);
            if (mHistoryAdapter.getCount() == 0 && mHotAdapter.getCount() == 0) {
                mSearchRootLL.setVisibility(View.GONE);
                mEmptyLL.setVisibility(View.VISIBLE);
            } else {
                mSearchRootLL.setVisibility(View.VISIBLE);
                mEmptyLL.setVisibility(View.GONE);
            }
        } else {
            mSearchRootLL.setVisibility(View.GONE);
            if (mResultAdapter.getCount() == 0) {
                mResultRV.setVisibility(View.GONE);
                mEmptyLL.setVisibility(View.VISIBLE);
            } else {
                mResultRV.setVisibility(View.VISIBLE);
                mEmptyLL.setVisibility(View.GONE);
            }
        }
    }

    private void getSearchResult() {

        // The learned-course search is sent for every role. For role "2" the student course search
        // is added, for role "1" the teacher search, and any other role gets only the first.
        mCourseContract.getCourseLearnedSearch(mKeyWords);

        //通过getRoleType，获取user的角色
        String roleType = DataManager.getRoleType();
        switch (roleType) {
            case "2":
                mHomeContract.getStudentCourseSearch(mKeyWords);
                break;
            case "1":
                mHomeContract.getTeacherCourseSearch(mKeyWords);
                break;
        }
    }

    @Override
    public void getCourseLearnedSuccess(int pageNo, List<CourseLearnedBean> result) {

        // The label depends on role; for a role other than "1" or "2" the rows keep an empty type.
        String type = "";
        String roleType = DataManager.getRoleType();
        if (roleType.equals("2")) {
            type = getString(R.string.course_search_learned_student);
        } else if (roleType.equals("1")) {
            type = getString(R.string.course_search_learned_teacher);
        }

        List<SearchResultBean> list = new ArrayList<>();
        // Flattens grouped results. Example: two groups holding three and one courses give four
        // rows, all with the same type label.
        for (CourseLearnedBean bean : result) {
            for (CourseLearnBean courseLearnBean : bean.getList()) {
                list.add(new SearchResultBean(type, mKeyWords, courseLearnBean.getName(), courseLearnBean.getUrl()));
            }
        }
        // Appended rather than replaced, since several callbacks contribute to the same result
        // list during one search.
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getNewsListSuccess(List<HomeNewsTopBean> result) {

        // Every callback tags its rows with a fixed category label, which the result adapter shows
        // in the type column.
        String type = "资讯";
        List<SearchResultBean> list = new ArrayList<>();
        for (HomeNewsTopBean bean : result) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getTitle(), bean.getUrl()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getCertListSuccess(List<ModuleBean> result) {

        String type = "证书";
        List<SearchResultBean> list = new ArrayList<>();
        for (ModuleBean bean : result) {
            // Module items use their redirect value as the row link.
            list.add(new SearchResultBean(type, mKeyWords, bean.getName(), bean.getRedirect()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getMessageListSuccess(String total, String unread, List<HomeMessageBean> result) {

        String type = "消息";
        List<SearchResultBean> list = new ArrayList<>();
        for (HomeMessageBean bean : result) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getContent(), bean.getUrl()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getServiceListSearchSuccess(List<ModuleBean> result) {

        String type = "应用";
        List<SearchResultBean> list = new ArrayList<>();
        for (ModuleBean bean : result) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getName(), bean.getRedirect()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getCourseNoDegreeListSuccess(List<CourseLearnBean> result) {

        String type = "非学历教育";
        List<SearchResultBean> list = new ArrayList<>();
        for (CourseLearnBean bean : result) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getName(), bean.getUrl()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getCourseOpenSuccess(List<CourseFavoriteBean> result) {

        String type = "公开课";
        List<SearchResultBean> list = new ArrayList<>();
        for (CourseFavoriteBean bean : result) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getName(), bean.getUrl()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getOrderListSuccess(MineOrderBean data) {

        String type = "缴费订单";
        List<SearchResultBean> list = new ArrayList<>();
        for (MineOrderPayBean bean : data.getPayedList()) {
            // Paid orders are listed before unpaid ones, and each row links to the order's bill
            // picture.
            list.add(new SearchResultBean(type, mKeyWords, bean.getPayItem(), bean.getBillPic()));
        }
        for (MineOrderPayBean bean : data.getUnPayList()) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getPayItem(), bean.getBillPic()));
        }

        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getCourseLiveListSuccess(int totalCount, List<FindLiveBean> result) {

        String type = "直播";
        List<SearchResultBean> list = new ArrayList<>();
        for (FindLiveBean bean : result) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getName(), bean.getUrl()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getCourseFavoriteListSuccess(List<CourseFavoriteBean> result) {

        String type = "兴趣课程";
        List<SearchResultBean> list = new ArrayList<>();
        for (CourseFavoriteBean bean : result) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getName(), bean.getUrl()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getTeacherCourseSuccess(PageBean<HomeCourseBean> result) {

        String type = "我的教学";
        List<SearchResultBean> list = new ArrayList<>();
        // Only the rows of this page are added; paging fields of the PageBean are not used here.
        for (HomeCourseBean bean : result.getList()) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getTitle(), bean.getUrl()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public void getStudentCourseSuccess(PageBean<HomeCourseBean> result) {

        String type = "我的课程";
        List<SearchResultBean> list = new ArrayList<>();
        for (HomeCourseBean bean : result.getList()) {
            list.add(new SearchResultBean(type, mKeyWords, bean.getTitle(), bean.getUrl()));
        }
        mResultAdapter.addData(list);

        showEmpty();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the keyboard's search action is handled. A non-empty query is saved to history
        // before the refresh runs the search. Returning true consumes the action, and other
        // actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            mKeyWords = mSearchET.getText().toString();
            if (!TextUtils.isEmpty(mKeyWords))
                mHomeContract.addSearchHistory(mKeyWords);
            SearchActivity.this.onRefresh(mRefreshLayout);
            return true;
        }
        return false;
    }
}
