/*
 * Binds CourseLearnBean items to the gk_item_course_learning_1 row: course image, type, name,
 * code, teacher, a count and an action label. Each bind reads the role from DataManager to choose
 * the label text, hides the type when it is empty, and shows the count only when it is non-empty
 * and not "0". Otherwise the count is made invisible, so its space stays reserved. The image loads
 * through Glide with fit-center scaling and rounded corners.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public final class CourseLearning1Adapter extends AppAdapter<CourseLearnBean> {

    public CourseLearning1Adapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CourseLearning1Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseLearning1Adapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final AppCompatTextView mTypeTV;
        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mCodeTV;
        private final AppCompatTextView mTeacherTV;
        private final AppCompatTextView mNumTV;
        private final AppCompatTextView mGoTV;

        private ViewHolder() {
            super(R.layout.gk_item_course_learning_1);
            mImgIV = findViewById(R.id.img_iv);
            mTypeTV = findViewById(R.id.class_type_tv);
            mNameTV = findViewById(R.id.class_name_tv);
            mCodeTV = findViewById(R.id.class_code_tv);
            mTeacherTV = findViewById(R.id.class_teacher_tv);
            mNumTV = findViewById(R.id.class_num_tv);
            mGoTV = findViewById(R.id.class_go_tv);
        }

        @Override
        public void onBindView(int position) {
            // Role "2" gets the student label and "1" the teacher label; any other role leaves the
            // label's current text.
            if(DataManager.getRoleType().equals("2")) {
                mGoTV.setText(R.string.course_learn_go_student);
            }else if(DataManager.getRoleType().equals("1")){
                mGoTV.setText(R.string.course_learn_go_teacher);
            }

            CourseLearnBean item =  getItem(position);
            if(TextUtils.isEmpty(item.getType())){
                mTypeTV.setVisibility(View.GONE);
            }else{
                mTypeTV.setVisibility(View.VISIBLE);
                mTypeTV.setText(item.getType());
            }
            mNameTV.setText(item.getName());
            mCodeTV.setText(getString(R.string.common_class_code, item.getCode()));
            mTeacherTV.setText(getString(R.string.common_class_teacher, item.getTeacher()));
            if(!TextUtils.isEmpty(item.getNum()) && !"0".equals(item.getNum())){
                mNumTV.setVisibility(View.VISIBLE);
                mNumTV.setText(getString(R.string.common_class_num, item.getNum()));
            }else{
                // INVISIBLE rather than GONE keeps the row layout the same whether or not a count
                // is shown.
                mNumTV.setVisibility(View.INVISIBLE);
            }

            if (getContext() != null) {
                // The corner radius is 2dp converted to pixels for the current display, for
                // example 6px on a screen with density 3.
                GlideApp.with(getContext())
                        .load(item.getImgUrl())
                        .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                        .into(mImgIV);
            }
        }
    }

}
