/*
 * Lists a student's courses grouped by term: each row shows the term name and a nested
 * OucCourseStudentAdapter holding that term's courses. Taps on a nested course are passed up as
 * that course's URL through the optional ItemCallBack.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.CourseLearnedBean;

/**
 * 学生学期课程
 */
public final class OucCourseSectionStudentAdapter extends AppAdapter<CourseLearnedBean> {

    /**
     * Public, and also settable through setItemCallBack. When it is null, taps on nested courses
     * are ignored.
     */
    public ItemCallBack itemCallBack;

    public OucCourseSectionStudentAdapter(Context context) {
        super(context);
    }

    @Override
    public OucCourseSectionStudentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OucCourseSectionStudentAdapter.ViewHolder();
    }

    public void setItemCallBack(ItemCallBack itemCallBack){
        this.itemCallBack = itemCallBack;
    }

    public interface ItemCallBack {
        void getItemUrl(String name);
    }


    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private AppCompatTextView tv_term;
        private RecyclerView recycler_course;

        private ViewHolder() {
            super(R.layout.ouc_item_home_course_student_section);
            tv_term = findViewById(R.id.tv_term);
            recycler_course = findViewById(R.id.recycler_course);
        }

        @Override
        public void onBindView(int position) {
            // 根据位置获取对应的数据
            CourseLearnedBean courseLearnedBean = getItem(position);
            tv_term.setText(courseLearnedBean.getTerm());
            // A new nested adapter is built on every bind, so a recycled row never keeps the
            // previous term's courses or click handler.
            OucCourseStudentAdapter adapter = new OucCourseStudentAdapter(getContext());
            adapter.setData(courseLearnedBean.getList());
            adapter.setOnItemClickListener((recyclerView, itemView, position1) -> {
                // position1 indexes the nested adapter, not this one. The course URL is what
                // getItemUrl receives.
                CourseLearnBean itemBean = adapter.getItem(position1);
                String url = itemBean.getUrl();
                if (itemCallBack != null){
                    itemCallBack.getItemUrl(url);
                }
            });
            recycler_course.setAdapter(adapter);

        }
    }
}
