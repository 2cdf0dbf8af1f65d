/*
 * Shows the user's profile page: a colored header with avatar, name and account, a list of top
 * info rows, a grid of collected modules, and a list of apps that ends in a logout footer. Two
 * presenters supply the data and call back into getXdMineDataSuccess,
 * getMineXDMessageUnreadDataSuccess and cancelCollectionAppSuccess. The collected grid has an edit
 * mode that shares isEdit, originalList and delectTempList. Entering it snapshots the items, each
 * tap then queues an item for deletion and removes it from view, and cancelCollectionAppSuccess
 * rebuilds the grid from the snapshot minus the queued items. A pull-to-refresh, a new data load
 * and a successful removal each end edit mode.
 */
package com.tortano.ui.view.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsCheckTokenFragment;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.MineContractImpl;
import com.tortano.ui.controller.impl.UserContractImpl;
import com.tortano.ui.view.home.def.HomeDefaultActivity;
import com.tortano.ui.view.mine.adapter.MineAppAdapter;
import com.tortano.ui.view.mine.adapter.MineCollectAdapter;
import com.tortano.ui.view.mine.adapter.MineTopInfoAdapter;
import com.tortano.ui.view.mine.bean.MineTopInfoBean;
import com.tortano.ui.view.mine.bean.XdMineBean;
import com.tortano.ui.view.mine.bean.XdMineUserBean;
import com.tortano.ui.view.setting.SettingActivity;
import com.tortano.widget.CircleTransformation;
import com.tortano.widget.layout.RatioFrameLayout;
import com.tortano.widget.layout.WrapRecyclerView;
import com.tortano.widget.view.SmartTextView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public final class XdMineFragment
        extends AbsCheckTokenFragment<HomeDefaultActivity>
        implements IMineContract.IView,
        IUserContract.IView {

    /**
     * Both presenters are created and registered in addPresenters; mUserContract is also used for
     * logout from the app list footer.
     */
    private IMineContract.Presenter mMineContract;
    private IUserContract.Presenter mUserContract;

    private TitleBar mTitleBar;
    private RatioFrameLayout mHeadFL;
    private AppCompatImageView mAvatarIV;
    /**
     * mMine2CountTV is the unread-count badge on the second entry row, fragment_mine_2_fl.
     */
    private SmartTextView mNameTV, mAccountTV, mMine2CountTV;

    private CardView mCollectsRootCV;

    private AppCompatTextView mEditTV, mCollectsEditTV;

    private WrapRecyclerView mTopInfoRV, mCollectsRV, mAppRV;
    private MineTopInfoAdapter mMineTopInfoAdapter;
    private MineCollectAdapter mMineCollectAdapter;
    private MineAppAdapter mMineAppAdapter;
    /**
     * The second entry row; setHeadColor hides it for role "3".
     */
    private FrameLayout mMessageRootFL;


    /**
     * Calls super first so the base presenters are kept, then adds both presenters to the list the
     * base class manages.
     */
    @Override
    protected void addPresenters() {
        super.addPresenters();
        mMineContract = new MineContractImpl();
        addToPresenters(mMineContract);
        mUserContract = new UserContractImpl();
        addToPresenters(mUserContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xd_fragment_mine;
    }


    /**
     * findView must run before ImmersionBar.setTitleBar, which needs mTitleBar to place the title
     * bar below the status bar.
     */
    @Override
    protected void initView() {
        super.initView();
        findView();
        ImmersionBar.setTitleBar(this, mTitleBar);
        setOnClickListener(R.id.fragment_mine_1_fl,
                R.id.fragment_mine_2_fl,
                R.id.fragment_mine_3_fl,
                R.id.fragment_mine_edit_tv,
                R.id.fragment_mine_collects_edit_tv);
    }

    private void findView() {
        mHeadFL = findViewById(R.id.fragment_mine_head_fl);
        mTitleBar = findViewById(R.id.fragment_mine_title);

        mAvatarIV = findViewById(R.id.fragment_mine_avatar_iv);
        mNameTV = findViewById(R.id.fragment_mine_name_tv);
        mAccountTV = findViewById(R.id.fragment_mine_account_tv);
        mMine2CountTV = findViewById(R.id.fragment_mine_2_count_tv);
        mMessageRootFL = findViewById(R.id.fragment_mine_2_fl);
        mCollectsRootCV = findViewById(R.id.fragment_mine_collects_root_cv);

        mEditTV = findViewById(R.id.fragment_mine_edit_tv);
        mCollectsEditTV = findViewById(R.id.fragment_mine_collects_edit_tv);

        mTopInfoRV = findViewById(R.id.fragment_mine_top_info_rv);
        mCollectsRV = findViewById(R.id.fragment_mine_collects_info_rv);
        mAppRV = findViewById(R.id.fragment_mine_app_rv);
    }

    /**
     * Handles clicks for the three entry rows, the edit button, the collect edit button and the
     * logout footer registered in initData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_mine_1_fl:
                openApp(new ModuleBean("", "https://helpdesk.school.example/p/index.html#/m", false));
                break;
            case R.id.fragment_mine_2_fl:
                openApp(new ModuleBean("", "https://portal.openuni.example//site/schoolPage/newsPage", false));
                break;
            case R.id.fragment_mine_3_fl:
                startActivity(SettingActivity.class);
                break;
            // This is the footer of the app list. It marks the host activity's news, module and
            // book-address data for refresh, then asks the user presenter to log out.
            case R.id.item_mine_app_foot_ll:
                getAttachActivity().setNeedNewsRefresh(true);
                getAttachActivity().setNeedModuleRefresh(true);
                getAttachActivity().setNeedBookAddressRefresh(true);
                mUserContract.userLogout();
                break;
            case R.id.fragment_mine_edit_tv:
                openApp(new ModuleBean("",
                        "https://me.school.example/common/cloudSchooleOauth?redirect=http%3A%2F%2Fme.school.example%2Fpage%2Fsite%2FhomeIndex",
                        false));
                break;
            // This only enters edit mode; while editing, a tap on the Done label returns at once.
            // The snapshot is taken before any deletion. Because originalList holds the same bean
            // objects as the adapter, setting their edit flag marks both lists.
            case R.id.fragment_mine_collects_edit_tv:
                if (isEdit) return;
                isEdit = true;
                originalList.clear();
                delectTempList.clear();
                originalList.addAll(mMineCollectAdapter.getData());
                for (ModuleBean v : mMineCollectAdapter.getData()) {
                    v.setEdit(isEdit);
                }
                mMineCollectAdapter.notifyDataSetChanged();
                setCollectEditTV();
                break;
        }
    }

    /**
     * Called after the collected items are removed. It leaves edit mode, drops the queued beans
     * from the snapshot, clears the edit flags and shows the result. Example: a snapshot of A, B,
     * C with B queued leaves A and C, with their delete badges hidden. It then flags module data
     * on the host activity for refresh.
     */
    public void cancelCollectionAppSuccess() {
        isEdit = false;
        setCollectEditTV();
        originalList.removeAll(delectTempList);
        for (ModuleBean v : originalList) {
            v.setEdit(isEdit);
        }
        mMineCollectAdapter.setData(originalList);
        getAttachActivity().setNeedModuleRefresh(true);
    }

    /**
     * The label reads Done while editing and Edit otherwise; call this after every change to
     * isEdit.
     */
    private void setCollectEditTV() {
        mCollectsEditTV.setText(getString(isEdit ? R.string.common_done : R.string.common_edit));
    }

    /**
     * isEdit is the edit mode of the collected grid. originalList is the snapshot taken on
     * entering edit mode, and delectTempList holds the beans tapped for deletion since then.
     */
    private boolean isEdit = false;
    private List<ModuleBean> originalList, delectTempList;

    /**
     * The two lists are created here, so onClick and the success callbacks depend on initData
     * having run.
     */
    @Override
    protected void initData() {
        originalList = new ArrayList<>();
        delectTempList = new ArrayList<>();
        mMineTopInfoAdapter = new MineTopInfoAdapter(getAttachActivity());
        // A top info row opens as a new module built from that row's title and URL.
        mMineTopInfoAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            openApp(new ModuleBean(mMineTopInfoAdapter.getItem(position).getTitle(), mMineTopInfoAdapter.getItem(position).getUrl()));
        });
        mTopInfoRV.setAdapter(mMineTopInfoAdapter);

        mMineCollectAdapter = new MineCollectAdapter(getAttachActivity());
        mMineCollectAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            ModuleBean bean = mMineCollectAdapter.getItem(position);
            // In edit mode a tap queues the bean and removes it from the adapter's list by
            // position. The snapshot keeps the bean until cancelCollectionAppSuccess runs.
            if (bean.isEdit()) {
                delectTempList.add(bean);
                mMineCollectAdapter.getData().remove(position);
                mMineCollectAdapter.notifyDataSetChanged();
            } else {
                openApp(bean);
            }
        });
        // A long press shows the module name and returns true to mark the event handled.
        mMineCollectAdapter.setOnItemLongClickListener((recyclerView, itemView, position) -> {
            ModuleBean data = mMineCollectAdapter.getItem(position);
            toast(data.getName());
            return true;
        });
        mCollectsRV.setAdapter(mMineCollectAdapter);

        mMineAppAdapter = new MineAppAdapter(getAttachActivity());
        mMineAppAdapter.setOnItemClickListener((recyclerView, itemView, position) -> openApp(mMineAppAdapter.getItem(position)));
        mAppRV.setAdapter(mMineAppAdapter);

        // The footer is inflated with the list as parent so it gets layout params, but it is not
        // attached; addFooterView attaches it. Its click reaches onClick under
        // item_mine_app_foot_ll.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.xd_item_mine_app_foot, mAppRV, false);
        mAppRV.addFooterView(footView);
        setOnClickListener(footView.findViewById(R.id.item_mine_app_foot_ll));
    }

    /**
     * Fills every section from one response, then leaves edit mode. notifyDataSetChanged redraws
     * the grid with the new beans' edit flags, and the label is reset.
     */
    public void getXdMineDataSuccess(XdMineBean bean) {
        setMineData(bean);
        setTopInfoData(bean.getTopInfoList());
        setCollectData(bean.getCollectList());
        setMineAppData(bean.getAppList());
        isEdit = false;
        mMineCollectAdapter.notifyDataSetChanged();
        setCollectEditTV();
    }

    private void setMineAppData(List<ModuleBean> appList) {
        mMineAppAdapter.setData(appList);
    }

    private void setCollectData(List<ModuleBean> collectList) {
        // An empty list leaves the adapter's old data in place and hides the card.
        if (collectList.size() > 0) {
            // A non-empty list replaces the grid and also becomes the new snapshot.
            mMineCollectAdapter.setData(collectList);
            originalList.clear();
            originalList.addAll(collectList);
            mCollectsRootCV.setVisibility(View.VISIBLE);
        } else {
            mCollectsRootCV.setVisibility(View.GONE);
        }
    }

    private void setTopInfoData(List<MineTopInfoBean> topInfoList) {
        mMineTopInfoAdapter.setData(topInfoList);
    }

    /**
     * The role picks the header color. The badge text is blank for "0" and the count otherwise, so
     * getUnRead must not return null.
     */
    private void setMineData(XdMineBean bean) {
        XdMineUserBean user = bean.getUser();
        GlideApp.with(getAttachActivity()).load(user.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .apply(RequestOptions.bitmapTransform(new CircleTransformation(getContext(), CircleTransformation.CropType.CENTER))).into(mAvatarIV);
        mNameTV.setText(user.getRealName());
        mAccountTV.setText(user.getRole().getAccount());
        mMine2CountTV.setText(bean.getUnRead().equals("0") ? "" : bean.getUnRead());
        setHeadColor(bean.getRole());
    }

    /**
     * Only toggles the badge's visibility. "0", null or "" hide it but keep its space; any other
     * value shows the text set earlier in setMineData.
     */
    public void getMineXDMessageUnreadDataSuccess(String unReadCount) {
        if ("0".equals(unReadCount) || TextUtils.isEmpty(unReadCount)) {
            mMine2CountTV.setVisibility(View.INVISIBLE);
        } else {
            mMine2CountTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unknown roles fall through default into case "1" and get the primary color, as "4" does.
     * Role "3" also hides the second entry row. The chosen color goes to both the header
     * background and the edit button text.
     */
    private void setHeadColor(String role) {
        int color;
        switch (role) {
            default:
            case "1":
                color = getColor(R.color.colorPrimary);
                break;
            case "3":
                color = getColor(R.color.color_FE6B2E);
                mMessageRootFL.setVisibility(View.GONE);
                break;
            case "2":
                color = getColor(R.color.color_4285F4);
                break;
            case "4":
                color = getColor(R.color.colorPrimary);
                break;
        }
        mHeadFL.setBackgroundColor(color);
        mEditTV.setTextColor(color);
    }

    /**
     * Enables pull-to-refresh without load-more. The flags are set before super.initRefresh so the
     * base class sees them.
     */
    @Override
    public void initRefresh() {
        mRefreshLayout = findViewById(R.id.fragment_mine_SmartRefreshLayout);
        mRefreshLayout.setEnableAutoLoadMore(false);
        setRefreshLayout(mRefreshLayout);
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getNewData();
    }

    /**
     * Switches the status bar to light text, leaves edit mode and empties both the snapshot and
     * the deletion queue.
     */
    @Override
    protected void getNewData() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        isEdit = false;
        setCollectEditTV();
        originalList.clear();
        delectTempList.clear();
    }
}
