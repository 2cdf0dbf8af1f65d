/*
 * A course filter popup that reuses the term picker's layout but fills it with CourseLearnBean
 * items through OucPopuItemAdapter. It retitles the shared layout, shows the courses in a
 * two-column grid and keeps a single select flag set as the user taps. On confirm it passes the
 * flagged course to the registered callback and closes. As in the term picker, state is carried
 * only by the beans' select flags, and those beans belong to the caller's list.
 */
package com.tortano.ui.popu;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.view.home.GridSpaceItemDecoration;
import com.tortano.util.DensityUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class LiveSelectDialog extends BasePopupWindow {

    /**
     * If no callback is set, confirm neither reports nor closes. This interface shares its name
     * with the one in CourseSelectDialog but takes a course bean.
     */
    public SelectTermCallBack callBack;
    /**
     * Kept by reference: clicks write select flags straight into the caller's beans.
     */
    List<CourseLearnBean> courseLearnBeanList;

    public LiveSelectDialog(Context context, List<CourseLearnBean> courseLearnBeanList) {
        super(context);
        this.courseLearnBeanList = courseLearnBeanList;
        // This is the same layout the term picker uses, which is why onViewCreated overwrites its
        // title and tag texts.
        setContentView(R.layout.ouc_dialog_course_select);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        if (Build.VERSION.SDK_INT >= 23) {
            setBackground(getContext().getResources().getColor(R.color.transparent, null));
        }

        // The shared layout's title and tag views are given course-filter texts here, replacing
        // whatever the layout defines.
        AppCompatTextView tvTitle = findViewById(R.id.title);
        AppCompatTextView tvTag = findViewById(R.id.tag);
        tvTitle.setText("筛选");
        tvTag.setText("课程");

        RecyclerView recycler = findViewById(R.id.recycler_team);
        OucPopuItemAdapter courseAdapter = new OucPopuItemAdapter(getContext());
        courseAdapter.setData(courseLearnBeanList);
        courseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                // Clear-then-set keeps at most one course flagged after any tap. Position comes
                // from the adapter, which holds this same list.
                for (CourseLearnBean entity : courseLearnBeanList) {
                    entity.setSelect(false);
                }
                courseLearnBeanList.get(position).setSelect(true);
                // The whole grid is rebound so the previously selected cell loses its highlight.
                courseAdapter.notifyDataSetChanged();
            }
        });
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.addItemDecoration(new GridSpaceItemDecoration(2, DensityUtil.dp2px(getContext(), 1), DensityUtil.dp2px(getContext(), 20)));
        recycler.setAdapter(courseAdapter);

        LinearLayout llay_sure = findViewById(R.id.llay_sure);
        llay_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    // Every flagged course is reported in list order. If none is flagged, the
                    // popup closes without a report.
                    for (CourseLearnBean entity : courseLearnBeanList) {
                        if (entity.isSelect()) {
                            callBack.callbackterm(entity);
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
                // Closes without reporting; the flags keep their current values.
                dismiss();
            }
        });
    }

    public interface SelectTermCallBack {
        void callbackterm(CourseLearnBean entity);
    }

    public void setCallBack(SelectTermCallBack callBack) {
        this.callBack = callBack;
    }

}
