/*
 * Lays out HomeCardBean tabs from xd_item_home_app_tab_2 in a row and gives every cell a width of
 * a little over a quarter of the screen, whatever the count. Because of that fixed width, more
 * than four tabs overflow and must be scrolled. Each cell holds two text views that show the same
 * name. The bean's check flag picks which view is visible: the first when checked, the second
 * otherwise.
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
public final class HomeAppTab2Adapter extends AppAdapter<HomeCardBean> {

    public HomeAppTab2Adapter(Context context) {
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
            super(R.layout.xd_item_home_app_tab_2);
            mTitleSTV = (AppCompatTextView) findViewById(R.id.item_fragment_home_top_app_1_tv);
            mTitleNTV = (AppCompatTextView) findViewById(R.id.item_fragment_home_top_app_2_tv);
        }

        @Override
        public void onBindView(int position) {
            // 如果只有4个模块就占满全局，多出来的就横向滚动
            ViewGroup.LayoutParams layoutParams = getItemView().getLayoutParams();
            // The width is (screen width + 6 × 10dp) / 4, in pixels. On a 1080px screen where 10dp
            // is 30px, that is (1080 + 180) / 4 = 315px.
            layoutParams.width = (SystemUtil.getScreenWidth(getContext()) + SmartUtil.dp2px(10) * 6) / 4;
            getItemView().setLayoutParams(layoutParams);

            HomeCardBean item = getItem(position);
            mTitleSTV.setText(item.getName());
            mTitleNTV.setText(item.getName());


            // Both views are made visible first and the check flag then hides one of them, so the
            // final state depends only on that flag.
            mTitleSTV.setVisibility(View.VISIBLE);
            mTitleNTV.setVisibility(View.VISIBLE);
            if (item.isCheck()) {
                mTitleSTV.setVisibility(View.VISIBLE);
                mTitleNTV.setVisibility(View.INVISIBLE);
            } else {
                mTitleSTV.setVisibility(View.INVISIBLE);
                mTitleNTV.setVisibility(View.VISIBLE);
            }
        }
    }

}
