/*
 * Shows the user's cards in a list fetched by the mine presenter and opens a card's module when it
 * is tapped. initData sets an empty adapter and starts the first fetch through onRefresh.
 * getMineCardSuccess replaces the list, and showEmpty switches between the list and an empty
 * placeholder based on the adapter count.
 */
package com.tortano.ui.view.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.ui.bean.mine.MineCardBean;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.impl.MineContractImpl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class MineCardActivity extends AbsRefreshActivity implements IMineContract.IView {

    private LinearLayout mEmptyLL;
    private AppCompatTextView mEmptyTV;
    private RecyclerView mCardRV;

    private MineCardAdapter mMineCardAdapter;
    private IMineContract.Presenter mMineContract;

    public static void start(Context context) {
        Intent intent = new Intent(context, MineCardActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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
        // Pull-to-refresh fetches the cards again through onRefresh; load-more is off.
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();

        mCardRV = findViewById(R.id.mine_card_rv);
        mEmptyLL = findViewById(R.id.empty_ll);
        mEmptyTV = findViewById(R.id.empty_tv);
    }

    @Override
    protected void initData() {
        mMineCardAdapter = new MineCardAdapter(this);
        mMineCardAdapter.setData(new ArrayList<>());
        mMineCardAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Each item is already a ModuleBean, so it is passed to the app opener as is.
            mOpenActivityManager.openApp(mMineCardAdapter.getItem(position));
        });
        mCardRV.setAdapter(mMineCardAdapter);
        onRefresh(mRefreshLayout);
    }

    @Override
    public void getMineCardSuccess(MineCardBean bean) {
        // The response's card list replaces the adapter data, and the placeholder state is worked
        // out again afterwards.
        mMineCardAdapter.setData(bean.getCardList());
        showEmpty();
    }

    private void showEmpty(){
        // A count of zero sets the placeholder text, shows the placeholder and hides the list. Any
        // positive count does the reverse.
        if(mMineCardAdapter.getCount() > 0){
            mEmptyLL.setVisibility(View.GONE);
            mCardRV.setVisibility(View.VISIBLE);
        }else{
            mEmptyTV.setText(R.string.common_data_empty);
            mEmptyLL.setVisibility(View.VISIBLE);
            mCardRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mMineContract.getMineCard();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_fragment_mine_card;
    }
}
