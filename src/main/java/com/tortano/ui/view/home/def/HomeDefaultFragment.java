/*
 * Builds a home screen out of several sections (a top banner, app tabs with their app grid, and
 * the Ztfw, Yxjs, mid-banner, Jsfc, Xxjj, Xmt and news sections), each a view wired to its own
 * adapter. initView looks up the views, then initData creates every adapter and its click
 * handlers. The private set…Data methods fill the adapters and show or hide each section's root
 * layout depending on whether data arrived. Most clicks end in openApp with a ModuleBean, taken
 * either from an adapter or built from a fixed title and address. Pulling up to load more does not
 * page in data; it hands off to the host activity's news screen.
 */
package com.tortano.ui.view.home.def;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.Banner;
import com.tortano.IndicatorView;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.home.def.adapter.HomeAppContentDefaultAdapter;
import com.tortano.ui.view.home.def.adapter.HomeAppTabAdapter;
import com.tortano.ui.view.home.def.adapter.HomeJsfcAdapter;
import com.tortano.ui.view.home.def.adapter.HomeNewsAdapter;
import com.tortano.ui.view.home.def.adapter.HomeXmtAdapter;
import com.tortano.ui.view.home.def.adapter.HomeYxjsBannerAdapter;
import com.tortano.ui.view.home.def.adapter.HomeZtfwAdapter;
import com.tortano.ui.view.home.def.adapter.ImageBannerAdapter;
import com.tortano.ui.view.home.def.bean.HomeCardBean;
import com.tortano.ui.view.home.def.bean.HomeJsfcBean;
import com.tortano.ui.view.home.def.bean.HomeXmtBean;
import com.tortano.ui.view.home.def.bean.NewsBean;
import com.tortano.ui.view.home.def.dialog.XmtDialog;
import com.tortano.util.ListUtils;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * Implements IHomeContract.IView and is attached to HomeDefaultActivity, whose goToNews it calls
 * from onLoadMore.
 */
public final class HomeDefaultFragment extends AbsTitleFragment<HomeDefaultActivity> implements IHomeContract.IView {
    /**
     * Set in addPresenters at the moment the presenter is registered with addToPresenters.
     */
    private IHomeContract.Presenter mHomeContract;

    private LinearLayout mZtfwRootLL;
    private LinearLayout mYxjsRootLL;
    private LinearLayout mMidBannerRootLL;
    private LinearLayout mJsfcRootLL;
    private LinearLayout mXxjjRootLL;
    private LinearLayout mXmtRootLL;
    private LinearLayout mNewsRootLL;

    private Banner mTopBanner;
    private ImageBannerAdapter mTopBannerAdapter;

    private WrapRecyclerView mAppTabRV;
    private HomeAppTabAdapter mHomeAppTabAdapter;

    private WrapRecyclerView mAppContentRV;
    private HomeAppContentDefaultAdapter mHomeAppContentAdapter;

    private WrapRecyclerView mZtfwRV;
    private HomeZtfwAdapter mHomeZtfwAdapter;

    private Banner mYxjsBanner;
    private HomeYxjsBannerAdapter mHomeYxjsBannerAdapter;

    private Banner mMidBanner;
    private IndicatorView mMidImgBannerIndicatorView;
    private ImageBannerAdapter mMidBannerAdapter;

    private AppCompatImageView mXxjjIV;
    private AppCompatTextView mXxjjTitleTV;
    private AppCompatTextView mXxjjDscTV;
    /**
     * The last bean passed to setXxjjData, possibly null; onClick reads it when the school card is
     * tapped.
     */
    private ModuleBean mXxjjBean;

    private WrapRecyclerView mXmtRV;
    private HomeXmtAdapter mHomeXmtAdapter;

    private WrapRecyclerView mNewsRV;
    private HomeNewsAdapter mHomeNewsAdapter;

