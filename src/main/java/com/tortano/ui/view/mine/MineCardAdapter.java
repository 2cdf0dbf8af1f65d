/*
 * Binds module beans to card rows that show an image and a name. The item's image address is
 * loaded with Glide; when it is empty, one of two bundled backgrounds is chosen by row position.
 */
package com.tortano.ui.view.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

public final class MineCardAdapter extends AppAdapter<ModuleBean> {

    public MineCardAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mIconIV;
        private final AppCompatTextView mNameTV;

        ViewHolder() {
            super(R.layout.gk_item_mine_card);
            mIconIV = findViewById(R.id.card_img_iv);
            mNameTV = findViewById(R.id.card_name_tv);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean item = getItem(position);
            if (getContext() != null) {
                // Rows with no image alternate backgrounds: even positions (0, 2, …) get the first
                // and odd positions (1, 3, …) get the second. Image loading is skipped when there
                // is no context, but the name is still set.
                if (TextUtils.isEmpty(item.getImg())) {
                    if(position % 2 != 0){
                        GlideApp.with(getContext()).load(R.drawable.gk_bg_mine_card_2).into(mIconIV);
                    }else{
                        GlideApp.with(getContext()).load(R.drawable.gk_bg_mine_card_1).into(mIconIV);
                    }
                } else {
                    GlideApp.with(getContext()).load(item.getImg()).into(mIconIV);
                }
            }
            mNameTV.setText(item.getName());
        }
    }
}
