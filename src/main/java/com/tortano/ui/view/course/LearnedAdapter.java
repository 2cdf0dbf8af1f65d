/*
 * Renders learned courses grouped by term: each outer row shows the term, how many courses it
 * holds, and a nested RecyclerView of those courses. On every bind the row builds a fresh nested
 * adapter chosen by DataManager.getRoleType(). Role "2" gets the student V2 adapter, "1" gets the
 * teacher V2 adapter, and any other value gets the general CourseLearnedItemAdapter. Clicks in a
 * nested list go to the single AppItemClickListener set on the outer adapter, together with the
 * row position and term. The three nested adapters are inner classes, so each one is created from
 * within this adapter's view holder.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.bean.home.HomeCourseActivityBean;

public class LearnedAdapter extends AppAdapter<CourseLearnedBean> {
    /**
     * Optional; while it is null, clicks on nested items do nothing.
     */
    private AppItemClickListener mAppItemClickListener;

    public LearnedAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public LearnedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LearnedAdapter.ViewHolder();
    }

    /**
     * Holds one term row. The nested adapter is rebuilt on each bind rather than reused, so a
     * recycled row never keeps the previous term's items or role choice.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        AppCompatTextView numTV;
        AppCompatTextView titleTV;
        RecyclerView itemRV;

        /**
         * Replaced on every onBindView call.
         */
        private AppAdapter<CourseLearnBean> itemAdapter;

        private ViewHolder() {
            super(R.layout.gk_item_course_learned);
            numTV = itemView.findViewById(R.id.num_tv);
            titleTV = itemView.findViewById(R.id.title_tv);
            itemRV = itemView.findViewById(R.id.content_rv);
        }

        @Override
        public void onBindView(int position) {
            CourseLearnedBean courseLearnedBean = getItem(position);

            titleTV.setText(courseLearnedBean.getTerm());
            // The count is the size of the term's course list; for example, a term with 4 courses
            // shows 4.
            numTV.setText(String.valueOf(courseLearnedBean.getList().size()));

            // For a role type other than "1" or "2", the general item layout is used.
            if (DataManager.getRoleType().equals("2")) {
                itemAdapter = new CourseLearnedStudentItemV2Adapter(getContext());
            } else if (DataManager.getRoleType().equals("1")) {
                itemAdapter = new CourseLearnedTeacherItemV2Adapter(getContext());
            } else {
                itemAdapter = new CourseLearnedItemAdapter(getContext());
            }

            // The click reports the outer row position, that row's term and the position inside
            // the nested list.
            itemAdapter.setOnItemClickListener((recyclerView, itemView, p) -> {
                // The field is read when the click happens, not at bind time, so a listener set
                // after binding still receives clicks.
                if (mAppItemClickListener != null) {
                    // position and courseLearnedBean are captured at bind time, so the report
                    // describes the row as it was when last bound.
                    mAppItemClickListener.onAppItemClick(position, courseLearnedBean.getTerm(), p);
                }
            });
            // The adapter is attached first and then given the term's course list, so the nested
            // list shows exactly getList() for this term.
            itemRV.setAdapter(itemAdapter);
            itemAdapter.setData(courseLearnedBean.getList());
        }
    }

    /**
     * Replaces any earlier listener. Rows that are already bound pick up the new one on their next
     * click.
     */
    public void setAppItemClickListener(AppItemClickListener appItemClickListener) {
        this.mAppItemClickListener = appItemClickListener;
    }

    public interface AppItemClickListener {
        /**
         * The outer row position, that row's term and the position inside the nested list.
         */
        void onAppItemClick(int rowPosition, String term, int itemPosition);
    }

    /**
     * 已学课程内容查看
     * 已学课程适配
     */
    public final class CourseLearnedItemAdapter extends AppAdapter<CourseLearnBean> {

        /**
         * Created by the outer view holder on each bind when the role type is neither "1" nor "2".
         */
        public CourseLearnedItemAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public CourseLearnedItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CourseLearnedItemAdapter.ViewHolder();
        }

        /**
         * Looks up every child view once in the constructor, so onBindView only sets values.
         */
        private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final AppCompatImageView mImgIV;
            private final AppCompatTextView mTypeTV;
            private final AppCompatTextView mNameTV;
            private final AppCompatTextView mCodeTV;
            private final AppCompatTextView mTeacherTV;
            private final AppCompatTextView mNumTV;
            private final AppCompatTextView mGoTV;
            private final View mLineV;

            private ViewHolder() {
                super(R.layout.gk_item_course_learned_item);
                mImgIV = findViewById(R.id.img_iv);
                mTypeTV = findViewById(R.id.class_type_tv);
                mNameTV = findViewById(R.id.class_name_tv);
                mCodeTV = findViewById(R.id.class_code_tv);
                mTeacherTV = findViewById(R.id.class_teacher_tv);
                mNumTV = findViewById(R.id.class_num_tv);
                mGoTV = findViewById(R.id.class_go_tv);
                mLineV = findViewById(R.id.line_v);
            }

            @Override
            public void onBindView(int position) {
                CourseLearnBean courseLearnBean = getItem(position);

                // An empty type removes the label with GONE, so the row takes no space for it.
                if (TextUtils.isEmpty(courseLearnBean.getType())) {
                    mTypeTV.setVisibility(View.GONE);
                } else {
                    mTypeTV.setVisibility(View.VISIBLE);
                    mTypeTV.setText(courseLearnBean.getType());
                }

                mNameTV.setText(courseLearnBean.getName());
                // Code and teacher are formatted through string resources that take the raw value
                // as their argument.
                mCodeTV.setText(getString(R.string.common_class_code, courseLearnBean.getCode()));
                mTeacherTV.setText(getString(R.string.common_class_teacher, courseLearnBean.getTeacher()));

                // A missing or "0" count is hidden with INVISIBLE, which keeps its space so the
                // rest of the row does not shift.
                if (TextUtils.isEmpty(courseLearnBean.getNum()) || "0".equals(courseLearnBean.getNum())) {
                    mNumTV.setVisibility(View.INVISIBLE);
                } else {
                    mNumTV.setVisibility(View.VISIBLE);
                    mNumTV.setText(getString(R.string.common_class_num, courseLearnBean.getNum()));
                }

                // Glide starts only when a context is available. The image is fitted, then given
                // corners of 2 dp converted to pixels and truncated to int; for example, at
                // density 2.625 this gives 5.25, which becomes 5 px.
                if (getContext() != null) {
                    GlideApp.with(getContext())
                            .load(courseLearnBean.getImgUrl())
                            .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                            .into(mImgIV);
                }

                // No branch sets the label for other role values, so it keeps whatever text it
                // already has.
                if (DataManager.getRoleType().equals("2")) {
                    mGoTV.setText(R.string.course_learn_go_student);
                } else if (DataManager.getRoleType().equals("1")) {
                    mGoTV.setText(R.string.course_learn_go_teacher);
                }

                // The divider is hidden only under the last item; for example, with 3 courses the
                // item at position 2 has none.
                if (position == getCount() - 1) {
                    mLineV.setVisibility(View.GONE);
                } else {
                    mLineV.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 已学课程
     * 已学课程适配
     */
    public final class CourseLearnedTeacherItemV2Adapter extends AppAdapter<CourseLearnBean> {

        /**
         * Teacher row, created by the outer view holder when the role type is "1".
         */
        public CourseLearnedTeacherItemV2Adapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public CourseLearnedTeacherItemV2Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CourseLearnedTeacherItemV2Adapter.ViewHolder();
        }

        /**
         * Binds the course image, name, counts, date, completeness, one line per activity, and an
         * optional tag.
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
            private final FrameLayout mTagFL;
            private final AppCompatImageView mTagIV;
            private final AppCompatTextView mTagTV;

            private ViewHolder() {
                super(R.layout.gk_item_course_learned_tea_item_v2);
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
                CourseLearnBean courseLearnBean = getItem(position);
                mNameTV.setText(courseLearnBean.getName());
                // An empty field is hidden, but its text is still set, so the view always holds
                // the latest value whether shown or not.
                if (TextUtils.isEmpty(courseLearnBean.getCode())) {
                    mCodeTV.setVisibility(View.GONE);
                } else {
                    mCodeTV.setVisibility(View.VISIBLE);
                }
                mCodeTV.setText(courseLearnBean.getCode());

                if (TextUtils.isEmpty(courseLearnBean.getStuNum())) {
                    mStudentCountTV.setVisibility(View.GONE);
                } else {
                    mStudentCountTV.setVisibility(View.VISIBLE);
                }
                // An empty student count is hidden above but is still passed to the format
                // resource here.
                mStudentCountTV.setText(getString(R.string.common_class_stu_num, courseLearnBean.getStuNum()));

                if (TextUtils.isEmpty(courseLearnBean.getUploadsCount())) {
                    mUploadCountTV.setVisibility(View.GONE);
                } else {
                    mUploadCountTV.setVisibility(View.VISIBLE);
                }
                mUploadCountTV.setText(getString(R.string.common_class_uploads_count, courseLearnBean.getUploadsCount()));

                if (TextUtils.isEmpty(courseLearnBean.getCourseDate())) {
                    mDateTV.setVisibility(View.GONE);
                } else {
                    mDateTV.setVisibility(View.VISIBLE);
                }
                mDateTV.setText(courseLearnBean.getCourseDate());

                if (TextUtils.isEmpty(courseLearnBean.getCompleteness())) {
                    mCompletenessTV.setVisibility(View.GONE);
                } else {
                    mCompletenessTV.setVisibility(View.VISIBLE);
                }
                mCompletenessTV.setText(getString(R.string.common_class_completeness, courseLearnBean.getCompleteness()));

                // Clearing first is required because a recycled holder would otherwise keep the
                // previous course's activity views and add the new ones after them.
                mClassActivitiesLL.removeAllViews();
                for (HomeCourseActivityBean activityBean : courseLearnBean.getActivityList()) {
                    // One small view is inflated per activity, so a course with 3 activities adds
                    // 3 views.
                    View view = View.inflate(getContext(), R.layout.gk_view_course_stu_activity, null);
                    AppCompatTextView appCompatTextView = view.findViewById(R.id.gk_view_course_stu_activity_tv);
                    // The text is the activity count, the literal 个, and then the name; for
                    // example, num 3 and name "Quiz" gives "3个Quiz".
                    appCompatTextView.setText(activityBean.getNum() + "个" + activityBean.getName());
                    mClassActivitiesLL.addView(view);
                }

                // The same fit-then-round image load as the general row, skipped when no context
                // is available.
                if (getContext() != null) {
                    GlideApp.with(getContext())
                            .load(courseLearnBean.getImgUrl())
                            .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                            .into(mImgIV);
                }

                // With no tag, the whole tag frame is hidden. The exact value "蓝本课" gets the
                // gk_bg_course_lkb background with white text, and any other tag gets
                // gk_bg_course_zk with color_196EE6 text.
                if (TextUtils.isEmpty(courseLearnBean.getCourseTag())) {
                    mTagFL.setVisibility(View.GONE);
                } else {
                    mTagFL.setVisibility(View.VISIBLE);
                    if ("蓝本课".equals(courseLearnBean.getCourseTag())) {
                        mTagIV.setImageResource(R.drawable.gk_bg_course_lkb);
                        mTagTV.setTextColor(getColor(R.color.white));
                    } else {
                        mTagIV.setImageResource(R.drawable.gk_bg_course_zk);
                        mTagTV.setTextColor(getColor(R.color.color_196EE6));
                    }

                    // The tag text is shown unchanged over the chosen background.
                    mTagTV.setText(courseLearnBean.getCourseTag());
                }
            }
        }
    }

    /**
     * 已学课程
     * 已学课程适配
     */
    public final class CourseLearnedStudentItemV2Adapter extends AppAdapter<CourseLearnBean> {

        /**
         * Student row, created by the outer view holder when the role type is "2". It uses the
         * same view ids as the teacher row but its own layout and activity text.
         */
        public CourseLearnedStudentItemV2Adapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public CourseLearnedStudentItemV2Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CourseLearnedStudentItemV2Adapter.ViewHolder();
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
            private final FrameLayout mTagFL;
            private final AppCompatImageView mTagIV;
            private final AppCompatTextView mTagTV;

            private ViewHolder() {
                super(R.layout.gk_item_course_learned_stu_item_v2);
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
                CourseLearnBean courseLearnBean = getItem(position);
                mNameTV.setText(courseLearnBean.getName());
                // As in the teacher row, empty fields are hidden while their text is still set.
                if (TextUtils.isEmpty(courseLearnBean.getCode())) {
                    mCodeTV.setVisibility(View.GONE);
                } else {
                    mCodeTV.setVisibility(View.VISIBLE);
                }
                mCodeTV.setText(courseLearnBean.getCode());

                if (TextUtils.isEmpty(courseLearnBean.getStuNum())) {
                    mStudentCountTV.setVisibility(View.GONE);
                } else {
                    mStudentCountTV.setVisibility(View.VISIBLE);
                }
                mStudentCountTV.setText(getString(R.string.common_class_stu_num, courseLearnBean.getStuNum()));

                if (TextUtils.isEmpty(courseLearnBean.getUploadsCount())) {
                    mUploadCountTV.setVisibility(View.GONE);
                } else {
                    mUploadCountTV.setVisibility(View.VISIBLE);
                }
                mUploadCountTV.setText(getString(R.string.common_class_uploads_count, courseLearnBean.getUploadsCount()));

                if (TextUtils.isEmpty(courseLearnBean.getCourseDate())) {
                    mDateTV.setVisibility(View.GONE);
                } else {
                    mDateTV.setVisibility(View.VISIBLE);
                }
                mDateTV.setText(courseLearnBean.getCourseDate());

                if (TextUtils.isEmpty(courseLearnBean.getCompleteness())) {
                    mCompletenessTV.setVisibility(View.GONE);
                } else {
                    mCompletenessTV.setVisibility(View.VISIBLE);
                }
                mCompletenessTV.setText(getString(R.string.common_class_completeness, courseLearnBean.getCompleteness()));

                // Cleared for the same reason as in the teacher row: a recycled holder would
                // otherwise stack the old activity views with the new ones.
                mClassActivitiesLL.removeAllViews();
                for (HomeCourseActivityBean activityBean : courseLearnBean.getActivityList()) {
                    View view = View.inflate(getContext(), R.layout.gk_view_course_stu_activity, null);
                    AppCompatTextView appCompatTextView = view.findViewById(R.id.gk_view_course_stu_activity_tv);
                    // Each line reads the name, completed over total, then the remaining time
                    // after 剩余; for example, name "Quiz", completed 2, num 5 and leftTime "3d"
                    // gives "Quiz:2/5 剩余3d".
                    appCompatTextView.setText(activityBean.getName() + ":" + activityBean.getCompleted() + "/" + activityBean.getNum() + " 剩余" + activityBean.getLeftTime());
                    mClassActivitiesLL.addView(view);
                }

                // Image loading matches the other rows: fit, then corners of 2 dp truncated to
                // whole pixels.
                if (getContext() != null) {
                    GlideApp.with(getContext())
                            .load(courseLearnBean.getImgUrl())
                            .optionalTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()))))
                            .into(mImgIV);
                }

                // Tag handling matches the teacher row: hidden when empty, with a distinct
                // background and text colour for "蓝本课".
                if (TextUtils.isEmpty(courseLearnBean.getCourseTag())) {
                    mTagFL.setVisibility(View.GONE);
                } else {
                    mTagFL.setVisibility(View.VISIBLE);
                    if ("蓝本课".equals(courseLearnBean.getCourseTag())) {
                        mTagIV.setImageResource(R.drawable.gk_bg_course_lkb);
                        mTagTV.setTextColor(getColor(R.color.white));
                    } else {
                        mTagIV.setImageResource(R.drawable.gk_bg_course_zk);
                        mTagTV.setTextColor(getColor(R.color.color_196EE6));
                    }

                    mTagTV.setText(courseLearnBean.getCourseTag());
                }
            }
        }
    }
}
