/*
 * Lists at most ten ModuleBean entries in rows from xd_item_home_dhxy. Each row has the bean's
 * name, an image that Glide loads from its img value, and a separator line. getCount caps the
 * number of rows, and onBindView compares each position with that capped count to hide the
 * separator under the final row.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

public final class HomeDhxyAdapter extends AppAdapter<ModuleBean> {

    public HomeDhxyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // With 14 entries this returns 10, which makes position 9 the last row for the separator
        // check.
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
        private final View mLineView;

        private ViewHolder() {
            super(R.layout.xd_item_home_dhxy);
            mTitleTV = (AppCompatTextView) findViewById(R.id.item_title_tv);
            mImgIV = (AppCompatImageView) findViewById(R.id.item_img_iv);
            mLineView = findViewById(R.id.item_line_view);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean item = getItem(position);
            mTitleTV.setText(item.getName());
            GlideApp.with(getContext()).load(item.getImg()).into(mImgIV);
            // The else branch sets the line back to VISIBLE, so a recycled holder that last showed
            // the final row does not keep its separator hidden.
            if (position == getCount() - 1){
                mLineView.setVisibility(View.INVISIBLE);
            }else {
                mLineView.setVisibility(View.VISIBLE);
            }

        }
    }

}
