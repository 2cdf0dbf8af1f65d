/*
 * A grid adapter that draws each CourseLearnBean as a cell showing its name, with a blue-edged
 * background and primary text colour when its select flag is set, and a grey background and hint
 * colour otherwise.
 */
package com.tortano.ui.popu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.bean.course.CourseLearnBean;

public final class OucPopuItemAdapter extends AppAdapter<CourseLearnBean> {
    public OucPopuItemAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder inflates the item layout in its own constructor.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        /**
         * 标题
         */
        TextView tv_name;
        LinearLayout content;


        private ViewHolder() {
            // The views are looked up once per holder and then reused on every bind.
            super(R.layout.ouc_adapter_term_item);
            tv_name = findViewById(R.id.tv_name);
            content = findViewById(R.id.content);
        }

        @Override
        public void onBindView(int position) {
            CourseLearnBean entity = getItem(position);
            // Both branches set the background and the text colour. A recycled holder would
            // otherwise keep the highlight of the last item it showed.
            if (entity.isSelect()) {
                content.setBackground(getResources().getDrawable(R.drawable.gk_bg_white_blue));
                tv_name.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                content.setBackground(getResources().getDrawable(R.drawable.gk_bg_white_grey));
                tv_name.setTextColor(getResources().getColor(R.color.text_hint));
            }
            tv_name.setText(entity.getName());
        }
    }
}
