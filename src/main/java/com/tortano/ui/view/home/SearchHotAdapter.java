/*
 * Binds popular search terms as ranked items showing a rank number, a tinted badge, the word and
 * its count. The rank styling depends only on the item's position, and a tap passes that position
 * to the listener set through setChildClick, which the activity uses to search for the term.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.home.SearchHotBean;
import com.tortano.util.ResourcesUtil;

public final class SearchHotAdapter extends AppAdapter<SearchHotBean> {

    public SearchHotAdapter(Context context) {
        super(context);
    }

    private onChildClick childClick;

    public void setChildClick(onChildClick childClick){
        this.childClick = childClick;
    }

    public interface onChildClick{
        void onItemClickListener(int position);
    }

    @NonNull
    @Override
    public SearchHotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mPositionTV, mNameTV, mTimesTV;

        private final AppCompatImageView mPositionIV;

        private ViewHolder() {
            super(R.layout.gk_item_search_hot);
            mPositionTV = findViewById(R.id.position_tv);
            mPositionIV = findViewById(R.id.position_iv);
            mNameTV = findViewById(R.id.name_tv);
            mTimesTV = findViewById(R.id.num_tv);
        }

        @Override
        public void onBindView(int position) {

            itemView.setOnClickListener(view -> {

                // Passes the bind-time position; the activity reads the word from the same
                // position.
                childClick.onItemClickListener(position);

            });

            SearchHotBean item = getItem(position);
            mNameTV.setText(item.getWord());
            mTimesTV.setText(item.getTimes());

            // The displayed rank is one-based, so position 0 shows "1". The top three ranks get
            // white text for contrast with their colored badges, and every later rank gets grey
            // text.
            mPositionTV.setText(String.valueOf(position + 1));
            if (position < 3)
                mPositionTV.setTextColor(ResourcesUtil.getColor(R.color.white));
            else {
                mPositionTV.setTextColor(ResourcesUtil.getColor(R.color.color_A1A1A1));
            }

            // Positions 0, 1 and 2 each get their own badge tint, and every later position shares
            // one light tint. Any position matches exactly one branch, so a recycled holder never
            // keeps a stale tint.
            if (position == 0)
                mPositionIV.setColorFilter(ResourcesUtil.getColor(R.color.color_F64938));
            if (position == 1)
                mPositionIV.setColorFilter(ResourcesUtil.getColor(R.color.color_F68D38));
            if (position == 2)
                mPositionIV.setColorFilter(ResourcesUtil.getColor(R.color.color_388DF6));
            if (position > 2)
                mPositionIV.setColorFilter(ResourcesUtil.getColor(R.color.color_F2F2F2));
        }
    }
}
