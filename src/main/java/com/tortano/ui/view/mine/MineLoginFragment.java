/*
 * Shows the signed-in user's profile page with avatar, name, account, major, department and role,
 * plus badges for unread messages and order count, and entries to orders, cards, courses, settings
 * and applications. Two presenters fetch the order count and the message count, and their results
 * come back through getMineOrderNumSuccess and getMessageCountSuccess. The profile fields are read
 * at once from the data manager in setMineData. A refresh runs all three steps, but only after
 * initData has set mIsInit, so earlier pulls or state events do nothing. State broadcasts about
 * login or messages either start a refresh again or update the message badge directly.
 */
package com.tortano.ui.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tortano.R;
import com.tortano.aop.Permissions;
import com.tortano.app.AbsTitleFragment;
import com.tortano.base.BaseDialog;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.ActivityManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.controller.impl.MineContractImpl;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.course.CourseMyClassListActivity;
import com.tortano.ui.view.home.CertListActivity;
import com.tortano.ui.view.home.MessageListActivity;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.scan.ScanActivity;
import com.tortano.ui.view.setting.AboutActivity;
import com.tortano.ui.view.setting.FeedbackActivity;
import com.tortano.ui.view.setting.SettingActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * desc   : 个人中心
 */
public final class MineLoginFragment extends AbsTitleFragment<MainActivity>
        implements IMineContract.IView, IHomeContract.IView {

    private AppCompatImageView mAvatarSIV;
    private AppCompatTextView mAccountTV;
    private AppCompatTextView mMessageCountTV;
    private AppCompatTextView mNameTV;
    private AppCompatTextView mRoleTV;
    private AppCompatTextView mOrderNumTV;
    private LinearLayout mChangeRoleLL;
    private AppCompatTextView zyTv;
    private AppCompatTextView partTv; // 部门

    /**
     * Typed handles kept by the assignments in addPresenters so getData can call the fetch methods
     * directly.
     */
    private IMineContract.Presenter mMineContract;
    private IHomeContract.Presenter mHomeContract;

    /**
     * Replaced with a fresh read on every setMineData call rather than updated in place.
     */
    private UserLoginBean mUserInfo;

    /**
     * Set only in initData. onRefresh ignores any call made before then, including calls from
     * state broadcasts that arrive early.
     */
    private boolean mIsInit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ouc_fragment_mine_login;
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Each assignment happens inside the addToPresenters call, so one line both registers the
        // presenter with the base class and keeps the typed reference.
        addToPresenters(mMineContract = new MineContractImpl());
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    @Override
    protected void initView() {
        // The refresh layout and its flags are set before super.initView() runs, so the base
        // initialisation finds them already configured. Pull-to-refresh is on and load-more is
        // off, because this page has no paged list.
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(false);

        super.initView();

        mAvatarSIV = findViewById(R.id.mine_avatar_siv);
        mAccountTV = findViewById(R.id.mine_account_tv);
        zyTv = findViewById(R.id.tv_zy);
        partTv = findViewById(R.id.tv_part);
        mMessageCountTV = findViewById(R.id.message_count_tv);
        mNameTV = findViewById(R.id.mine_name_tv);
        mRoleTV = findViewById(R.id.mine_role_tv);
        mOrderNumTV = findViewById(R.id.mine_order_num_tv);
        mChangeRoleLL = findViewById(R.id.change_account_ll);
        // Every id listed here is routed to onClick. A new clickable entry needs its id added here
        // and a branch added there.
        setOnClickListener(R.id.mine_order_ll, R.id.mine_collect_ll, R.id.mine_course_ll,
                R.id.mine_go_logout_tv, R.id.feedback_sb, R.id.about_sb, R.id.setting_sb,
                R.id.change_account_ll, R.id.message_fl, R.id.zhinan_sb,
                R.id.llay_cer_download,R.id.mine_daiban_ll,R.id.mine_shenqing_ll);

    }

    @Override
    protected void initData() {
        mIsInit = true;
        // Kept hidden until setMineData finds at least one other role.
        mChangeRoleLL.setVisibility(View.GONE);
        // Loads data on first show without waiting for a pull, because mIsInit is now true.
        onRefresh(mRefreshLayout);
    }

    @Override
    protected void getNewData() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. An id with no branch gets no action.
        if(view.getId() == R.id.mine_order_ll) {
            MineOrderListActivity.start(getAttachActivity());
        } else if(view.getId() == R.id.mine_collect_ll) {
            MineCardActivity.start(getAttachActivity());
        } else if(view.getId() ==  R.id.mine_course_ll) {
            CourseMyClassListActivity.start(getAttachActivity());
        } else if(view.getId() ==  R.id.mine_go_logout_tv) {
            // Only sends the logout request. Navigation to the login screen waits for
            // userLogoutSuccess.
            mUserContract.userLogout();
        } else if(view.getId() ==  R.id.feedback_sb) {
            // 意见反馈
            FeedbackActivity.start(getAttachActivity());
        } else if(view.getId() == R.id.about_sb) {
            // 关于
            AboutActivity.start(getAttachActivity());
        } else if(view.getId() == R.id.setting_sb) {
            // 设置
            SettingActivity.start(getAttachActivity());
        } else if(view.getId() == R.id.change_account_ll) {
            // 切换角色
            ChangeRoleActivity.start(getAttachActivity());
        } else if(view.getId() == R.id.message_fl) {
            // 消息
            MessageListActivity.start(getAttachActivity());
        } else if(view.getId() == R.id.zhinan_sb) {
            // 使用指南
            openApp(new ModuleBean("", "https://portal.example/site/material/blankdetail?id=1"));
        } else if(view.getId() == R.id.llay_cer_download) {
            // 证书下载
            CertListActivity.start(getAttachActivity());
        } else if(view.getId() == R.id.mine_daiban_ll) {
            //代办
            Intent intent=new Intent(getActivity(),ApplyForActivity.class);
            // typeFrom 1 marks a launch from the to-do entry. The applications entry below passes
            // 2 to the same activity.
            intent.putExtra("typeFrom",1);
            startActivity(intent);
        } else if(view.getId() == R.id.mine_shenqing_ll) {
            //申请
            Intent intent=new Intent(getActivity(),ApplyForActivity.class);
            intent.putExtra("typeFrom",2);
            startActivity(intent);
        }
    }

    @Override
    public void getMessageCountSuccess(String data) {
        // An empty string or "0" hides the badge. Any other string, for example "5", is shown as
        // it is with no numeric parsing, so "00" would still appear.
        if(!TextUtils.isEmpty(data) && !"0".equals(data)) {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(data);
        } else {
            mMessageCountTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMineOrderNumSuccess(String data) {
        if(!TextUtils.isEmpty(data) && !"0".equals(data)) {
            mOrderNumTV.setVisibility(View.VISIBLE);
            // Follows the same empty or "0" rule as the message badge, but the count is wrapped in
            // the mine_order_num string resource.
            mOrderNumTV.setText(getString(R.string.mine_order_num, data));
        } else {
            mOrderNumTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void userLogoutSuccess() {
        // Broadcasts an empty UserLoginBean so observers see the logged-out state. This fragment
        // receives it too, and its own handler refreshes only if DataManager.isLogin() holds.
        StateManager.getInstance().updateStateChangeStatus(this, new UserLoginBean());
        LoginActivity.start(getAttachActivity());
        // Replaces the default transition with the bottom_in_window and anim_activity_none
        // animations for the login screen.
        getAttachActivity().overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(mIsInit) {
            getData();
        }
    }

    /**
     * Starts both asynchronous fetches first, then fills the profile fields from locally held
     * data. The badges update later, when the callbacks arrive.
     */
    private void getData() {
        mMineContract.getMineOrderNum();
        mHomeContract.getMessageCount();
        setMineData();
    }

    private void setMineData() {
        // Read again on every refresh, so data from a new login shows after the next refresh.
        mUserInfo = mDataManager.getUserInfoData();

        //设置头像
        String avatar = mUserInfo.getAvatar();
        // An empty avatar URL falls back to the bundled default drawable. Both branches apply the
        // same CenterCrop then CircleCrop, so remote and default avatars render alike.
        if(!TextUtils.isEmpty(avatar)) {
            GlideApp.with(this)
                    .load(avatar)
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(mAvatarSIV);
        } else {
            GlideApp.with(this)
                    .load(R.drawable.gk_ic_mine_avatar)
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(mAvatarSIV);
        }

        // 设置用户姓名，账号
        mNameTV.setText(getString(R.string.mine_name, mUserInfo.getName()));
        mAccountTV.setText(mUserInfo.getAccount());

        // 设置专业
        if (TextUtils.isEmpty(mUserInfo.getYsxzy())) {
            zyTv.setText(mUserInfo.getZyci());
        } else {
            // When the second field is present, the two values are joined with "/ ". For example,
            // "Math" and "Physics" become "Math/ Physics". Otherwise only getZyci is shown.
            zyTv.setText(mUserInfo.getZyci() + "/ " + mUserInfo.getYsxzy());
        }
        // 设置部门
        partTv.setText(mUserInfo.getDepart());
        //设置角色
        mRoleTV.setText(mUserInfo.getRole());
        // The role switch shows only for a non-empty list. getOtherRole() has to return a list
        // here, because size() is called on it directly.
        if(mUserInfo.getOtherRole().size() > 0) {
            mChangeRoleLL.setVisibility(View.VISIBLE);
        } else {
            mChangeRoleLL.setVisibility(View.GONE);
        }
    }

    private void openScan() {
        // Checks the camera permission against the application context. The dialog, built on the
        // top activity, appears only when the permission is not yet granted.
        if (!XXPermissions.isGranted(ActivityManager.getInstance().getApplication(), Permission.CAMERA)) {
            new MessageDialog.Builder(ActivityManager.getInstance().getTopActivity())
                    .setMessage(R.string.common_permission_camera_scan)
                    .setConfirm(R.string.common_web_location_permission_allow)
                    .setCancel(R.string.common_web_location_permission_reject)
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Confirming goes on to requestScan, which carries
                            // @Permissions(CAMERA). The dialog cannot be dismissed, so the user
                            // has to pick one of the two buttons.
                            requestScan();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Declining shows a hint and opens no scan screen.
                            toast(R.string.common_permission_reject_hint);
                        }
                    }).show();
        } else {
            requestScan();
        }
    }

    @Permissions(Permission.CAMERA)
    private void requestScan() {
        // The scan screen opens after a 1000 ms delay.
        postAtTime(() -> {
            startActivityForResult(ScanActivity.class, (resultCode, data) -> {
                // Only RESULT_OK is handled, so a cancelled scan returns without any message.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // The scan screen returns its outcome as two extras: an int type and the
                    // scanned string.
                    int resultType = extras.getInt("result_type");
                    String resultString = extras.getString("result_string");
                    // 结果类型 1 为可识别的二维码
                    if (resultType == 1) {
                        openApp(new ModuleBean("", resultString, true));
                    } else {
                        // Any type other than 1 is reported through onError with a fixed message.
                        onError("无法识别二维码");
                    }
                }
            });
        }, 1000L);
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // A login broadcast refreshes only while logged in, and still passes through the mIsInit
        // gate in onRefresh. A message broadcast sets the badge straight from the bean without a
        // network call, once the view is initialised.
        if(state instanceof UserLoginBean && DataManager.isLogin()) {
            onRefresh(mRefreshLayout);
        }
        if(state instanceof MessageBean && mIsInit) {
            getMessageCountSuccess(((MessageBean)state).getMessageCount());
        }
    }
}
