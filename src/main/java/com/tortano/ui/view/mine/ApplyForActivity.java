/*
 * Shows a single list of to-do items from the home presenter: approvals when the int extra
 * "typeFrom" is 1 (the default), and applications for any other value. initView reads the extra
 * and sets the title. initData builds the adapter and starts the first load through onRefresh.
 * getMyTodoSuccess then fills the adapter and toggles the empty placeholder. Tapping a row opens
 * its redirect address with the user's token appended.
 */
package com.tortano.ui.view.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.MyTodoBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.IServiceContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.home.HomeTodoAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class ApplyForActivity extends AbsRefreshActivity implements IServiceContract.IView, IHomeContract.IView {

    private RecyclerView mTodoRV;
    private LinearLayout llay_empty;
    private HomeTodoAdapter mTodoAdapter;
    private IHomeContract.Presenter mHomeContract;
    private int typeFrom = 1;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Registers the home presenter with the base class and keeps the reference that getData
        // uses to request the to-do data.
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyForActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. This
        // helper puts no "typeFrom" extra, so screens opened through it read the default 1.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The refresh layout, title bar and flags are given to the base class before
        // super.initView() runs. Pull-to-refresh is on and load-more is off.
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        setTitleBar(findViewById(R.id.TitleBar));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();

        mTodoRV = findViewById(R.id.todo_rv);
        llay_empty = findViewById(R.id.llay_empty);

        // Only 1 selects the to-do title. Every other value selects the application title, which
        // matches the branch taken in getMyTodoSuccess.
        typeFrom = getIntent().getIntExtra("typeFrom", 1);
        if(typeFrom == 1){
            mTitleBar.setLeftTitle("我的待办");
        }else{
            mTitleBar.setLeftTitle("我的申请");
        }
    }

    @Override
    protected void initData() {
        mTodoAdapter = new HomeTodoAdapter(getContext());
        mTodoAdapter.setData(new ArrayList<>());
        mTodoAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            String redirect = mTodoAdapter.getItem(position).getRedirect();
            String redirectUrl;
            // The token is joined with '&' when the redirect already has a query, and with '?'
            // otherwise: 'page?id=3' becomes 'page?id=3&token=T', and 'page' becomes
            // 'page?token=T'.
            if (redirect.contains("?")) {
                redirectUrl = redirect.concat("&token=").concat(mDataManager.getUserInfoData().getTokenId());
            } else {
                redirectUrl = redirect.concat("?token=").concat(mDataManager.getUserInfoData().getTokenId());
            }
            mOpenActivityManager.openApp(new ModuleBean(mTodoAdapter.getItem(position).getName(), redirectUrl));
        });
        mTodoRV.setAdapter(mTodoAdapter);
        // Calls the refresh handler directly for the initial load; getData ignores the
        // RefreshLayout argument.
        onRefresh(mRefreshLayout);
    }

    private void getData(){
        // Both branches send the same request. Which section of the response is shown is decided
        // in getMyTodoSuccess.
        if(typeFrom == 1){
            mHomeContract.getMyTodo();
        }else {
            mHomeContract.getMyTodo();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ouc_activity_apply_for;
    }

    @Override
    public void getMyTodoSuccess(MyTodoBean bean) {
        // A null bean, section or list, or an empty list, clears the adapter and shows the
        // placeholder. Otherwise the list replaces the adapter data and the placeholder is hidden.
        if(typeFrom == 1){
            // 待办事项
            if(bean != null && bean.getApproval() != null && bean.getApproval().getList() != null && bean.getApproval().getList().size() > 0){
                mTodoAdapter.setData(bean.getApproval().getList());
                llay_empty.setVisibility(View.GONE);
            }else{
                mTodoAdapter.setData(null);
                llay_empty.setVisibility(View.VISIBLE);
            }
        }else{
            // 我的申请
            if(bean != null && bean.getApply() != null && bean.getApply().getList() != null && bean.getApply().getList().size() > 0){
                mTodoAdapter.setData(bean.getApply().getList());
                llay_empty.setVisibility(View.GONE);
            }else{
                mTodoAdapter.setData(null);
                llay_empty.setVisibility(View.VISIBLE);
            }
        }
    }
}
