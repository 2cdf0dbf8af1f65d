/*
 * Shows one student-side course card per HomeCourseBean. onCreateViewHolder creates a holder and
 * narrows its width based on the screen width. onBindView then fills the holder's cached views for
 * a position: each optional text field is hidden when its source string is empty, and the
 * activities area is rebuilt on every bind with one extra row at the end. The cover image is
 * loaded through Glide with fit-center scaling and small rounded corners.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.base.utils.SystemUtil;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.home.HomeCourseActivityBean;
import com.tortano.ui.bean.home.HomeCourseBean;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public final class HomeCourseStudentV2Adapter extends AppAdapter<HomeCourseBean> {

    public HomeCourseStudentV2Adapter(final Context context) {
        super(context);
    }

    @Override
    public HomeCourseStudentV2Adapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final HomeCourseStudentV2Adapter.ViewHolder viewHolder = new ViewHolder();
        final ViewGroup.LayoutParams layoutParams = viewHolder.getItemView().getLayoutParams();
        // The card width is the screen width minus 14 dp on each side and a further 22 dp; on a
        // 1080 px screen at density 3 that is 1080 - 84 - 66 = 930 px.
        layoutParams.width = (SystemUtil.getScreenWidth(getContext()) - SmartUtil.dp2px(14) * 2) - SmartUtil.dp2px(22);
        viewHolder.getItemView().setLayoutParams(layoutParams);
        return viewHolder;
    }

    /**
     * Holder that looks up its child views once, at construction, so each later bind only writes
     * values into them.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mCodeTV;
        private final AppCompatTextView mStudentCountTV;
        private final AppCompatTextView mUploadCountTV;
        private final AppCompatTextView mDateTV;
        private final AppCompatTextView mCompletenessTV;
        private final LinearLayout mClassActivitiesLL;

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
        }

        @Override
        public void onBindView(int position) {
            HomeCourseBean item = getItem(position);
            mNameTV.setText(item.getTitle());
            // Code, student count, upload count, date and completeness all follow one rule: an
            // empty or null string sets the view GONE, so it takes no space, and any other value
            // makes it VISIBLE; the text is written either way.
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
            // Student count, upload count and completeness go through format strings, while code
            // and date are shown as the raw value.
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

            // Holders are reused across positions, so the previous item's rows are removed first;
            // without this the container would gain rows on every rebind.
            mClassActivitiesLL.removeAllViews();
            // getActivityList() must not be null, since the for-each iterates it directly. Each
            // row reads name, a colon, completed/num, then a fixed label and getLeftTime(); for
            // example, name "Quiz" with 3 of 5 done gives "Quiz:3/5 " followed by the label and
            // the left time.
            for (HomeCourseActivityBean homeCourseActivityBean : item.getActivityList()) {
                View view = View.inflate(getContext(), R.layout.gk_view_course_stu_activity, null);
                AppCompatTextView compatTextView = view.findViewById(R.id.gk_view_course_stu_activity_tv);
                compatTextView.setText(homeCourseActivityBean.getName() + ":" + homeCourseActivityBean.getCompleted() + "/" + homeCourseActivityBean.getNum() + " 剩余" + homeCourseActivityBean.getLeftTime());
                mClassActivitiesLL.addView(view);
            }
            // One more row from the same layout is appended with its background cleared and its
            // text left as inflated. The container therefore holds one child more than the
            // activity count, and still holds one row when the list is empty.
            View view = View.inflate(getContext(), R.layout.gk_view_course_stu_activity, null);
            AppCompatTextView compatTextView = view.findViewById(R.id.gk_view_course_stu_activity_tv);
            compatTextView.setBackground(null);
            mClassActivitiesLL.addView(view);

            // The corner radius is 2 dp converted to pixels and truncated to int; at density 2.75
            // that is 5.5, giving 5 px. FitCenter runs before RoundedCorners, and
            // optionalTransform lets Glide skip the transformation for resource types it cannot
            // transform.
            GlideApp.with(getContext())
                    .load(item.getImgUrl())
                    .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                    .into(mImgIV);
        }
    }
}