    private WrapRecyclerView mJsfcRV;
    private HomeJsfcAdapter mHomeJsfcAdapter;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Clears the inherited token-check flag before the views are looked up.
        mIsNeedCheckToken = false;
        findView();
    }

    private void findView() {
        mZtfwRootLL = findViewById(R.id.fragment_home_ztfw_root_ll);
        mYxjsRootLL = findViewById(R.id.fragment_home_yxjs_root_ll);
        mMidBannerRootLL = findViewById(R.id.fragment_home_mid_banner_root_ll);
        mJsfcRootLL = findViewById(R.id.fragment_home_jsfc_root_ll);
        mXxjjRootLL = findViewById(R.id.fragment_home_xxjj_root_ll);
        mXmtRootLL = findViewById(R.id.fragment_home_xmt_root_ll);
        mNewsRootLL = findViewById(R.id.fragment_home_news_root_ll);

        mTopBanner = findViewById(R.id.fragment_home_top_banner);
        mAppTabRV = findViewById(R.id.fragment_home_app_tab_rv);
        mAppContentRV = findViewById(R.id.fragment_home_app_content_rv);
        mZtfwRV = findViewById(R.id.fragment_home_ztfw_rv);
        mMidBanner = findViewById(R.id.fragment_home_mid_banner);
        mMidImgBannerIndicatorView = findViewById(R.id.fragment_home_mid_banner_IndicatorView);

        mXxjjIV = findViewById(R.id.fragment_home_xxjj_img);
        mXxjjTitleTV = findViewById(R.id.fragment_home_xxjj_title_tv);
        mXxjjDscTV = findViewById(R.id.fragment_home_xxjj_des_tv);

        mXmtRV = findViewById(R.id.fragment_home_xmt_rv);
        mNewsRV = findViewById(R.id.fragment_home_news_rv);
        mJsfcRV = findViewById(R.id.fragment_home_jsfc_rv);

        mYxjsBanner = findViewById(R.id.fragment_home_yxjs_banner);
    }

    @Override
    protected void initData() {
        mTopBannerAdapter = new ImageBannerAdapter();
        // Matching goes by the tapped image's tag, not by position: the first bean whose id joined
        // with its img equals that tag is opened, and no match opens nothing.
        mTopBannerAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            AppCompatImageView bannerImage = itemView.findViewById(R.id.item_home_banner_img_iv);
            for (ModuleBean bean : mTopBannerAdapter.getData()) {
                if ((bean.getId() + bean.getImg()).equals(bannerImage.getTag())) {
                    openApp(bean);
                    break;
                }
            }
        });
        mTopBanner.setAdapter(mTopBannerAdapter);

        mHomeAppTabAdapter = new HomeAppTabAdapter(getAttachActivity());
        mHomeAppTabAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Single selection: every tab is unchecked, the tapped one is checked, and the whole
            // list is redrawn so old highlights clear.
            for (HomeCardBean bean : mHomeAppTabAdapter.getData()) {
                bean.setCheck(false);
            }
            mHomeAppTabAdapter.getData().get(position).setCheck(true);
            mHomeAppTabAdapter.notifyDataSetChanged();
            // The content grid then shows the modules of the tab just chosen.
            mHomeAppContentAdapter.setData(mHomeAppTabAdapter.getData().get(position).getModules());
        });
        mAppTabRV.setAdapter(mHomeAppTabAdapter);

        mHomeAppContentAdapter = new HomeAppContentDefaultAdapter(getAttachActivity());
        mHomeAppContentAdapter.setOnItemClickListener((adapter, itemView, position) -> openApp(mHomeAppContentAdapter.getItem(position)));
        // A long press shows the app name as a toast, and returning true reports the press as
        // handled.
        mHomeAppContentAdapter.setOnItemLongClickListener((adapter, itemView, position) -> {
            toast(mHomeAppContentAdapter.getItem(position).getName());
            return true;
        });
        mAppContentRV.setAdapter(mHomeAppContentAdapter);

        mHomeZtfwAdapter = new HomeZtfwAdapter(getAttachActivity());
        mHomeZtfwAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            ModuleBean bean = mHomeZtfwAdapter.getData().get(position);
            // Marks the bean open before handing it to openApp, as the mid banner and Xxjj card
            // also do; top banner and app grid beans are passed without this.
            bean.setOpen(true);
            openApp(bean);
        });
        mZtfwRV.setAdapter(mHomeZtfwAdapter);
        // The footer is inflated against the list for its layout params but not attached to it;
        // addFooterView adds it, and its more button gets a click listener at the end of initData.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xd_item_home_ztfw_foot, mZtfwRV, false);
        mZtfwRV.addFooterView(view);

        mHomeYxjsBannerAdapter = new HomeYxjsBannerAdapter();
        // Pages turn automatically every 5000 ms, that is, every five seconds.
        mYxjsBanner.setAutoTurningTime(5000L);
        mYxjsBanner.setAdapter(mHomeYxjsBannerAdapter);

        mHomeXmtAdapter = new HomeXmtAdapter(getAttachActivity());
        // Xmt items open a details dialog instead of calling openApp, and touching outside the
        // dialog does not dismiss it.
        mHomeXmtAdapter.setOnItemClickListener((adapter, itemView, position) -> new XmtDialog.Builder(getAttachActivity())
                .setCanceledOnTouchOutside(false)
                .setXmtData(mHomeXmtAdapter.getData().get(position))
                .create()
                .show());
        mXmtRV.setAdapter(mHomeXmtAdapter);

        mMidImgBannerIndicatorView.setIndicatorStyle(4)
                .setIndicatorRatio(1.0F)
                .setIndicatorRadius(2.0F)
                .setIndicatorSpacing(3.0F).setIndicatorSelectedRatio(3.0F)
                .setIndicatorSelectedRadius(2.0F)
                .setIndicatorColor(getColor(R.color.white))
                .setIndicatorSelectorColor(getColor(R.color.white));
        mMidBannerAdapter = new ImageBannerAdapter();
        // Uses the same tag matching as the top banner, but the matched bean is also marked open.
        mMidBannerAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            AppCompatImageView bannerImage = itemView.findViewById(R.id.item_home_banner_img_iv);
            for (ModuleBean bean : mMidBannerAdapter.getData()) {
                if ((bean.getId() + bean.getImg()).equals(bannerImage.getTag())) {
                    bean.setOpen(true);
                    openApp(bean);
                    break;
                }
            }
        });
        mMidBanner.setIndicator(mMidImgBannerIndicatorView, false)
                .setAutoPlay(true)
                .setAdapter(mMidBannerAdapter);

        mHomeNewsAdapter = new HomeNewsAdapter(getAttachActivity());
        mHomeNewsAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            NewsBean bean = mHomeNewsAdapter.getItem(position);
            // With no URL, a detail address is built from the item's cId and id and written back
            // onto the bean, so later taps reuse it.
            if (TextUtils.isEmpty(bean.getUrl())){
                bean.setUrl(String.format("https://portal.example//site/schoolPage/allApplicationsdetail?type=1&cid=%s&id=%s",
                        bean.getcId(), bean.getId()));
            }
            openApp(new ModuleBean(bean.getTitle(), bean.getUrl(), false));
        });
        mNewsRV.setAdapter(mHomeNewsAdapter);

        mHomeJsfcAdapter = new HomeJsfcAdapter(getAttachActivity());
        mHomeJsfcAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            HomeJsfcBean bean = mHomeJsfcAdapter.getItem(position);
            // Jsfc items are passed with true as the third constructor argument, where news items
            // use false.
            openApp(new ModuleBean(bean.getName(), bean.getUrl(), true));
        });
        mJsfcRV.setAdapter(mHomeJsfcAdapter);

        // view still refers to the Ztfw footer, so this finds the more button inside it; the other
        // ids are found in the fragment layout, and all of them route to onClick.
        setOnClickListener(view.findViewById(R.id.item_home_ztfw_more_ll));
        setOnClickListener(R.id.fragment_home_npc_iv, R.id.fragment_home_login_ll, R.id.fragment_home_jsfc_refresh_tv,
                R.id.fragment_home_school_root_cv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_home_ztfw_more_ll:
                openApp(new ModuleBean(getString(R.string.common_home_ztfw),
                        "https://portal.example//site/schoolPage/subjectService", false));
                break;
            case R.id.fragment_home_login_ll:
                openApp(new ModuleBean(getString(R.string.login_text), "xd:/home/open_login", false));
                break;
            case R.id.fragment_home_npc_iv:
                openApp(new ModuleBean(getString(R.string.common_npc), "https://support.example/p/index.html", true));
                break;
            case R.id.fragment_home_school_root_cv:
                // Guards against setXxjjData having received null; with no bean the tap does
                // nothing.
                if (null != mXxjjBean) {
                    mXxjjBean.setOpen(true);
                    openApp(mXxjjBean);
                }
                break;
            default:
                break;
        }
    }

    private void setTopBannerData(List<ModuleBean> list) {
        // Replaces the top banner's items as a whole.
        mTopBannerAdapter.replaceData(list);
    }

    private void setXxjjData(ModuleBean moduleBean) {
        this.mXxjjBean = moduleBean;
        // The card shows only when there is a bean with a non-empty name; otherwise it is hidden,
        // but the bean, even a null one, is still stored above.
        if (null != moduleBean && !TextUtils.isEmpty(moduleBean.getName())) {
            mXxjjRootLL.setVisibility(View.VISIBLE);
            GlideApp.with(getAttachActivity()).load(moduleBean.getImg()).into(mXxjjIV);
            mXxjjTitleTV.setText(moduleBean.getName());
            mXxjjDscTV.setText(moduleBean.getDsc());
        } else {
            mXxjjRootLL.setVisibility(View.GONE);
        }
    }

    private void setAppList(List<HomeCardBean> list) {
        // The first tab is preselected and its modules shown; with an empty list the grid keeps
        // its old content while the tab adapter still receives the empty list.
        if (list.size() > 0) {
            list.get(0).setCheck(true);
            mHomeAppContentAdapter.setData(list.get(0).getModules());
        }
        mHomeAppTabAdapter.setData(list);
    }

    private void setZtfwData(List<ModuleBean> list) {
        // Shows the section and fills it only for a non-empty list; an empty list hides the
        // section and leaves the adapter's old items untouched.
        if (list.size() > 0) {
            mZtfwRootLL.setVisibility(View.VISIBLE);
            mHomeZtfwAdapter.setData(list);
        } else {
            mZtfwRootLL.setVisibility(View.GONE);
        }
    }

    private void setYxjsData(List<ModuleBean> list) {
        if (list.size() > 0) {
            mYxjsRootLL.setVisibility(View.VISIBLE);
            // pad the list with copies so it splits evenly into pages of four
            int left = list.size() % 4;
            // Copies are taken starting from the middle of the list.
            int idx = list.size() / 2;
            if (left == 1) {
                list.add(new ModuleBean(list.get(idx)));
                list.add(new ModuleBean(list.get(idx + 1)));
                list.add(new ModuleBean(list.get(idx + 2)));
            }
            if (left == 2) {
                list.add(new ModuleBean(list.get(idx)));
                list.add(new ModuleBean(list.get(idx + 1)));
            }
            if (left == 3) {
                list.add(new ModuleBean(list.get(idx)));
            }
            List<List<ModuleBean>> lists = null;
            if (list.size() > 0) {
                // Splits the list into consecutive groups of four, one banner page each.
                lists = ListUtils.fixedGrouping(list, 4);
            }
            if (null != lists) {
                mHomeYxjsBannerAdapter.replaceData(lists);
            }
        } else {
            mYxjsRootLL.setVisibility(View.GONE);
        }
    }

    private void setMidBannerData(List<ModuleBean> list) {
        // Same pattern as the Ztfw section: hidden on an empty list, with the old banner items
        // kept.
        if (list.size() > 0) {
            mMidBannerRootLL.setVisibility(View.VISIBLE);
            mMidBannerAdapter.replaceData(list);
        } else {
            mMidBannerRootLL.setVisibility(View.GONE);
        }
    }

    private void setXmtData(List<HomeXmtBean> list) {
        // An empty list hides the Xmt section without clearing its adapter.
        if (list.size() > 0) {
            mXmtRootLL.setVisibility(View.VISIBLE);
            mHomeXmtAdapter.setData(list);
        } else {
            mXmtRootLL.setVisibility(View.GONE);
        }
    }

    private void setNewsData(List<NewsBean> list) {
        // An empty list hides the news section without clearing its adapter.
        if (list.size() > 0) {
            mNewsRootLL.setVisibility(View.VISIBLE);
            mHomeNewsAdapter.setData(list);
        } else {
            mNewsRootLL.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xd_fragment_home_default;
    }

    @Override
    protected void getNewData() {

    }

    @Override
    public void initRefresh() {
        // Configures the refresh layout before super.initRefresh runs: auto load-more off, with
        // refresh and load-more both enabled.
        mRefreshLayout = findViewById(R.id.fragment_home_SmartRefreshLayout);
        mRefreshLayout.setEnableAutoLoadMore(false);
        setRefreshLayout(mRefreshLayout);
        isNeedRefresh(true);
        isNeedLoadMore(true);
        super.initRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Load-more is finished right away because nothing is appended; the gesture instead
        // switches the host activity to news.
        refreshLayout.finishLoadMore();
        getAttachActivity().goToNews();
    }
}
