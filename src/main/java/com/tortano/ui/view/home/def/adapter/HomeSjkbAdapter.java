/*
 * Binds each HomeSjkbBean to a cell of the xd_item_home_sjkb layout that shows a name and a
 * number, styled by the cell's position modulo 4. Each holder resolves four text colors once and
 * keeps four drawable ids. Each bind writes the text, then uses the same index to pick the number
 * color, the background image and which side divider to hide.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.view.home.def.bean.HomeSjkbBean;
import com.tortano.util.ResourcesUtil;

public final class HomeSjkbAdapter extends AppAdapter<HomeSjkbBean> {

    public HomeSjkbAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeSjkbAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeSjkbAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatTextView mNameTV = findViewById(R.id.item_name_tv);
        private final AppCompatTextView mNumTV = findViewById(R.id.item_num_tv);
        private final AppCompatImageView mImgIV = findViewById(R.id.item_img_iv);
        private final View mLeftLine = findViewById(R.id.item_line_left_view);
        private final View mRightLine = findViewById(R.id.item_line_right_view);

        /**
         * These colors are resolved once when the holder is built, so binding only passes ints to
         * setTextColor instead of looking the colors up each time.
         */
        private final int mTextColor1 = ResourcesUtil.getColor(R.color.colorPrimary);
        private final int mTextColor2 = ResourcesUtil.getColor(R.color.color_3AC0A0);
        private final int mTextColor3 = ResourcesUtil.getColor(R.color.color_3988D4);
        private final int mTextColor4 = ResourcesUtil.getColor(R.color.color_CE7C3F);

        /**
         * These are drawable resource ids, not loaded drawables, and setImageResource resolves
         * them on each bind.
         */
        private final int mBg1 = R.drawable.xd_bg_sjkb_1;
        private final int mBg2 = R.drawable.xd_bg_sjkb_2;
        private final int mBg3 = R.drawable.xd_bg_sjkb_3;
        private final int mBg4 = R.drawable.xd_bg_sjkb_4;

        private ViewHolder() {
            super(R.layout.xd_item_home_sjkb);
        }

        @Override
        public void onBindView(int position) {
            HomeSjkbBean item = getItem(position);
            mNameTV.setText(item.getName());
            mNumTV.setText(item.getNum());

            // The index repeats every four positions. Position 5 gives 1, so the right divider is
            // hidden, the number takes the second color and the image gets xd_bg_sjkb_2. Positions
            // with index 0 or 2 hide the left divider, and those with 1 or 3 hide the right one.
            int index = position % 4;
            switch (index) {
                case 0:
                    mLeftLine.setVisibility(View.GONE);
                    mNumTV.setTextColor(mTextColor1);
                    mImgIV.setImageResource(mBg1);
                    break;
                case 1:
                    mRightLine.setVisibility(View.GONE);
                    mNumTV.setTextColor(mTextColor2);
                    mImgIV.setImageResource(mBg2);
                    break;
                case 2:
                    mLeftLine.setVisibility(View.GONE);
                    mNumTV.setTextColor(mTextColor3);
                    mImgIV.setImageResource(mBg3);
                    break;
                case 3:
                    mRightLine.setVisibility(View.GONE);
                    mNumTV.setTextColor(mTextColor4);
                    mImgIV.setImageResource(mBg4);
                    break;
            }
        }
    }
}
