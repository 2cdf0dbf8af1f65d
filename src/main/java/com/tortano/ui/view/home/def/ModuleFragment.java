/*
 * Shows a screen of modules: a row of common modules, a list of categories, the tags of the chosen
 * category, and that category's apps, shown in one list through either a grid adapter or a linear
 * adapter. getData asks the presenter for everything, and getAllModuleDataSuccess fills the
 * adapters and keeps the whole response in mHomeAllModuleBean, which later category and tag taps
 * read from. In edit mode, taps add apps to or remove them from the common row, and the module
 * flag is copied into the other adapter and into the stored response. Pressing the edit button
 * again sends the common row to the presenter, and its success callback leaves edit mode. initView
 * must run before initData, because initData attaches listeners to the adapters that initView
 * creates.
 */
package com.tortano.ui.view.home.def;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IAllModuleContract;
import com.tortano.ui.controller.impl.AllModuleContractImpl;
import com.tortano.ui.view.home.def.adapter.HomeAllModuleAppGridAdapter;
import com.tortano.ui.view.home.def.adapter.HomeAllModuleAppLinearAdapter;
import com.tortano.ui.view.home.def.adapter.HomeAllModuleTagAdapter;
import com.tortano.ui.view.home.def.adapter.HomeAllModuleTypeAdapter;
import com.tortano.ui.view.home.def.adapter.HomeModuleCommonAdapter;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;
import com.tortano.ui.view.home.def.bean.HomeAllModuleBean;
import com.tortano.ui.view.home.def.bean.HomeAllModuleMapApp;
import com.tortano.ui.view.home.def.dialog.AllModuleShowCollectDialog;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the all-module contract: the presenter reports results back through the
 * get/set success methods below, which update the adapters on screen.
 */
public final class ModuleFragment extends AbsTitleFragment<HomeDefaultActivity> implements IAllModuleContract.IView {
  private TitleBar mTitleBar;
  private AppCompatTextView editTV, commonHintTV;
  private WrapRecyclerView commonRV, typeRV, tagRV, appRV;
  private HomeModuleCommonAdapter commonAdapter;
  private HomeAllModuleTypeAdapter typeAdapter;
  private HomeAllModuleTagAdapter tagAdapter;
  private HomeAllModuleAppGridAdapter appGridAdapter;
  private HomeAllModuleAppLinearAdapter appLinearAdapter;
  private AppCompatImageView showWitchTypeIV;
  /**
   * True while appRV shows appGridAdapter and false while it shows appLinearAdapter; onClick flips
   * it and setRightData reads it to choose which adapter to attach.
   */
  private boolean showWitchType = true;
  /**
   * Id of the selected category, used as the key into mHomeAllModuleBean.getAppList() by
   * setRightData and setRightTagData.
   */
  private String mType = "";

  @Override
  protected int getLayoutId() {
    return R.layout.xd_fragment_module;
  }

  /**
   * Id of the last tag tapped in the tag list.
   */
  private String mTag = "";

  /**
   * Response from the last successful load. It is null until getAllModuleDataSuccess runs, so the
   * category, tag, edit and collect handlers that read it rely on one load having finished.
   */
  private HomeAllModuleBean mHomeAllModuleBean;
  /**
   * True from the first edit-button press until setCommonModuleSuccess or getData resets it. While
   * it is true, taps on apps add to or remove from the common row instead of opening the app.
   */
  private boolean isEdit = false;

  /**
   * Assigned in addPresenters, which runs before any view code that calls it.
   */
  private IAllModuleContract.Presenter mAllModuleContract;

  @Override
  protected void addPresenters() {
    super.addPresenters();
    // The assignment is inside the call, so the same presenter instance is both registered with
    // the base class and kept in the field.
    addToPresenters(mAllModuleContract = new AllModuleContractImpl());
  }

