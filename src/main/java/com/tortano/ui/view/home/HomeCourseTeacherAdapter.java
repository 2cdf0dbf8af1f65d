/*
 * Binds HomeCourseBean items to a teacher-side course card showing type, title, code, student
 * count, an optional count badge and a rounded cover image. The holder looks up its views once,
 * and onBindView writes every field for the given position, so no value from a previously bound
 * item survives in a visible view.
 */
package com.tortano.ui.view.home;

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
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.home.HomeCourseBean;

public final class HomeCourseTeacherAdapter extends AppAdapter<HomeCourseBean> {

    public HomeCourseTeacherAdapter(final Context context) {
        super(context);
    }

    @Override
    public HomeCourseTeacherAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // No layout parameters are changed here, so the card keeps the size its layout defines.
        final HomeCourseTeacherAdapter.ViewHolder viewHolder = new ViewHolder();
        return viewHolder;
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final AppCompatImageView mImgIV;
        private final AppCompatTextView mTypeTV;
        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mCodeTV;
        private final AppCompatTextView mStudentCountTV;
        private final AppCompatTextView mNumTV;

        private ViewHolder() {
            super(R.layout.gk_item_home_course_teacher);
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
            // The type label is hidden when empty. Its text is only written when shown, so a
            // hidden label may still hold an older item's text, which stays unseen while it is
            // GONE.
            if (TextUtils.isEmpty(item.getType())) {
                mTypeTV.setVisibility(View.GONE);
            } else {
                mTypeTV.setVisibility(View.VISIBLE);
                mTypeTV.setText(item.getType());
            }

            mNameTV.setText(item.getTitle());
            // Code and student count are always visible and always passed through their format
            // strings, even when the value is empty.
            mCodeTV.setText(getString(R.string.common_class_code, item.getCode()));
            mStudentCountTV.setText(getString(R.string.common_class_student_num, item.getStuNum()));
            // The count badge is hidden only for an empty value or the exact string "0", so "00"
            // would still show. INVISIBLE keeps the badge's space, so the card layout does not
            // shift. A value such as "4" shows the badge with the common_class_num text.
            if (TextUtils.isEmpty(item.getNum()) || "0".equals(item.getNum())) {
                mNumTV.setVisibility(View.INVISIBLE);
            } else {
                mNumTV.setVisibility(View.VISIBLE);
                mNumTV.setText(getString(R.string.common_class_num, item.getNum()));
            }
            // The cover uses FitCenter, then corners of 2 dp converted to pixels and truncated to
            // int.
            GlideApp.with(getContext())
                    .load(item.getImgUrl())
                    .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                    .into(mImgIV);
        }
    }
}
