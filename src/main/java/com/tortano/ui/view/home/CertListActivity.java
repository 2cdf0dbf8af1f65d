/*
 * Shows a single, unpaged certificate list with pull-to-refresh and keyword search. Refresh and
 * search both call the presenter's getCertList with the current keyword, which is empty on
 * refresh. getCertListSuccess replaces the whole list and switches between the list and the empty
 * view. Tapping a row hands its redirect and name to DownloadManager.
 */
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

import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.http.DownloadManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书列表
 */
public class CertListActivity extends AbsRefreshActivity implements IHomeContract.IView, TextView.OnEditorActionListener {
    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;
    private RecyclerView mContentRV;
    private AppCompatEditText mSearchET;

    private IHomeContract.Presenter mContract;
    private HomeCertListAdapter mAdapter;

    /**
     * Sent as the filter to getCertList and also used to pick the empty-state text.
     */
    private String mKeyWords = "";

    @Override
    protected void addPresenters() {
        super.addPresenters();

        addToPresenters(mContract = new HomeContractImpl());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CertListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_home_cert_list;
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        setTitleBar(findViewById(R.id.TitleBar));
        isNeedRefresh(true);
        // Load-more is disabled, which is why onLoadMore below does nothing.
        isNeedLoadMore(false);
        super.initView();

        mEmptyLL = findViewById(R.id.empty_ll);
        mEmptyTV = findViewById(R.id.empty_tv);
        mContentRV = findViewById(R.id.content_rv);
        mSearchET = findViewById(R.id.search_content_et);

        mSearchET.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        mAdapter = new HomeCertListAdapter(getContext());
        mAdapter.setData(new ArrayList<>());
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Passes this activity, the row's redirect and the row's name to DownloadManager.
            DownloadManager.getInstance().download(this, mAdapter.getItem(position).getRedirect(), mAdapter.getItem(position).getName());
        });
        mContentRV.setAdapter(mAdapter);

        onRefresh(mRefreshLayout);
    }

    @Override
    public void getCertListSuccess(List<ModuleBean> listData) {
        // Every response replaces the list, so there is no appending.
        mAdapter.setData(listData);
        showEmpty();
    }

    private void showEmpty() {
        if (mAdapter.getCount() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mContentRV.setVisibility(View.VISIBLE);
        } else {
            // With no keyword, the generic empty message is shown; otherwise the search-specific
            // one is shown.
            if (TextUtils.isEmpty(mKeyWords)) {
                mEmptyTV.setText(R.string.common_data_empty_cert);
            } else {
                mEmptyTV.setText(R.string.common_search_empty);
            }
            mEmptyLL.setVisibility(View.VISIBLE);
            mContentRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mKeyWords = mSearchET.getText().toString();
            // An empty query shows a toast and keeps the field focused. Returning true consumes
            // the action.
            if (TextUtils.isEmpty(mKeyWords)) {
                toast("请输入关键词搜索");
                mSearchET.requestFocus(3);
                return true;
            }
            hideSoftKeyboard();
            mSearchET.clearFocus();

            // Same request as getData, but with the keyword just typed.
            mContract.getCertList(mKeyWords);
            return true;
        }
        return false;
    }

    private void getData() {
        mContract.getCertList(mKeyWords);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // mKeyWords is cleared before getData, so a refresh always requests the unfiltered list.
        mKeyWords = "";
        mSearchET.setText("");
        getData();
    }

    /**
     * Left empty because load-more is turned off in initView.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {}
}
