/*
 * Lays out recommended app entries from ModuleBean items as fixed-width tiles, three per row, and
 * reports taps to a listener the owner sets. onCreateViewHolder sizes each tile from the screen
 * width. Binding fills the name, picks a bundled icon or a Glide-loaded image, and sets the
 * divider's visibility by position.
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

public final class OucHomeRecommendAppAdapter extends AppAdapter<ModuleBean> {
    /**
     * Receives the positions of tapped items. setChildClick must be called before any tap, because
     * the click handler calls this listener without a null check.
     */
    private onChildClick childClick;
    public void setChildClick(onChildClick childClick) {
        this.childClick = childClick;
    }

    public interface onChildClick {
        void onItemClickListener(int position);
    }

    public OucHomeRecommendAppAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder();
        ViewGroup.LayoutParams layoutParams = viewHolder.getItemView().getLayoutParams();
        // three items per row, minus item margins and the row padding
        layoutParams.width = (int) (SystemUtil.getScreenWidth(getContext()) - SmartUtil.dp2px(14) * 4 - SmartUtil.dp2px(53) ) / 3;
        viewHolder.getItemView().setLayoutParams(layoutParams);
        return viewHolder;
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final AppCompatTextView mTitleTV = findViewById(R.id.name_tv);
        private final AppCompatImageView mImgIV = findViewById(R.id.img_iv);
        private final View mLineV = findViewById(R.id.line_v);

        private ViewHolder() {
            super(R.layout.gk_item_home_recommend_app);
        }

        @Override
        public void onBindView(int position) {
            // Each bind replaces the listener, and the new one captures the position being bound.
            itemView.setOnClickListener(view -> {
                childClick.onItemClickListener(position);
            });
            ModuleBean item = getItem(position);

            mTitleTV.setText(item.getName());

            if (null != mImgIV) {
                // The "更多" entry uses a bundled icon instead of loading an image. getName must be
                // non-null here, since equals is called on it.
                if (item.getName().equals("更多")) {
                    mImgIV.setImageResource(R.mipmap.home_more);
                } else {
                    GlideApp.with(mImgIV)
                            .load(item.getImg())
                            .into(mImgIV);
                }
            }
            // The divider is hidden either way: GONE on the last item removes its space, while
            // INVISIBLE on the others keeps it.
            if (position == getCount() - 1) {
                mLineV.setVisibility(View.GONE);
            } else {
                mLineV.setVisibility(View.INVISIBLE);
            }
        }
    }
}
