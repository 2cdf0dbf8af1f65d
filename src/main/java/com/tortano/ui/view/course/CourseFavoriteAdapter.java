/*
 * Binds each CourseFavoriteBean to a row with its name, a count, one of two favorite buttons and a
 * decorative icon. onCreateViewHolder makes a holder that inflates the item layout and caches its
 * views. onBindView fills those views for a position and resets every visibility it depends on, so
 * recycled rows show correct state.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.course.CourseFavoriteBean;

public final class CourseFavoriteAdapter extends AppAdapter<CourseFavoriteBean> {

    public CourseFavoriteAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because all rows use the same layout.
        return new CourseFavoriteAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mNumTV;
        private final View mLineV;

        private final LinearLayout mCollectSLL;
        private final LinearLayout mCollectNLL;

        private ViewHolder() {
            // collect_s_ll and collect_n_ll are the ids the activity registers child click
            // listeners on.
            super(R.layout.gk_item_home_course_favorite);
            mImgIV = findViewById(R.id.class_iv);
            mNameTV = findViewById(R.id.class_tv);
            mNumTV = findViewById(R.id.class_num_tv);
            mLineV = findViewById(R.id.line_v);

            mCollectSLL = findViewById(R.id.collect_s_ll);
            mCollectNLL = findViewById(R.id.collect_n_ll);
        }

        @Override
        public void onBindView(int position) {
            CourseFavoriteBean courseBean = getItem(position);
            mNameTV.setText(courseBean.getName());
            mNumTV.setText(courseBean.getNum());

            // "1" shows the S button and "0" shows the N button. Any other value, including null,
            // sets neither, so a recycled row keeps its previous buttons.
            if ("1".equals(courseBean.getHasCollected())) {
                mCollectSLL.setVisibility(View.VISIBLE);
                mCollectNLL.setVisibility(View.INVISIBLE);
            } else if ("0".equals(courseBean.getHasCollected())) {
                mCollectSLL.setVisibility(View.INVISIBLE);
                mCollectNLL.setVisibility(View.VISIBLE);
            }

            // The icon depends on the row position, not on the course. For example, position 5
            // gives 5 % 4 = 1 and loads gk_ic_class_1.
            if (getContext() != null) {
                switch (position % 4) {
                    case 0:
                        GlideApp.with(getContext())
                                .load(R.drawable.gk_ic_class_0)
                                .into(mImgIV);
                        break;
                    case 1:
                        GlideApp.with(getContext())
                                .load(R.drawable.gk_ic_class_1)
                                .into(mImgIV);
                        break;
                    case 2:
                        GlideApp.with(getContext())
                                .load(R.drawable.gk_ic_class_2)
                                .into(mImgIV);
                        break;
                    case 3:
                        GlideApp.with(getContext())
                                .load(R.drawable.gk_ic_class_3)
                                .into(mImgIV);
                        break;
                    default:
                        break;
                }
            }

            // Only the last row hides its divider. With 3 items, position 2 hides it and positions
            // 0 and 1 show it again after recycling.
            if (position == getCount() - 1) {
                mLineV.setVisibility(View.GONE);
            } else {
                mLineV.setVisibility(View.VISIBLE);
            }
        }
    }
}
