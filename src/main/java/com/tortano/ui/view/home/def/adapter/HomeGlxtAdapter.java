/*
 * Renders HomeCardBean cards from xd_item_home_glxt, each with a title and up to three
 * name-and-value pairs taken from the card's item list. The holder finds its seven text views once
 * when it is built. onBindView fills the title and then the three pairs in order from index 0, so
 * a longer list shows only its first three entries. The item list is read with size() directly, so
 * each card must return a non-null list.
 */
package com.tortano.ui.view.home.def.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.view.home.def.bean.HomeCardBean;
import com.tortano.ui.view.home.def.bean.HomeCardItemBean;

import java.util.List;

public final class HomeGlxtAdapter extends AppAdapter<HomeCardBean> {

    public HomeGlxtAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mTitleTV;
        /**
         * The views come in pairs: the key 1 and value 1 views show the item at index 0, pair 2
         * shows index 1, and pair 3 shows index 2.
         */
        private final AppCompatTextView mKey1TV;
        private final AppCompatTextView mValue1TV;
        private final AppCompatTextView mKey2TV;
        private final AppCompatTextView mValue2TV;
        private final AppCompatTextView mKey3TV;
        private final AppCompatTextView mValue3TV;

        private ViewHolder() {
            super(R.layout.xd_item_home_glxt);
            mTitleTV = (AppCompatTextView) findViewById(R.id.item_title_tv);
            mKey1TV = (AppCompatTextView) findViewById(R.id.item_key_1_tv);
            mValue1TV = (AppCompatTextView) findViewById(R.id.item_value_1_tv);
            mKey2TV = (AppCompatTextView) findViewById(R.id.item_key_2_tv);
            mValue2TV = (AppCompatTextView) findViewById(R.id.item_value_2_tv);
            mKey3TV = (AppCompatTextView) findViewById(R.id.item_key_3_tv);
            mValue3TV = (AppCompatTextView) findViewById(R.id.item_value_3_tv);
        }

        @Override
        public void onBindView(int position) {
            HomeCardBean item = getItem(position);
            mTitleTV.setText(item.getName());

            List<HomeCardItemBean> itemList = item.getItemList();
            // Slots without a matching item are cleared, so a recycled holder bound to
            // a card with fewer than three items shows no old text in the unused slots.
            if (itemList.size() > 0) {
                mKey1TV.setText(itemList.get(0).getName());
                mValue1TV.setText(itemList.get(0).getValue());
            } else {
                mKey1TV.setText("");
                mValue1TV.setText("");
            }
            if (itemList.size() > 1) {
                mKey2TV.setText(itemList.get(1).getName());
                mValue2TV.setText(itemList.get(1).getValue());
            } else {
                mKey2TV.setText("");
                mValue2TV.setText("");
            }
            // With a two-item list, size() is 2, so this check fails and the third pair is set to
            // empty text while the first two keep their values.
            if (itemList.size() > 2) {
                mKey3TV.setText(itemList.get(2).getName());
                mValue3TV.setText(itemList.get(2).getValue());
            } else {
                mKey3TV.setText("");
                mValue3TV.setText("");
            }
        }
    }

}
