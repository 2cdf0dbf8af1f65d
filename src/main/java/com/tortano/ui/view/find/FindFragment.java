/*
 * Drives the discovery tab: it asks two presenters for the live list, the first page of open
 * courses, the term and the unread message count, and gets the weather through the shared location
 * manager. Their success callbacks fill the header and two list sections. Loading starts in
 * onRefresh, which runs on pull-to-refresh, on every onResume and after a login state change, but
 * only once initData has built the adapters and set mIsInit. Favourite toggles and weather results
 * are posted to StateManager, and incoming state changes update the badge, the weather or the
 * course list. The location listener is handed over on each load and removed in onDestroy.
 */
package com.tortano.ui.view.find;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tortano.R;
import com.tortano.aop.Permissions;
import com.tortano.app.AbsTitleFragment;
import com.tortano.base.BaseDialog;
import com.tortano.manager.ActivityManager;
import com.tortano.manager.AddressManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.find.FindLiveBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.bean.home.TermBean;
import com.tortano.ui.bean.home.WeatherBean;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.FindContractImpl;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.course.CourseFavoriteAdapter;
import com.tortano.ui.view.home.HomeMenuPopup;
import com.tortano.ui.view.home.MessageListActivity;
import com.tortano.ui.view.home.SearchActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.scan.ScanActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现fragment
 */
public class FindFragment extends AbsTitleFragment<MainActivity> implements IFindContract.IView, IHomeContract.IView {

    private IFindContract.Presenter mFindContract;
    private IHomeContract.Presenter mHomeContract;

    private TitleBar mTitleBar;
    private AppCompatTextView mWeatherTV;
    private AppCompatTextView mWenDuTV;
    private AppCompatTextView mLocationTV;
    private AppCompatTextView mTermTV;
    private AppCompatTextView mMessageCountTV;
    private AppCompatImageView mShowMenuIV;
    private LinearLayout mLiveRootLL;
    private RecyclerView mLiveRV;
    private LinearLayout mOpenRootLL;
    private RecyclerView mOpenRV;
    /**
     * Built in initData and passed to the AddressManager singleton on every load; the same
     * instance is removed in onDestroy so the manager stops calling back into this fragment.
     */
    private AddressManager.OnLocationListener mLocationListener;
    private FindLiveAdapter mLiveAdapter;
    private CourseFavoriteAdapter mOpenAdapter;
    /**
     * Set only at the end of initData. onRefresh and the state-change handler check it, so nothing
     * touches the adapters, views or location listener before they exist.
     */
    private boolean mIsInit = false;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Each field is assigned inside the registration call, so the callbacks below use the same
        // presenter instances the base class manages.
        addToPresenters(mFindContract = new FindContractImpl());
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    @Override
    protected void getNewData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_fragment_find;
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();
        mTitleBar = findViewById(R.id.TitleBar);
        mWeatherTV = findViewById(R.id.home_weather_tv);
        mWenDuTV = findViewById(R.id.wendu_tv);
        mLocationTV = findViewById(R.id.home_location_tv);
        mTermTV = findViewById(R.id.term_tv);
        mMessageCountTV = findViewById(R.id.message_count_tv);
        mShowMenuIV = findViewById(R.id.show_menu_iv);
        mLiveRootLL = findViewById(R.id.live_root_ll);
        mLiveRV = findViewById(R.id.live_rv);
        mOpenRootLL = findViewById(R.id.open_root_ll);
        mOpenRV = findViewById(R.id.open_rv);

