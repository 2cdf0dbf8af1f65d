/*
 * Shows grouped contact lists. Each item is a map whose first key is a section heading and whose
 * value is the list of people under it. Each holder owns one nested BookAddressUserItemAdapter,
 * which is created with the holder and given a new list on every bind. A row click opens a detail
 * module for that person. A tap on the phone icon starts a call, or shows a toast when no number
 * is stored.
 */
package com.tortano.ui.view.address.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.manager.ActivityManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.address.bean.BookAddressUserItemBean;
import com.tortano.widget.layout.WrapRecyclerView;

import java.util.List;
import java.util.Map;

public class BookAddressUserAdapter extends AppAdapter<Map<String, List<BookAddressUserItemBean>>> {

    public BookAddressUserAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder();
    }

    private final class UserViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final AppCompatTextView mSortTV = (AppCompatTextView) findViewById(R.id.item_sort_tv);
        private final WrapRecyclerView mUserListRV = findViewById(R.id.fragment_user_list_item_rv);

        /**
         * There is one nested adapter per holder. Its listeners are set once in the constructor
         * and read the item at click time, so they follow whatever list the last bind supplied.
         */
        private BookAddressUserItemAdapter adapter = new BookAddressUserItemAdapter(getContext());

        public UserViewHolder() {
            super(R.layout.xd_item_book_address_user_list);

            adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                // The module title is the person's real name, and its address ends with the
                // person's xgh value.
                OpenActivityManager.getInstance().openApp(new ModuleBean(adapter.getItem(position).getRealName(),"https://portal.example//site/directoryPage/txldetail?xgh="+adapter.getItem(position).getXgh()));
            });

            adapter.setOnChildClickListener(R.id.item_phone_iv,(recyclerView, childView, position) -> {
                // An empty or null mobile shows a short toast naming the person instead of
                // dialing.
                if(!TextUtils.isEmpty(adapter.getItem(position).getMobile())) {
                    openCall(adapter.getItem(position).getMobile());
                } else {
                    Toast.makeText(getContext(), adapter.getItem(position).getRealName() + "没有预留电话号码!", Toast.LENGTH_SHORT).show();
                }
            });

            mUserListRV.setAdapter(adapter);

        }

        @Override
        public void onBindView(int position) {
            Map<String, List<BookAddressUserItemBean>> item = getItem(position);
            String key = "";
            // Only the first key is used, so with several keys the result follows the map's
            // iteration order. With an empty map, the heading keeps its earlier text and the
            // lookup uses the empty default key.
            if(item.keySet().size() > 0) {
                key = item.keySet().iterator().next();
                mSortTV.setText(key);
            }

            adapter.setData(item.get(key));
        }


        private void openCall(String mobile) {
            // An ACTION_VIEW intent with a tel: URI is handed to whatever handles that scheme,
            // normally the dialer. It is started from the top activity rather than the holder's
            // context.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + mobile));
            ActivityManager.getInstance().getTopActivity().startActivity(intent);
        }
    }
}
