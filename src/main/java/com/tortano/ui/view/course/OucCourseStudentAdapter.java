/*
 * Binds one student course card: name, code, student count, completeness, formal and final task
 * counts, cover image and an optional tag. Optional fields are hidden when empty, and each
 * visibility is set on every bind so a recycled holder doesn't keep the previous course's state.
 * Task labels depend on DataManager.getRoleType(): role "1" sees totals only, and other roles see
 * completed/total.
 */
package com.tortano.ui.view.course;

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
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.home.HomeCourseActivityBean;

/**
 * 学生课程
 */
public final class OucCourseStudentAdapter extends AppAdapter<CourseLearnBean> {

    public OucCourseStudentAdapter(Context context) {
        super(context);
    }

    @Override
    public OucCourseStudentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OucCourseStudentAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mCodeTV;
        private final AppCompatTextView mStudentCountTV;
        private final AppCompatTextView tv_formal_task; //形考任务
        private final AppCompatTextView tv_final_task; //终考任务
        private final AppCompatTextView mCompletenessTV;
        private final LinearLayout llay_tag;
        private final AppCompatTextView tv_tag; //课程标签

        private ViewHolder() {
            super(R.layout.ouc_item_home_course_student_v2);
            mImgIV = findViewById(R.id.img_iv);
            mNameTV = findViewById(R.id.class_name_tv);
            mCodeTV = findViewById(R.id.class_code_tv);
            mStudentCountTV = findViewById(R.id.class_stu_num_tv);
            tv_formal_task = findViewById(R.id.tv_formal_task);
            tv_final_task = findViewById(R.id.tv_final_task);
            mCompletenessTV = findViewById(R.id.class_completeness_tv);
            llay_tag = findViewById(R.id.llay_tag);
            tv_tag = findViewById(R.id.tv_tag);
        }

        @Override
        public void onBindView(int position) {
            // 根据位置获取对应的数据
            CourseLearnBean courseLearnBean = getItem(position);
            mNameTV.setText(courseLearnBean.getName());
            // The code view is hidden when empty but its text is still set, so no old code lingers
            // in a recycled view.
            if (TextUtils.isEmpty(courseLearnBean.getCode())) {
                mCodeTV.setVisibility(View.GONE);
            }else {
                mCodeTV.setVisibility(View.VISIBLE);
            }
            mCodeTV.setText(courseLearnBean.getCode());
            if (TextUtils.isEmpty(courseLearnBean.getStuNum())) {
                mStudentCountTV.setVisibility(View.GONE);
            } else {
                mStudentCountTV.setVisibility(View.VISIBLE);
            }
            // The count and completeness strings are formatted from resource templates even when
            // their views are hidden.
            mStudentCountTV.setText(getString(R.string.common_class_stu_num_ouc, courseLearnBean.getStuNum()));

            if (TextUtils.isEmpty(courseLearnBean.getCompleteness())) {
                mCompletenessTV.setVisibility(View.GONE);
            } else {
                mCompletenessTV.setVisibility(View.VISIBLE);
            }
            mCompletenessTV.setText(getString(R.string.common_class_completeness_ouc, courseLearnBean.getCompleteness()));
            // Both task labels are reset to hidden first, and only an activity entry of type
            // formal_task or final_task makes one visible again. If several entries share a type,
            // the last one's text wins.
            tv_formal_task.setVisibility(View.GONE);
            tv_final_task.setVisibility(View.GONE);
            if (courseLearnBean.getActivityList() != null && courseLearnBean.getActivityList().size() > 0){
                for (HomeCourseActivityBean bean :courseLearnBean.getActivityList()){
                    if ("formal_task".equals(bean.getType())){
                        tv_formal_task.setVisibility(View.VISIBLE);
                        // For role "1" the label shows only the total, so num 5 gives "形考: 5". Any
                        // other role shows progress, so completed 3 and num 5 give "形考:3/5".
                        // getRoleType() is dereferenced directly, so a null role would throw here.
                        if (DataManager.getRoleType().equals("1")){
                            tv_formal_task.setText("形考: " + bean.getNum());
                        }else {
                            tv_formal_task.setText("形考:" + bean.getCompleted() + "/" + bean.getNum());
                        }
                    }
                    if ("final_task".equals(bean.getType())){
                        tv_final_task.setVisibility(View.VISIBLE);
                        if (DataManager.getRoleType().equals("1")){
                            tv_final_task.setText("终考: " + bean.getNum());
                        }else {
                            tv_final_task.setText("终考:" + bean.getCompleted() + "/" + bean.getNum());
                        }

                    }
                }
            }
            // The cover is fitted inside the view first, then given 10dp rounded corners converted
            // to pixels. For example, at a display density of 3 the radius is 30px.
            GlideApp.with(getContext())
                    .load(courseLearnBean.getImgUrl())
                    .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            10, getResources().getDisplayMetrics()))))
                    .into(mImgIV);
            // Any tag containing "子课" is shown as just "子课". Other tags are shown in full, at 12sp
            // when longer than three characters and 14sp otherwise, so a four-character tag gets
            // 12sp.
            if (TextUtils.isEmpty(courseLearnBean.getCourseTag())){
                llay_tag.setVisibility(View.GONE);
            }else {
                llay_tag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(courseLearnBean.getCourseTag()) && courseLearnBean.getCourseTag().contains("子课")){
                    tv_tag.setText("子课");
                }else {

                    if (courseLearnBean.getCourseTag().length()>3){
                        tv_tag.setTextSize(12);
                    }else {
                        tv_tag.setTextSize(14);
                    }
                    tv_tag.setText(courseLearnBean.getCourseTag());
                }
            }
        }
    }
}
