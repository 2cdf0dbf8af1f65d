/*
 * Shows the user's classes as list rows in one fixed layout. Each holder caches its views once,
 * then on bind fills them from a HomeCourseBean: the type label is hidden when empty, the code and
 * student count always show through format strings, and the count label is only made invisible
 * when empty or zero. The cover is loaded through Glide, fit-centered with 2dp rounded corners.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.home.HomeCourseBean;

public final class CourseMyClassStudentAdapter extends AppAdapter<HomeCourseBean> {

    public CourseMyClassStudentAdapter(Context context) {
        super(context);
    }

    @Override
    public CourseMyClassStudentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseMyClassStudentAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mImgIV;

        private final AppCompatTextView mTypeTV;

        private final AppCompatTextView mNameTV;

        private final AppCompatTextView mCodeTV;

        private final AppCompatTextView mStudentCountTV;

        private final AppCompatTextView mNumTV;

        /**
         * The layout is inflated by the base constructor, and the child views are looked up once
         * for reuse.
         */
        private ViewHolder() {
            super(R.layout.gk_item_home_course_student);
            mImgIV = findViewById(R.id.img_iv);
            mTypeTV = findViewById(R.id.class_type_tv);
            mNameTV = findViewById(R.id.class_name_tv);
            mCodeTV = findViewById(R.id.class_code_tv);
            mStudentCountTV = findViewById(R.id.class_student_count_tv);
            mNumTV = findViewById(R.id.class_num_tv);
        }

        @Override
        public void onBindView(int position) {
            HomeCourseBean item = getItem(position);
            // The type text is set only when visible; a hidden label may keep an earlier item's
            // text, which has no visible effect.
            if (TextUtils.isEmpty(item.getType())) {
                mTypeTV.setVisibility(View.GONE);
            } else {
                mTypeTV.setVisibility(View.VISIBLE);
                mTypeTV.setText(item.getType());
            }
            mNameTV.setText(item.getTitle());
            // Code and student count have no empty check, so an empty value still shows its format
            // text.
            mCodeTV.setText(getString(R.string.common_class_code, item.getCode()));
            mStudentCountTV.setText(getString(R.string.common_class_student_num, item.getStuNum()));
            // A missing count or the string "0" uses INVISIBLE instead of GONE, so the label keeps
            // its space and the row layout does not shift.
            if (TextUtils.isEmpty(item.getNum()) || "0".equals(item.getNum())) {
                mNumTV.setVisibility(View.INVISIBLE);
            } else {
                mNumTV.setVisibility(View.VISIBLE);
                mNumTV.setText(getString(R.string.common_class_num, item.getNum()));
            }
            // Unlike the other adapters this load has no context check; the radius is 2dp
            // truncated to whole pixels.
            GlideApp.with(getContext())
                    .load(item.getImgUrl())
                    .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics()))))
                    .into(mImgIV);
        }
    }
}
