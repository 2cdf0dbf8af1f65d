/*
 * Renders certificate rows, each showing the item's name, a divider that is hidden on the last
 * row, and one of four bundled icons. The icon is chosen by position, so the same four icons
 * repeat every four rows regardless of the item's data.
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
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

public final class HomeCertListAdapter extends AppAdapter<ModuleBean> {
    public HomeCertListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final AppCompatTextView mTitleTV;
        private final AppCompatImageView mImgIV;
        private final View mLineV;

        private ViewHolder() {
            super(R.layout.gk_item_home_cert_list);
            mTitleTV = findViewById(R.id.name_tv);
            mImgIV = findViewById(R.id.img_iv);
            mLineV = findViewById(R.id.line_v);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean item = getItem(position);
            mTitleTV.setText(item.getName());
            // Visibility is set in both branches because holders are recycled. A holder last used
            // for the final row would otherwise keep its divider hidden.
            if (position == getCount() - 1) {
                mLineV.setVisibility(View.GONE);
            } else {
                mLineV.setVisibility(View.VISIBLE);
            }

            // The icon is only loaded when a context is available.
            if (getContext() != null) {
                // For example, position 6 gives 6 % 4 = 2, which loads gk_ic_cert_2. Positions are
                // non-negative, so the default branch is not reached.
                switch (position % 4) {
                    case 0: GlideApp.with(getContext()).load(R.drawable.gk_ic_cert_0).into(mImgIV);break;
                    case 1: GlideApp.with(getContext()).load(R.drawable.gk_ic_cert_1).into(mImgIV);break;
                    case 2: GlideApp.with(getContext()).load(R.drawable.gk_ic_cert_2).into(mImgIV);break;
                    case 3: GlideApp.with(getContext()).load(R.drawable.gk_ic_cert_3).into(mImgIV);break;
                    default: break;
                }
            }
        }
    }
}
