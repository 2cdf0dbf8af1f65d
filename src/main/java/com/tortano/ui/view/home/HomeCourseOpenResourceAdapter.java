/*
 * Adapter for featured open-course cards, each showing a title, count, image and a divider that is
 * hidden on the last card. When a holder is created, its width is set to the screen width minus 72
 * dp, unless the adapter holds exactly one item, in which case the layout's own width is kept.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.base.utils.SystemUtil;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 精品公开课
 */
public final class HomeCourseOpenResourceAdapter extends AppAdapter<ModuleBean> {
    public HomeCourseOpenResourceAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder();
        // The item count is read when the holder is created, not when it is bound. For example, on
        // a 1080 px screen at density 3, the width becomes 1080 - 216 = 864 px.
        if (getCount() != 1) {
            ViewGroup.LayoutParams lp = viewHolder.getItemView().getLayoutParams();
            lp.width = SystemUtil.getScreenWidth(getContext()) - SmartUtil.dp2px(72);
            viewHolder.getItemView().setLayoutParams(lp);
        }
        return viewHolder;
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final AppCompatTextView mTitle1TV, mNum1TV;
        private final AppCompatImageView mImg1IV;
        private final View mLine2V;

        private ViewHolder() {
            super(R.layout.gk_item_home_tjkc);
            mTitle1TV = findViewById(R.id.class_1_tv);
            mNum1TV = findViewById(R.id.class_num_1_tv);
            mImg1IV = findViewById(R.id.class_1_iv);
            mLine2V = findViewById(R.id.class_2_v);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean item = getItem(position);
            mTitle1TV.setText(item.getName());
            mNum1TV.setText(item.getNum());
            // The image is only loaded when a context is available.
            if (getContext() != null) {
                GlideApp.with(getContext()).load(item.getImg()).into(mImg1IV);
            }
            // Both branches are needed because recycled holders carry the previous row's
            // visibility.
            if (position == getCount() - 1) {
                mLine2V.setVisibility(View.GONE);
            } else {
                mLine2V.setVisibility(View.VISIBLE);
            }
        }
    }
}
