/*
 * Binds the top info rows of the profile page, using one of three layouts chosen from each bean's
 * type string. Type 1 shows a value that the user can hide or reveal by tapping the row title.
 * Type 2 shows a plain title and value, and type 3 an icon and title. The show flag lives on the
 * bean, so toggling it and calling notifyDataSetChanged rebinds every row from the data. Each
 * layout hides its divider on the last row.
 */
package com.tortano.ui.view.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.mine.bean.MineTopInfoBean;

/**
 * 顶部信息
 */
public final class MineTopInfoAdapter extends AppAdapter<MineTopInfoBean> {

    public MineTopInfoAdapter(Context context) {
        super(context);
    }

    /**
     * Parses the bean's type, so "2" becomes view type 2; a non-numeric type throws
     * NumberFormatException.
     */
    @Override
    public int getItemViewType(int position) {
        return Integer.parseInt(getItem(position).getType());
    }

    /**
     * Any view type other than 2 or 3 falls through default into case 1 and gets the
     * hideable-value layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
            case 1:
                return new Type1ViewHolder();
            case 2:
                return new Type2ViewHolder();
            case 3:
                return new Type3ViewHolder();
        }
    }

    private final class Type1ViewHolder extends BaseAdapter.ViewHolder {
        private final LinearLayout mTitleRootLL;
        private final AppCompatTextView mTitleTV, mValueTV;
        private final AppCompatImageView mValueIV;
        private final View mLineView;

        private Type1ViewHolder() {
            super(R.layout.xd_item_mine_top_app_type_1);
            mTitleRootLL = findViewById(R.id.item_title_root_ll);
            mTitleTV = findViewById(R.id.item_title_tv);
            mValueTV = findViewById(R.id.item_value_tv);
            mValueIV = findViewById(R.id.item_value_iv);
            mLineView = findViewById(R.id.item_line_view);
        }

        @Override
        public void onBindView(final int position) {
            MineTopInfoBean bean = getItem(position);
            // A hidden value shows a placeholder string and the closed-eye icon instead of the
            // real value.
            if (bean.isShow()) {
                mValueTV.setText(bean.getValue());
                mValueIV.setImageResource(R.drawable.xd_ic_open_eye);
            } else {
                mValueTV.setText(R.string.common_mine_hide);
                mValueIV.setImageResource(R.drawable.xd_ic_close_eye);
            }
            mTitleTV.setText(bean.getTitle());
            // Example: with four rows, position 3 is the last, so its divider is hidden.
            if (position == getCount() - 1) {
                mLineView.setVisibility(View.INVISIBLE);
            }
            // The listener captures the position at bind time, and each rebind replaces it. A tap
            // therefore flips the flag of the bean currently shown and redraws all rows.
            mTitleRootLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getItem(position).setShow(!getItem(position).isShow());
                    notifyDataSetChanged();
                }
            });
        }
    }

    private final class Type2ViewHolder extends BaseAdapter.ViewHolder {
        private final AppCompatTextView mTitleTV, mValueTV;
        private final View mLineView;

        private Type2ViewHolder() {
            super(R.layout.xd_item_mine_top_app_type_2);
            mTitleTV = findViewById(R.id.item_title_tv);
            mValueTV = findViewById(R.id.item_value_tv);
            mLineView = findViewById(R.id.item_line_view);
        }

        @Override
        public void onBindView(int position) {
            MineTopInfoBean bean = getItem(position);
            mValueTV.setText(bean.getValue());
            mTitleTV.setText(bean.getTitle());
            if (position == getCount() - 1) {
                mLineView.setVisibility(View.INVISIBLE);
            }
        }
    }


    private final class Type3ViewHolder extends BaseAdapter.ViewHolder {
        private final LinearLayout mRootLL;
        private final AppCompatTextView mTitleTV;
        private final AppCompatImageView mIconIV;
        private final View mLineView;

        private Type3ViewHolder() {
            super(R.layout.xd_item_mine_top_app_type_3);
            mRootLL = findViewById(R.id.item_root_ll);
            mTitleTV = findViewById(R.id.item_title_tv);
            mIconIV = findViewById(R.id.item_icon_iv);
            mLineView = findViewById(R.id.item_line_view);
        }

        /**
         * This layout has no click handler of its own; the fragment's item listener opens the
         * row's URL.
         */
        @Override
        public void onBindView(int position) {
            MineTopInfoBean bean = getItem(position);
            GlideApp.with(getContext()).load(bean.getIcon()).into(mIconIV);
            mTitleTV.setText(bean.getTitle());
            if (position == getCount() - 1) {
                mLineView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