        // The scan id is not registered here. It reaches onClick through the menu popup, whose
        // listener passes its clicked view back into onClick.
        setOnClickListener(R.id.live_more_ll, R.id.open_more_ll, R.id.show_menu_iv, R.id.message_fl, R.id.search_ll);
        ImmersionBar.setTitleBar(this, mTitleBar);
    }

    @Override
    protected void initData() {
        mLiveAdapter = new FindLiveAdapter(getAttachActivity());
        mLiveAdapter.setData(new ArrayList<>());
        mLiveAdapter.setOnItemClickListener((diffAdapter, view, position) -> {
            // The session token is appended with the right separator. "/live" becomes
            // "/live?token=T", while "/live?id=5" becomes "/live?id=5&token=T".
            String url = mLiveAdapter.getItem(position).getUrl();
            url = url.concat(url.contains("?") ? "&token=" : "?token=");
            url = url.concat(mDataManager.getUserInfoData().getTokenId());
            openApp(new ModuleBean(mLiveAdapter.getItem(position).getName(), url));
        });
        mLiveRV.setAdapter(mLiveAdapter);

        mOpenAdapter = new CourseFavoriteAdapter(getAttachActivity());
        mOpenAdapter.setData(new ArrayList<>());
        mOpenAdapter.setOnItemClickListener((diffAdapter, view, position) -> {
            openApp(new ModuleBean(mOpenAdapter.getItem(position).getName(), mOpenAdapter.getItem(position).getUrl()));
        });
        mOpenAdapter.setOnChildClickListener(R.id.collect_s_ll, (diffAdapter, view, position) -> {
            // The row position goes to the presenter with the course id, so the matching success
            // callback can update that same row.
            mFindContract.setCourseOpenN(mOpenAdapter.getItem(position).getId(), position);
        });
        mOpenAdapter.setOnChildClickListener(R.id.collect_n_ll, (diffAdapter, view, position) -> {
            // This one passes the whole item rather than its id, again with the position for the
            // success callback.
            mFindContract.setCourseOpenS(mOpenAdapter.getItem(position), position);
        });
        mOpenRV.setAdapter(mOpenAdapter);

        mLocationListener = new AddressManager.OnLocationListener() {
            @Override
            public void getAddress(List<Address> list) {
                // Location can arrive after the fragment has paused, so weather is requested only
                // while it is resumed. The request uses the admin area and locality of the first
                // address.
                if (isResumed()) {
                    mHomeContract.getWeather(list.get(0).getAdminArea(), list.get(0).getLocality());
                }
            }
        };
        mIsInit = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_menu_iv) {
            // Clicks inside the popup are forwarded to this fragment's onClick, which is how the
            // scan entry is handled.
            new HomeMenuPopup.Builder(getContext()).setBackgroundDimAmount(0.3f).setListener((popupWindow, view) -> {
                onClick(view);
            }).showAsDropDown(mShowMenuIV);
            return;
        }
        if (v.getId() == R.id.scan) {
            openScan();
            return;
        }
        if (v.getId() == R.id.live_more_ll) {
            LiveListActivity.start(getAttachActivity());
            return;
        }
        if (v.getId() == R.id.open_more_ll) {
            OpenListActivity.start(getAttachActivity());
            return;
        }
        if (v.getId() == R.id.message_fl) {
            MessageListActivity.start(getAttachActivity());
            return;
        }
        if (v.getId() == R.id.search_ll) {
            SearchActivity.start(getAttachActivity());
            return;
        }
    }

    private void getData() {
        // Fires five independent requests. Each result comes back through its own view callback,
        // so they may fill the screen in any order.
        getLocation();
        mHomeContract.getMessageCount();
        mHomeContract.getTerm();
        mFindContract.getCourseLive();
        mFindContract.getCourseOpen(1);
    }

    @Override
    public void setCourseOpenCollectSSuccess(int position) {
        // The flag is flipped locally and only this row is redrawn, with no reload. An empty
        // CourseFavoriteBean is then posted so observers of that type know favourites changed.
        mOpenAdapter.getItem(position).setHasCollected("1");
        mOpenAdapter.notifyItemChanged(position);
        StateManager.getInstance().updateStateChangeStatus(this, new CourseFavoriteBean());
    }

    @Override
    public void setCourseOpenCollectNSuccess(int position) {
        mOpenAdapter.getItem(position).setHasCollected("0");
        mOpenAdapter.notifyItemChanged(position);
        StateManager.getInstance().updateStateChangeStatus(this, new CourseFavoriteBean());
    }

    @Override
    public void getCourseLiveSuccess(List<FindLiveBean> list) {
        // An empty result hides the whole section and leaves the adapter's previous data in place.
        if (list.size() > 0) {
            mLiveRootLL.setVisibility(View.VISIBLE);
            mLiveAdapter.setData(list);
        } else {
            mLiveRootLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCourseOpenSuccess(List<CourseFavoriteBean> list) {
        if (list.size() > 0) {
            mOpenRootLL.setVisibility(View.VISIBLE);
            mOpenAdapter.setData(list);
        } else {
            mOpenRootLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTermSuccess(TermBean bean) {
        mTermTV.setText(bean.getFullStr());
    }

    @Override
    public void getWeatherSuccess(WeatherBean weatherBean) {
        setWeather(weatherBean);
        // The bean is shown here and then posted through StateManager, so observers of WeatherBean
        // get the same result.
        StateManager.getInstance().updateStateChangeStatus(this, weatherBean);
    }

    private void setWeather(WeatherBean weatherBean) {
        // An empty temperature leaves the field blank instead of formatting the unit string around
        // nothing.
        mWenDuTV.setText(TextUtils.isEmpty(weatherBean.getTemperature()) ? "" : getString(R.string.common_sheshidu, weatherBean.getTemperature()));
        mWeatherTV.setText(weatherBean.getWeather());
        mLocationTV.setText(weatherBean.getCity());
    }

    @Override
    public void getMessageCountSuccess(String count) {
        // The badge is hidden for null, empty or exactly "0". Any other string, for example "12",
        // is shown as is.
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            mMessageCountTV.setVisibility(View.GONE);
        } else {
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(count);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // onResume also calls this, so the guard stops loading until the adapters and listener are
        // built.
        if (mIsInit) {
            getData();
        }
    }

    private void getLocation() {
        AddressManager.getInstance().setOnLocationListener(mLocationListener).getLocation();
    }

    private void openScan() {
        // With camera permission already granted the scan starts at once. Otherwise an explanation
        // dialog comes first, and it cannot be dismissed without choosing.
        if (XXPermissions.isGranted(ActivityManager.getInstance().getApplication(), Permission.CAMERA)) {
            requestScan();
        } else {
            new MessageDialog.Builder(ActivityManager.getInstance().getTopActivity())
                    .setMessage(R.string.common_permission_camera_scan)
                    .setConfirm(R.string.common_web_location_permission_allow)
                    .setCancel(R.string.common_web_location_permission_reject)
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            requestScan();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Rejecting only shows a hint; no scan is attempted.
                            toast(R.string.common_permission_reject_hint);
                        }
                    }).show();
        }
    }

    @Permissions(Permission.CAMERA)
    private void requestScan() {
        postAtTime(() -> {
            startActivityForResult(ScanActivity.class, (resultCode, data) -> {
                // Only RESULT_OK is handled. Result type 1 opens the scanned string as a module
                // with the third ModuleBean flag set, any other type reports an error, and a
                // cancelled scan does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    int resultType = bundle.getInt("result_type");
                    String resultContent = bundle.getString("result_string");
                    if (resultType == 1) {
                        openApp(new ModuleBean("", resultContent, true));
                    } else {
                        onError("无法识别二维码");
                    }
                }
            });
        }, 1000);
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);
        // A login only reloads everything when the user is actually logged in. The other three
        // branches wait for mIsInit so they never touch views or adapters before initData.
        if (state instanceof UserLoginBean && DataManager.isLogin()) {
            onRefresh(mRefreshLayout);
        }
        if (state instanceof MessageBean && mIsInit) {
            getMessageCountSuccess(((MessageBean) state).getMessageCount());
        }
        if (state instanceof CourseFavoriteBean && mIsInit) {
            // Any favourite change reloads the first page of open courses from the presenter.
            mFindContract.getCourseOpen(1);
        }
        if (state instanceof WeatherBean && mIsInit) {
            setWeather((WeatherBean) state);
        }
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy() so the singleton no longer holds or calls this listener
        // once the fragment is torn down.
        AddressManager.getInstance().removeLocationListener(mLocationListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the tab reloads all sections and the location.
        onRefresh(mRefreshLayout);
    }
}
