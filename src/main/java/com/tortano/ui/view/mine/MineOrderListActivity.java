/*
 * Lists the user's paid and unpaid orders in two sections, with a search box above them. A refresh
 * clears the search text and the keywords, then asks the presenter for the full list. The keyboard
 * search action sends the typed keywords instead. Both requests end in getOrderListSuccess, which
 * fills each adapter, shows or hides each section by whether its list is empty, and picks the
 * wording of the empty notice by whether a search produced it. Tapping a row hands its data to the
 * open-activity manager.
 */
package com.tortano.ui.view.mine;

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

import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.mine.MineOrderBean;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.impl.MineContractImpl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * desc   : 订单查询
 */
public class MineOrderListActivity extends AbsRefreshActivity implements
        IMineContract.IView, TextView.OnEditorActionListener{

    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;

    private LinearLayout mUnpayRootLL;
    private AppCompatTextView mUnpayCountTV;
    private RecyclerView mUnpayRV;

    private LinearLayout mPayedRootLL;
    private AppCompatTextView mPayedCountTV;
    private RecyclerView mPayedRV;

    private AppCompatEditText mSearchET;

    private OrderUnpayAdapter mUnpayAdapter;
    private OrderPayedAdapter mPayedAdapter;

    private IMineContract.Presenter mContract;

    /**
     * Holds the last submitted search text, and an empty value means the full list.
     * getOrderListSuccess reads it to choose the empty message, so it has to be set before the
     * request goes out.
     */
    private String mKeyWords = "";

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mContract = new MineContractImpl());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MineOrderListActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        setTitleBar(findViewById(R.id.TitleBar));
        isNeedRefresh(true);
        isNeedLoadMore(false);

        super.initView();
        mEmptyLL = findViewById(R.id.empty_ll);
        mEmptyTV = findViewById(R.id.empty_tv);
        mUnpayRootLL = findViewById(R.id.unpay_root_ll);
        mUnpayCountTV = findViewById(R.id.unpay_count_tv);
        mUnpayRV = findViewById(R.id.unpay_rv);
        mPayedRootLL = findViewById(R.id.payed_root_ll);
        mPayedCountTV = findViewById(R.id.payed_count_tv);
        mPayedRV = findViewById(R.id.payed_rv);
        mSearchET = findViewById(R.id.search_content_et);
        mSearchET.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        mPayedAdapter = new OrderPayedAdapter(getContext());
        // Each adapter gets an empty list first, so it holds data before any result arrives.
        mPayedAdapter.setData(new ArrayList<>());
        mPayedAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // A paid row passes its pay term and bill picture to openApp. The clicked position
            // indexes the adapter's current list.
            mOpenActivityManager.openApp(new ModuleBean(mPayedAdapter.getItem(position).getPayTerm(),
                    mPayedAdapter.getItem(position).getBillPic()));
        });
        mPayedRV.setAdapter(mPayedAdapter);

        mUnpayAdapter = new OrderUnpayAdapter(getContext());
        mUnpayAdapter.setData(new ArrayList<>());
        mUnpayAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // 未缴订单打开其支付页
            mOpenActivityManager.openApp(new ModuleBean(mUnpayAdapter.getItem(position).getPayTerm(),
                    mUnpayAdapter.getItem(position).getPaymentGatewayUrl()));
        });
        mUnpayRV.setAdapter(mUnpayAdapter);

        // The first load goes through onRefresh, which also resets the search state.
        onRefresh(mRefreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_mine_order_list;
    }

    @Override
    public void getOrderListSuccess(MineOrderBean data) {
        // Each section shows only when its list is non-empty. An empty list hides the section and
        // does not call setData.
        if(data.getPayedList().size() > 0) {
            mPayedRootLL.setVisibility(View.VISIBLE);
            mPayedAdapter.setData(data.getPayedList());
            // The paid count is formatted with common_num_count, while the unpaid count below is
            // set as the bare number.
            mPayedCountTV.setText(getString(R.string.common_num_count, String.valueOf(data.getPayedList().size())));
        } else {
            mPayedRootLL.setVisibility(View.GONE);
        }
        if(data.getUnPayList().size() > 0) {
            mUnpayRootLL.setVisibility(View.VISIBLE);
            mUnpayAdapter.setData(data.getUnPayList());
            mUnpayCountTV.setText(String.valueOf(data.getUnPayList().size()));
        } else {
            mUnpayRootLL.setVisibility(View.GONE);
        }

        // The empty notice appears only when both sections are hidden. For example, a search with
        // no hits shows common_search_empty, while a refresh with no orders shows
        // common_data_empty_order.
        if (mPayedRootLL.getVisibility() == View.GONE && mUnpayRootLL.getVisibility() == View.GONE) {
            mEmptyLL.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mKeyWords)){
                mEmptyTV.setText(R.string.common_data_empty_order);
            }else {
                mEmptyTV.setText(R.string.common_search_empty);
            }
        } else {
            mEmptyLL.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. Returning false for other actions leaves them to
        // the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mKeyWords = mSearchET.getText().toString();
            if(TextUtils.isEmpty(mKeyWords)) {
                toast("请输入关键词搜索");
                // Empty input sends no request and keeps focus on the field. mKeyWords has already
                // been overwritten with the empty string at this point.
                mSearchET.requestFocus(3);
                return true;
            }

            hideSoftKeyboard();
            mSearchET.clearFocus();
            // Keywords are sent as typed, with no trimming of surrounding spaces.
            mContract.getOrderListSearch(mKeyWords);
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    private void getData() {
        mContract.getOrderList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull always drops the current search, so it reloads the full list instead of repeating
        // the search.
        mSearchET.setText("");
        mKeyWords = "";
        getData();
    }
}
