/*
 * Shows course-learning entries as student list rows. The adapter hands out one holder type for
 * every position. Each holder inflates its layout once and caches the child views, then on every
 * bind copies one CourseLearnBean into them: it hides empty optional fields, rebuilds the activity
 * rows, loads the cover image through Glide with rounded corners and styles a tag badge. Holders
 * are recycled, so each bind resets every view it touches instead of relying on what an earlier
 * item left behind.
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

public final class CourseLearning1StudentV2Adapter extends AppAdapter<CourseLearnBean> {

    public CourseLearning1StudentV2Adapter(Context context) {
        super(context);
    }

    @Override
    public CourseLearning1StudentV2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseLearning1StudentV2Adapter.ViewHolder();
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
         * Passing the layout id to the base constructor inflates the row; each child view is
         * looked up once here so binding does no further searches.
         */
        private ViewHolder() {
            super(R.layout.gk_item_course_learning_1_stu_v2);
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
            // Visibility is set in both branches because a recycled holder may still be GONE from
            // an earlier item; the text is set even when hidden, which has no visible effect.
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
            // The formatted string is built even for an empty count, but the view stays hidden in
            // that case.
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
            // Clearing first is required: without it the rows of every item previously bound to
            // this holder would pile up above the new ones.
            mClassActivitiesLL.removeAllViews();
            // getActivityList() must not be null because the loop iterates it directly; an empty
            // list leaves the container with no rows.
            for (HomeCourseActivityBean bean : item.getActivityList()) {
                View view = View.inflate(getContext(), R.layout.gk_view_course_stu_activity, null);
                AppCompatTextView contentTV = view.findViewById(R.id.gk_view_course_stu_activity_tv);
                // Each row is name, colon, completed over total, a space, a fixed label and the
                // remaining time; name Quiz with 3 of 5 done and time 2d gives Quiz:3/5, a space,
                // the label, then 2d.
                contentTV.setText(bean.getName() + ":" + bean.getCompleted() + "/" + bean.getNum() + " " + "剩余" +
                        bean.getLeftTime());
                mClassActivitiesLL.addView(view);

            }
            // With no context the load is skipped and the view keeps whatever image it already
            // had.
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
                // Only an exact match with this fixed string gets the first badge and white text;
                // any other non-empty tag gets the second badge and color_196EE6. Both branches
                // set the image and the color, so no styling carries over between recycled rows.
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
