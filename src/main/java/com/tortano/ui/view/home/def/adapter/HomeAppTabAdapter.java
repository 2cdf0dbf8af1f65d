/*
 * Lays out HomeCardBean tabs from xd_item_home_app_tab and sizes each cell from the total count.
 * Up to four tabs share the screen width equally. Five or more tabs each take a fixed width and
 * scroll sideways. Two text views carry the same name, and the check flag decides which one is
 * shown.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.utils.SystemUtil;
import com.tortano.ui.view.home.def.bean.HomeCardBean;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * description：首页应用模块，标签的适配器
 */
public final class HomeAppTabAdapter extends AppAdapter<HomeCardBean> {

    public HomeAppTabAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mTitleSTV;
        private final AppCompatTextView mTitleNTV;

        private ViewHolder() {
            super(R.layout.xd_item_home_app_tab);
            mTitleSTV = (AppCompatTextView) findViewById(R.id.item_fragment_home_top_app_1_tv);
            mTitleNTV = (AppCompatTextView) findViewById(R.id.item_fragment_home_top_app_2_tv);
        }

        @Override
        public void onBindView(int position) {
            // Below five tabs, each cell is (screen width − 2 × 10dp) / count wide. On a 1080px
            // screen where 10dp is 30px, three tabs give (1080 − 60) / 3 = 340px each. Binding a
            // position means the count is at least one, so the division is by a positive number.
            if (getCount() < 5) {
                ViewGroup.LayoutParams layoutParams = getItemView().getLayoutParams();
                layoutParams.width = (SystemUtil.getScreenWidth(getContext()) - SmartUtil.dp2px(10) * 2) / getCount();
                getItemView().setLayoutParams(layoutParams);
            }else {
                // 如果只有4个模块就占满全局，多出来的就横向滚动
                ViewGroup.LayoutParams layoutParams = getItemView().getLayoutParams();
                // From five tabs on, the width no longer depends on the count. On the same screen
                // it is (1080 + 180) / 4 = 315px, so the row is wider than the screen and scrolls.
                layoutParams.width = (SystemUtil.getScreenWidth(getContext()) + SmartUtil.dp2px(10) * 6) / 4;
                getItemView().setLayoutParams(layoutParams);
            }


            HomeCardBean item = getItem(position);
            mTitleSTV.setText(item.getName());
            mTitleNTV.setText(item.getName());

            // Only one of the two views is visible at a time. INVISIBLE keeps the hidden view's
            // space, so the cell does not resize when the check flag flips.
            if (item.isCheck()) {
                mTitleSTV.setVisibility(View.VISIBLE);
                mTitleNTV.setVisibility(View.INVISIBLE);
            } else {
                mTitleSTV.setVisibility(View.INVISIBLE);
                mTitleNTV.setVisibility(View.VISIBLE);;
            }
        }
    }

}
