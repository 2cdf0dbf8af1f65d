/*
 * Home screen for one user role: a message badge, an auto-playing image banner, a course list and
 * a four-column grid of recommended apps. A HomeContractImpl presenter fills them through the
 * IHomeContract.IView callbacks. initView binds the views and click targets, and initData builds
 * the adapters and then sets mIsInit. Each onRefresh, whether from a pull, onResume or a login
 * event, sends four presenter requests, but only once mIsInit is true. Results arrive in the
 * ...Success methods, which swap adapter data, and item taps go through openApp.
 */
package com.tortano.ui.view.home;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.Banner;
import com.tortano.IndicatorView;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.http.pojo.PageBean;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.HomeCourseBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.course.CourseMyClassListActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.service.ServiceActivity;
import com.tortano.util.DensityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeStudentNewFragment extends AbsTitleFragment<MainActivity> implements
        IHomeContract.IView{

    private AppCompatTextView mMessageCountTV;
    private TitleBar mTitleBar;
    private IndicatorView mNewsIndicatorView;
    private Banner mBanner;
    private ImageBannerAdapter mBannerAdapter;
    private RecyclerView mCourseRV;
    private OucHomeCourseStudentAdapter mCourseAdapter;
    private OucHomeRecommendAppAdapter mRecommendAppAdapter;
    RecyclerView recycler_recommend;
    /**
     * Set true only at the end of initData. Until then refreshes and pushed message counts are
     * ignored, so results never reach adapters that do not exist yet.
     */
    private boolean mIsInit = false;
    private CardView card_banner;
    private IHomeContract.Presenter mHomeContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        mHomeContract = new HomeContractImpl();
        addToPresenters(mHomeContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ouc_fragment_home_student;
    }

    @Override
    protected void initView() {
        // These refresh settings and the layout are set before super.initView() is called, so the
        // base class already has them when its initView runs.
        isNeedRefresh(true);
        isNeedLoadMore(false);
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        super.initView();
        mTitleBar = findViewById(R.id.TitleBar);
        mMessageCountTV = findViewById(R.id.message_count_tv);
        mCourseRV = findViewById(R.id.course_rv);
        mNewsIndicatorView = findViewById(R.id.fragment_home_news_banner_IndicatorView);
        mBanner = findViewById(R.id.fragment_home_news_banner);
        recycler_recommend = findViewById(R.id.recycler_recommend);
        card_banner = findViewById(R.id.card_banner);
        // ImmersionBar pads the title bar by the status bar height so the header does not sit
        // under it, and the status bar icons are switched to dark.
        ImmersionBar.setTitleBar(this, mTitleBar);
        getStatusBarConfig().statusBarDarkFont(true).init();

        setOnClickListener(R.id.message_fl, R.id.search_ll,R.id.rlay_learn_more);
    }

    @Override
    protected void initData() {

        mNewsIndicatorView
                .setIndicatorStyle(4)
                .setIndicatorRatio(1)
                .setIndicatorRadius(3)
                .setIndicatorSpacing(5)
                .setIndicatorSelectedRatio(1)
                .setIndicatorSelectedRadius(3)
                .setIndicatorColor(getColor(R.color.white40))
                .setIndicatorSelectorColor(getColor(R.color.white));

        mBannerAdapter = new ImageBannerAdapter();
        // Taps are matched through the image view's tag, not the position. ImageBannerAdapter tags
        // each image with redirect + img, so a bean with redirect "a" and img "b.png" matches the
        // tag "ab.png". The first matching bean is marked open and opened; if none matches,
        // nothing happens.
        mBannerAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppCompatImageView iv = view.findViewById(R.id.item_home_banner_img_iv);
            for (ModuleBean bean : mBannerAdapter.getData()) {
                if ((bean.getRedirect() + bean.getImg()).equals(iv.getTag())) {
                    bean.setOpen(true);
                    openApp(bean);
                    break;
                }
            }
        });
        mBanner
                .setIndicator(mNewsIndicatorView, false)
                .setAutoPlay(true)
                .setAdapter(mBannerAdapter);

        mCourseAdapter = new OucHomeCourseStudentAdapter(getContext());
        mCourseAdapter.setData(new ArrayList<>());
        mCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The user's token is appended as a query parameter, so "page?id=1" becomes
            // "page?id=1&token=T" and "page" becomes "page?token=T". The item's title and this URL
            // are wrapped in a new ModuleBean for openApp.
            String url = mCourseAdapter.getItem(position).getUrl();
            final String token = mDataManager.getUserInfoData().getTokenId();
            final String concatStr = url.contains("?") ? "&token=" : "?token=";
            openApp(new ModuleBean(mCourseAdapter.getItem(position).getTitle(),
                    url.concat(concatStr).concat(token)));
        });
        mCourseRV.setAdapter(mCourseAdapter);

        mRecommendAppAdapter = new OucHomeRecommendAppAdapter(getContext());
        mRecommendAppAdapter.setChildClick(new OucHomeRecommendAppAdapter.onChildClick() {
            @Override
            public void onItemClickListener(int position) {
                // The "更多" tile appended in getRecommendAppSuccess is recognised by its name and
                // opens ServiceActivity; every other tile goes to openApp.
                if ("更多".equals(mRecommendAppAdapter.getItem(position).getName())) {
                    ServiceActivity.start(getAttachActivity());
                } else {
                    openApp(mRecommendAppAdapter.getItem(position));
                }

            }
        });
        mRecommendAppAdapter.setData(new ArrayList<>());
        recycler_recommend.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recycler_recommend.addItemDecoration(new GridSpaceItemDecoration(4,
                DensityUtil.dp2px(getActivity(), 0),
                DensityUtil.dp2px(getActivity(), 20)));
        recycler_recommend.setAdapter(mRecommendAppAdapter);
        mIsInit = true;

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.search_ll) {
            SearchActivity.start(getAttachActivity());

        } else if (v.getId() == R.id.message_fl) {
            MessageListActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.rlay_learn_more) {
            CourseMyClassListActivity.start(getAttachActivity());
        }


    }


    /**
     * IView
     */
    @Override
    public void getMessageCountSuccess(String messageCount) {
        // A null, empty or "0" count hides the badge. Any other string, such as "5", is shown as
        // it is.
        if (TextUtils.isEmpty(messageCount) || "0".equals(messageCount)) {
            mMessageCountTV.setVisibility(View.GONE);
        } else {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(messageCount);
        }
    }

    @Override
    public void getDefBannerSuccess(List<ModuleBean> banners) {
        // A null or empty list hides the whole banner card. A non-empty list replaces the previous
        // banners entirely.
        if (banners != null && banners.size() > 0) {
            card_banner.setVisibility(View.VISIBLE);
            mBannerAdapter.replaceData(banners);
        }else{
            card_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void getStudentCourseSuccess(PageBean<HomeCourseBean> data) {
        mCourseAdapter.setData(data.getList());
    }


    @Override
    public void getRecommendAppSuccess(List<ModuleBean> moduleBeans) {
        // At most seven apps are kept before the "更多" tile is appended, so the grid holds up to
        // eight tiles, two rows of four. For example, 10 apps become 7 + 1. An empty list leaves
        // the grid as it was.
        if (moduleBeans.size() > 0) {
            if (moduleBeans.size() > 7) {
                moduleBeans = moduleBeans.subList(0, 7);
            }
            moduleBeans.add(new ModuleBean("更多", ""));
            mRecommendAppAdapter.setData(moduleBeans);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // This runs on pull-to-refresh and is also called directly from onResume and on login
        // events.
        super.onRefresh(refreshLayout);
        if (mIsInit) {
            getData();
        }
    }

    private void getData() {
        // The four requests go out back to back, and each result lands independently in its own
        // ...Success method.
        mHomeContract.getMessageCount();
        mHomeContract.getBanner();
      mHomeContract.getStudentCourse();
        mHomeContract.getRecommendApp();
    }


    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // A login event reloads the page only when the user is logged in and the role type is "2".
        // A MessageBean event only updates the badge, and only after initData.
        if (state instanceof UserLoginBean && DataManager.isLogin() && DataManager.getRoleType().equals("2")) {
            onRefresh(mRefreshLayout);
        }

        if (state instanceof MessageBean && mIsInit) {

            getMessageCountSuccess(((MessageBean)state).getMessageCount());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads all four sections.
        SmartRefreshLayout refreshLayout=findViewById(R.id.SmartRefreshLayout);
        onRefresh(refreshLayout);
    }

    @Override
    protected void getNewData() {

    }
}
