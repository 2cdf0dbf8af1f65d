/*
 * Shows at most ten ModuleBean entries as icon-and-title cells from xd_item_home_app_content.
 * getCount caps the count. When the home data reports role "3", onBindView uses that capped count
 * to find the last two cells and gives them fixed local drawables in place of the bean's icon.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;

public final class HomeAppContentAdapter extends AppAdapter<ModuleBean> {

    public HomeAppContentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Caps the visible count at ten: 12 items give 10 and 7 items give 7. The last-two-cells
        // check in onBindView depends on this capped value, not on the full list size.
        return super.getCount() > 9 ? 10 : super.getCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mTitleTV;
        private final AppCompatImageView mImgIV;

        private ViewHolder() {
            super(R.layout.xd_item_home_app_content);
            mTitleTV = (AppCompatTextView) findViewById(R.id.item_title_tv);
            mImgIV = (AppCompatImageView) findViewById(R.id.item_img_iv);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean item = getItem(position);
            // A 12-character name becomes three lines of 5, 5 and 2 characters. A name exactly 10
            // characters long ends with a trailing newline.
            mTitleTV.setText(item.getName()
                    // 正则表达式：每5个字符添加一个换行符
                    .replaceAll("(.{5})", "$1\n"));
            // With ten cells, positions 8 and 9 take the fixed drawables, but they still show the
            // bean's own name. With a single cell, getCount() - 2 is -1, so only position 0
            // matches as the last cell.
            if ("3".equals(DataManager.getInstance().getHomeXdData().getRole())){
                if (position == getCount() - 2) {
                    // 好友业务
                    GlideApp.with(getContext()).load(R.drawable.xd_ic_home_module_friend_business).into(mImgIV);
                }else if (position == getCount() - 1) {
                    // 更多图片
                    GlideApp.with(getContext()).load(R.drawable.bnu_ic_home_module_more).into(mImgIV);
                }else {
                    // 其他的正常加载
                    GlideApp.with(getContext()).load(item.getIcon()).into(mImgIV);
                }
            }else {
                // 其他的正常加载
                GlideApp.with(getContext()).load(item.getIcon()).into(mImgIV);
            }

        }
    }

}
