/*
 * Takes an account and password, checks that neither is empty, and sends them through the login
 * contract; a successful response arrives in userLoginSuccess. On success, the user is stored, the
 * push alias is refreshed, the login state is broadcast, and the screen finishes with RESULT_OK.
 * finish is overridden so every way of closing uses the same exit animation.
 */
package com.tortano.ui.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.manager.observer.StateManager;
import com.tortano.push.ali.ALiPushManager;
import com.tortano.ui.view.login.bean.UserLoginBean;

/**
 * 登录：账号密码登录，成功后保存用户、同步推送别名、广播新的登录状态（MainActivity 据此按角色切换底部栏），然后关闭
 */
public final class LoginActivity extends AbsActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private AppCompatEditText mAccountET;
    private AppCompatEditText mPasswordET;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        // 登录页不校验 token
        mIsNeedCheckToken = false;
        mAccountET = findViewById(R.id.login_account_et);
        mPasswordET = findViewById(R.id.login_password_et);
        setOnClickListener(R.id.login_commit_tv);
    }

    @Override
    protected void initData() {
        setTitle(R.string.login_text);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_commit_tv) {
            // The account is trimmed but the password is not, so any spaces in a password are sent
            // exactly as typed.
            String account = mAccountET.getText() == null ? "" : mAccountET.getText().toString().trim();
            String password = mPasswordET.getText() == null ? "" : mPasswordET.getText().toString();
            if (TextUtils.isEmpty(account)) {
                toast(R.string.login_account_hint);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast(R.string.login_password_hint);
                return;
            }
            hideSoftKeyboard();
            // 没有验证码和门户；设备 id 和客户端类型用请求自带的默认值
            mUserContract.userLogin(account, password, "", "", "", "");
        }
    }

    @Override
    public void userLoginSuccess(UserLoginBean user) {
        // Order: store the user, refresh the alias, announce the state change, then finish.
        mDataManager.setUserInfoData(user);
        // 推送别名改为新账号
        ALiPushManager.getInstance().getAlias();
        StateManager.getInstance().updateStateChangeStatus(this, user);
        // RESULT_OK lets a caller that started this screen for a result tell a successful login
        // from a back press, which leaves the default canceled result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 打开时从底部进入，关闭时从底部退出
        overridePendingTransition(R.anim.anim_activity_none, R.anim.bottom_out_window);
    }
}
