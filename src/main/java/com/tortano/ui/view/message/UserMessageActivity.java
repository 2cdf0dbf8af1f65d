/*
 * Screen that lists user messages filtered by a type tab, with pull-to-refresh and load-more
 * through SmartRefreshLayout. initView wires the views and initData builds the two adapters, then
 * asks for the first page. Results come back through getUserMessageSuccess, which selects a type
 * tab and then replaces or appends message rows depending on mCurrentPage. Type clicks, refresh
 * and load-more all share the state in mType and mCurrentPage.
 */
package com.tortano.ui.view.message;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tortano.R;
import com.tortano.action.StatusAction;
import com.tortano.app.AbsActivity;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.message.MessageItemBean;
import com.tortano.ui.bean.message.MessagePageBean;
import com.tortano.ui.bean.message.MessageTypeBean;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.UserContractImpl;
import com.tortano.widget.StatusLayout;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public final class UserMessageActivity extends AbsActivity implements IUserContract.IView, StatusAction, OnRefreshLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    private AppCompatTextView mMessageCountTV;
    private WrapRecyclerView mTypeRV, mMessageRV;

    private IUserContract.Presenter mUserContract;

    private UserMessageTypeAdapter mTypeAdapter;
    private UserMessageItemAdapter mMessageAdapter;
    /**
     * Id of the selected type; while empty, the next result selects the first type it contains.
     */
    private String mType = "";
    /**
     * Refresh and type switches reset this to 0; setMessageData replaces the list only when it
     * equals 1 and appends otherwise.
     */
    private int mCurrentPage = 0;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The assignment and the registration use the same instance, so mUserContract is the
        // presenter that the base class manages.
        addToPresenters(mUserContract = new UserContractImpl());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bnu_activity_user_message;
    }

    @Override
    protected void initView() {
        getStatusBarConfig()
                .statusBarDarkFont(true)
                .init();
        findView();
        // Clicks on this view reach onClick below.
        setOnClickListener(R.id.activity_user_message_subscription_ll);
    }
    public void findView(){
        mRefreshLayout = findViewById(R.id.activity_user_message_SmartRefreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Load-more starts enabled; an empty page turns it off, and a type switch turns it back
        // on.
        mRefreshLayout.setEnableLoadMore(true);
        mStatusLayout = findViewById(R.id.activity_user_message_sl);
        mMessageCountTV = findViewById(R.id.activity_user_message_count_tv);
        mTypeRV = findViewById(R.id.activity_user_message_type_rv);
        mMessageRV = findViewById(R.id.activity_user_message_rv);

    }

    @Override
    protected void initData() {
        mTypeAdapter = new UserMessageTypeAdapter(this);
        mTypeAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (mTypeAdapter.getData() ==null){
                return;
            }
            // Clearing every check before setting one keeps exactly one tab highlighted.
            for (MessageTypeBean bean : mTypeAdapter.getData()) {
                bean.setCheck(false);
            }
            mType = mTypeAdapter.getData().get(position).getId();
            // Resetting the page means the next result counts as a fresh list for the new type.
            mCurrentPage = 0;
            mTypeAdapter.getData().get(position).setCheck(true);
            mTypeAdapter.notifyDataSetChanged();
            mRefreshLayout.setEnableLoadMore(true);
            getNewData();
        });
        // Four type tabs per row.
        mTypeRV.setLayoutManager(new GridLayoutManager(this, 4));
        mTypeRV.setAdapter(mTypeAdapter);

        mMessageAdapter = new UserMessageItemAdapter(this);
        mMessageAdapter.setOnItemClickListener((recyclerView, itemView, position) -> setRead(position, mMessageAdapter.getData().get(position)));
        mMessageRV.setAdapter(mMessageAdapter);
        getNewData();
    }

    @Override
    protected void getNewData() {

    }

    private void setRead(int position, MessageItemBean bean) {

    }

    public void setUserMessageReadSuccess(int position, MessageItemBean bean) {
        // Updates only the local row so it redraws as read; position must still index the
        // adapter's current data.
        mMessageAdapter.getData().get(position).setHasRead(true);
        mMessageAdapter.notifyDataSetChanged();
    }

    public void getUserMessageSuccess(MessagePageBean bean) {
        // One callback serves both refresh and load-more, so both spinners are stopped.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mMessageCountTV.setText(String.valueOf(bean.getCount()));
        setTypeData(bean.getUcsTypes());
        setMessageData(bean.getData());
    }

    private void setTypeData(List<MessageTypeBean> list) {
        // Example: no saved type and tabs [A, B] checks A and stores A's id; with a saved id, only
        // matching tabs are checked.
        if (TextUtils.isEmpty(mType)) {
            if (list.size() > 0) {
                list.get(0).setCheck(true);
                mType = list.get(0).getId();
            }
        } else {
            for (MessageTypeBean bean : list) {
                if (mType.equals(bean.getId())) {
                    bean.setCheck(true);
                }
            }
        }
        mTypeAdapter.setData(list);
    }

    private void setMessageData(List<MessageItemBean> list) {
        // An empty page means no more data: load-more stops and the empty state shows only when
        // no earlier pages remain in the list.
        if (list.size() <= 0) {
            mRefreshLayout.setEnableLoadMore(false);
            // Example: an empty page 3 while rows already show calls showComplete and keeps the
            // list; an empty first page shows the empty state.
            if (mCurrentPage == 1 || mMessageAdapter.getItemCount() == 0) {
                showEmpty();
            } else {
                showComplete();
            }
        } else {
            showComplete();
        }
        if (mCurrentPage == 1) {
            mMessageAdapter.setData(list);
        } else {
            mMessageAdapter.addData(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_user_message_subscription_ll:
                // Opens the subscription page through the shared activity manager as a module with
                // a title and address.
                mOpenActivityManager.openApp(new ModuleBean("消息订阅","https://campus.example/site/newsInterruption/indexV2"));
                break;
            default:
                break;
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getNewData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before fetching so the result is treated as a first page.
        mCurrentPage = 0;
        getNewData();
    }
}
