/*
 * Fills student course cards in a recycler list from HomeCourseBean items, using the
 * ouc_item_home_course_student_v2 layout. Each bind sets the title and then shows or hides the
 * code, student-count and completeness lines depending on whether their fields are empty. Formal
 * and final task progress comes from the activity list. The cover image loads through Glide with
 * rounded corners. Every visibility is set again on each bind because holders are recycled.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

public final class OucHomeCourseStudentAdapter extends AppAdapter<HomeCourseBean> {

    public OucHomeCourseStudentAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final AppCompatImageView mImgIV = findViewById(R.id.img_iv);

        private final AppCompatTextView mNameTV = findViewById(R.id.class_name_tv);
        private final AppCompatTextView mCodeTV = findViewById(R.id.class_code_tv);
        private final AppCompatTextView mStudentCountTV = findViewById(R.id.class_stu_num_tv);
        private final AppCompatTextView mCompletenessTV = findViewById(R.id.class_completeness_tv);
        private final AppCompatTextView tv_formal_task = findViewById(R.id.tv_formal_task);
        private final AppCompatTextView tv_final_task = findViewById(R.id.tv_final_task);
        private final LinearLayout llay_tag = findViewById(R.id.llay_tag);

        private ViewHolder() {
            super(R.layout.ouc_item_home_course_student_v2);
        }

        @Override
        public void onBindView(int position) {
            HomeCourseBean item = getItem(position);

            mNameTV.setText(item.getTitle());

            // An empty or null code hides the ID line; otherwise it reads "ID: " followed by the
            // code.
            if (TextUtils.isEmpty(item.getCode())) {
                mCodeTV.setVisibility(View.GONE);
            } else {
                mCodeTV.setVisibility(View.VISIBLE);
                mCodeTV.setText("ID: " + item.getCode());
            }
            if (TextUtils.isEmpty(item.getStuNum())) {
                mStudentCountTV.setVisibility(View.GONE);
            } else {
                mStudentCountTV.setText(getString(R.string.common_class_stu_num_ouc, item.getStuNum()));
                mStudentCountTV.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getCompleteness())) {
                mCompletenessTV.setVisibility(View.GONE);
            } else {
                mCompletenessTV.setVisibility(View.VISIBLE);
            }
            // The completeness text is formatted in both branches, so it is set even when the line
            // is hidden.
            mCompletenessTV.setText(getString(R.string.common_class_completeness_ouc, item.getCompleteness()));

            // Both task lines start hidden on every bind, so a recycled holder keeps no counts
            // from an earlier course. Only types found in the list turn a line back on.
            tv_formal_task.setVisibility(View.GONE);
            tv_final_task.setVisibility(View.GONE);
            if (item.getActivityList() != null && item.getActivityList().size() > 0) {
                // Types other than these two are ignored, and if a type repeats, the last entry
                // wins. For example, completed 3 and num 5 show "形考:3/5".
                for (HomeCourseActivityBean bean: item.getActivityList()) {
                    if ("formal_task".equals(bean.getType())) {
                        tv_formal_task.setVisibility(View.VISIBLE);
                        tv_formal_task.setText("形考:" + bean.getCompleted() + "/" + bean.getNum());
                    }
                    if ("final_task".equals(bean.getType())) {
                        tv_final_task.setVisibility(View.VISIBLE);
                        tv_final_task.setText("终考:" + bean.getCompleted() + "/" + bean.getNum());
                    }
                }
            }

            // FitCenter scales the image inside the view, then RoundedCorners rounds it by 10dp
            // converted to pixels, which is 30 at density 3. optionalTransform skips a transform
            // that does not apply to the loaded resource type instead of failing.
            GlideApp.with(getContext())
                    .load(item.getImgUrl())
                    .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(mImgIV);
            // Student cards never show the tag area.
            llay_tag.setVisibility(View.GONE);
        }
    }
}
