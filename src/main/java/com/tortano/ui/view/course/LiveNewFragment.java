/*
 * Shows the user's live course sessions in two tabs: courses still being studied, and completed
 * courses loaded page by page. A refresh fires three requests: the message count, the studying
 * courses and the completed courses. Each course response makes a second request for live sessions
 * using the comma-joined course ids, and that response fills the tab's adapter. Studying-tab
 * sessions are split by start and end time into near and past lists, and the near/past buttons
 * swap between these cached lists without a new request. A filter popup narrows the live request
 * to one course, or to all courses of one term on the completed tab.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.manager.AddressManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.bean.course.LiveDetailBean;
import com.tortano.ui.bean.course.LiveItemsListBean;
import com.tortano.ui.bean.course.SelectTermBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.CourseContractImpl;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.popu.LiveSelectDialog;
import com.tortano.ui.popu.TermCourseDialog;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.home.MessageListActivity;
import com.tortano.ui.view.home.SearchActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.util.DateUtil;
import com.tortano.util.LiveStreamUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Acts as the view for the presenters it creates: each request made through a presenter comes back
 * through one of the *Success callbacks below, and those callbacks are the only place the lists
 * and the empty view are refilled from the network.
 */
public class LiveNewFragment extends AbsTitleFragment<MainActivity> implements IFindContract.IView, IHomeContract.IView, ICourseContract.IView {

    private IFindContract.Presenter mFindContract;
    private IHomeContract.Presenter mHomeContract;
    /**
     * Created and registered in addPresenters; mHomeContract serves only the message count,
     * mCourseContract serves every course and live-session request.
     */
    private ICourseContract.Presenter mCourseContract;

    private TitleBar mTitleBar;
    private AppCompatTextView mMessageCountTV;

    private RecyclerView course_rv_one, course_rv_two;
    private AppCompatImageView iv_first_course,iv_two_course;
    private AppCompatTextView tv_first_course, tv_two_course,tv_nearLive,tv_pastLive;
    private LinearLayout llay_select_tab;
    private LinearLayout llay_empty;
    private AddressManager.OnLocationListener mLocationListener;

    /**
     * mCourseAdapter backs the studying tab and shows either the near or the past list;
     * mCourseAdapter_two backs the completed tab.
     */
    private OucCourseLiveAdapter mCourseAdapter, mCourseAdapter_two;

    /**
     * Sent with every studying-tab live request; both branches of changeNearTab set it to 0, so
     * near and past come from the same response and are split locally.
     */
    private int liveType = 0;

    private boolean mIsInit = false;
    private int currentIndex = 1;// 1是学习中，2是已完成
    private int currentNearOrPast = 1;// 1是近期直播，2是往期直播
    private final static int FIRST_TAB = 1, SECOND_TAB = 2;
    private final static int NEAR_TAB = 1, PAST_TAB = 2;
    /**
     * Page requested by the last completed-tab call; 1 means getCourseLearnedSuccess replaces the
     * accumulated terms, anything higher appends.
     */
    private int mPage = 1;

    /** Last page whose response arrived, 0 when none has. */
    private int mLoadedPage = 0;
    /**
     * Holds every completed term loaded so far across pages, and is the data shown by the
     * completed-tab filter dialog.
     */
    List<CourseLearnedBean> mAllCourse;//学习过的
    /**
     * Source of the studying-tab filter dialog; its first entry is always the synthetic 全部 (all)
     * item added in getCourseLearning1Success.
     */
    private List<CourseLearnBean> mPopuCourseList = new ArrayList<>();

    //处理所有后台接口的会议数据=正在直播+未开始的数据
    List<LiveDetailBean> currentLiveCOurse = new ArrayList<>();
    //过往直播的数据
    List<LiveDetailBean> pastLiveCOurse = new ArrayList<>();


    /**
     * Never reassigned here, so the load-more check in getCourseLearnedSuccess reduces to 0 <
     * pageNo.
     */
    int totalDataNum = 0;
    /**
     * Comma-joined ids of all studying courses from the last response, reused when the filter's
     * all entry is picked.
     */
    private String ids="";

