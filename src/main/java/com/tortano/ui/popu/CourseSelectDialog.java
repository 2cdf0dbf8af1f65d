/*
 * A popup that lists terms in a two-column grid, lets the user pick one, and on confirm hands the
 * picked term to a registered callback before closing. The constructor keeps the caller's list and
 * sets the layout; onViewCreated then binds the grid, the confirm row and the close icon.
 * Selection lives only in each bean's select flag, which the item-click handler rewrites and the
 * confirm handler reads back.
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
import com.tortano.ui.bean.course.SelectTermBean;
import com.tortano.ui.view.course.OucTermAdapter;
import com.tortano.ui.view.home.GridSpaceItemDecoration;
import com.tortano.util.DensityUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CourseSelectDialog extends BasePopupWindow {

    /**
     * When this is null, tapping confirm does nothing at all: nothing is reported and the popup
     * stays open.
     */
    public SelectTermCallBack callBack;

    /**
     * Held by reference, so the select flags set by clicks change the caller's own beans and are
     * still set if the same list is shown again.
     */
    List<SelectTermBean> termBeanList;

    public CourseSelectDialog(Context context, List<SelectTermBean> termBeanList) {
        super(context);
        this.termBeanList = termBeanList;
        // The layout is set here so that the view lookups in onViewCreated find their ids.
        setContentView(R.layout.ouc_dialog_course_select);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // The getColor overload taking a theme exists only from API 23, so older devices keep the
        // popup's default background.
        if (Build.VERSION.SDK_INT >= 23) {
            setBackground(getContext().getResources().getColor(R.color.transparent, null));
        }

        RecyclerView recycler = findViewById(R.id.recycler_team);
        OucTermAdapter oucTermAdapter = new OucTermAdapter(getContext());
        oucTermAdapter.setData(termBeanList);
        oucTermAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                // Clearing every flag before setting the tapped one leaves exactly one term
                // selected, and tapping the already selected term keeps it selected.
                for (SelectTermBean entity : termBeanList) {
                    entity.setSelect(false);
                }
                termBeanList.get(position).setSelect(true);
                // A full rebind is used because two rows change at once: the old selection and the
                // new one.
                oucTermAdapter.notifyDataSetChanged();
            }
        });
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Both spacing values go through dp2px, so the gaps scale with screen density.
        recycler.addItemDecoration(new GridSpaceItemDecoration(2, DensityUtil.dp2px(getContext(), 1), DensityUtil.dp2px(getContext(), 20)));
        recycler.setAdapter(oucTermAdapter);

        LinearLayout llay_sure = findViewById(R.id.llay_sure);
        llay_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    // Reports each flagged term in list order. If none is flagged, nothing is
                    // reported but the popup still closes.
                    for (SelectTermBean entity : termBeanList) {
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
                // Closes without reporting, and leaves the flags as the user set them.
                dismiss();
            }
        });
    }

    public interface SelectTermCallBack {
        void callbackterm(SelectTermBean entity);
    }

    public void setCallBack(SelectTermCallBack callBack) {
        this.callBack = callBack;
    }

}
