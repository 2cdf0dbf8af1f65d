/*
 * Contacts screen with a category list, a letter index and a contact list grouped by letter, plus
 * a search box whose type is chosen from a popup. initData builds the two search types, sets up
 * single selection for categories, links list scrolling to the letter index and registers clicks.
 * The two data-success methods fill the adapters. The first category is checked, and the users
 * become one single-key map per letter, so row positions and letter order line up. onResume
 * reloads once when the attached activity asks for a refresh.
 */
package com.tortano.ui.view.address;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.address.adapter.BookAddressCategoryAdapter;
import com.tortano.ui.view.address.adapter.BookAddressUserAdapter;
import com.tortano.ui.view.address.bean.BookAddressCategoryBean;
import com.tortano.ui.view.address.bean.BookAddressCategoryListBean;
import com.tortano.ui.view.address.bean.BookAddressUserItemBean;
import com.tortano.ui.view.address.bean.BookAddressUserListBean;
import com.tortano.ui.view.home.def.HomeDefaultActivity;
import com.tortano.ui.view.home.def.popup.SearchTypePopup;
import com.tortano.widget.address.LetterView;
import com.tortano.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 */
public final class BookAddressFragment extends AbsTitleFragment<HomeDefaultActivity> implements IHomeContract.IView {
    private TitleBar mTitleBar;
    private AppCompatTextView mSearchTypeTV;
    private AppCompatTextView mSearchHintTV;

    private WrapRecyclerView mCategoryRV;
    private LetterView mAbcListLV;
    private WrapRecyclerView mUserRV;

    private BookAddressCategoryAdapter mCategoryAdapter;
    private BookAddressUserAdapter mUserAdapter;

    private IHomeContract.Presenter mHomeContract;
    /**
     * Starts as "5", which matches the person item marked selected in initData. It is replaced by
     * the type of whichever item the popup returns.
     */
    private String mSearchType = "5";
    /**
     * Built once in initData and given to every popup opened from the search type row.
     */
    private List<SearchTypePopup.ItemBean> dataList;

    @Override
    protected void addPresenters(){
        super.addPresenters();
        // The assignment keeps a typed reference to the presenter that addToPresenters registers.
        addToPresenters(mHomeContract = new HomeContractImpl());
    }

    @Override
    protected void initView() {
        super.initView();
        findView();
        // Runs after findView, since it needs mTitleBar, and lets ImmersionBar adjust the title
        // bar for the status bar.
        ImmersionBar.setTitleBar(this, mTitleBar);
    }

    private void findView(){
        mTitleBar = findViewById(R.id.fragment_TitleBar);
        mSearchTypeTV = findViewById(R.id.fragment_home_search_type_tv);
        mSearchHintTV = findViewById(R.id.fragment_home_search_tv);

        mCategoryRV = findViewById(R.id.fragment_category_list_rv);
        mAbcListLV = findViewById(R.id.fragment_abc_list_rv);
        mUserRV = findViewById(R.id.fragment_user_list_rv);
    }