    @Override
    protected int getLayoutId() {
        return R.layout.ouc_fragment_live;
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mCourseContract = new CourseContractImpl());
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();
        mTitleBar = findViewById(R.id.TitleBar);
        mMessageCountTV = findViewById(R.id.message_count_tv);
        course_rv_one = findViewById(R.id.course_rv_one);
        course_rv_two = findViewById(R.id.course_rv_two);
        iv_first_course = findViewById(R.id.iv_first_course);
        iv_two_course = findViewById(R.id.iv_two_course);
        tv_first_course = findViewById(R.id.tv_first_course);
        tv_two_course = findViewById(R.id.tv_two_course);
        tv_nearLive = findViewById(R.id.tv_nearLive);
        tv_pastLive = findViewById(R.id.tv_pastLive);
        llay_select_tab = findViewById(R.id.llay_select_tab);
        llay_empty = findViewById(R.id.llay_empty);
        ImmersionBar.setTitleBar(this, mTitleBar);
        // Each of these ids is routed to onClick; llay_select opens the filter for whichever tab
        // is active.
        setOnClickListener(R.id.message_fl, R.id.search_ll, R.id.llay_first_course, R.id.llay_two_course, R.id.tv_nearLive, R.id.tv_pastLive,R.id.llay_select);
    }

    @Override
    protected void initData() {
        // Sets the starting state before the adapters exist: studying tab, near sessions,
        // load-more off.
        currentIndex = FIRST_TAB;
        currentNearOrPast = NEAR_TAB;
        changeTab(FIRST_TAB);
        changeNearTab(currentNearOrPast);
        mCourseAdapter = new OucCourseLiveAdapter(getContext());
        mCourseAdapter.setData(new ArrayList<>());
        // Picks the link to open: with no meeting client, join_url if present, else live_addr; for
        // the first named client live_addr; for the second, a login page URL carrying the course,
        // account, org, activity and token as query parameters; any other client gets an empty
        // link.
        mCourseAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            String url;
            LiveDetailBean liveDetailBean = mCourseAdapter.getItem(position);
            if (TextUtils.isEmpty(liveDetailBean.getMeeting_client())) {
                url = !TextUtils.isEmpty(liveDetailBean.getJoin_url()) ? liveDetailBean.getJoin_url() : liveDetailBean.getLive_addr();
            } else {
                if ("polyv".equals(liveDetailBean.getMeeting_client())) {
                    url = liveDetailBean.getLive_addr();
                } else if ("tencent_meeting".equals(liveDetailBean.getMeeting_client())) {
                    String userOrgId = liveDetailBean.getUser_org_id();
                    String activity_id = liveDetailBean.getActivity_id();
                    url = "https://lms-h5.university.example/cas-login-tencent.html?" +
                            "courseid=" + liveDetailBean.getTeaching_unit_id() +
                            "&user_no=" + mDataManager.getUserInfoData().getAccount() +
                            "&org_id=" + userOrgId +
                            "&activity_id=" + activity_id +
                            "&token=" + mDataManager.getUserInfoData().getTokenId() ;
                } else {
                    url = "";
                }
            }
            // The course name and the chosen link, which may be empty, are handed to openApp
            // together.
            openApp(new ModuleBean(mCourseAdapter.getItem(position).getCourse_name(), url));
        });
        course_rv_one.setAdapter(mCourseAdapter);

        mCourseAdapter_two = new OucCourseLiveAdapter(getContext());
        mCourseAdapter_two.setData(new ArrayList<>());
        // Same link choice as the studying tab, except that the second named client shows a
        // can't-watch toast and gets an empty link.
        mCourseAdapter_two.setOnItemClickListener((recyclerView, itemView, position) -> {
            String url;
            LiveDetailBean liveDetailBean = mCourseAdapter_two.getItem(position);
            if (TextUtils.isEmpty(liveDetailBean.getMeeting_client())) {
                url = !TextUtils.isEmpty(liveDetailBean.getJoin_url()) ? liveDetailBean.getJoin_url() : liveDetailBean.getLive_addr();
            } else {
                if ("polyv".equals(liveDetailBean.getMeeting_client())) {
                    url = liveDetailBean.getLive_addr();
                } else if ("tencent_meeting".equals(liveDetailBean.getMeeting_client())) {
                    ToastUtils.show("暂时不能观看本直播");
                    url = "";
                } else {
                    url = "";
                }
            }
            openApp(new ModuleBean(mCourseAdapter_two.getItem(position).getCourse_name(), url));
        });
        course_rv_two.setAdapter(mCourseAdapter_two);
        // Set only after both adapters are attached, so onRefresh and message-count updates do
        // nothing before this point.
        mIsInit = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_fl) {
            MessageListActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.search_ll) {
            SearchActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.llay_first_course) {
            // 学习中tab选中
            currentIndex = FIRST_TAB;
            changeTab(FIRST_TAB);
            // The loading dialog stays up until getCourseLearning1Success (when empty) or
            // getLiveCourseListSuccess hides it.
            showDialog();
            mCourseContract.getCourseLearning1();
        } else if (v.getId() == R.id.llay_two_course) {
            currentIndex = SECOND_TAB;// 已完成Tab选中
            changeTab(SECOND_TAB);
            // Going back to page 1 makes the response replace mAllCourse rather than append to it.
            mPage = 1;
            showDialog();
            mCourseContract.getCourseLearned(mPage);
        } else if (v.getId() == R.id.tv_nearLive) {
            //近期直播
            changeNearTab(NEAR_TAB);
            //切换直播
            if (currentLiveCOurse.size() > 0) {
                llay_empty.setVisibility(View.GONE);
                mCourseAdapter.setData(currentLiveCOurse);
            }else{
                mCourseAdapter.setData(null);
                llay_empty.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tv_pastLive) {
            //往期直播
            changeNearTab(PAST_TAB);
            //切换直播
            if (pastLiveCOurse.size() > 0) {
                llay_empty.setVisibility(View.GONE);
                mCourseAdapter.setData(pastLiveCOurse);
            }else{
                mCourseAdapter.setData(null);
                llay_empty.setVisibility(View.VISIBLE);
            }
        } else if(v.getId()== R.id.llay_select){
            //筛选
            switch (currentIndex) {
                case FIRST_TAB:
                    LiveSelectDialog liveSelectDialog = new LiveSelectDialog(getAttachActivity(), mPopuCourseList);
                    WindowManager wm = (WindowManager) getAttachActivity().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels;
                    int height = dm.heightPixels;
                    // Both dialogs cover four fifths of the screen in each dimension, e.g. a 1080
                    // by 2340 screen gives a 864 by 1872 popup, pinned to the right edge.
                    liveSelectDialog.setHeight((height) * 4 / 5);
                    liveSelectDialog.setWidth((width) * 4 / 5);
                    liveSelectDialog.setBackgroundColor(R.color.black5);
                    liveSelectDialog.setPopupGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    liveSelectDialog.showPopupWindow();
                    liveSelectDialog.setCallBack(new LiveSelectDialog.SelectTermCallBack() {
                        @Override
                        public void callbackterm(CourseLearnBean courseBean) {
                            // The all entry re-requests every studying course through the cached
                            // ids; any other entry requests just that course's id, both with the
                            // current liveType.
                            if ("全部".equals(courseBean.getName())) {
                                mCourseContract.getLiveCourse(ids, liveType);
                                showDialog();
                            } else {
                                mCourseContract.getLiveCourse(courseBean.getId(), liveType);
                                showDialog();
                            }

                        }
                    });

                    break;
                case SECOND_TAB:
                    TermCourseDialog termCourseDialog = new TermCourseDialog(getAttachActivity(), mAllCourse);
                    WindowManager wm2 = (WindowManager) getAttachActivity().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm2 = new DisplayMetrics();
                    wm2.getDefaultDisplay().getMetrics(dm2);
                    int width2 = dm2.widthPixels;
                    int height2 = dm2.heightPixels;
                    termCourseDialog.setHeight((height2) * 4 / 5);
                    termCourseDialog.setWidth((width2) * 4 / 5);
                    termCourseDialog.setBackgroundColor(R.color.black5);
                    termCourseDialog.setPopupGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    termCourseDialog.showPopupWindow();
                    termCourseDialog.setCallBack(new TermCourseDialog.SelectTermCallBack() {
                        @Override
                        public void callbackterm(SelectTermBean selectTermBean,CourseLearnBean courseLearnBean) {
                            if ("全部".equals(courseLearnBean.getName())) {
                                // Every loaded term whose name matches the selected term sends its
                                // own request, so with more than one match the adapter ends up
                                // showing whichever response arrives last.
                                for (CourseLearnedBean courseLearnedBean: mAllCourse){
                                    if(courseLearnedBean.getTerm().equals(selectTermBean.getName())){
                                        //已完成获取列表
                                        List<CourseLearnBean> list = courseLearnedBean.getList();
                                        String string = getIdStringUsingStream(list);
                                        mCourseContract.getLiveCourseForLearnd(string, 1);
                                    }
                                }

                                // Shown once for the all choice, even when several requests or
                                // none were sent.
                                showDialog();
                            } else {
                                mCourseContract.getLiveCourseForLearnd(courseLearnBean.getId(), 1);
                                showDialog();
                            }

                        }
                    });
                    break;
            }
        }
    }

    /**
     * Tab ids are compared against NEAR_TAB/PAST_TAB. Any other value leaves the state unchanged.
     */
    public void changeNearTab(int changIndex) {
        if(NEAR_TAB==changIndex){
            currentNearOrPast = NEAR_TAB;
            tv_nearLive.setBackground(getResources().getDrawable(R.drawable.gk_bg_white_blue, null));
            tv_nearLive.setTextColor(getResources().getColor(R.color.color90Primary));
            tv_pastLive.setBackground(getResources().getDrawable(R.drawable.gk_bg_white_grey, null));
            tv_pastLive.setTextColor(getResources().getColor(R.color.gray));
            // Resources are read through getResources(), so the views and the fragment's context
            // must already exist when this runs.
            liveType = 0;
        }else if(PAST_TAB==changIndex){
            currentNearOrPast = PAST_TAB;
            tv_nearLive.setBackground(getResources().getDrawable(R.drawable.gk_bg_white_grey, null));
            tv_nearLive.setTextColor(getResources().getColor(R.color.gray));
            tv_pastLive.setBackground(getResources().getDrawable(R.drawable.gk_bg_white_blue, null));
            tv_pastLive.setTextColor(getResources().getColor(R.color.color90Primary));
            liveType = 0;
        }

    }

    /**
     * Switches the highlight, the visible list and the filter bar; load-more is enabled only on
     * the completed tab because only that list is paged.
     */
    public void changeTab(int changIndex) {
        if (FIRST_TAB == changIndex) {
            tv_first_course.setTextColor(getColor(R.color.yellow));
            tv_two_course.setTextColor(getColor(R.color.white));
            iv_first_course.setVisibility(View.VISIBLE);
            iv_two_course.setVisibility(View.GONE);
            course_rv_one.setVisibility(View.VISIBLE);
            course_rv_two.setVisibility(View.GONE);
            llay_select_tab.setVisibility(View.VISIBLE);
            isNeedLoadMore(false);
        } else if (SECOND_TAB == changIndex) {
            tv_first_course.setTextColor(getColor(R.color.white));
            tv_two_course.setTextColor(getColor(R.color.yellow));
            iv_first_course.setVisibility(View.GONE);
            iv_two_course.setVisibility(View.VISIBLE);
            course_rv_one.setVisibility(View.GONE);
            course_rv_two.setVisibility(View.VISIBLE);
            llay_select_tab.setVisibility(View.GONE);
            isNeedLoadMore(true);
        }
    }

    /**
     * The three requests are independent and may answer in any order; each callback touches only
     * its own views and lists.
     */
    private void getData() {
        mHomeContract.getMessageCount();
        mCourseContract.getCourseLearning1();
        mCourseContract.getCourseLearned(mPage);
    }

    @Override
    protected void getNewData() {

    }

    @Override
    public void setCourseOpenCollectNSuccess(int position) {
        StateManager.getInstance().updateStateChangeStatus(this, new CourseFavoriteBean());
    }

    @Override
    public void getCourseLearnedSuccess(int pageNo, List<CourseLearnedBean> list) {
        // Recorded before the list is checked, so an empty page still counts as loaded and
        // onLoadMore moves past it.
        mLoadedPage = pageNo;
        List<CourseLearnedBean> previous = mAllCourse;
        mAllCourse = new ArrayList<>();
        // Example: with mPage 2, three terms already held and two new ones, mAllCourse ends with
        // five; with mPage 1 it holds only the two new ones.
        if (mPage > 1 && previous != null) {
            mAllCourse.addAll(previous);
        }
        List<CourseLearnBean> listCurse = new ArrayList<>();
        if (list != null && list.size() > 0) {
            mAllCourse.addAll(list);
            // Flattens the courses of every term held, not just the new page, so the live request
            // covers all loaded completed courses and the adapter is replaced with their sessions.
            for (CourseLearnedBean courseLearnedBean: mAllCourse){
                List<CourseLearnBean> list2 = courseLearnedBean.getList();
                listCurse.addAll(list2);
            }
            //已完成获取列表
            String string = getIdStringUsingStream(listCurse);
            mCourseContract.getLiveCourseForLearnd(string, 1);
            // Load-more stays on while pageNo is positive.
            mRefreshLayout.setEnableLoadMore(totalDataNum < pageNo);
        } else {
            // No live request follows an empty page, so the dialog must be hidden here; the empty
            // view appears only when nothing has been loaded at all and the completed tab is
            // showing.
            hideDialog();
            if (currentIndex == SECOND_TAB && mAllCourse.isEmpty()) {
                llay_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Joins course ids with commas, e.g. ids 12 and 7 give "12,7"; a null or empty list gives ""
     * without touching the stream.
     */
    public String getIdStringUsingStream(List<CourseLearnBean> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return list.stream()
                .map(obj -> String.valueOf(obj.getId()))
                .collect(Collectors.joining(","));
    }

    @Override
    public void getCourseFavoriteSuccess(List<CourseFavoriteBean> courseCollectBeanList) {

    }

    @Override
    public void getCourseLearning1Success(List<CourseLearnBean> list) {
        // Rebuilt on every response so the dialog always starts with the all entry selected,
        // followed by the current courses.
        mPopuCourseList = new ArrayList<>();
        CourseLearnBean courseLearnBean = new CourseLearnBean();
        courseLearnBean.setName("全部");
        courseLearnBean.setSelect(true);
        mPopuCourseList.add(courseLearnBean);

        // Cleared first so that with no courses, picking all in the filter does not reuse ids from
        // an earlier response.
        ids = "";
        //学习中获取列表
        if (list != null && list.size() > 0) {
            ids = getIdStringUsingStream(list);
            // liveType 默认0
            mCourseContract.getLiveCourse(ids, liveType);
            mPopuCourseList.addAll(list);
        } else {
            // No live request is made in this branch, so nothing else would hide the loading
            // dialog.
            hideDialog();
            if (currentIndex == FIRST_TAB) {
                llay_empty.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void getCourseLearning2Success(List<CourseLearnBean> list) {

    }

    @Override
    public void getLiveCourseListSuccess(LiveItemsListBean liveItemsListBean) {
        hideDialog();
        //学习中直播的列表数据
        currentLiveCOurse = new ArrayList<>();
        pastLiveCOurse = new ArrayList<>();
        if (liveItemsListBean != null && liveItemsListBean.getList() != null && liveItemsListBean.getList().getItems() != null) {
            List<LiveDetailBean> list = liveItemsListBean.getList().getItems();
            for (LiveDetailBean liveDetailBean : list) {
                // Each session goes to the past list when LiveStreamUtils reports it ended for its
                // converted start and end times, otherwise to the near list, which holds both
                // running and upcoming sessions.
                boolean liveStreamEnded = LiveStreamUtils.isLiveStreamEnded(DateUtil.convertTimeFormat(liveDetailBean.getStart_time()), DateUtil.convertTimeFormat(liveDetailBean.getEnd_time()));
                if (liveStreamEnded) {
                    pastLiveCOurse.add(liveDetailBean);
                } else {
                    currentLiveCOurse.add(liveDetailBean);
                }
            }
            // Shows the list matching the current near/past choice; the empty view is shown only
            // when that list is empty and the studying tab is active, and is hidden in every other
            // case.
            if(currentNearOrPast==NEAR_TAB){
                if (currentIndex == FIRST_TAB && currentLiveCOurse.size() <=0) {
                    mCourseAdapter.setData(null);
                    llay_empty.setVisibility(View.VISIBLE);
                }else{
                    llay_empty.setVisibility(View.GONE);
                    mCourseAdapter.setData(currentLiveCOurse);
                }
            }else{
                if (currentIndex == FIRST_TAB && pastLiveCOurse.size() <=0) {
                    mCourseAdapter.setData(null);
                    llay_empty.setVisibility(View.VISIBLE);
                }else{
                    llay_empty.setVisibility(View.GONE);
                    mCourseAdapter.setData(pastLiveCOurse);
                }
            }
        } else {
            // With no usable response the adapter keeps its previous rows.
            if (currentIndex == FIRST_TAB) {
                llay_empty.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void getLiveCourseLearndListSuccess(LiveItemsListBean liveItemsListBean) {
        // Answers both the load chain from getCourseLearnedSuccess and the completed-tab filter,
        // and both replace the whole adapter content.
        hideDialog();
        //已完成直播的列表数据
        if (liveItemsListBean != null && liveItemsListBean.getList() != null && liveItemsListBean.getList().getItems() != null) {
            List<LiveDetailBean> list = liveItemsListBean.getList().getItems();
            if (list.size() > 0) {
                if (currentIndex == SECOND_TAB) {
                    llay_empty.setVisibility(View.GONE);
                }
                // The adapter is replaced only for a non-empty list; an empty response leaves the
                // old rows in place and only shows the empty view on the completed tab.
                mCourseAdapter_two.setData(list);
            } else {
                if (currentIndex == SECOND_TAB) {
                    llay_empty.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (currentIndex == SECOND_TAB) {
                llay_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getMessageCountSuccess(String messageCount) {
        //消息数量为空或0时隐藏
        if (!TextUtils.isEmpty(messageCount) && !"0".equals(messageCount)) {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(messageCount);
        } else {
            mMessageCountTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A refresh before initData has run does nothing, since the adapters the responses fill do
        // not exist yet.
        if (mIsInit) {
            mPage = 1;
            if (currentIndex == SECOND_TAB) {
                // Re-enables paging before page 1 is reloaded; getCourseLearnedSuccess sets it
                // again from the response.
                mRefreshLayout.setEnableLoadMore(true);
            }
            getData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page after the last loaded one is requested, so its response is appended and a
        // page whose request failed is requested again.
        mPage = mLoadedPage + 1;
        mCourseContract.getCourseLearned(mPage);
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // A login change reloads everything, while a message event only updates the badge from the
        // count it carries.
        if (state instanceof UserLoginBean && DataManager.isLogin()) {
            onRefresh(mRefreshLayout);
        }
        if (state instanceof MessageBean && mIsInit) {
            getMessageCountSuccess(((MessageBean) state).getMessageCount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets to page 1 and reloads the message count and both tabs' courses.
        onRefresh(mRefreshLayout);
    }
}