  @Override
  public void initRefresh() {
    // Pull-to-refresh is enabled and load-more is disabled, so a refresh always reloads the whole
    // screen and never appends a page.
    mRefreshLayout = findViewById(R.id.fragment_news_SmartRefreshLayout);
    mRefreshLayout.setEnableAutoLoadMore(true);
    setRefreshLayout(mRefreshLayout);
    isNeedRefresh(true);
    isNeedLoadMore(false);
    super.initRefresh();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    super.onRefresh(refreshLayout);
    // A pull-to-refresh goes through getData, so it also leaves edit mode.
    getData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The host activity can ask for a reload when this page comes back. The flag is cleared after
    // the request so later resumes do not reload again.
    if (getAttachActivity().isNeedModuleRefresh()) {
      getData();
      getAttachActivity().setNeedModuleRefresh(false);
    }
  }

  @Override
  protected void initView() {
    super.initView();
    mTitleBar = findViewById(R.id.fragment_TitleBar);
    editTV = findViewById(R.id.fragment_module_common_edit_tv);
    commonHintTV = findViewById(R.id.fragment_module_common_hint_tv);
    commonRV = findViewById(R.id.fragment_module_common_rv);
    typeRV = findViewById(R.id.fragment_module_type_rv);
    tagRV = findViewById(R.id.fragment_module_app_tag_rv);
    appRV = findViewById(R.id.fragment_module_app_list_rv);
    showWitchTypeIV = findViewById(R.id.fragment_module_show_type_iv);
    // Adapters are created here, but their click listeners are attached only in initData.
    commonAdapter = new HomeModuleCommonAdapter(getContext());
    typeAdapter = new HomeAllModuleTypeAdapter(getContext());
    tagAdapter = new HomeAllModuleTagAdapter(getContext());
    appGridAdapter = new HomeAllModuleAppGridAdapter(getContext());
    appLinearAdapter = new HomeAllModuleAppLinearAdapter(getContext());
    // Taps on the edit text, the layout toggle icon and the search area are all handled by
    // onClick.
    setOnClickListener(
        R.id.fragment_module_common_edit_tv,
        R.id.fragment_module_show_type_iv,
        R.id.fragment_module_search_ll);
    // Pads the title bar so it sits below the status bar when the page is drawn under it.
    ImmersionBar.setTitleBar(this, mTitleBar);
  }

  @Override
  protected void getNewData() {}