    @Override
    protected void initData() {

        //搜索类型
        dataList = new ArrayList<>();
        SearchTypePopup.ItemBean searchType_6 = new SearchTypePopup.ItemBean();
        searchType_6.setType("6");
        searchType_6.setSelect(false);
        searchType_6.setTypeStr(getString(R.string.common_book_address_all));
        searchType_6.setHintStr(getString(R.string.common_book_address_all_hint));

        SearchTypePopup.ItemBean searchType_5 = new SearchTypePopup.ItemBean();
        searchType_5.setType("5");
        searchType_5.setSelect(true);
        searchType_5.setTypeStr(getString(R.string.common_book_address_person));
        searchType_5.setHintStr(getString(R.string.common_book_address_person_hint));

        dataList.add(searchType_5);
        dataList.add(searchType_6);


        //类别列表
        mCategoryAdapter = new BookAddressCategoryAdapter(getAttachActivity());
        mCategoryAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Clearing every flag before setting item i leaves exactly one category checked.
            // notifyDataSetChanged then redraws all rows, since any of them may have changed.
            for (BookAddressCategoryBean temp : mCategoryAdapter.getData()){
                temp.setCheck(false);
            }
            mCategoryAdapter.getData().get(i).setCheck(true);
            mCategoryAdapter.notifyDataSetChanged();
        });
        mCategoryRV.setAdapter(mCategoryAdapter);

        //联系人列表
        mUserAdapter = new BookAddressUserAdapter(getAttachActivity());
        // The cast requires the list's layout manager to already be a LinearLayoutManager. It is
        // read once here and captured by the scroll listener.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mUserRV.getLayoutManager();
        mUserRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The highlighted letter follows the visible rows; a dy of 0 changes nothing. This
                // relies on row positions matching the letter order built in
                // getBookAddressUserDataSuccess. For example, with rows A, B and C and row C last
                // visible, index 2 is selected.
                super.onScrolled(recyclerView, dx, dy);
                // 向下滚动
                if (dy > 0){
                    // 得到屏幕上显示的条目中最后一个的position
                    int position = layoutManager.findLastVisibleItemPosition();
                    // 设置当前项
                    mAbcListLV.setSelectPosition(position);
                } else if (dy < 0){
                    // 得到屏幕上显示的条目中第一个的position
                    int position = layoutManager.findFirstVisibleItemPosition();
                    // 设置当前项
                    mAbcListLV.setSelectPosition(position);
                }
            }
        });
        mUserRV.setAdapter(mUserAdapter);

        getData();
        setOnClickListener(
                 R.id.fragment_book_address_office_phone_cv
                ,R.id.fragment_book_address_office_phone_top_2_cv
                ,R.id.fragment_book_address_office_phone_top_3_cv
                ,R.id.fragment_home_search_type_root_ll
                ,R.id.fragment_home_search_tv
        );
    }

    @Override
    public void onClick(View v){
        // The three office phone cards open the same page with different id parameters. The search
        // text opens the search page with mSearchType as its type parameter.
        switch (v.getId()){
            case R.id.fragment_book_address_office_phone_cv:
                openApp(new ModuleBean(getString(R.string.common_book_address_top_1),"https://portal.example//site/officeTel/homePage?id=1043&type=1"));
                break;
            case R.id.fragment_book_address_office_phone_top_2_cv:
                openApp(new ModuleBean(getString(R.string.common_book_address_top_2),"https://portal.example//site/officeTel/homePage?id=1044&type=1"));
                break;
            case R.id.fragment_book_address_office_phone_top_3_cv:
                openApp(new ModuleBean(getString(R.string.common_book_address_top_3),"https://portal.example//site/officeTel/homePage?id=1045&type=1"));
                break;
            case R.id.fragment_home_search_type_root_ll:
                SearchTypePopup.Builder menuBuilder = new SearchTypePopup.Builder(getAttachActivity())
                        .setList(dataList)
                        .setListener((popups, position, item) -> {
                            mSearchType = item.getType();
                            mSearchTypeTV.setText(item.getTypeStr());
                            mSearchHintTV.setHint(item.getHintStr());
                        });
                menuBuilder.showAsDropDown(v);
                break;
            case R.id.fragment_home_search_tv:
                openApp(new ModuleBean(getString(R.string.common_search),"https://portal.example//site/xidianPage/homeSearchmore?type=" + mSearchType));
                break;
            default:
                break;
        }
    }

    public void getBookAddressCategoryDataSuccess(BookAddressCategoryListBean bean){
        // An empty category list leaves the adapter as it was. Otherwise the first category is
        // checked before the data is shown, so one category is selected from the start.
        if (bean.getCategoryList().size() > 0){
            bean.getCategoryList().get(0).setCheck(true);
            mCategoryAdapter.setData(bean.getCategoryList());
        }
    }

    public void getBookAddressUserDataSuccess(BookAddressUserListBean bean){
        List<Map<String,List<BookAddressUserItemBean>>> list = new ArrayList<>();
        List<String> letters = new ArrayList<>();

        Map<String,List<BookAddressUserItemBean>> userMap;
        // Each key becomes one letter and one single-entry map, both added at the same index, so
        // letters.get(i) names the group in row i. The order follows the key iteration order of
        // getUserList().
        for (String key : bean.getUserList().keySet()){
            letters.add(key);
            userMap = new HashMap<>();
            userMap.put(key,bean.getUserList().get(key));
            list.add(userMap);
        }

        mAbcListLV.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                // Starts at 0, so a letter with no group scrolls to the top. Because the keys come
                // from one map, at most one row matches: clicking B among rows A, B and C scrolls
                // to position 1. The adapter's data is read at click time.
                int position = 0;
                for (int index = 0; index < mUserAdapter.getData().size(); index++){
                    for (String userKey : mUserAdapter.getData().get(index).keySet()){
                        if (character.equals(userKey)) position = index;
                    }
                }
                mUserRV.smoothScrollToPosition(position);
            }
        });
        mAbcListLV.initData(letters);
        mUserAdapter.setData(list);
    }

    @Override
    public void onResume(){
        super.onResume();
        // The flag is cleared after the reload, so later resumes do not reload again until the
        // activity sets it.
        if (getAttachActivity().isNeedBookAddressRefresh()){
            getData();
            getAttachActivity().setNeedBookAddressRefresh(false);
        }
    }

    private void getData(){
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xd_fragment_book_address;
    }

    @Override
    protected void getNewData() {

    }
}
