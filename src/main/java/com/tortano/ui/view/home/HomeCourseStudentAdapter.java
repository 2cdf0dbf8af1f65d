/*
 * Adapter for course cards showing an optional type label, title, code, teacher, an optional count
 * and a rounded image. Each holder's width is fixed at creation to the screen width minus 2 × 14
 * dp minus 22 dp. Binding fills the text from string resources and loads the image through Glide.
 */
package com.tortano.ui.view.home;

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
import com.tortano.base.BaseAdapter;
import com.tortano.base.utils.SystemUtil;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.home.HomeCourseBean;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public final class HomeCourseStudentAdapter extends AppAdapter<HomeCourseBean> {
    public HomeCourseStudentAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder();
        ViewGroup.LayoutParams lp = viewHolder.getItemView().getLayoutParams();
        // For example, on a 1080 px screen at density 3, the width is 1080 - 84 - 66 = 930 px.
        lp.width = SystemUtil.getScreenWidth(getContext()) - SmartUtil.dp2px(14) * 2 - SmartUtil.dp2px(22);
        viewHolder.getItemView().setLayoutParams(lp);
        return viewHolder;
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final AppCompatImageView mImgIV;
        private final AppCompatTextView mTypeTV, mNameTV, mCodeTV, mStudentCountTV, mNumTV;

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
            // GONE removes the label's space entirely when there is no type.
            if (TextUtils.isEmpty(item.getType())) {
                mTypeTV.setVisibility(View.GONE);
            } else {
                mTypeTV.setVisibility(View.VISIBLE);
                mTypeTV.setText(item.getType());
            }
            mNameTV.setText(item.getTitle());
            // The code and teacher are inserted into formatted string resources. mStudentCountTV
            // shows the teacher.
            mCodeTV.setText(getString(R.string.common_class_code, item.getCode()));
            mStudentCountTV.setText(getString(R.string.common_class_teacher, item.getTeacher()));
            // The count is hidden when it is empty or exactly "0". INVISIBLE keeps its space so
            // the layout does not shift. The check is a string comparison, so "00" would still be
            // shown.
            if (TextUtils.isEmpty(item.getNum()) || "0".equals(item.getNum())) {
                mNumTV.setVisibility(View.INVISIBLE);
            } else {
                mNumTV.setVisibility(View.VISIBLE);
                mNumTV.setText(getString(R.string.common_class_num, item.getNum()));
            }
            // The image is fitted first and then its corners are rounded with a 2 dp radius
            // converted to pixels, 6 px at density 3. optionalTransform skips resource types that
            // these transformations cannot handle.
            GlideApp.with(getContext())
                    .load(item.getImgUrl())
                    .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                    .into(mImgIV);
        }
    }
}
