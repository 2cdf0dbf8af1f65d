/*
 * Drives a course screen with three tabs that share one count label, one empty-state layout and
 * one pull-to-refresh layout. Three presenters are registered here. Each refresh requests the
 * message count, the course counts, the current course list and page one of the past-course list;
 * refreshes also run on every resume once initData has set mIsInit. The presenters answer through
 * the *Success callbacks, which fill the two adapters and cache the count strings for the tabs.
 * changeTab only switches which list, indicator and filter button are visible, so the list
 * callbacks check currentIndex before touching the shared views. The filter opens a dialog of term
 * options rebuilt from the loaded past-course list.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.manager.AddressManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.bean.course.SelectTermBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.CourseContractImpl;
import com.tortano.ui.controller.impl.FindContractImpl;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.popu.CourseSelectDialog;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.home.MessageListActivity;
import com.tortano.ui.view.home.SearchActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseNewFragment extends AbsTitleFragment<MainActivity> implements IFindContract.IView, IHomeContract.IView, ICourseContract.IView {

    private TitleBar mTitleBar;
    private AppCompatTextView mMessageCountTV;
    private RecyclerView course_rv_one, course_rv_two, course_rv_three;
    private AppCompatImageView iv_first_course, iv_two_course, iv_three_course;
    private AppCompatTextView tv_first_course, tv_two_course, tv_three_course, tv_course_num;
    private LinearLayout llay_filter, llay_empty;

    /**
     * Set true at the end of initData. onRefresh and the favourite and message state handlers do
     * nothing until then, because the replies they lead to write into the adapters created there.
     */
    private boolean mIsInit = false;
    private ICourseContract.Presenter mCourseContract;
    private OucCourseStudentAdapter mCourseAdapter;
    private OucCourseSectionStudentAdapter sectionStudentAdapter;
    private IHomeContract.Presenter mHomeContract;
    private IFindContract.Presenter mFindContract;
    private AddressManager.OnLocationListener mLocationListener;

    /**
     * Tab ids passed to changeTab. Any other value leaves every view as it is.
     */
    private static final int FIRST_TAB = 1;
    private static final int SECOND_TAB = 2;
    private static final int THRID_TAB = 3;
    private int currentIndex = FIRST_TAB;
    /**
     * Cached count labels. first_num and second_num are rebuilt by getCourseStateSuccess and shown
     * by changeTab when their tab is selected, so switching tabs needs no new request.
     */
    private String first_num = "0";
    private String second_num = "0";
    private String third_num = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.ouc_fragment_course;
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mCourseContract = new CourseContractImpl());
        addToPresenters(mHomeContract = new HomeContractImpl());
        addToPresenters(mFindContract = new FindContractImpl());
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        // Load-more starts disabled. changeTab turns it on only for the second tab.
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();
        mTitleBar = findViewById(R.id.TitleBar);
        mMessageCountTV = findViewById(R.id.message_count_tv);
        course_rv_one = findViewById(R.id.course_rv_one);
        course_rv_two = findViewById(R.id.course_rv_two);
        course_rv_three = findViewById(R.id.course_rv_three);
        iv_first_course = findViewById(R.id.iv_first_course);
        iv_two_course = findViewById(R.id.iv_two_course);
        iv_three_course = findViewById(R.id.iv_three_course);
        tv_first_course = findViewById(R.id.tv_first_course);
        tv_two_course = findViewById(R.id.tv_two_course);
        tv_three_course = findViewById(R.id.tv_three_course);
        tv_course_num = findViewById(R.id.tv_course_num);
        llay_filter = findViewById(R.id.llay_filter);
        llay_empty = findViewById(R.id.llay_empty);
        ImmersionBar.setTitleBar(this, mTitleBar);
        setOnClickListener(R.id.message_fl, R.id.search_ll,
                R.id.llay_first_course, R.id.llay_two_course, R.id.llay_three_course,
                R.id.llay_filter);


        // The tab labels depend on the role code. "1" and "2" each get their own pair of literals,
        // and any other role keeps the labels from the layout.
        if ("1".equals(mDataManager.getUserInfoData().getRoleType())) {
            tv_first_course.setText("在教课程");
            tv_two_course.setText("已教课程");
        }
        if ("2".equals(mDataManager.getUserInfoData().getRoleType())) {
            tv_first_course.setText("在学课程");
            tv_two_course.setText("已学课程");
        }
    }

    int totalDataNum = 0;

    @Override
    protected void initData() {
        // changeTab uses the views found in initView, so initView must have run first. Selecting
        // the tab here before the adapters exist is possible because changeTab touches only views
        // and the load-more flag.
        currentIndex = FIRST_TAB;
        changeTab(currentIndex);
        mCourseAdapter = new OucCourseStudentAdapter(getContext());
        mCourseAdapter.setData(new ArrayList<>());
        // The login token is appended as a query parameter, with "&" when the URL already has a
        // query and "?" otherwise. For example, "a/b" becomes "a/b?token=T" and "a/b?x=1" becomes
        // "a/b?x=1&token=T".
        mCourseAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            String moduleOpenUrl = mCourseAdapter.getItem(position).getUrl();
            boolean isContainsTokenUrl = moduleOpenUrl.contains("?");
            String openPath = moduleOpenUrl.concat(isContainsTokenUrl ? "&token=" : "?token=").
                    concat(mDataManager.getUserInfoData().getTokenId());

            openApp(new ModuleBean(mCourseAdapter.getItem(position).getName(), openPath));
        });

        course_rv_one.setAdapter(mCourseAdapter);

        sectionStudentAdapter = new OucCourseSectionStudentAdapter(getContext());
        // Section rows use the same token rule, but the module opens with an empty name because
        // only the URL is passed back.
        sectionStudentAdapter.setItemCallBack(new OucCourseSectionStudentAdapter.ItemCallBack() {
            @Override
            public void getItemUrl(String url) {

                boolean isContainsTokenUrl = url.contains("?");
                String openPath = url.concat(isContainsTokenUrl ? "&token=" : "?token=").
                        concat(mDataManager.getUserInfoData().getTokenId());
                openApp(new ModuleBean("", openPath));
            }
        });
        course_rv_two.setAdapter(sectionStudentAdapter);

        mIsInit = true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.message_fl) {
            MessageListActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.search_ll) {
            SearchActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.llay_first_course) {
            currentIndex = FIRST_TAB;
            changeTab(currentIndex);
        } else if (view.getId() == R.id.llay_two_course) {
            currentIndex = SECOND_TAB;
            changeTab(currentIndex);
        } else if (view.getId() == R.id.llay_three_course) {
            currentIndex = THRID_TAB;
            changeTab(currentIndex);
        } else if (view.getId() == R.id.llay_filter) {
            //筛选

            CourseSelectDialog courseSelectDialog = new CourseSelectDialog(getAttachActivity(), termBeanList);
            // The dialog is sized to four fifths of the screen, multiplying before dividing so
            // integer division loses little. A 1080 x 2340 screen gives 864 x 1872.
            WindowManager m = (WindowManager) getAttachActivity().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            courseSelectDialog.setHeight(screenHeight * 4 / 5);
            courseSelectDialog.setWidth(screenWidth * 4 / 5);
            courseSelectDialog.setBackgroundColor(com.tortano.R.color.black5);
            courseSelectDialog.setPopupGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            courseSelectDialog.showPopupWindow();
            // The first option, the literal placed at the head of termBeanList, restores the full
            // list and second_num. Any other name scans learnedBeanList; for each entry whose term
            // equals it, the adapter shows a one-entry list and the count of that entry's inner
            // list. If several entries share a term, the last match is what remains shown. For
            // example, with terms A and B, picking B shows only B and the size of B's getList().
            courseSelectDialog.setCallBack(new CourseSelectDialog.SelectTermCallBack() {
                @Override
                public void callbackterm(SelectTermBean selectTermBean) {
                    if ("全部".equals(selectTermBean.getName())) {
                        sectionStudentAdapter.setData(learnedBeanList);
                        tv_course_num.setText(second_num);
                    } else {
                        for (int i = 0; i < learnedBeanList.size(); i++) {
                            List<CourseLearnedBean> selectcourseLearnedBeans = new ArrayList<>();
                            if (selectTermBean.getName().equals(learnedBeanList.get(i).getTerm())) {
                                selectcourseLearnedBeans.add(learnedBeanList.get(i));
                                sectionStudentAdapter.setData(selectcourseLearnedBeans);
                                tv_course_num.setText("共" + selectcourseLearnedBeans.get(0).getList().size() + "个");
                            }

                        }
                    }

                }
            });


        }
    }

    /**
     * Sets the highlight colour, the indicator and the visible list for the chosen tab. The first
     * two tabs also put their cached count in the shared label, while the third tab leaves that
     * label as it was.
     */
    public void changeTab(int tabIndex) {
        if (tabIndex == FIRST_TAB) {
            tv_first_course.setTextColor(getColor(R.color.yellow));
            tv_two_course.setTextColor(getColor(R.color.white));
            tv_three_course.setTextColor(getColor(R.color.white));

            iv_first_course.setVisibility(View.VISIBLE);
            iv_two_course.setVisibility(View.GONE);
            iv_three_course.setVisibility(View.GONE);

            course_rv_one.setVisibility(View.VISIBLE);
            course_rv_two.setVisibility(View.GONE);
            course_rv_three.setVisibility(View.GONE);

            tv_course_num.setText(first_num);

            llay_filter.setVisibility(View.INVISIBLE);
            // Only the second tab enables load-more, because only the past-course list is
            // requested page by page through onLoadMore.
            isNeedLoadMore(false);

        } else if (tabIndex == SECOND_TAB) {
            tv_first_course.setTextColor(getColor(R.color.white));
            tv_two_course.setTextColor(getColor(R.color.yellow));
            tv_three_course.setTextColor(getColor(R.color.white));

            iv_first_course.setVisibility(View.GONE);
            iv_two_course.setVisibility(View.VISIBLE);
            iv_three_course.setVisibility(View.GONE);

            course_rv_one.setVisibility(View.GONE);
            course_rv_two.setVisibility(View.VISIBLE);
            course_rv_three.setVisibility(View.GONE);

            tv_course_num.setText(second_num);

            llay_filter.setVisibility(View.VISIBLE);
            isNeedLoadMore(true);
        } else if (tabIndex == THRID_TAB) {

            tv_first_course.setTextColor(getColor(R.color.white));
            tv_two_course.setTextColor(getColor(R.color.white));
            tv_three_course.setTextColor(getColor(R.color.yellow));

            iv_first_course.setVisibility(View.GONE);
            iv_two_course.setVisibility(View.GONE);
            iv_three_course.setVisibility(View.VISIBLE);

            course_rv_one.setVisibility(View.GONE);
            course_rv_two.setVisibility(View.GONE);
            course_rv_three.setVisibility(View.VISIBLE);

            llay_filter.setVisibility(View.INVISIBLE);

            isNeedLoadMore(false);
        }
    }

    /**
     * Four requests go out together. Each callback writes only its own state, so the views come
     * out the same whatever order the replies arrive in.
     */
    private void getData() {
        showDialog();
        //消息数量
        mHomeContract.getMessageCount();
        //课程数量
        mCourseContract.getCourseState();
        //在教/在学课程列表
        mCourseContract.getCourseLearning1();
        //已教/已学课程列表
        mCourseContract.getCourseLearned(mPage);
    }

    @Override
    protected void getNewData() {

    }

    @Override
    public void setCourseOpenCollectNSuccess(int pos) {
        // Broadcasts a CourseFavoriteBean with this fragment as the source.
        // updateStateChangeStatus reacts to that type by requesting favourites once the fragment
        // is initialised.
        StateManager.getInstance().updateStateChangeStatus(this, new CourseFavoriteBean());
    }

    @Override
    public void getCourseFavoriteSuccess(List<CourseFavoriteBean> favorites) {

    }

    private int mPage = 1;

    /** Last page whose response arrived, 0 when none has. */
    private int mLoadedPage = 0;

    private List<SelectTermBean> termBeanList = new ArrayList<>();
    List<CourseLearnedBean> learnedBeanList = new ArrayList<>();

    @Override
    public void getCourseLearnedSuccess(int pageNo, List<CourseLearnedBean> learnedBeans) {
        mLoadedPage = pageNo;
        // Page 1 replaces the whole list and later pages are appended; the term options are rebuilt
        // from it, one per entry in order.
        if (learnedBeans != null && learnedBeans.size() > 0) {
            // The empty layout is shared by all tabs, so a reply changes it only while its own tab
            // is on screen.
            if (currentIndex == SECOND_TAB) {
                llay_empty.setVisibility(View.GONE);
            }
            if (pageNo <= 1) {
                learnedBeanList = new ArrayList<>(learnedBeans);
            } else {
                learnedBeanList.addAll(learnedBeans);
            }
            sectionStudentAdapter.setData(learnedBeanList);

            // For example, after pages holding five entries in total, termBeanList has six
            // options: the preselected first one plus one per entry. Entries with the same term
            // therefore appear as repeated options.
            termBeanList = new ArrayList<>();
            SelectTermBean selectTermBean = new SelectTermBean();
            selectTermBean.setName("全部");
            selectTermBean.setSelect(true);
            termBeanList.add(selectTermBean);

            for (CourseLearnedBean courseLearnedBean : learnedBeanList) {
                SelectTermBean selectTermBean1 = new SelectTermBean();
                selectTermBean1.setName(courseLearnedBean.getTerm());
                selectTermBean1.setSelect(false);
                termBeanList.add(selectTermBean1);
            }
        } else {
            //空页面问题
            if (pageNo <= 1) {
                sectionStudentAdapter.setData(null);
                if (currentIndex == SECOND_TAB) {
                    llay_empty.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void getCourseLearning1Success(List<CourseLearnBean> courses) {
        // An empty or null reply clears the current-course adapter, so stale items from an earlier
        // refresh are not kept.
        if (courses != null && courses.size() > 0) {
            if (currentIndex == FIRST_TAB) {
                llay_empty.setVisibility(View.GONE);
            }
            mCourseAdapter.setData(courses);

        } else {
            //空页面问题
            mCourseAdapter.setData(null);
            if (currentIndex == FIRST_TAB) {
                llay_empty.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void getCourseLearning2Success(List<CourseLearnBean> courses) {

    }

    @Override
    public void getCourseStateSuccess(CourseBean mMessageBean) {
        // first_num is built even when num is empty. second_num is total minus num: num "4" and
        // total "10" give 6. If either string is empty, second_num keeps its previous value.
        first_num = "共" + mMessageBean.getNum() + "个";
        if (!TextUtils.isEmpty(mMessageBean.getNum()) && !TextUtils.isEmpty(mMessageBean.getTotal())) {
            second_num = "共" + (Integer.parseInt(mMessageBean.getTotal()) - Integer.parseInt(mMessageBean.getNum())) + "个";
        }
        if (currentIndex == FIRST_TAB) {
            tv_course_num.setText(first_num);
        } else if (currentIndex == SECOND_TAB) {
            tv_course_num.setText(second_num);
        }

    }

    @Override
    public void getMessageCountSuccess(String messageCount) {
        // The badge is hidden for an empty count or "0", and otherwise shows the count string as
        // given.
        if (TextUtils.isEmpty(messageCount) || "0".equals(messageCount)) {
            mMessageCountTV.setVisibility(View.GONE);
        } else {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(messageCount);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (mIsInit) {
            // Resetting mPage to 1 makes getData request the first page, whose reply replaces the
            // past-course list. Load-more is enabled again when the second tab is showing.
            mPage = 1;
            if (currentIndex == SECOND_TAB) {
                mRefreshLayout.setEnableLoadMore(true);

            }
            getData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page after the last loaded one is requested, so its response is appended and a
        // page whose request failed is requested again.
        mPage = mLoadedPage + 1;
        mCourseContract.getCourseLearned(mPage);
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // A login state refreshes everything, but only if DataManager reports a login. A
        // MessageBean updates the badge directly without a request. A CourseFavoriteBean triggers
        // a favourites request.
        if (state instanceof UserLoginBean) {
            if (DataManager.isLogin()) {
                onRefresh(mRefreshLayout);
            }
        }
        if (state instanceof MessageBean && mIsInit) {
            getMessageCountSuccess(((MessageBean) state).getMessageCount());
        }
        if (state instanceof CourseFavoriteBean && mIsInit) {
            mCourseContract.getCourseFavorite();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a full refresh. Before initData has run, onRefresh does nothing
        // beyond the base call.
        onRefresh(mRefreshLayout);


    }

}
