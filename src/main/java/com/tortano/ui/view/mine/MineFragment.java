/*
 * Renders the static "mine" tab inside MainActivity and sends taps on its entries to other
 * screens. Refresh and load-more are off, and initData and onRefresh are empty, so the fragment
 * loads no data itself. Order, collect, course and the login prompt all open the login screen with
 * a slide-in-from-bottom animation. Feedback, about and settings each open their own screen.
 */
package com.tortano.ui.view.mine;

import android.view.View;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsRefreshFragment;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.MineContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.setting.AboutActivity;
import com.tortano.ui.view.setting.FeedbackActivity;
import com.tortano.ui.view.setting.SettingActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class MineFragment extends AbsRefreshFragment<MainActivity> implements
    IMineContract.IView, IUserContract.IView {

    private TitleBar mTitleBar;
    private IMineContract.Presenter mMineContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mMineContract = new MineContractImpl());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.gk_fragment_mine;
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(false);
        isNeedLoadMore(false);
        super.initView();
        // Gives the title bar to ImmersionBar so it can offset the bar by the status bar height.
        ImmersionBar.setTitleBar(this, mTitleBar = findViewById(R.id.TitleBar));
        // Each id registered here has a matching branch in onClick; ids not listed never reach it.
        setOnClickListener(R.id.mine_order_ll,
                R.id.mine_collect_ll,
                R.id.mine_course_ll,
                R.id.mine_go_login_tv,
                R.id.feedback_sb,
                R.id.about_sb,
                R.id.setting_sb);

    }
    @Override
    protected void initData() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mine_order_ll) {
            // The transition override applies to the activity just started, so it has to come
            // after the start call. It uses a bottom-in enter animation and a no-op exit
            // animation.
            LoginActivity.start(getAttachActivity());
            getAttachActivity().overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
        } else if (view.getId() == R.id.mine_collect_ll) {
            LoginActivity.start(getAttachActivity());
            getAttachActivity().overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
        } else if (view.getId() == R.id.mine_course_ll) {
            LoginActivity.start(getAttachActivity());
            getAttachActivity().overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
        } else if (view.getId() == R.id.mine_go_login_tv) {
            LoginActivity.start(getAttachActivity());
            getAttachActivity().overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
        } else if (view.getId() == R.id.feedback_sb) {
            FeedbackActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.about_sb) {
            AboutActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.setting_sb) {
            SettingActivity.start(getAttachActivity());
        }
    }

}
