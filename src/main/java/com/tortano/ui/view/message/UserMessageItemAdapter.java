/*
 * Binds message rows, each showing content, time, a type tag and a read or unread badge. Each
 * holder inflates its own row layout and finds its views in the constructor. onBindView chooses
 * between two styles based on isHasRead. Both branches set the same text, colors and backgrounds,
 * so a recycled row never keeps the previous item's styling.
 */
package com.tortano.ui.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.bean.message.MessageItemBean;

class UserMessageItemAdapter extends AppAdapter<MessageItemBean> {

    public UserMessageItemAdapter(Context context) {
        super(context);
    }

    @Override
    public UserMessageItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserMessageItemAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Found once per holder so that binding does not need view lookups.
         */
        private final AppCompatTextView mReadTV,mContentTV, mTypeTV, mTimeTV;

        private ViewHolder() {
            super(R.layout.bnu_item_user_message);
            mReadTV = findViewById(R.id.item_message_read_tv);
            mContentTV = findViewById(R.id.item_message_content_tv);
            mTypeTV = findViewById(R.id.item_message_type_tv);
            mTimeTV = findViewById(R.id.item_message_time_tv);
        }

        @Override
        public void onBindView(int position) {
            MessageItemBean bean = getItem(position);
            mContentTV.setText(bean.getContent());
            mTimeTV.setText(bean.getTime());
            mTypeTV.setText(bean.getTypeName());
            // Read rows are greyed out; unread rows use the primary color for the badge and darker
            // text.
            if (bean.isHasRead()) {
                mReadTV.setText("已读");
                mReadTV.setTextColor(getColor(R.color.color_878787));
                mReadTV.setBackgroundResource(R.drawable.bnu_bg_feedback_n);
                mContentTV.setTextColor(getColor(R.color.color_878787));
                mTypeTV.setTextColor(getColor(R.color.color_878787));
                mTypeTV.setBackgroundResource(R.drawable.bnu_bg_round_878787);
            } else {
                mReadTV.setText("未读");
                mReadTV.setTextColor(getColor(R.color.colorPrimary));
                mReadTV.setBackgroundResource(R.drawable.bnu_bg_feedback_s_bg);
                mContentTV.setTextColor(getColor(R.color.color_333333));
                mTypeTV.setTextColor(getColor(R.color.color_095286));
                mTypeTV.setBackgroundResource(R.drawable.bnu_bg_message_type_n);
            }
            // Rows without a type name drop the tag entirely, and GONE also frees its space.
            mTypeTV.setVisibility(TextUtils.isEmpty(bean.getTypeName()) ? View.GONE : View.VISIBLE);
        }
    }
}
