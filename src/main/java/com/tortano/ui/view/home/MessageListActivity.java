package com.tortano.ui.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.HomeMessageBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list screen: pages through messages, supports keyword search and marking messages read,
 * and broadcasts unread-count changes through StateManager.
 */
public class MessageListActivity extends AbsRefreshActivity implements IHomeContract.IView, TextView.OnEditorActionListener {
    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;
    private LinearLayout mMessageRootLL;
    private RecyclerView mContentRV;
    private MessageListAdapter mAdapter;

    private AppCompatTextView mUnreadTV;
    private AppCompatTextView mTotalTV;
    private AppCompatEditText mSearchET;

    private String mKeyWords = "";
    private int mPage = 1;

    /** Last page whose response arrived, 0 when none has. */
    private int mLoadedPage = 0;

    private IHomeContract.Presenter mContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();

        addToPresenters(mContract = new HomeContractImpl());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_home_message_list;
    }

    @Override
    protected void initView() {
        // The refresh layout, title bar and refresh flags are set before super.initView() so the
        // base class can wire them up.
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        setTitleBar(findViewById(R.id.TitleBar));
        isNeedRefresh(true);
        isNeedLoadMore(true);

        super.initView();
        mEmptyLL = findViewById(R.id.empty_ll);
        mEmptyTV = findViewById(R.id.empty_tv);
        mMessageRootLL = findViewById(R.id.message_root_ll);
        mContentRV = findViewById(R.id.content_rv);
        mTotalTV = findViewById(R.id.message_all_total_tv);
        mUnreadTV = findViewById(R.id.message_unread_total_tv);
        mSearchET = findViewById(R.id.search_content_et);
        mSearchET.setOnEditorActionListener(this);

        setOnClickListener(R.id.message_set_read_ll);

    }

    @Override
    protected void initData() {

        mAdapter = new MessageListAdapter(getContext());
        mAdapter.setData(new ArrayList<>());
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // "0" means unread; only unread items trigger a read request, so tapping an already
            // read item does not decrement the unread count again.
            if ("0".equals(mAdapter.getItem(position).getHasRead())) {// 未读 点击后要变成 已读
                setRead(position);
            }
            mOpenActivityManager.openApp(new ModuleBean(mAdapter.getItem(position).getContent(), mAdapter.getItem(position).getUrl()));
        });
        mAdapter.setOnChildClickListener(R.id.message_unread_tv, (recyclerView, itemView, position) -> setRead(position));
        mContentRV.setAdapter(mAdapter);

        // The first page loads through onRefresh, which also resets the keyword and page number.
        onRefresh(mRefreshLayout);
    }

    /**
     * 设置已读点击
     * @param position 展示条目的position
     */
    private void setRead(int position) {
        // The item is marked read locally right after the request, without waiting for the server
        // reply.
        mContract.setMessageRead(mAdapter.getItem(position).getLogTd());
        mAdapter.getItem(position).setHasRead("1");
        mAdapter.notifyItemChanged(position);
        // The unread count is parsed back from the label text; a non-numeric label makes parseInt
        // throw, and the exception is swallowed, leaving the count and broadcast unchanged.
        // Example: "5" becomes "4".
        try {
            String unreadData = String.valueOf(
                    Integer.parseInt(mUnreadTV.getText().toString()) - 1);
            mUnreadTV.setText(unreadData);
            MessageBean bean = new MessageBean(unreadData);
            // Sending a MessageBean through StateManager also reaches this activity's
            // updateStateChangeStatus, which reloads the list from page 1.
            StateManager.getInstance().updateStateChangeStatus(this, bean);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_set_read_ll:
                mContract.setAllMessageRead();
                break;
            default:
                break;
        }
    }

    @Override
    public void setAllMessageReadSuccess() {
        // After marking all read the list reloads, and the broadcast unread count of "0" updates
        // other observers.
        onRefresh(mRefreshLayout);
        MessageBean bean = new MessageBean("0");
        StateManager.getInstance().updateStateChangeStatus(this, bean);
    }

    @Override
    public void getMessageListSuccess(String total, String unread, List<HomeMessageBean> data) {
        mLoadedPage = mPage;
        mTotalTV.setText(total);
        mUnreadTV.setText(unread);
        // Page 1 replaces the list; later pages append to it.
        if (mPage == 1) {
            mAdapter.setData(data);
        } else {
            mAdapter.addData(data);
        }
        // parseInt throws if the total is not numeric. Load-more stays on while the shown count is
        // no more than the total; for example 20 shown of a total of 20 leaves it on.
        int totalNum = Integer.parseInt(total);
        mRefreshLayout.setEnableLoadMore(mAdapter.getCount() <= totalNum);
        showEmpty();
    }

    private void showEmpty() {
        if (mAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mMessageRootLL.setVisibility(View.VISIBLE);
        } else {
            // An empty result shows a search-specific message only when a keyword is set.
            if (TextUtils.isEmpty(mKeyWords)) {
                mEmptyTV.setText(R.string.common_data_empty_message);
            } else {
                mEmptyTV.setText(R.string.common_search_empty);
            }
            mEmptyLL.setVisibility(View.VISIBLE);
            mMessageRootLL.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mKeyWords = mSearchET.getText().toString();
            // An empty search consumes the action and keeps focus on the field instead of
            // querying.
            if (TextUtils.isEmpty(mKeyWords)) {
                toast("请输入关键词搜索");
                mSearchET.requestFocus(3);
                return true;
            } else {
                hideSoftKeyboard();
                mSearchET.clearFocus();
            }
            mPage = 1;
            mContract.getMessageListSearch(mKeyWords);
            // Search results are not paged, so load-more is turned off; onRefresh turns it back
            // on.
            mRefreshLayout.setEnableLoadMore(false);
            return true;
        } else {
            return false;
        }
    }

    private void getData() {
        mContract.getMessageList(mPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more always requests the unfiltered list by page, even after a search.
        // The page after the last loaded one is requested, so its response is appended and a
        // page whose request failed is requested again.
        mPage = mLoadedPage + 1;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh clears any active search and starts again at page 1.
        mSearchET.setText("");
        mKeyWords = "";
        mPage = 1;
        mRefreshLayout.setEnableLoadMore(true);
        getData();
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        if (state instanceof MessageBean) {
            onRefresh(mRefreshLayout);
        }
    }

}
