/*
 * Shows a list of category entries, each with a logo loaded by Glide and its name. Each holder
 * inflates the category item layout. On bind, it puts the name into one of two text views
 * depending on the entry's check flag and hides the other.
 */
package com.tortano.ui.view.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.address.bean.BookAddressCategoryBean;

public class BookAddressCategoryAdapter extends AppAdapter<BookAddressCategoryBean> {

    public BookAddressCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * These initializers run after the super constructor has received the layout id, so the
         * views are looked up in that item.
         */
        private final AppCompatImageView mLogoIV = findViewById(R.id.item_img_iv);
        private final AppCompatTextView mName1TV = findViewById(R.id.item_name_1_tv);
        private final AppCompatTextView mName2TV = findViewById(R.id.item_name_2_tv);

        public ViewHolder() {
            super(R.layout.xd_item_book_address_category_list);
        }

        @Override
        public void onBindView(int position) {
            BookAddressCategoryBean item = getItem(position);
            GlideApp.with(getContext())
                    .load(item.getLogo())
                    .into(mLogoIV);
            // Both visibilities are set in each branch because holders are reused. A holder that
            // last showed a checked entry must hide the first view again.
            if(item.isCheck()){
                mName1TV.setVisibility(View.VISIBLE);
                mName2TV.setVisibility(View.GONE);
                mName1TV.setText(item.getName());
            } else{
                mName1TV.setVisibility(View.GONE);
                mName2TV.setVisibility(View.VISIBLE);
                mName2TV.setText(item.getName());
            }
        }
    }
}
