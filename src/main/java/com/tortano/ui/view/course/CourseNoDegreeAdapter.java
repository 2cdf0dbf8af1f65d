/*
 * Shows each CourseLearnBean as a card with a name, an intro and a cover image. The nested
 * ViewHolder inflates the item layout once, and onBindView fills its three views from the bean at
 * the given position. The image is loaded through Glide with a fit-center transform followed by
 * rounded corners.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.course.CourseLearnBean;

public final class CourseNoDegreeAdapter extends AppAdapter<CourseLearnBean> {

    public CourseNoDegreeAdapter(Context context) {
        super(context);
    }

    @Override
    public CourseNoDegreeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseNoDegreeAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mIntroTV;


        private ViewHolder() {
            super(R.layout.gk_item_home_def_no_degree);

            mImgIV = findViewById(R.id.img_iv);
            mNameTV = findViewById(R.id.name_tv);
            mIntroTV = findViewById(R.id.dsc_tv);
        }

        @Override
        public void onBindView(int position) {
            final CourseLearnBean itemBean = getItem(position);
            // Name and intro are set on every bind, so a reused holder never keeps the previous
            // item's text.
            mNameTV.setText(itemBean.getName());

            mIntroTV.setText(itemBean.getIntro());

            if (getContext() != null) {
                // The corner radius is 2 dp converted to pixels and truncated. At density 2.75
                // that is 5.5, which becomes 5 px.
                GlideApp.with(getContext())
                        .load(itemBean.getImgUrl())
                        .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                        .into(mImgIV);
            }
        }
    }
}
