/*
 * Binds paid-order rows for the order list screen, showing each row's pay term, its item inside
 * the common_pay_dsc format, its amount inside the common_pay format, and a status marker. Each
 * ViewHolder inflates gk_item_mine_order_payed in its constructor, so onCreateViewHolder needs
 * neither parent nor viewType.
 */
package com.tortano.ui.view.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.mine.MineOrderPayBean;

public class  OrderPayedAdapter extends AppAdapter<MineOrderPayBean> {

    public OrderPayedAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderPayedAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView titleTV;
        private final AppCompatTextView dscTV;
        private final AppCompatTextView numTV;
        private final AppCompatTextView statusTV;

        private ViewHolder() {
            super(R.layout.gk_item_mine_order_payed);
            titleTV = findViewById(R.id.title_tv);
            dscTV = findViewById(R.id.dsc_tv);
            numTV = findViewById(R.id.num_tv);
            statusTV = findViewById(R.id.status_tv);
        }

        @Override
        public void onBindView(int position) {
            // Fetches the row's bean by position from the adapter's current list.
            MineOrderPayBean item = getItem(position);
            titleTV.setText(item.getPayTerm());
            dscTV.setText(getString(R.string.common_pay_dsc, item.getPayItem()));
            numTV.setText(getString(R.string.common_pay, item.getAmount()));

            // Status "2" shows the marker. Status "1" hides it but keeps its space, because an
            // INVISIBLE view still takes part in layout.
            if ("2".equals(item.getStatus())){
                statusTV.setVisibility(View.VISIBLE);
            }

            if ("1".equals(item.getStatus())){
                statusTV.setVisibility(View.INVISIBLE);
            }

        }
    }
}
