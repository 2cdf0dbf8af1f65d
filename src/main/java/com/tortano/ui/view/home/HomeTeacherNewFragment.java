/*
 * Home screen for another user role: a message badge, an auto-playing image banner and a course
 * list, filled by a HomeContractImpl presenter through the IHomeContract.IView callbacks. initView
 * binds the views, and initData builds the adapters and then sets mIsInit. Each onRefresh, whether
 * from a pull, onResume or a login event, asks the presenter for banners, message count and
 * teacher courses, but only once mIsInit is true. Results arrive in the ...Success methods, and
 * taps go through openApp.
 */
package com.tortano.ui.view.home;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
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
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTeacherNewFragment extends AbsTitleFragment<MainActivity> implements IHomeContract.IView {

    private TitleBar mTitleBar;
    private AppCompatTextView mMessageCountTV;
    private IndicatorView mNewsIndicatorView;
    private Banner mBanner;
    private ImageBannerAdapter mBannerAdapter;
    private RecyclerView mCourseRV;
    private OucHomeCourseTeacherAdapter mCourseAdapter;
    /**
     * Set true only at the end of initData. Refreshes and pushed message counts are ignored until
     * then, so results never reach adapters that do not exist yet.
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
        return R.layout.ouc_fragment_home_teacher;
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
        ImmersionBar.setTitleBar(this, mTitleBar);
        getStatusBarConfig().statusBarDarkFont(true).init();
        mMessageCountTV = findViewById(R.id.message_count_tv);
        mNewsIndicatorView = findViewById(R.id.fragment_home_news_banner_IndicatorView);
        mBanner = findViewById(R.id.fragment_home_news_banner);
        card_banner = findViewById(R.id.card_banner);
        mCourseRV = findViewById(R.id.course_rv);

        setOnClickListener(R.id.message_fl, R.id.search_ll);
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
        // Taps are matched through the image view's tag, which ImageBannerAdapter sets to redirect
        // + img. The first bean whose concatenation equals the tag is marked open and opened; if
        // none matches, nothing happens.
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
        mBanner.setAdapter(mBannerAdapter);
        mBanner
                .setIndicator(mNewsIndicatorView, false)
                .setAutoPlay(true)
                .setAdapter(mBannerAdapter);

        mCourseAdapter = new OucHomeCourseTeacherAdapter(getContext());
        mCourseAdapter.setData(new ArrayList<>());
        mCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The token is appended with "&token=" when the URL already has a query and "?token="
            // otherwise, so "page" becomes "page?token=T".
            String url = mCourseAdapter.getItem(position).getUrl();
            final String token = mDataManager.getUserInfoData().getTokenId();
            final String concatStr = url.contains("?") ? "&token=" : "?token=";
            openApp(new ModuleBean(mCourseAdapter.getItem(position).getTitle(),
                    url.concat(concatStr).concat(token)));
        });
        mCourseRV.setAdapter(mCourseAdapter);
        mIsInit = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_fl) {
            MessageListActivity.start(getAttachActivity());

        } else if (v.getId() == R.id.search_ll) {
            SearchActivity.start(getAttachActivity());
        }
    }

    /**
     * IView
     */
    @Override
    public void getMessageCountSuccess(String messageCount) {
        // A null, empty or "0" count hides the badge. Any other string is shown as it is.
        if (TextUtils.isEmpty(messageCount) || "0".equals(messageCount)) {
            mMessageCountTV.setVisibility(View.GONE);
        } else {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(messageCount);
        }
    }

    @Override
    public void getDefBannerSuccess(List<ModuleBean> moduleBeans) {

        // An empty list hides the banner card. A non-empty list replaces the previous banners
        // entirely.
        if (moduleBeans.size() > 0) {
            card_banner.setVisibility(View.VISIBLE);
            mBannerAdapter.replaceData(moduleBeans);
        }else{
            card_banner.setVisibility(View.GONE);
        }
    }


    @Override
    public void getTeacherCourseSuccess(PageBean<HomeCourseBean> data) {
        // The page's list replaces the course rows in full.
        mCourseAdapter.setData(data.getList());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (mIsInit) {
            getData();
        }
    }

    private void getData() {
        // The three requests go out back to back, and each result arrives in its own ...Success
        // method.
        mHomeContract.getBanner();
        mHomeContract.getMessageCount();
        mHomeContract.getTeacherCourse();
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // A login event reloads the page only when the user is logged in and the role type is "1".
        // A MessageBean event only updates the badge, and only after initData.
        if (state instanceof UserLoginBean && DataManager.isLogin() && DataManager.getRoleType().equals("1")) {
            onRefresh(mRefreshLayout);
        }

        if (state instanceof MessageBean && mIsInit) {

            getMessageCountSuccess(((MessageBean)state).getMessageCount());
        }
    }
    @Override
    protected void getNewData() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads the banner, badge and course list.
        SmartRefreshLayout refreshLayout=findViewById(R.id.SmartRefreshLayout);
        onRefresh(refreshLayout);
    }

}
