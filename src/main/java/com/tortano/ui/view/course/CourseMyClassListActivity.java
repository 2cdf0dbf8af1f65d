/*
 * Lists the current user's classes and lets them search. The role type from the user info decides
 * the path: "1" requests teacher courses and "2" requests student courses, both through the home
 * presenter. Its success callbacks fill the matching adapter, attach it to the single RecyclerView
 * and switch between the list and an empty message. A refresh clears the search and reloads the
 * full list. A search submitted from the keyboard requests filtered results, and tapping an item
 * opens its URL with the user's token appended.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.HomeCourseBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.home.HomeCourseTeacherV2Adapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class CourseMyClassListActivity extends AbsRefreshActivity implements IHomeContract.IView, TextView.OnEditorActionListener {

    /**
     * Created and registered in addPresenters(); every data request goes through it.
     */
    private IHomeContract.Presenter mContract;

    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;

    private RecyclerView mContentRV;

    private AppCompatEditText mSearchET;

    private CourseMyClassStudentV2Adapter mStudentAdapter;
    private HomeCourseTeacherV2Adapter mTeacherAdapter;

    /**
     * The last submitted keyword, or empty while showing the full list; the success callbacks read
     * it to choose between the no-data and no-results messages.
     */
    private String mKeyWords = "";
    private int mPage = 1;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The presenter is stored and registered in one expression so that mContract refers to the
        // registered instance.
        addToPresenters(mContract = new HomeContractImpl());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CourseMyClassListActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The refresh layout, title bar and refresh flags are set before super.initView() runs.
        setRefreshLayout((SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout));
        setTitleBar((TitleBar) findViewById(R.id.TitleBar));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();
        mEmptyLL = findViewById(R.id.empty_ll);
        mEmptyTV = findViewById(R.id.empty_tv);
        mContentRV = findViewById(R.id.content_rv);
        mSearchET = findViewById(R.id.search_content_et);
        mSearchET.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        // Both adapters are created with empty lists, since either success callback may arrive
        // first and calls setData on its own adapter.
        mStudentAdapter = new CourseMyClassStudentV2Adapter(getContext());
        mStudentAdapter.setData(new ArrayList<>());
        mStudentAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            String url = mStudentAdapter.getItem(position).getUrl();
            // The token is appended as a query parameter, using & when the URL already has a
            // query: path?a=1 becomes path?a=1&token=T, and path becomes path?token=T.
            String item = url.concat(url.contains("?") ? "&token=" : "?token=")
                    .concat(mDataManager.getUserInfoData().getTokenId());
            mOpenActivityManager.openApp(new ModuleBean(mStudentAdapter.getItem(position).getTitle(), item));
        });
        mTeacherAdapter = new HomeCourseTeacherV2Adapter(getContext());
        mTeacherAdapter.setData(new ArrayList<>());
        mTeacherAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            String url = mTeacherAdapter.getItem(position).getUrl();
            String item = url.concat(url.contains("?") ? "&token=" : "?token=")
                    .concat(mDataManager.getUserInfoData().getTokenId());
            mOpenActivityManager.openApp(new ModuleBean(mTeacherAdapter.getItem(position).getTitle(), item));
        });
        // The first load runs only after both adapters exist, because the callbacks use them.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void getTeacherCourseSuccess(PageBean<HomeCourseBean> pageBean) {
        mTeacherAdapter.setData(pageBean.getList());
        // The adapter is attached on every success, so the RecyclerView shows whichever role's
        // result arrived last.
        mContentRV.setAdapter(mTeacherAdapter);
        if (mTeacherAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mContentRV.setVisibility(View.VISIBLE);
        } else {
            // An empty keyword means an unfiltered load, so the general empty message is used;
            // otherwise the search-empty message is shown.
            if (TextUtils.isEmpty(mKeyWords)) {
                mEmptyTV.setText(R.string.common_data_empty);
            } else {
                mEmptyTV.setText(R.string.common_search_empty);
            }
            mEmptyLL.setVisibility(View.VISIBLE);
            mContentRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void getStudentCourseSuccess(PageBean<HomeCourseBean> pageBean) {
        mStudentAdapter.setData(pageBean.getList());
        mContentRV.setAdapter(mStudentAdapter);
        if (mStudentAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mContentRV.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(mKeyWords)) {
                // Students see a different empty message from teachers when no search is active.
                mEmptyTV.setText(R.string.common_data_empty_my_class);
            } else {
                mEmptyTV.setText(R.string.common_search_empty);
            }
            mEmptyLL.setVisibility(View.VISIBLE);
            mContentRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mKeyWords = mSearchET.getText().toString();
            // An empty query is refused and the field is focused again; returning true keeps the
            // keyboard action consumed.
            if (TextUtils.isEmpty(mKeyWords)) {
                toast("请输入关键词搜索");
                mSearchET.requestFocus(3);
                return true;
            }
            hideSoftKeyboard();
            mSearchET.clearFocus();
            mPage = 1;
            // Role types other than "1" or "2" match neither check, so no request is sent.
            if ("1".equals(mDataManager.getUserInfoData().getRoleType())) {
                mContract.getTeacherCourseSearch(mKeyWords);
            }
            if ("2".equals(mDataManager.getUserInfoData().getRoleType())) {
                mContract.getStudentCourseSearch(mKeyWords);
            }
            return true;
        }
        return false;
    }

    private void getData() {
        if ("1".equals(mDataManager.getUserInfoData().getRoleType())) {
            mContract.getTeacherCourse();
        }
        if ("2".equals(mDataManager.getUserInfoData().getRoleType())) {
            mContract.getStudentCourse();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the field and the keyword makes a pull-to-refresh always reload the unfiltered
        // list and reset the empty message.
        mSearchET.setText("");
        mKeyWords = "";
        mPage = 1;
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_course_my_class_list;
    }
}
