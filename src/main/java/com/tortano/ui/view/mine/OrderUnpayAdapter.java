/*
 * Binds unpaid-order rows for the order list screen. Each row inflates gk_item_mine_order_unpay
 * and shows the pay term, item and amount as plain text, without the format strings that the paid
 * rows use.
 */
package com.tortano.ui.view.mine;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.mine.MineOrderPayBean;

public class  OrderUnpayAdapter extends AppAdapter<MineOrderPayBean> {

    public OrderUnpayAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderUnpayAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView titleTV;
        private final AppCompatTextView dscTV;
        private final AppCompatTextView numTV;

        private ViewHolder() {
            // The holder inflates its own row layout, which is why onCreateViewHolder ignores
            // parent and viewType.
            super(R.layout.gk_item_mine_order_unpay);
            titleTV = findViewById(R.id.title_tv);
            dscTV = findViewById(R.id.dsc_tv);
            numTV = findViewById(R.id.num_tv);
        }

        @Override
        public void onBindView(int position) {
            MineOrderPayBean item = getItem(position);
            titleTV.setText(item.getPayTerm());
            dscTV.setText(item.getPayItem());
            // The amount is set raw, so any unit or currency text has to come from the data
            // itself.
            numTV.setText(item.getAmount());
        }
    }
}
