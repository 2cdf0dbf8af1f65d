/*
 * Tab page version of the service list, hosted by MainActivity, with a message badge and entries
 * to the message list and search screens. Data loads only through onRefresh, and only after
 * initData has set mIsInit. onResume triggers a refresh each time the page resumes. A refresh
 * requests the message count, the term and the service list. The list is filtered as on the
 * standalone screen, except that either of two redirect markers counts. StateManager state changes
 * reload the page after login and update the badge from a MessageBean.
 */
package com.tortano.ui.view.service;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.http.pojo.PageBean;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.ServiceBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.IServiceContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.controller.impl.ServiceContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.home.MessageListActivity;
import com.tortano.ui.view.home.SearchActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends AbsTitleFragment<MainActivity> implements IServiceContract.IView, IHomeContract.IView {

    private TitleBar mTitleBar;
    private WrapRecyclerView mServiceRV;
    private ServiceAdapter mServiceAdapter;
    private AppCompatTextView mMessageCountTV;
    private boolean mIsInit = false;

    private AppCompatImageView mShowMenuIV;

    private IServiceContract.Presenter mServiceContract;
    private IHomeContract.Presenter mHomeContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mServiceContract = new ServiceContractImpl());
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    @Override
    protected void initView() {
        // The refresh layout and flags are set before super.initView() runs. Pull-to-refresh is on
        // and load-more is off.
        setRefreshLayout((SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();
        mTitleBar = findViewById(R.id.TitleBar);
        mMessageCountTV = findViewById(R.id.message_count_tv);
        mShowMenuIV = findViewById(R.id.show_menu_iv);
        mServiceRV = findViewById(R.id.service_rv);
        // 给这个 ToolBar 设置沉浸式标题栏
        ImmersionBar.setTitleBar(this, mTitleBar);
        // Both views route to onClick, which opens the message list or the search screen using the
        // host activity.
        setOnClickListener(R.id.message_fl, R.id.search_ll);
    }

    @Override
    public void onClick(@NonNull View view) {
        if (view.getId() == R.id.message_fl) {
            MessageListActivity.start(getAttachActivity());
        } else if (view.getId() == R.id.search_ll) {
            SearchActivity.start(getAttachActivity());
        }
    }

    @Override
    protected void initData() {
        mServiceAdapter = new ServiceAdapter(getAttachActivity());
        mServiceAdapter.setAppItemClickListener((p, sp) -> mServiceContract.getLoginStatus(p, sp));
        mServiceRV.setAdapter(mServiceAdapter);

        // Nothing is fetched in initData. mIsInit is set last, so onRefresh starts requests only
        // once the adapter and its listener exist.
        mIsInit = true;
    }

    @Override
    public void getLoginStatus(boolean isLogin, int p, int sp) {
        if (isLogin) {
            ModuleBean moduleBean = mServiceAdapter.getItem(p).getModuleList().get(sp);
            openApp(moduleBean);
        } else {
            StateManager.getInstance().updateStateChangeStatus(ServiceFragment.this, new UserLoginBean());
        }
    }

    /**
     * Issues three presenter requests. The count is handled in getMessageCountSuccess and the list
     * in getServiceListSuccess.
     */
    private void getData() {
        mHomeContract.getMessageCount();
        mHomeContract.getTerm();
        mServiceContract.getServiceList();
    }

    @Override
    public void getServiceListSuccess(List<ServiceBean> data) {
        boolean isUsodm = false;

        if (data.size() > 0) {
            for (ServiceBean serviceBean : data) {
                List<ModuleBean> moduleList = serviceBean.getModuleList();
                for (ModuleBean moduleBean : moduleList) {
                    if (moduleBean.getRedirect().contains("login.host-one.example/Redirect/Login")
                            || moduleBean.getRedirect().contains("auth.host-two.example/Redirect")) {
                        isUsodm = true;
                    }
                }
            }
        }

        if (isUsodm) {
            mServiceContract.getServiceZhitcList(data);
        } else {
            mServiceAdapter.setData(data);
        }
    }

    @Override
    public void getServiceListZhiTcSuccess(List<ServiceBean> data, PageBean<ModuleBean> d) {
        if (d != null) {
            List<ModuleBean> data1 = d.getList();

            boolean isZhitc = false;
            if (data1.size() > 0) {
                for (ModuleBean moduleBean : data1) {
                    if (moduleBean.getId().equals("80")) {
                        isZhitc = true;
                    }
                }
            }

            if (isZhitc) {
                mServiceAdapter.setData(data);
            } else {
                List<ServiceBean> list = new ArrayList<>();
                for (ServiceBean serviceBean : data) {
                    List<ModuleBean> moduleList = serviceBean.getModuleList();
                    // iterate over a copy so removing from moduleList is safe
                    for (ModuleBean moduleBean : new ArrayList<>(serviceBean.getModuleList())) {
                        if (moduleBean.getRedirect().contains("login.host-one.example/Redirect/Login")
                                || moduleBean.getRedirect().contains("auth.host-two.example/Redirect")) {
                            moduleList.remove(moduleBean);
                        }
                    }
                    if (moduleList.size() > 0) {
                        serviceBean.setModuleList(moduleList);
                        list.add(serviceBean);
                    }
                }

                mServiceAdapter.setData(list);
            }
        }
    }

    @Override
    protected void getNewData() {

    }

    @Override
    public void getMessageCountSuccess(String data) {
        if (!TextUtils.isEmpty(data) && !"0".equals(data)) {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(data);
        } else {
            mMessageCountTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (mIsInit) {
            getData();
        }
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        if (state instanceof UserLoginBean && DataManager.isLogin()) {
            onRefresh(mRefreshLayout);
        }
        if (state instanceof MessageBean && mIsInit) {
            getMessageCountSuccess(((MessageBean) state).getMessageCount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Refreshes on every resume, so returning to this page reloads the message count, the term
        // and the service list.
        super.onResume();
        onRefresh(mRefreshLayout);
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the TitleBar, refresh layout, badge, menu icon and service list this
        // fragment looks up.
        return R.layout.gk_fragment_service;
    }

}
