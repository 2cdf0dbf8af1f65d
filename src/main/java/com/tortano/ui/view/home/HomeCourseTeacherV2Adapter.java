/*
 * Binds HomeCourseBean items to a second teacher-side course card. onBindView hides each optional
 * text field when its string is empty and rebuilds a row per activity. It loads the cover only
 * when a context is available, then shows a course-tag badge whose background and text colour
 * depend on the tag's exact value. The holder caches its views at construction, so each bind just
 * writes values into them.
 */
package com.tortano.ui.view.home;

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
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.home.HomeCourseActivityBean;
import com.tortano.ui.bean.home.HomeCourseBean;

public final class HomeCourseTeacherV2Adapter extends AppAdapter<HomeCourseBean> {

    public HomeCourseTeacherV2Adapter(final Context context) {
        super(context);
    }

    @Override
    public HomeCourseTeacherV2Adapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mCodeTV;
        private final AppCompatTextView mStudentCountTV;
        private final AppCompatTextView mUploadCountTV;
        private final AppCompatTextView mDateTV;
        private final AppCompatTextView mCompletenessTV;
        private final LinearLayout mClassActivitiesLL;
        /**
         * Tag badge: the frame is shown or hidden as a whole, the image supplies the badge
         * background, and the text shows the tag itself.
         */
        private final FrameLayout mTagFL;
        private final AppCompatImageView mTagIV;
        private final AppCompatTextView mTagTV;

        private ViewHolder() {
            super(R.layout.gk_item_home_course_teacher_v2);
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
            HomeCourseBean item = getItem(position);
            mNameTV.setText(item.getTitle());
            // An empty or null string sets the field GONE and any other value makes it VISIBLE;
            // the text is written in both cases.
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
            // Student count, upload count and completeness use format strings; code and date are
            // shown raw.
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

            // Rows from the previously bound item are cleared because holders are reused; here, no
            // trailing extra row is added after the activities.
            mClassActivitiesLL.removeAllViews();
            for (HomeCourseActivityBean homeCourseActivityBean : item.getActivityList()) {
                final View view = View.inflate(getContext(), R.layout.gk_view_course_stu_activity, null);
                final AppCompatTextView compatTextView = view.findViewById(R.id.gk_view_course_stu_activity_tv);
                // Each row is the activity's num, a fixed word, then its name; num 3 and name
                // "Quiz" give "3", the word, then "Quiz". getActivityList() must not be null,
                // since the loop iterates it directly.
                compatTextView.setText(homeCourseActivityBean.getNum() + "个" + homeCourseActivityBean.getName());
                mClassActivitiesLL.addView(view);
            }

            // Image loading is skipped when getContext() returns null, which also keeps
            // getResources() from being called. In that case mImgIV keeps whatever image it held
            // from an earlier bind.
            if (getContext() != null) {
                GlideApp.with(getContext())
                        .load(item.getImgUrl())
                        .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                        .into(mImgIV);
            }

            // An empty tag hides the whole frame; its inner image and text keep their old values,
            // but they are not seen.
            if (TextUtils.isEmpty(item.getCourseTag())) {
                mTagFL.setVisibility(View.GONE);
            } else {
                mTagFL.setVisibility(View.VISIBLE);
                // Only an exact match with the one literal tag selects the first background and
                // white text. Any other non-empty tag uses the second background and color_196EE6,
                // and the match does no trimming, so a padded tag falls into the second branch.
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
