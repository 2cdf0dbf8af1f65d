/*
 * Shows a course card for each HomeCourseBean in a list adapter. The nested ViewHolder inflates
 * the item layout once and keeps its child views in final fields, and onBindView fills them from
 * the bean at the given position. The code, student count, upload count, date, completeness and
 * tag views are hidden when the bean's string for them is empty. The class activities are rebuilt
 * as inflated rows on each bind. The cover image is loaded through Glide with a fit-center
 * transform followed by rounded corners.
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
import com.tortano.ui.bean.home.HomeCourseActivityBean;
import com.tortano.ui.bean.home.HomeCourseBean;

import java.util.List;

public final class CourseMyClassStudentV2Adapter extends AppAdapter<HomeCourseBean> {

    public CourseMyClassStudentV2Adapter(Context context) {
        super(context);
    }

    @Override
    public CourseMyClassStudentV2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseMyClassStudentV2Adapter.ViewHolder();
    }

    /**
     * Views are looked up once in the constructor, so binding only sets values. Holders are reused
     * across positions, so every bind must set or reset each view it touches.
     */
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

        private ViewHolder() {
            super(R.layout.gk_item_home_course_student_v2);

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
            final HomeCourseBean itemBean = getItem(position);
            mNameTV.setText(itemBean.getTitle());

            // Every optional field follows the same pattern. Visibility is set in both branches,
            // so a view hidden for one item is shown again when the holder is reused for another.
            // The text is set even while the view is hidden.
            if (TextUtils.isEmpty(itemBean.getCode())) {
                mCodeTV.setVisibility(View.GONE);
            } else {
                mCodeTV.setVisibility(View.VISIBLE);
            }
            mCodeTV.setText(itemBean.getCode());

            if (TextUtils.isEmpty(itemBean.getStuNum())) {
                mStudentCountTV.setVisibility(View.GONE);
            } else {
                mStudentCountTV.setVisibility(View.VISIBLE);
            }
            // The resource is formatted with the raw count string, so the label is built even when
            // the count is empty; it is shown only when the count is nonempty.
            final String numStr = getString(R.string.common_class_stu_num, itemBean.getStuNum());
            mStudentCountTV.setText(numStr);

            if (TextUtils.isEmpty(itemBean.getUploadsCount())) {
                mUploadCountTV.setVisibility(View.GONE);
            } else {
                mUploadCountTV.setVisibility(View.VISIBLE);
            }
            final String uploadCount = getString(R.string.common_class_uploads_count, itemBean.getUploadsCount());
            mUploadCountTV.setText(uploadCount);

            if (TextUtils.isEmpty(itemBean.getCourseDate())) {
                mDateTV.setVisibility(View.GONE);
            } else {
                mDateTV.setVisibility(View.VISIBLE);
            }
            mDateTV.setText(itemBean.getCourseDate());

            if (TextUtils.isEmpty(itemBean.getCompleteness())) {
                mCompletenessTV.setVisibility(View.GONE);
            } else {
                mCompletenessTV.setVisibility(View.VISIBLE);
            }
            final String completenessStr = getString(R.string.common_class_completeness, itemBean.getCompleteness());
            mCompletenessTV.setText(completenessStr);

            // Clearing first is required because the holder is reused. Without it, rows from the
            // item previously bound here would remain and the new rows would be appended after
            // them.
            mClassActivitiesLL.removeAllViews();
            final List<HomeCourseActivityBean> activityList = itemBean.getActivityList();
            // One row is added per activity. Its text is name, colon, completed, slash and total,
            // followed by a literal and the remaining time; for example, name "Quiz" with 3
            // completed of 5 starts with "Quiz:3/5". The list is iterated directly, so
            // getActivityList must return a list. An empty list leaves the container empty.
            for (HomeCourseActivityBean activityBean : activityList) {
                final View view = View.inflate(getContext(), R.layout.gk_view_course_stu_activity, null);
                AppCompatTextView textView = view.findViewById(R.id.gk_view_course_stu_activity_tv);
                textView.setText(activityBean.getName() + ":" + activityBean.getCompleted() +
                        "/" + activityBean.getNum() + " 剩余" + activityBean.getLeftTime());
                mClassActivitiesLL.addView(view);
            }

            if (getContext() != null) {
                // The corner radius is 2 dp converted to pixels and truncated to int, for example
                // 6 px at density 3.0. FitCenter scales the image first, then the corners are
                // rounded.
                GlideApp.with(getContext())
                        .load(itemBean.getImgUrl())
                        .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                        .into(mImgIV);
            }

            // An empty tag hides the whole tag frame. The one literal tag checked below gets the
            // first background with white text. Any other nonempty tag gets the second background
            // with color_196EE6 text. The tag string itself is shown in both cases.
            if (TextUtils.isEmpty(itemBean.getCourseTag())) {
                mTagFL.setVisibility(View.GONE);
            } else {
                mTagFL.setVisibility(View.VISIBLE);
                if ("蓝本课".equals(itemBean.getCourseTag())) {
                    mTagIV.setImageResource(R.drawable.gk_bg_course_lkb);
                    mTagTV.setTextColor(getColor(R.color.white));
                } else {
                    mTagIV.setImageResource(R.drawable.gk_bg_course_zk);
                    mTagTV.setTextColor(getColor(R.color.color_196EE6));
                }
                mTagTV.setText(itemBean.getCourseTag());
            }
        }
    }
}
