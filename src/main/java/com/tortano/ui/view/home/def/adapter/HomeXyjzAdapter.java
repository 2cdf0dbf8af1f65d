/*
 * Renders each HomeXyjzBean as one line of formatted text plus a separate date. The text comes
 * from a string resource filled with the name, money and item. The text is split into five colored
 * runs using arithmetic on the lengths of the three inserted values. For that reason, the
 * resource's layout and argument order must match what the span offsets assume.
 */
package com.tortano.ui.view.home.def.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.view.home.def.bean.HomeXyjzBean;
import com.tortano.util.ResourcesUtil;

/**
 * 首页捐赠信息适配器
 */
public class HomeXyjzAdapter extends AppAdapter<HomeXyjzBean> {

    public HomeXyjzAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeXyjzAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeXyjzAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mDateTV;

        private ViewHolder() {
            super(R.layout.xd_item_home_xyjz);
            mNameTV = findViewById(R.id.item_name_tv);
            mDateTV = findViewById(R.id.item_date_tv);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            HomeXyjzBean item = getItem(position);

            // The arguments go in as name, money, item. The offsets below rely on the name
            // starting at index 0, followed by money and then item, with only fixed text between
            // them.
            String dateStr = getString(R.string.item_home_xyjz_content, item.getName(), item.getMoney(), item.getItem());
            // Length of each fixed text segment between the name, money and item parts
            int count = (dateStr.length() - item.getName().length() - item.getMoney().length() - item.getItem().length()) / 2;

            // Example: a name of 3 chars, money of 4, an item of 5 and an 18-char result give
            // count = (18 - 12) / 2 = 3. The runs are then name [0,3), fixed [3,6), money [6,10),
            // fixed [10,13) and item [13,18]. Integer division splits the fixed text evenly, so
            // two fixed segments of different lengths would shift every later run.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(dateStr);
            // The three value runs use colorPrimary and the two fixed runs use color_333333. Each
            // run needs its own span object because attaching one instance again moves it instead
            // of copying it.
            ForegroundColorSpan name = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.colorPrimary));
            ForegroundColorSpan money = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.colorPrimary));
            ForegroundColorSpan item_name = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.colorPrimary));
            ForegroundColorSpan name_color = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.color_333333));
            ForegroundColorSpan money_color = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.color_333333));
            spannableString.setSpan(name, 0, item.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(name_color, item.getName().length(), item.getName().length() + count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(money, item.getName().length() + count, item.getName().length() + item.getMoney().length() + count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(money_color, item.getName().length() + item.getMoney().length() + count, item.getName().length() + item.getMoney().length() + 2 * count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The last run is INCLUSIVE_INCLUSIVE and extends to the end of the string, so any
            // text after the item is also colored colorPrimary.
            spannableString.setSpan(item_name, (item.getName().length() + item.getMoney().length() + 2 * count), dateStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            mNameTV.setText(spannableString);
            // The date is set as plain text, separate from the spanned name line.
            mDateTV.setText(item.getDate());
        }
    }
}
