/*
 * Shows recommended app tiles sized so three fit across the screen. Each icon is loaded with
 * Glide, and a tap is passed to an onChildClick callback by position.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.utils.SystemUtil;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public final class HomeRecommendAppAdapter extends AppAdapter<ModuleBean> {


    public HomeRecommendAppAdapter(Context context) {
        super(context);
    }

    /**
     * Receives the adapter position of a tapped tile; the item's click listener is replaced on
     * every bind.
     */
    private onChildClick childClick;
    public interface onChildClick{
        void onItemClickListener(int position);
    }
    public void setChildClick(onChildClick childClick) {
        this.childClick = childClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder();
        ViewGroup.LayoutParams layoutParams = viewHolder.getItemView().getLayoutParams();
        // The width subtracts four 14dp gaps and a 53dp margin from the screen width, then divides
        // by three. Example: on a 1080px screen at density 3, 14dp is 42px and 53dp is 159px,
        // giving (1080 − 168 − 159) / 3 = 251px per tile.
        layoutParams.width=(SystemUtil.getScreenWidth(getContext())-SmartUtil.dp2px(14)*4-SmartUtil.dp2px(53))/3;
        viewHolder.getItemView().setLayoutParams(layoutParams);
        return viewHolder;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mTitleTV;
        private final AppCompatImageView mImgIV;
        private final View mLineV;

        private ViewHolder() {
            super(R.layout.gk_item_home_recommend_app);
            mTitleTV = findViewById(R.id.name_tv);
            mImgIV = findViewById(R.id.img_iv);
            mLineV = findViewById(R.id.line_v);
        }

        @Override
        public void onBindView(int position) {
            // The listener is set here rather than in the constructor, so the captured position
            // belongs to the item currently bound.
            itemView.setOnClickListener(v -> childClick.onItemClickListener(position));
            ModuleBean moduleBean = getItem(position);
            mTitleTV.setText(moduleBean.getName());
            if(mImgIV !=null)
            GlideApp.with(mImgIV).load(moduleBean.getImg()).into(mImgIV);

            // Only the last tile hides its line. Both branches are needed because holders are
            // recycled.
            if (position == getCount() - 1) {
                mLineV.setVisibility(View.GONE);
            } else {
                mLineV.setVisibility(View.VISIBLE);
            }
        }
    }
}
