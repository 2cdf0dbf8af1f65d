/*
 * Binds one person row in a contact section: a round avatar via Glide, the name, role and
 * department text, a divider and a role badge. The divider is hidden only on the last row. The
 * badge colors depend on whether the role equals the student string resource. The phone icon has
 * no handler here; BookAddressUserAdapter attaches one through its view id.
 */
package com.tortano.ui.view.address.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.view.address.bean.BookAddressUserItemBean;
import com.tortano.util.ResourcesUtil;
import com.tortano.widget.CircleTransformation;

public class BookAddressUserItemAdapter extends AppAdapter<BookAddressUserItemBean> {

    public BookAddressUserItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder();
    }

    private final class UserViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final AppCompatImageView mAvatarIV = findViewById(R.id.item_avatar_iv);
        private final AppCompatTextView mNameTV = findViewById(R.id.item_name_tv);
        private final AppCompatTextView mRoleTV = findViewById(R.id.item_role_tv);
        private final AppCompatTextView mDeptTV = findViewById(R.id.item_dept_tv);
        private final AppCompatImageView mPhoneIV = findViewById(R.id.item_phone_iv);
        private final View mLineV = findViewById(R.id.item_line_view);

        public UserViewHolder() {
            super(R.layout.xd_item_book_address_user_item_list);
        }

        @Override
        public void onBindView(int position) {
            BookAddressUserItemBean item = getItem(position);
            GlideApp.with(getContext())
                    .load(item.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))//添加 圆形 变化
                    .apply(RequestOptions.bitmapTransform(new CircleTransformation(getContext(), CircleTransformation.CropType.CENTER)))
                    .into(mAvatarIV);

            // Every field is set on each bind, so a recycled row never keeps the previous person's
            // text.
            mNameTV.setText(item.getRealName());
            mRoleTV.setText(item.getRole());
            mDeptTV.setText(item.getDepart());
            // The divider is hidden under the final row only. With 5 items, position 4 gets GONE
            // and positions 0 to 3 get VISIBLE. The else branch restores the divider on reused
            // holders.
            if((position) == getItemCount() - 1) {
                mLineV.setVisibility(View.GONE);
            } else {
                mLineV.setVisibility(View.VISIBLE);
            }

            // Any role other than the student string, including an empty one, gets the second
            // color pair. SRC_ATOP tints the badge background while keeping its shape. Both
            // branches set text and background so reused holders are recolored.
            if(getString(R.string.common_student).equals(item.getRole())) {
                mRoleTV.setTextColor(ResourcesUtil.getColor(R.color.color_3C7E6C));
                mRoleTV.getBackground().setColorFilter(ResourcesUtil.getColor(R.color.color_B9ECDD), PorterDuff.Mode.SRC_ATOP);
            } else {
                mRoleTV.setTextColor(ResourcesUtil.getColor(R.color.color_A7533C));
                mRoleTV.getBackground().setColorFilter(ResourcesUtil.getColor(R.color.color_FBE1CA), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
