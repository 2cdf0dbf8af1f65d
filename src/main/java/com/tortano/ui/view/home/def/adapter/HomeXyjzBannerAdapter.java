/*
 * Feeds a banner in which each page shows up to two donation entries, supplied as one List of
 * HomeXyjzBean per page. For each page, convert fills two rows in the same layout, each with a
 * formatted name line and a date. The formatted text is colored in five runs: name, fixed text,
 * money, fixed text and item. The second row is blanked and its divider made invisible when the
 * page has only one entry, and entries after the second are not read. Rows are filled by list
 * index, so pages are formed by however the caller splits the data into lists.
 */
package com.tortano.ui.view.home.def.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.R;
import com.tortano.ui.view.home.def.bean.HomeXyjzBean;
import com.tortano.util.ResourcesUtil;

import java.util.List;

/**
 * 首页捐赠信息轮播适配器，每页最多两条
 */
public class HomeXyjzBannerAdapter extends BaseQuickAdapter<List<HomeXyjzBean>, BaseViewHolder> {

    /**
     * Every view id looked up in convert must exist in the xd_item_home_xyjz layout passed here.
     */
    public HomeXyjzBannerAdapter() {
        super(R.layout.xd_item_home_xyjz);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<HomeXyjzBean> trainingOptionsBeans) {
        // Looks up both rows' text views and both dividers before any branching, so that either
        // block and the single-entry case can write to them.
        AppCompatTextView name_1_tv = helper.getView(R.id.item_name_1_tv);
        AppCompatTextView date_1_tv = helper.getView(R.id.item_date_1_tv);
        AppCompatTextView name_2_tv = helper.getView(R.id.item_name_2_tv);
        AppCompatTextView date_2_tv = helper.getView(R.id.item_date_2_tv);
        View line_1_view = helper.getView(R.id.item_line_1_view);
        View line_2_view = helper.getView(R.id.item_line_2_view);

        // The first row is filled only when the page has at least one entry. An empty page goes
        // straight to the branch that blanks the second row.
        if (trainingOptionsBeans.size() > 0) {
            String dateStr = ResourcesUtil.getString(R.string.item_home_xyjz_content, trainingOptionsBeans.get(0).getName(), trainingOptionsBeans.get(0).getMoney(), trainingOptionsBeans.get(0).getItem());
            // Example: a name of 2 chars, money of 3, an item of 4 and a 15-char result give count
            // = (15 - 9) / 2 = 3. The runs are then name [0,2), fixed [2,5), money [5,8), fixed
            // [8,11) and item [11,15].
            int count = (dateStr.length() - trainingOptionsBeans.get(0).getName().length() - trainingOptionsBeans.get(0).getMoney().length() - trainingOptionsBeans.get(0).getItem().length()) / 2;

            SpannableStringBuilder spannableString = new SpannableStringBuilder(dateStr);
            // The value runs use colorPrimary and the fixed runs use color_333333. A separate span
            // object is needed for each run, since one instance can be attached only once.
            ForegroundColorSpan name = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.colorPrimary));
            ForegroundColorSpan money = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.colorPrimary));
            ForegroundColorSpan item_name = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.colorPrimary));
            ForegroundColorSpan name_color = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.color_333333));
            ForegroundColorSpan money_color = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.color_333333));
            spannableString.setSpan(name, 0, trainingOptionsBeans.get(0).getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(name_color, trainingOptionsBeans.get(0).getName().length(), trainingOptionsBeans.get(0).getName().length() + count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(money, trainingOptionsBeans.get(0).getName().length() + count, trainingOptionsBeans.get(0).getName().length() + trainingOptionsBeans.get(0).getMoney().length() + count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(money_color, trainingOptionsBeans.get(0).getName().length() + trainingOptionsBeans.get(0).getMoney().length() + count, trainingOptionsBeans.get(0).getName().length() + trainingOptionsBeans.get(0).getMoney().length() + 2 * count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The item run ends at the string length, so any text after the item takes
            // colorPrimary too.
            spannableString.setSpan(item_name, (trainingOptionsBeans.get(0).getName().length() + trainingOptionsBeans.get(0).getMoney().length() + 2 * count), dateStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            name_1_tv.setText(spannableString);
            date_1_tv.setText(trainingOptionsBeans.get(0).getDate());
            // The divider is set VISIBLE in case this page view was previously bound to a
            // different page.
            line_1_view.setVisibility(View.VISIBLE);
        }

        if (trainingOptionsBeans.size() > 1) {
            // This block repeats the first row's span arithmetic for the entry at index 1, so both
            // rows depend on the same resource layout.
            String dateStr = ResourcesUtil.getString(R.string.item_home_xyjz_content, trainingOptionsBeans.get(1).getName(), trainingOptionsBeans.get(1).getMoney(), trainingOptionsBeans.get(1).getItem());
            int count = (dateStr.length() - trainingOptionsBeans.get(1).getName().length() - trainingOptionsBeans.get(1).getMoney().length() - trainingOptionsBeans.get(1).getItem().length()) / 2;

            SpannableStringBuilder spannableString = new SpannableStringBuilder(dateStr);
            ForegroundColorSpan name = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.colorPrimary));
            ForegroundColorSpan money = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.colorPrimary));
            ForegroundColorSpan item_name = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.colorPrimary));
            ForegroundColorSpan name_color = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.color_333333));
            ForegroundColorSpan money_color = new ForegroundColorSpan(ResourcesUtil.getColor(R.color.color_333333));
            spannableString.setSpan(name, 0, trainingOptionsBeans.get(1).getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(name_color, trainingOptionsBeans.get(1).getName().length(), trainingOptionsBeans.get(1).getName().length() + count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(money, trainingOptionsBeans.get(1).getName().length() + count, trainingOptionsBeans.get(1).getName().length() + trainingOptionsBeans.get(1).getMoney().length() + count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(money_color, trainingOptionsBeans.get(1).getName().length() + trainingOptionsBeans.get(1).getMoney().length() + count, trainingOptionsBeans.get(1).getName().length() + trainingOptionsBeans.get(1).getMoney().length() + 2 * count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(item_name, (trainingOptionsBeans.get(1).getName().length() + trainingOptionsBeans.get(1).getMoney().length() + 2 * count), dateStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            name_2_tv.setText(spannableString);
            date_2_tv.setText(trainingOptionsBeans.get(1).getDate());
            line_2_view.setVisibility(View.VISIBLE);
        } else {
            name_2_tv.setText("");
            date_2_tv.setText("");
            line_2_view.setVisibility(View.INVISIBLE);
        }
    }
}
