/*
 * Shows a teacher's live courses under two tabs, plus an unread-message badge in the title bar.
 * initView binds the views and click targets, and initData selects the first tab and installs an
 * empty OucCourseLiveAdapter; only after that does mIsInit let refreshes through. Each refresh
 * asks the home presenter for the message count and the course presenter for the current tab's
 * list, and the results come back through getMessageCountSuccess and getTeacherLiveSuccess. Tab
 * taps restyle the tabs and re-request only the list.
 */
package com.tortano.ui.view.course;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.course.LiveDetailBean;
import com.tortano.ui.bean.course.LiveItemsListBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.CourseContractImpl;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.home.MessageListActivity;
import com.tortano.ui.view.home.SearchActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.util.LoadingUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveNewTeacherFragment extends AbsTitleFragment<MainActivity> implements
        IFindContract.IView,
        IHomeContract.IView,
        ICourseContract.IView {
    private IHomeContract.Presenter mHomeContract;
    private ICourseContract.Presenter mCourseContract;

    private LinearLayout llay_empty;
    private TitleBar mTitleBar;
    private AppCompatTextView mMessageCountTV;
    /**
     * Becomes true at the end of initData. Until then onRefresh skips getData, because
     * mCourseAdapter is still null and getTeacherLiveSuccess dereferences it, and MessageBean
     * updates are ignored.
     */
    private boolean mIsInit = false;

    private static final int FIRST_TAB = 1;
    private static final int SECOND_TAB = 2;
    /**
     * Holds either FIRST_TAB or SECOND_TAB. getTeacherLive sends it as a string, so tab 1 requests
     * "1" and tab 2 requests "2".
     */
    private int currentIndex = FIRST_TAB;
    private AppCompatTextView tv_first_course, tv_two_course;
    private RecyclerView course_rv_one;
    private OucCourseLiveAdapter mCourseAdapter;
    private AppCompatImageView iv_first_course, iv_two_course;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mCourseContract = new CourseContractImpl());
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    @Override
    public void onRequestStart(boolean showToast) {
        LoadingUtils.show(getActivity());
    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        LoadingUtils.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ouc_fragment_teacher_live;
    }

    @Override
    protected void initView() {
        // The refresh layout and its flags (pull-to-refresh on, load-more off) are handed over
        // before super.initView() runs.
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();

        mTitleBar = findViewById(R.id.TitleBar);
        mMessageCountTV = findViewById(R.id.message_count_tv);
        course_rv_one = findViewById(R.id.course_rv_one);
        iv_first_course = findViewById(R.id.iv_first_course);
        iv_two_course = findViewById(R.id.iv_two_course);
        tv_first_course = findViewById(R.id.tv_first_course);
        tv_two_course = findViewById(R.id.tv_two_course);
        llay_empty = findViewById(R.id.llay_empty);

        ImmersionBar.setTitleBar(this, mTitleBar);
        setOnClickListener(R.id.message_fl, R.id.search_ll, R.id.llay_first_course, R.id.llay_two_course, R.id.llay_select);
    }

    @Override
    protected void initData() {
        // Always starts on the first tab. No request is made here; the list is filled by the next
        // refresh.
        currentIndex = FIRST_TAB;
        changeTab(currentIndex);

        mCourseAdapter = new OucCourseLiveAdapter(getContext());
        List<LiveDetailBean> datas = new ArrayList<>();
        mCourseAdapter.setData(datas);
        // Taps only show a toast saying live sessions can't be started in the app and must be
        // started on a computer.
        mCourseAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            ToastUtils.show("APP暂不支持教师开播,请去电脑端开播");
        });
        course_rv_one.setAdapter(mCourseAdapter);

        mIsInit = true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // onResume and login changes call this directly, so the guard matters for them as well.
        if (mIsInit) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_fl) {
            MessageListActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.search_ll) {
            SearchActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.llay_first_course) {
            currentIndex = FIRST_TAB;
            changeTab(currentIndex);
            getTeacherLive();
        } else if (v.getId() == R.id.llay_two_course) {
            currentIndex = SECOND_TAB;
            changeTab(currentIndex);
            getTeacherLive();
        }
    }


    /**
     * Both branches show course_rv_one and keep load-more off; only the tab text colours and the
     * indicator images swap. Any index other than 1 or 2 changes nothing.
     */
    public void changeTab(int index) {
        if (index == FIRST_TAB) {
            tv_first_course.setTextColor(getColor(R.color.yellow));
            tv_two_course.setTextColor(getColor(R.color.white));
            iv_first_course.setVisibility(View.VISIBLE);
            iv_two_course.setVisibility(View.GONE);
            course_rv_one.setVisibility(View.VISIBLE);
            isNeedLoadMore(false);
        } else if (index == SECOND_TAB) {
            tv_first_course.setTextColor(getColor(R.color.white));
            tv_two_course.setTextColor(getColor(R.color.yellow));
            iv_first_course.setVisibility(View.GONE);
            iv_two_course.setVisibility(View.VISIBLE);
            course_rv_one.setVisibility(View.VISIBLE);
            isNeedLoadMore(false);
        }
    }

    /**
     * 获取所有数据（老师）
     */
    private void getData() {
        mHomeContract.getMessageCount();
        getTeacherLive();
    }

    /**
     * 教师获取直播课程
     */
    private void getTeacherLive() {
        mCourseContract.getTeacherLive(String.valueOf(currentIndex), 0);
    }


    /**
     * 教师直播课程列表获取成功
     */
    @Override
    public void getTeacherLiveSuccess(LiveItemsListBean body) {
        // A null body, a null list, null items or an empty items list all lead to the empty state.
        if (body != null
                && body.getList() != null
                && body.getList().getItems() != null
                && body.getList().getItems().size() > 0) {
            mCourseAdapter.setData(body.getList().getItems());
            llay_empty.setVisibility(View.GONE);
        } else {
            // null, not an empty list, is passed to the adapter while the empty placeholder is
            // made visible.
            mCourseAdapter.setData(null);
            llay_empty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取消息未读数量
     */
    @Override
    public void getMessageCountSuccess(String number) {
        // The badge shows for any non-empty count other than "0". For example "5" shows 5, while
        // null, "" or "0" hide it, and "00" would still show.
        if (!TextUtils.isEmpty(number) && !"0".equals(number)) {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(number);
        } else {
            mMessageCountTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getNewData() {

    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // 如果是需要刷新页面的状态，更新页面数据
        if (state instanceof UserLoginBean && DataManager.isLogin()) {
            // 更新页面数据
            onRefresh(mRefreshLayout);
        }
        // A MessageBean carries the count itself, so the badge is updated without a new request.
        if (state instanceof MessageBean && mIsInit) {
            MessageBean messageBean = (MessageBean) state;
            getMessageCountSuccess(messageBean.getMessageCount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a full refresh of both the message count and the live list.
        onRefresh(mRefreshLayout);
    }
}
