/*
 * Shows service groups in a pull-to-refresh list on a standalone screen with a title bar. A
 * refresh asks the service presenter for the list. If any module redirects through the login
 * marker, a second presenter request decides whether those modules stay before the result reaches
 * the ServiceAdapter. Clicking a module sends its group and module positions to the presenter's
 * login check. getLoginStatus then either opens the module or posts a UserLoginBean state change.
 */
package com.tortano.ui.view.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.http.pojo.PageBean;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.ServiceBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.IServiceContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.controller.impl.ServiceContractImpl;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends AbsRefreshActivity implements IServiceContract.IView, IHomeContract.IView {

    private WrapRecyclerView mServiceRV;
    private ServiceAdapter mServiceAdapter;
    private boolean mIsInit = false;

    private IServiceContract.Presenter mServiceContract;
    private IHomeContract.Presenter mHomeContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mServiceContract = new ServiceContractImpl());
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as an application or
     * service context. Android rejects startActivity from such a context without that flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ServiceActivity.class);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The refresh layout, title bar and refresh flags are set before super.initView() runs, so
        // it runs with them already in place. Pull-to-refresh is on and load-more is off.
        setRefreshLayout((SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout));
        setTitleBar(findViewById(R.id.TitleBar));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();
        mServiceRV = findViewById(R.id.service_rv);
        mTitleBar.setLeftTitle(R.string.common_service);
    }

    @Override
    protected void initData() {
        mServiceAdapter = new ServiceAdapter(this);
        // The adapter reports a group position p and a module position sp. These go to the
        // presenter's login check instead of opening the module at once.
        mServiceAdapter.setAppItemClickListener((p, sp) -> mServiceContract.getLoginStatus(p, sp));

        mServiceRV.setAdapter(mServiceAdapter);

        // Loads the first data by calling onRefresh directly, so the first load and a user pull
        // take the same path to getServiceList.
        onRefresh(mRefreshLayout);
    }

    private void getData() {
        mServiceContract.getServiceList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void getLoginStatus(boolean isLogin, int p, int sp) {
        if (isLogin) {
            ModuleBean moduleBean = mServiceAdapter.getItem(p).getModuleList().get(sp);
            mOpenActivityManager.openApp(moduleBean);
        } else {
            StateManager.getInstance().updateStateChangeStatus(ServiceActivity.this, new UserLoginBean());
        }
    }

    @Override
    public void getServiceListSuccess(List<ServiceBean> data) {
        boolean isUsodm = false;

        if (data.size() > 0) {
            for (ServiceBean serviceBean : data) {
                List<ModuleBean> moduleList = serviceBean.getModuleList();
                for (ModuleBean moduleBean : moduleList) {
                    if (moduleBean.getRedirect().contains("login.host-one.example/Redirect/Login")) {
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
                    // Removal acts on the list that getModuleList returned, and that list is then
                    // set back on the group with setModuleList.
                    List<ModuleBean> moduleList = serviceBean.getModuleList();
                    // iterate over a copy so removing from moduleList is safe
                    for (ModuleBean moduleBean : new ArrayList<>(serviceBean.getModuleList())) {
                        if (moduleBean.getRedirect().contains("login.host-one.example/Redirect/Login")) {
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
    protected int getLayoutId() {
        return R.layout.ouc_activity_service;
    }

}