  @Override
  protected void initData() {
    // A tap on a common module removes it in edit mode and opens it otherwise.
    commonAdapter.setOnItemClickListener(
        (recyclerView, itemView, position) -> {
          // Removal clears the module flag on every equal entry in both the grid and the linear
          // adapter data, and refreshes each group row it touches, so the two layouts stay in
          // step.
          if (isEdit) {
            for (int i = 0; i < appGridAdapter.getData().size(); i++) {
              for (int j = 0; j < appGridAdapter.getData().get(i).getAppList().size(); j++) {
                if (commonAdapter
                    .getItem(position)
                    .equals(appGridAdapter.getData().get(i).getAppList().get(j))) {
                  appGridAdapter.getData().get(i).getAppList().get(j).setModule(false);
                  appGridAdapter.notifyItemChanged(i);
                }
              }
            }
            for (int i = 0; i < appLinearAdapter.getData().size(); i++) {
              for (int j = 0; j < appLinearAdapter.getData().get(i).getAppList().size(); j++) {
                if (commonAdapter
                    .getItem(position)
                    .equals(appLinearAdapter.getData().get(i).getAppList().get(j))) {
                  appLinearAdapter.getData().get(i).getAppList().get(j).setModule(false);
                  appLinearAdapter.notifyItemChanged(i);
                }
              }
            }
            // 遍历修改All Data
            for (String key : mHomeAllModuleBean.getAppList().keySet()) {
              // The break ends the search only within one group. The outer loops go on, so a
              // matching id in another group or another category is cleared as well.
              for (HomeAllModuleAppBean appBean :
                  mHomeAllModuleBean.getAppList().get(key).getAppList()) {
                for (HomeAllModuleAppBean allAppBean : appBean.getAppList()) {
                  if (allAppBean.getId().equals(commonAdapter.getItem(position).getId())) {
                    allAppBean.setModule(false);
                    break;
                  }
                }
              }
            }
            // The same pass is run over each category's second list, the one the linear adapter
            // shows, so both layouts see the change after a category switch.
            for (String key : mHomeAllModuleBean.getAppList().keySet()) {
              for (HomeAllModuleAppBean appBean :
                  mHomeAllModuleBean.getAppList().get(key).getCharactList()) {
                for (HomeAllModuleAppBean allAppBean : appBean.getAppList()) {
                  if (allAppBean.getId().equals(commonAdapter.getItem(position).getId())) {
                    allAppBean.setModule(false);
                    break;
                  }
                }
              }
            }
            // The item is removed only after all the loops, because each loop still reads it
            // through getItem(position).
            commonAdapter.getData().remove(position);
            commonAdapter.notifyDataSetChanged();
          } else {
            openApp(commonAdapter.getItem(position).getModuleBean());
          }
        });
    commonRV.setAdapter(commonAdapter);
    typeAdapter.setOnItemClickListener(
        (recyclerView, itemView, position) -> {
          // Category taps go to setRightData, which also resets the tags and rebuilds the app
          // lists.
          setRightData(position);
        });
    typeRV.setAdapter(typeAdapter);
    tagAdapter.setOnItemClickListener(
        new BaseAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Keeps a single tag selected: every flag is cleared, then only the tapped one is set.
            // setRightTagData then narrows the app lists to that tag.
            for (HomeAllModuleAppBean bean : tagAdapter.getData()) {
              bean.setSelect(false);
            }
            mTag = tagAdapter.getItem(position).getId();
            tagAdapter.getItem(position).setSelect(true);
            tagAdapter.notifyDataSetChanged();
            setRightTagData(tagAdapter.getItem(position).getId());
          }
        });
    tagRV.setAdapter(tagAdapter);
    appGridAdapter.setAppItemClickListener(
        new HomeAllModuleAppGridAdapter.AppItemClickListener() {
          @Override
          public void onAppItemClick(int position, int index) {
            // In edit mode a tap only adds. An app that is already a common module is ignored
            // here; it is removed by tapping it in the common row.
            if (isEdit) {
              if (!appGridAdapter.getItem(position).getAppList().get(index).isModule()) {
                // The common row is capped: with 10 items a warning is shown and nothing changes,
                // while with 9 items the app is added and the row reaches 10.
                if (commonAdapter.getCount() == 10) {
                  onWarning(R.string.common_all_module_add_common_hint);
                  return;
                }
                // The app is flagged and appended to the common row. The equal entry in the linear
                // adapter is then flagged, followed by every matching id in the stored response,
                // so a later category switch still shows it as added.
                appGridAdapter.getItem(position).getAppList().get(index).setModule(true);
                commonAdapter.getData().add(appGridAdapter.getItem(position).getAppList().get(index));
                commonAdapter.notifyDataSetChanged();
                for (int i = 0; i < appLinearAdapter.getData().size(); i++) {
                  for (int j = 0; j < appLinearAdapter.getData().get(i).getAppList().size(); j++) {
                    if (appGridAdapter
                        .getItem(position)
                        .getAppList()
                        .get(index)
                        .equals(appLinearAdapter.getData().get(i).getAppList().get(j))) {
                      appLinearAdapter.getData().get(i).getAppList().get(j).setModule(true);
                      appLinearAdapter.notifyItemChanged(i);
                    }
                  }
                }
                // 遍历修改All Data
                for (String key : mHomeAllModuleBean.getAppList().keySet()) {
                  // The break ends the search only within one group; other groups and categories
                  // are still scanned.
                  for (HomeAllModuleAppBean appBean :
                      mHomeAllModuleBean.getAppList().get(key).getAppList()) {
                    for (HomeAllModuleAppBean allAppBean : appBean.getAppList()) {
                      if (allAppBean
                          .getId()
                          .equals(appGridAdapter.getItem(position).getAppList().get(index).getId())) {
                        allAppBean.setModule(true);
                        break;
                      }
                    }
                  }
                }
                for (String key : mHomeAllModuleBean.getAppList().keySet()) {
                  for (HomeAllModuleAppBean appBean :
                      mHomeAllModuleBean.getAppList().get(key).getCharactList()) {
                    for (HomeAllModuleAppBean allAppBean : appBean.getAppList()) {
                      if (allAppBean
                          .getId()
                          .equals(appGridAdapter.getItem(position).getAppList().get(index).getId())) {
                        allAppBean.setModule(true);
                        break;
                      }
                    }
                  }
                }
              }
            } else {
              openApp(appGridAdapter.getItem(position).getAppList().get(index).getModuleBean());
            }
          }

          @Override
          public void onAppItemAttentionClick(int position, int index) {
            // The collect flag is flipped locally first, and the new value is sent. For example,
            // an item with collect true becomes false, and the presenter receives its id with
            // false.
            appGridAdapter
                .getItem(position)
                .getAppList()
                .get(index)
                .setCollect(
                    !appGridAdapter.getData().get(position).getAppList().get(index).isCollect());
            mAllModuleContract.setModuleCollect(
                appGridAdapter.getItem(position).getAppList().get(index).getId(),
                appGridAdapter.getItem(position).getAppList().get(index).isCollect());
          }
        });
    appLinearAdapter.setAppItemClickListener(
        new HomeAllModuleAppLinearAdapter.AppItemClickListener() {
          @Override
          public void onAppItemClick(int position, int index) {
            // Mirror of the grid handler for the linear layout, with the same cap of 10 items and
            // the same way of copying the flag.
            if (isEdit) {
              if (!appLinearAdapter.getItem(position).getAppList().get(index).isModule()) {
                if (commonAdapter.getCount() == 10) {
                  onWarning(R.string.common_all_module_add_common_hint);
                  return;
                }
                appLinearAdapter.getItem(position).getAppList().get(index).setModule(true);
                commonAdapter
                    .getData()
                    .add(appLinearAdapter.getItem(position).getAppList().get(index));
                commonAdapter.notifyDataSetChanged();
                // The flag is copied into equal entries of the grid adapter so the grid matches
                // after the layout is toggled.
                for (int i = 0; i < appGridAdapter.getData().size(); i++) {
                  for (int j = 0; j < appGridAdapter.getData().get(i).getAppList().size(); j++) {
                    if (appLinearAdapter
                        .getItem(position)
                        .getAppList()
                        .get(index)
                        .equals(appGridAdapter.getData().get(i).getAppList().get(j))) {
                      appGridAdapter.getData().get(i).getAppList().get(j).setModule(true);
                      appGridAdapter.notifyItemChanged(i);
                    }
                  }
                }
                // Every matching id in the stored response is flagged, in both of each category's
                // lists.
                for (String key : mHomeAllModuleBean.getAppList().keySet()) {
                  for (HomeAllModuleAppBean appBean :
                      mHomeAllModuleBean.getAppList().get(key).getAppList()) {
                    for (HomeAllModuleAppBean allAppBean : appBean.getAppList()) {
                      if (allAppBean.getId().equals(appLinearAdapter.getItem(position).getAppList().get(index).getId())) {
                        allAppBean.setModule(true);
                        break;
                      }
                    }
                  }
                }
                for (String key : mHomeAllModuleBean.getAppList().keySet()) {
                  for (HomeAllModuleAppBean appBean :
                      mHomeAllModuleBean.getAppList().get(key).getCharactList()) {
                    for (HomeAllModuleAppBean allAppBean : appBean.getAppList()) {
                      if (allAppBean.getId().equals(appLinearAdapter.getItem(position).getAppList().get(index).getId())) {
                        allAppBean.setModule(true);
                        break;
                      }
                    }
                  }
                }
              }
            } else {
              openApp(appLinearAdapter.getItem(position).getAppList().get(index).getModuleBean());
            }
          }

          @Override
          public void onAppItemAttentionClick(int position, int index) {
            // Same local flip as in the grid handler: the value sent to the presenter is the value
            // after the flip.
            appLinearAdapter
                .getItem(position)
                .getAppList()
                .get(index)
                .setCollect(
                    !appLinearAdapter.getData().get(position).getAppList().get(index).isCollect());
            mAllModuleContract.setModuleCollect(
                appLinearAdapter.getItem(position).getAppList().get(index).getId(),
                appLinearAdapter.getItem(position).getAppList().get(index).isCollect());
          }
        });
    // The first load is requested only after every listener is in place.
    getData();
  }

  @Override
  public void getAllModuleDataSuccess(HomeAllModuleBean homeAllModuleBean) {
    // An empty common list hides the row and shows the hint text in its place.
    if (homeAllModuleBean.getModuleList().size() > 0) {
      commonRV.setVisibility(View.VISIBLE);
      commonHintTV.setVisibility(View.GONE);
      commonAdapter.setData(homeAllModuleBean.getModuleList());
    } else {
      commonRV.setVisibility(View.GONE);
      commonHintTV.setVisibility(View.VISIBLE);
      commonAdapter.setData(new ArrayList<>());
    }
    if (homeAllModuleBean.getCateList().size() > 0) {
      // The first category is marked as selected before the adapter gets the list, so it is drawn
      // as selected straight away.
      homeAllModuleBean.getCateList().get(0).setSelect(true);
    }
    typeAdapter.setData(homeAllModuleBean.getCateList());
    // Stored before setRightData, which reads it. If there are no categories, every list on the
    // right is emptied instead.
    mHomeAllModuleBean = homeAllModuleBean;
    if (homeAllModuleBean.getCateList().size() > 0) {
      setRightData(0);
    } else {
      tagAdapter.setData(new ArrayList<>());
      appGridAdapter.setData(new ArrayList<>());
      appLinearAdapter.setData(new ArrayList<>());
    }
  }

  @Override
  public void setModuleCollectSuccess(boolean isCollect) {
    // Once the user has chosen no-disturb, a collect result only shows a confirmation that names
    // the new state. Until then, a dialog is shown, and choosing no-disturb there calls
    // setModuleCollectShow.
    if (mHomeAllModuleBean.isNoDisturb()) {
      onConfirm(
          getString(
              R.string.common_all_module_collect,
              getString(
                  isCollect
                      ? R.string.common_all_module_collect_s
                      : R.string.common_all_module_collect_n)));
    } else {
      new AllModuleShowCollectDialog.Builder(getAttachActivity())
          .setListener(
              (dialog, noDisturb) -> {
                if (noDisturb) {
                  mAllModuleContract.setModuleCollectShow();
                }
              })
          .create()
          .show();
    }
  }

  @Override
  public void setModuleCollectShowSuccess() {
    // The flag is set only on the copy in memory, and the next successful load replaces that copy.
    mHomeAllModuleBean.setNoDisturb(true);
  }

  /**
   * Selects the category at position, selects its first tag, and recomputes the edit and module
   * flags of its apps against the common row. It then gives the adapters the category's two lists
   * and attaches the one that matches showWitchType. A category id with no entry in the map gives
   * empty lists instead.
   */
  private void setRightData(int position) {
    for (HomeAllModuleAppBean bean : typeAdapter.getData()) {
      bean.setSelect(false);
    }
    typeAdapter.getItem(position).setSelect(true);
    mType = typeAdapter.getItem(position).getId();
    typeAdapter.notifyDataSetChanged();
    if (mHomeAllModuleBean.getAppList().get(mType) != null) {
      for (HomeAllModuleAppBean appBean :
          mHomeAllModuleBean.getAppList().get(mType).getTagList()) {
        appBean.setSelect(false);
      }
      if (mHomeAllModuleBean.getAppList().get(mType).getTagList().size() > 0) {
        mHomeAllModuleBean.getAppList().get(mType).getTagList().get(0).setSelect(true);
      }
      tagAdapter.setData(mHomeAllModuleBean.getAppList().get(mType).getTagList());
      // Each grid app is first set to not-module and then set to module if an equal item is in the
      // common row. For example, with common row [a, c] and apps [a, b], only a ends up flagged.
      for (HomeAllModuleAppBean appBean : mHomeAllModuleBean.getAppList().get(mType).getAppList()) {
        for (HomeAllModuleAppBean bean : appBean.getAppList()) {
          bean.setEdit(isEdit);
          bean.setModule(false);
          for (HomeAllModuleAppBean appBean2 : commonAdapter.getData()) {
            if (appBean2.equals(bean)) {
              bean.setModule(true);
              break;
            }
          }
        }
      }
      // For the second list, the module flag is only set to true when an equal item is in the
      // common row.
      for (HomeAllModuleAppBean appBean :
          mHomeAllModuleBean.getAppList().get(mType).getCharactList()) {
        for (HomeAllModuleAppBean bean : appBean.getAppList()) {
          bean.setEdit(isEdit);
          for (HomeAllModuleAppBean appBean2 : commonAdapter.getData()) {
            if (appBean2.equals(bean)) {
              bean.setModule(true);
              break;
            }
          }
        }
      }
      // Both adapters are filled even though only one is attached, so toggling the layout later
      // shows current data without a reload.
      appGridAdapter.setData(mHomeAllModuleBean.getAppList().get(mType).getAppList());
      appLinearAdapter.setData(mHomeAllModuleBean.getAppList().get(mType).getCharactList());
      if (showWitchType) {
        appRV.setAdapter(appGridAdapter);
      } else {
        appRV.setAdapter(appLinearAdapter);
      }
    } else {
      // When the category is missing, only the adapter for the current layout is emptied and
      // attached.
      tagAdapter.setData(new ArrayList<>());
      if (showWitchType) {
        appGridAdapter.setData(new ArrayList<>());
        appRV.setAdapter(appGridAdapter);
      } else {
        appLinearAdapter.setData(new ArrayList<>());
        appRV.setAdapter(appLinearAdapter);
      }
    }
  }

  /**
   * Builds new group objects that copy each group's id and name and hold only the apps whose tag
   * list contains the given tag; groups left empty are dropped. For example, with tag t1, group A
   * holding apps tagged [t1], [t2, t1] and [t3] becomes A with the first two, and a group with no
   * t1 apps is omitted. The apps kept are the same objects as in the stored response, so flag
   * changes reach it.
   */
  private void setRightTagData(String tag) {
    List<HomeAllModuleAppBean> gridList = new ArrayList<>();
    List<HomeAllModuleAppBean> charactList = new ArrayList<>();
    if (mHomeAllModuleBean.getAppList().get(mType) != null) {
      for (HomeAllModuleAppBean appBean : mHomeAllModuleBean.getAppList().get(mType).getAppList()) {
        HomeAllModuleAppBean bean = new HomeAllModuleAppBean();
        bean.setId(appBean.getId());
        bean.setName(appBean.getName());
        for (HomeAllModuleAppBean allAppBean : appBean.getAppList()) {
          // The break stops an app from being added twice when its tag list repeats the tag.
          for (String tagId : allAppBean.getTag()) {
            if (tag.equals(tagId)) {
              bean.getAppList().add(allAppBean);
              break;
            }
          }
        }
        if (bean.getAppList().size() > 0) {
          gridList.add(bean);
        }
      }
      for (HomeAllModuleAppBean appBean :
          mHomeAllModuleBean.getAppList().get(mType).getCharactList()) {
        HomeAllModuleAppBean bean = new HomeAllModuleAppBean();
        bean.setId(appBean.getId());
        bean.setName(appBean.getName());
        for (HomeAllModuleAppBean allAppBean : appBean.getAppList()) {
          for (String tagId : allAppBean.getTag()) {
            if (tag.equals(tagId)) {
              bean.getAppList().add(allAppBean);
              break;
            }
          }
        }
        if (bean.getAppList().size() > 0) {
          charactList.add(bean);
        }
      }
    }
    // With no entry for mType, both adapters receive empty lists.
    appGridAdapter.setData(gridList);
    appLinearAdapter.setData(charactList);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.fragment_module_common_edit_tv:
        // In edit mode the button sends the common row to the presenter, and edit mode ends only
        // in setCommonModuleSuccess. Otherwise it enters edit mode and shows the common row even
        // when it is empty, so apps can be added to it. It also marks every item in all three
        // adapters as being edited.
        if (isEdit) {
          mAllModuleContract.setCommonModule(commonAdapter.getData());
        } else {
          isEdit = true;
          commonRV.setVisibility(View.VISIBLE);
          commonHintTV.setVisibility(View.GONE);
          for (HomeAllModuleAppBean appBean : appGridAdapter.getData()) {
            for (HomeAllModuleAppBean bean : appBean.getAppList()) {
              bean.setEdit(isEdit);
            }
          }
          appGridAdapter.notifyDataSetChanged();
          for (HomeAllModuleAppBean appBean : appLinearAdapter.getData()) {
            for (HomeAllModuleAppBean bean : appBean.getAppList()) {
              bean.setEdit(isEdit);
            }
          }
          appLinearAdapter.notifyDataSetChanged();
          for (HomeAllModuleAppBean bean : commonAdapter.getData()) {
            bean.setEdit(isEdit);
          }
          commonAdapter.notifyDataSetChanged();
          setCollectEditTV();
        }
        break;
      case R.id.fragment_module_show_type_iv:
        // Swaps the adapter on appRV. The icon shows the layout a tap would switch to, so the grid
        // icon is shown while the linear list is up.
        if (showWitchType) {
          appRV.setAdapter(appLinearAdapter);
          showWitchTypeIV.setImageResource(R.drawable.xd_module_type_grid);
        } else {
          appRV.setAdapter(appGridAdapter);
          showWitchTypeIV.setImageResource(R.drawable.xd_module_type_linear);
        }
        showWitchType = !showWitchType;
        break;
      case R.id.fragment_module_search_ll:
        // Search opens as a module page through the same openApp path as any app.
        openApp(new ModuleBean("搜索", "https://portal.example//site/xidianPage/homeSearchmore?type=2"));
        break;
    }
  }

  @Override
  public void setCommonModuleSuccess(String message) {
    // Leaves edit mode after the server accepts the list. It clears the edit flag on every item,
    // and then sets the row or the hint visible from the size of the saved list.
    isEdit = false;
    for (HomeAllModuleAppBean appBean : appGridAdapter.getData()) {
      for (HomeAllModuleAppBean bean : appBean.getAppList()) {
        bean.setEdit(isEdit);
      }
    }
    appGridAdapter.notifyDataSetChanged();
    for (HomeAllModuleAppBean appBean : appLinearAdapter.getData()) {
      for (HomeAllModuleAppBean bean : appBean.getAppList()) {
        bean.setEdit(isEdit);
      }
    }
    appLinearAdapter.notifyDataSetChanged();
    setCollectEditTV();
    for (HomeAllModuleAppBean bean : commonAdapter.getData()) {
      bean.setEdit(isEdit);
    }
    if (commonAdapter.getData().size() > 0) {
      commonRV.setVisibility(View.VISIBLE);
      commonHintTV.setVisibility(View.GONE);
    } else {
      commonRV.setVisibility(View.GONE);
      commonHintTV.setVisibility(View.VISIBLE);
    }
    commonAdapter.notifyDataSetChanged();
    onConfirm(message);
  }

  private void getData() {
    // Edit mode is left before the request. Any common-row changes not yet sent are replaced by
    // the server's list once the response arrives.
    isEdit = false;
    setCollectEditTV();
    mAllModuleContract.getAllModuleData();
  }

  private void setCollectEditTV() {
    // The button reads "done" while editing and "edit" otherwise, so its text must be refreshed
    // whenever isEdit changes.
    editTV.setText(getString(isEdit ? R.string.common_done : R.string.common_edit));
  }
}
