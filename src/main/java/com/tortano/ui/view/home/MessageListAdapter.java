/*
 * Shows home messages in a recycler list, one row per HomeMessageBean, using a private holder
 * built on the gk_item_home_message layout. Each bind writes the content and time text. The bean's
 * read-flag string then picks the content text colour and whether the unread badge shows.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.bean.home.HomeMessageBean;
import com.tortano.util.ResourcesUtil;

/**
 * Every view type gets a fresh private ViewHolder, and holders read their bean through the base
 * adapter's getItem.
 */
public class MessageListAdapter extends AppAdapter<HomeMessageBean> {

    public MessageListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MessageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Field initializers run after the super constructor, so each holder looks these views up
         * once, in the item view built from its layout.
         */
        AppCompatTextView contentTV = findViewById(R.id.message_content_tv);
        AppCompatTextView timeTV = findViewById(R.id.message_time_tv);
        AppCompatTextView unreadTV = findViewById(R.id.message_unread_tv);


        private ViewHolder() {
            super(R.layout.gk_item_home_message);
        }

        @Override
        public void onBindView(int position) {
            HomeMessageBean homeMessageBean = getItem(position);
            contentTV.setText(homeMessageBean.getContent());
            timeTV.setText(homeMessageBean.getTime());

            // The read flag is compared as a string. A flag other than "0" or "1" changes neither
            // colour nor badge, so a recycled row keeps whatever it last showed.
            if ("0".equals(homeMessageBean.getHasRead())) {// 0 就是未读
                contentTV.setTextColor(ResourcesUtil.getColor(R.color.color_282828));
                unreadTV.setVisibility(View.VISIBLE);
            } else if ("1".equals(homeMessageBean.getHasRead())) {
                // Read messages turn grey, and GONE also removes the badge's space from the row.
                contentTV.setTextColor(ResourcesUtil.getColor(R.color.color_A8A8A8));
                unreadTV.setVisibility(View.GONE);
            }

        }
    }
}
