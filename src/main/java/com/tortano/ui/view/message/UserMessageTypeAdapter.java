/*
 * Builds the grid of message type tabs, each showing a name, an unread count and a background
 * image. The checked flag is set by the activity before it calls notifyDataSetChanged, and this
 * adapter only renders that flag.
 */
package com.tortano.ui.view.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.bean.message.MessageTypeBean;

class UserMessageTypeAdapter extends AppAdapter<MessageTypeBean> {

    public UserMessageTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public UserMessageTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserMessageTypeAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private final AppCompatTextView mTypeTV, mCountTV;
        private final AppCompatImageView mBgIV;

        private ViewHolder() {
            super(R.layout.bnu_item_user_message_type);
            mTypeTV = findViewById(R.id.item_user_message_type_tv);
            mCountTV = findViewById(R.id.item_user_message_count_tv);
            mBgIV = findViewById(R.id.item_user_message_bg_iv);
        }

        @Override
        public void onBindView(int position) {
            MessageTypeBean bean = getItem(position);
            mTypeTV.setText(bean.getName());
            mCountTV.setText(bean.getNoReadCount());
            // Only the checked tab shows its count; INVISIBLE keeps the cell's layout size so the
            // tabs do not shift when the selection moves.
            if (bean.isCheck()) {
                mCountTV.setVisibility(View.VISIBLE);
                mTypeTV.setTextColor(getColor(R.color.white));
                mBgIV.setImageResource(R.drawable.bnu_bg_round_primary);
            } else {
                mCountTV.setVisibility(View.INVISIBLE);
                mTypeTV.setTextColor(getColor(R.color.color_878787));
                mBgIV.setImageResource(R.drawable.bnu_bg_round_878787);
            }
        }
    }
}
