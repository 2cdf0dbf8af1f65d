/*
 * Shows course-learning entries as teacher list rows. It follows the same bind flow as the student
 * variant: one holder type, with views cached once per holder and every field reset on each bind.
 * Empty optional fields are hidden, the activity rows are rebuilt from the bean's list, the cover
 * image loads through Glide and the tag badge is styled by an exact text match. It differs in the
 * row layout and in the activity text, which shows only a count and a name.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.home.HomeCourseActivityBean;

public final class CourseLearning1TeacherV2Adapter extends AppAdapter<CourseLearnBean> {

    public CourseLearning1TeacherV2Adapter(Context context) {
        super(context);
    }

    @Override
    public CourseLearning1TeacherV2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseLearning1TeacherV2Adapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mImgIV;

        private final AppCompatTextView mNameTV;

        private final AppCompatTextView mCodeTV;

        private final AppCompatTextView mStudentCountTV;

        private final AppCompatTextView mUploadCountTV;

        private final AppCompatTextView mDateTV;

        private final AppCompatTextView mCompletenessTV;

        private final LinearLayout mClassActivitiesLL;

        private final FrameLayout mTagFL;

        private final AppCompatImageView mTagIV;

        private final AppCompatTextView mTagTV;

        /**
         * The base constructor inflates the teacher row layout; the child views are cached here
         * once and reused on every bind of this holder.
         */
        private ViewHolder() {
            super(R.layout.gk_item_course_learning_1_tea_v2);
            mImgIV = findViewById(R.id.img_iv);
            mNameTV = findViewById(R.id.class_name_tv);
            mCodeTV = findViewById(R.id.class_code_tv);
            mStudentCountTV = findViewById(R.id.class_stu_num_tv);
            mUploadCountTV = findViewById(R.id.class_uploads_count_tv);
            mDateTV = findViewById(R.id.class_course_date_tv);
            mCompletenessTV = findViewById(R.id.class_completeness_tv);
            mClassActivitiesLL = findViewById(R.id.class_activities_ll);
            mTagFL = findViewById(R.id.tag_fl);
            mTagIV = findViewById(R.id.tag_iv);
            mTagTV = findViewById(R.id.tag_tv);

        }

        @Override
        public void onBindView(int position) {
            CourseLearnBean item = getItem(position);
            mNameTV.setText(item.getName());
            // Both visibility states are assigned on every bind, because a reused holder may carry
            // GONE from a previous item.
            if (TextUtils.isEmpty(item.getCode())) {
                mCodeTV.setVisibility(View.GONE);
            } else {
                mCodeTV.setVisibility(View.VISIBLE);
            }
            mCodeTV.setText(item.getCode());
            if (TextUtils.isEmpty(item.getStuNum())) {
                mStudentCountTV.setVisibility(View.GONE);
            } else {
                mStudentCountTV.setVisibility(View.VISIBLE);
            }
            // The formatted text is built even when the count is empty; the view is hidden then,
            // so nothing shows.
            mStudentCountTV.setText(getString(R.string.common_class_stu_num, item.getStuNum()));
            if (TextUtils.isEmpty(item.getUploadsCount())) {
                mUploadCountTV.setVisibility(View.GONE);
            } else {
                mUploadCountTV.setVisibility(View.VISIBLE);
            }
            mUploadCountTV.setText(getString(R.string.common_class_uploads_count, item.getUploadsCount()));
            if (TextUtils.isEmpty(item.getCourseDate())) {
                mDateTV.setVisibility(View.GONE);
            } else {
                mDateTV.setVisibility(View.VISIBLE);
            }
            mDateTV.setText(item.getCourseDate());
            if (TextUtils.isEmpty(item.getCompleteness())) {
                mCompletenessTV.setVisibility(View.GONE);
            } else {
                mCompletenessTV.setVisibility(View.VISIBLE);
            }
            mCompletenessTV.setText(getString(R.string.common_class_completeness, item.getCompleteness()));
            // The container is emptied before rebuilding; otherwise rows from earlier items bound
            // to this reused holder would remain.
            mClassActivitiesLL.removeAllViews();
            for (HomeCourseActivityBean bean : item.getActivityList()) {
                // The student activity row layout is reused here, and only its text differs.
                View view = View.inflate(getContext(), R.layout.gk_view_course_stu_activity, null);
                AppCompatTextView contentTV = view.findViewById(R.id.gk_view_course_stu_activity_tv);
                // The text is the count, a fixed label and the name with no separators; num 4 and
                // name Homework give 4, the label, then Homework.
                contentTV.setText(bean.getNum() + "个" + bean.getName());
                mClassActivitiesLL.addView(view);

            }
            // The image request is made only when a context exists; otherwise the previous image
            // stays.
            if (getContext() != null) {
                GlideApp.with(getContext())
                        .load(item.getImgUrl())
                        .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics()))))
                        .into(mImgIV);
            }
            if (TextUtils.isEmpty(item.getCourseTag())) {
                mTagFL.setVisibility(View.GONE);
            } else {
                mTagFL.setVisibility(View.VISIBLE);
                // An exact match picks the first badge with white text; every other non-empty tag
                // falls to the second badge with color_196EE6.
                if ("蓝本课".equals(item.getCourseTag())) {
                    mTagIV.setImageResource(R.drawable.gk_bg_course_lkb);
                    mTagTV.setTextColor(getColor(R.color.white));
                } else {
                    mTagIV.setImageResource(R.drawable.gk_bg_course_zk);
                    mTagTV.setTextColor(getColor(R.color.color_196EE6));
                }
                mTagTV.setText(item.getCourseTag());
            }

        }
    }
}
