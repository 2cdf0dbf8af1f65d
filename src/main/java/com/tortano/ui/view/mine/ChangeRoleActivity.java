/*
 * Lets the logged-in user pick one account from the other-role list and switch to it. initData
 * marks the entry whose account equals the current account as selected and remembers it. Item
 * clicks move that single selection, and the confirm button sends the chosen account to the user
 * presenter. changeUserRoleSuccess then shows a message and closes the screen. Pull-to-refresh and
 * load-more are both off, so the list is built once from the stored user data.
 */
package com.tortano.ui.view.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.DataManager;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.impl.MineContractImpl;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.login.bean.UserRoleBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChangeRoleActivity extends AbsRefreshActivity implements IMineContract.IView {
    /**
     * The role the confirm button switches to. It stays null when no entry matches the current
     * account and no row has been tapped.
     */
    private UserLoginBean mUserInfo;
    private UserRoleBean mUserRoleBean;
    private RecyclerView mRoleRV;

    private ChangeRoleAdapter mRoleAdapter;
    private IMineContract.Presenter mMineContract;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here, so this expects an Activity context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeRoleActivity.class));
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mMineContract = new MineContractImpl());
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        setTitleBar(findViewById(R.id.TitleBar));
        isNeedRefresh(false);
        isNeedLoadMore(false);
        super.initView();
        mRoleRV = findViewById(R.id.change_role_rv);

        setOnClickListener(R.id.confirm_tv);
    }

    @Override
    protected void initData() {
        mRoleRV.setLayoutManager(new LinearLayoutManager(this));
        mUserInfo = mDataManager.getUserInfoData();
        mRoleAdapter = new ChangeRoleAdapter(this);
        // Resets every entry's flag and marks only entries whose account equals the current
        // account. If several match, the last one becomes mUserRoleBean.
        for (UserRoleBean userRoleBean : mUserInfo.getOtherRole()) {
            if (userRoleBean.getAccount().equals(mUserInfo.getAccount())) {
                userRoleBean.setSelect(true);
                mUserRoleBean = userRoleBean;
            }else{
                userRoleBean.setSelect(false);
            }
        }
        mRoleAdapter.setData(mUserInfo.getOtherRole());
        mRoleAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // All flags are cleared before the tapped one is set, so exactly one row shows the
                // selected background. The whole list is then redrawn.
                for(UserRoleBean bean:mRoleAdapter.getData()){
                    bean.setSelect(false);
                }
                mRoleAdapter.getItem(position).setSelect(true);
                mRoleAdapter.notifyDataSetChanged();

                mUserRoleBean = mRoleAdapter.getItem(position);
            }
        });
        mRoleRV.setAdapter(mRoleAdapter);
    }

    @Override
    public void changeUserRoleSuccess() {
        super.changeUserRoleSuccess();
        // Shows a confirmation message and closes the screen once the presenter reports that the
        // switch succeeded.
        onConfirm("用户切换成功");
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.confirm_tv) {
            // A missing list, or one with zero or one entry, has nothing to switch to, so a notice
            // is shown. With two or more entries, the request is sent only if a role is selected.
            if(mUserInfo.getOtherRole() != null && mUserInfo.getOtherRole().size() > 1){
                if (mUserRoleBean != null) {
                    mUserContract.changeUserRole(mUserRoleBean.getAccount());
                }
            }else{
                onConfirm("学生只有一个账号,无需切换");
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_change_role;
    }

    /**
     * Each row shows the selection background plus the entry's role and account. The avatar and
     * name come from the logged-in user and are the same on every row.
     */
    public final class ChangeRoleAdapter extends AppAdapter<UserRoleBean> {

        public ChangeRoleAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final LinearLayout mRootLL;
            private final AppCompatImageView mAvatarIV;
            private final AppCompatTextView mNameTV;
            private final AppCompatTextView mRoleTV;
            private final AppCompatTextView mAccountTV;

            private UserLoginBean mLoginBean;

            ViewHolder() {
                super(R.layout.gk_item_mine_change_role);
                mRootLL = findViewById(R.id.root_ll);
                mAvatarIV = findViewById(R.id.avatar_iv);
                mNameTV = findViewById(R.id.name_iv);
                mRoleTV = findViewById(R.id.role_tv);
                mAccountTV = findViewById(R.id.account_iv);

                // Read once when the holder is created, so a row keeps the user data present at
                // that moment.
                mLoginBean = DataManager.getInstance().getUserInfoData();
            }

            @Override
            public void onBindView(int position) {
                UserRoleBean item = getItem(position);
                // Selected rows get the highlighted background; all other rows get the plain
                // rounded white one.
                if(item.isSelect()){
                    mRootLL.setBackgroundResource(R.drawable.gk_role_s);
                }else{
                    mRootLL.setBackgroundResource(R.drawable.a_bg_round_10_ffffff);
                }
                // Shows the default avatar drawable if the image fails to load.
                GlideApp.with(getContext())
                    .load(mLoginBean.getAvatar())
                    .error(R.drawable.gk_ic_mine_avatar)
                    .into(mAvatarIV);
                mNameTV.setText(mLoginBean.getName());
                mRoleTV.setText(item.getRole());
                mAccountTV.setText(item.getAccount());
            }
        }
    }
}
