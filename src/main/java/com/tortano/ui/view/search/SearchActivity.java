/*
 * Searches the modules in the home data by substring and shows either the stored search history or
 * the matches. Each text change on the search field goes one of two ways: empty text reloads
 * history and hides the results, and any other text hides history and runs matchData on the
 * trimmed text. Pressing the search button or a history entry stores the term and re-runs
 * matchData. Tapping a result stores its name as history and opens it. The two inner adapters
 * render history terms in an irregular grid and results in a vertical list, while the status
 * layout switches between empty and complete according to the match count.
 */
package com.tortano.ui.view.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.action.StatusAction;
import com.tortano.app.AbsActivity;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.ListBean;
import com.tortano.widget.StatusLayout;
import com.tortano.widget.manager.IrregularGridLayoutManager;
import com.tortano.widget.view.ClearEditText;
import com.tortano.widget.view.SmartTextView;
import com.tortano.widget.watch.MyTextWatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One click listener serves both adapters and the two clickable views, and it dispatches on the
 * view id.
 */
public final class SearchActivity extends AbsActivity implements BaseAdapter.OnItemClickListener,
    View.OnClickListener, StatusAction {

  private StatusLayout mStatusLayout;
  private ClearEditText searchET;
  private AppCompatTextView searchTV;
  private RecyclerView historyRV;
  private SearchHistoryAdapter mHistoryAdapter;
  private LinearLayout historyRootLL;
  private AppCompatImageView historyClearIV;
  /**
   * mResultMap gathers matches keyed by module id, so a module listed under several groups appears
   * only once. mResultList is what gets passed to the result adapter, and both are rebuilt on
   * every matchData call.
   */
  private List<ModuleBean> mResultList;
  private Map<String, ModuleBean> mResultMap;
  private RecyclerView resultRV;
  private SearchResultAdapter mResultAdapter;


  @Override
  protected int getLayoutId() {
    return R.layout.bnu_activity_nuaa_search;
  }

  @Override
  protected void initView() {
    mStatusLayout = findViewById(R.id.activity_search_result_hl);
    searchET = findViewById(R.id.activity_search_et);
    searchTV = findViewById(R.id.activity_search_tv);
    historyRootLL = findViewById(R.id.activity_search_history_root_ll);
    historyClearIV = findViewById(R.id.activity_search_history_clear_iv);
    resultRV = findViewById(R.id.activity_search_result_rv);

    historyRV = findViewById(R.id.activity_search_history_rv);
    mHistoryAdapter = new SearchHistoryAdapter(this);
    mHistoryAdapter.setOnItemClickListener(this);
    historyRV.setAdapter(mHistoryAdapter);

    mResultAdapter = new SearchResultAdapter(this);
    mResultAdapter.setOnItemClickListener(this);
    resultRV.setAdapter(mResultAdapter);

    setOnClickListener(searchTV, historyClearIV);

    searchET.addTextChangedListener(new MyTextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        // Empty text brings back the history view. History is reloaded here because searches made
        // since it was last shown may have added entries.
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
          getHistoryData();
          mResultAdapter.clearData();
          resultRV.setVisibility(View.GONE);
          historyRootLL.setVisibility(View.VISIBLE);
        } else {
          resultRV.setVisibility(View.VISIBLE);
          historyRootLL.setVisibility(View.GONE);
          matchData(editable.toString().trim());
        }
      }
    });
    searchET.requestFocus();
  }


  @Override
  protected void initData() {
    getHistoryData();
  }

  private void matchData(String str) {
    // Both collections are reused across calls and cleared first, so the same list instance is
    // passed to setData each time.
    if (null == mResultList) {
      mResultList = new ArrayList<>();
    } else {
      mResultList.clear();
    }
    if (null == mResultMap) {
      mResultMap = new HashMap<>();
    } else {
      mResultMap.clear();
    }
    // A module matches when its name or description contains the query as a case-sensitive
    // substring. For example, "map" matches "Campus map" but not "Map".
    Collection<ListBean> listBeans = mDataManager.getHomeData().getMoreList();
    for (ListBean listBean : listBeans) {
      for (ModuleBean moduleBean : listBean.getModules()) {
        if (moduleBean.getName().contains(str) || moduleBean.getDsc().contains(str)) {
          // Putting by id drops duplicates: a module found in two groups yields one result, with
          // the later occurrence replacing the earlier.
          mResultMap.put(moduleBean.getId(), moduleBean);
        }
      }
    }
    // Results come out in HashMap key order, not in the order of the home data.
    Set<String> keys = mResultMap.keySet();
    for (String key : keys) {
      mResultList.add(mResultMap.get(key));
    }
    mResultAdapter.setData(mResultList);
    if (mResultList.size() == 0) {
      showEmpty();
    } else {
      showComplete();
    }
  }

  private void getHistoryData() {
    mHistoryAdapter.setData(mDataManager.getSearchHistory());
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.activity_search_history_clear_iv:
        mDataManager.clearSearchHistory();
        getHistoryData();
        break;
      case R.id.activity_search_tv:
        // Only a trimmed query that is not empty is saved to history and searched; a blank one
        // does nothing.
        String str = searchET.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
          mDataManager.setSearchHistory(str);
          matchData(str);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    switch (recyclerView.getId()) {
      case R.id.activity_search_history_rv:
        // Setting the text fires the watcher, which already runs matchData. The onClick that
        // follows then saves the term to history and matches a second time.
        searchET.setText(mHistoryAdapter.getItem(position));
        onClick(searchTV);
        searchET.requestFocus();
        // Places the cursor after the filled-in term so that further typing appends to it.
        searchET.setSelection(searchET.getText().toString().length());
        break;
      case R.id.activity_search_result_rv:
        // The result's name, not the typed query, is recorded as history before the module is
        // opened.
        mDataManager.setSearchHistory(mResultAdapter.getData().get(position).getName());
        mOpenActivityManager.openApp(mResultAdapter.getData().get(position));
        break;
      default:
        break;
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Called right after super.finish so that the search-specific animations replace the default
    // exit transition.
    overridePendingTransition(R.anim.search_in_window, R.anim.search_out_window);
  }

  @Override
  public StatusLayout getStatusLayout() {
    return mStatusLayout;
  }

  /**
   * 历史记录
   */
  public final class SearchHistoryAdapter extends AppAdapter<String> {

    public SearchHistoryAdapter(Context context) {
      super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
      // Auto-measure is enabled so that the history list can size itself to its entries.
      IrregularGridLayoutManager layoutManager = new IrregularGridLayoutManager();
      layoutManager.setAutoMeasureEnabled(true);
      return layoutManager;
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

      SmartTextView historyTV;

      private ViewHolder() {
        super(R.layout.bnu_item_activity_search_history);
        historyTV = itemView.findViewById(R.id.item_activity_search_history_tv);
      }

      @Override
      public void onBindView(int position) {
        historyTV.setText(getItem(position));
      }
    }
  }

  /**
   * 查询结果
   */
  public final class SearchResultAdapter extends AppAdapter<ModuleBean> {

    public SearchResultAdapter(Context context) {
      super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
      return new LinearLayoutManager(context);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

      AppCompatImageView imageIV;
      SmartTextView contentTV;
      SmartTextView descTV;
      View lineV;

      private ViewHolder() {
        super(R.layout.bnu_item_activity_search_result);
        imageIV = itemView.findViewById(R.id.item_activity_search_iv);
        contentTV = itemView.findViewById(R.id.item_activity_search_content_tv);
        descTV = itemView.findViewById(R.id.item_activity_search_desc_tv);
        lineV = itemView.findViewById(R.id.item_activity_search_line_v);
      }

      @Override
      public void onBindView(int position) {
        ModuleBean bean = getItem(position);
        GlideApp.with(getContext())
            .load(bean.getIcon())
            .into(imageIV);
        contentTV.setText(bean.getName());
        descTV.setText(bean.getDsc());
        // Only the last row hides its divider. A single-item list shows none, and with three items
        // rows 0 and 1 show a divider while row 2 hides it.
        if (position == 0) {
          if (getItemCount() == 1) {
            lineV.setVisibility(View.GONE);
          } else {
            lineV.setVisibility(View.VISIBLE);
          }
        } else if (position == getItemCount() - 1) {
          lineV.setVisibility(View.GONE);
        } else {
          lineV.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
