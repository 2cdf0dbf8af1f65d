/*
 * A two-level picker: terms fill one grid, and the courses of the chosen term fill the other. Each
 * confirm reports the chosen term together with any flagged course. onViewCreated builds one
 * SelectTermBean per CourseLearnedBean, with the first term preselected. It fills the course list
 * with an added "全部" entry followed by the first term's courses. A term tap rebuilds the course
 * list for the term whose name matches and hands it to the course adapter. The three lists are the
 * shared state every handler reads and writes, and the course beans inside them belong to the
 * caller's data.
 */
package com.tortano.ui.popu;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.bean.course.SelectTermBean;
import com.tortano.ui.view.course.OucTermAdapter;
import com.tortano.ui.view.home.GridSpaceItemDecoration;
import com.tortano.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TermCourseDialog extends BasePopupWindow {

    public SelectTermCallBack callBack;

    /**
     * These start empty, so the adapters get empty, non-null lists when there is nothing to show.
     * The constructor then replaces mAllCourse with the argument, which may be null.
     */
    List<CourseLearnedBean>  mAllCourse = new ArrayList<>();
    List<CourseLearnBean> courseLearnBeanList = new ArrayList<>();
    List<SelectTermBean> termBeanList = new ArrayList<>();

    public TermCourseDialog(Context context, List<CourseLearnedBean>  allCourse) {
        super(context);
        // Kept by reference: the select flags of the course beans inside are reset and set
        // directly by this popup.
        this.mAllCourse = allCourse;
        setContentView(R.layout.ouc_dialog_term_course);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        if (Build.VERSION.SDK_INT >= 23) {
            setBackground(getContext().getResources().getColor(R.color.transparent, null));
        }

        //赋值
        if (mAllCourse !=null && mAllCourse.size() > 0) {
            for (int i=0;i<mAllCourse.size();i++) {
                CourseLearnedBean entity = mAllCourse.get(i);
                SelectTermBean selectTermBean = new SelectTermBean();
                selectTermBean.setName(entity.getTerm());
                // The first term is marked selected to match the course grid below, which is
                // filled from index 0.
                if (i==0) {
                    selectTermBean.setSelect(true);
                }else {
                    selectTermBean.setSelect(false);
                }
                // Flags left over from an earlier showing are cleared on every term's courses, so
                // only "全部" starts selected.
                for (CourseLearnBean courseLearnBean : mAllCourse.get(i).getList()) {
                    courseLearnBean.setSelect(false);
                }

                termBeanList.add(selectTermBean);
            }
            //赋值第一个学期
            courseLearnBeanList = new ArrayList<>();
            // "全部" is a bean created here, not one of the caller's. For terms A (courses a1, a2)
            // and B, the grids start as [A✓, B] and [全部✓, a1, a2].
            CourseLearnBean courseLearnBean = new CourseLearnBean();
            courseLearnBean.setName("全部");
            courseLearnBean.setSelect(true);
            courseLearnBeanList.add(courseLearnBean);
            courseLearnBeanList.addAll(mAllCourse.get(0).getList()); //默认选中一个
        }

        //课程
        RecyclerView recycler_course = findViewById(R.id.recycler_course);
        OucPopuItemAdapter courseAdapter = new OucPopuItemAdapter(getContext());
        // The adapter and the field must hold the same list. The course click handler reads the
        // field through the outer instance, so after a term change it indexes the new list.
        courseAdapter.setData(courseLearnBeanList);
        courseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                for (CourseLearnBean entity : courseLearnBeanList) {
                    entity.setSelect(false);
                }
                // Clearing every flag first keeps a single course selected within the current
                // term's list.
                courseLearnBeanList.get(position).setSelect(true);
                courseAdapter.notifyDataSetChanged();
            }
        });
        recycler_course.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_course.addItemDecoration(new GridSpaceItemDecoration(2, DensityUtil.dp2px(getContext(), 1), DensityUtil.dp2px(getContext(), 20)));
        recycler_course.setAdapter(courseAdapter);

        //学期
        RecyclerView recycler_team = findViewById(R.id.recycler_team);
        OucTermAdapter oucTermAdapter = new OucTermAdapter(getContext());
        oucTermAdapter.setData(termBeanList);
        oucTermAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                for (SelectTermBean entity : termBeanList) {
                    entity.setSelect(false);
                }
                termBeanList.get(position).setSelect(true);
                oucTermAdapter.notifyDataSetChanged();

                // Terms are matched by name string. If two entries share a name, each match
                // rebuilds the list and the last one wins. Tapping B in the example gives [全部✓,
                // b1, ...].
                for (CourseLearnedBean entity : mAllCourse) {
                    if (entity.getTerm().equals(termBeanList.get(position).getName())) {

                        CourseLearnBean courseLearnBean = new CourseLearnBean();
                        courseLearnBean.setName("全部");
                        courseLearnBean.setSelect(true);
                        // A fresh list is built rather than clearing the old one, whose beans
                        // still belong to the previously shown term.
                        courseLearnBeanList = new ArrayList<>();
                        courseLearnBeanList.add(courseLearnBean);
                        // Flags on these beans are reset here, so "全部" is the only selected
                        // course when the user returns to a term.
                        for (CourseLearnBean bean : entity.getList()) {
                            bean.setSelect(false);
                        }
                        courseLearnBeanList.addAll(entity.getList());
                        // setData swaps the adapter back onto the same list the field now holds,
                        // and the notify redraws every cell.
                        courseAdapter.setData(courseLearnBeanList);
                        courseAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
        recycler_team.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_team.addItemDecoration(new GridSpaceItemDecoration(2, DensityUtil.dp2px(getContext(), 1), DensityUtil.dp2px(getContext(), 20)));
        recycler_team.setAdapter(oucTermAdapter);

        LinearLayout llay_sure = findViewById(R.id.llay_sure);
        llay_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack !=null) {
                    // This empty bean is what gets reported if no term is flagged. If several are
                    // flagged, the last one in the list wins.
                    SelectTermBean selectTermBean = new SelectTermBean();
                    for (SelectTermBean entity : termBeanList) {
                        if (entity.isSelect()) {
                            selectTermBean = entity;
                        }
                    }
                    // The callback can fire more than once if several courses are flagged.
                    for (CourseLearnBean entity : courseLearnBeanList) {
                        if (entity.isSelect()) {
                            // The course may be the "全部" bean made by this popup rather than one
                            // taken from the caller's data.
                            callBack.callbackterm(selectTermBean,entity);
                        }
                    }
                    dismiss();
                }
            }
        });

        AppCompatImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without reporting; the flags on the caller's course beans stay as they
                // are.
                dismiss();
            }
        });
    }

    public interface SelectTermCallBack {
        /**
         * The term is the bean built by this popup, and its name is copied from a
         * CourseLearnedBean's term.
         */
        void callbackterm(SelectTermBean term, CourseLearnBean course);
    }

    public void setCallBack(SelectTermCallBack callBack) {
        this.callBack = callBack;
    }

}
