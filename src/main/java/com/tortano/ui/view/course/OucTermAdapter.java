/*
 * Binds term choices as rows whose look follows each SelectTermBean's select flag, showing the
 * term name in every row.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.course.SelectTermBean;

public final class OucTermAdapter extends AppAdapter<SelectTermBean> {

    public OucTermAdapter(Context context) {
        super(context);
    }

    @Override
    public OucTermAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OucTermAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private TextView tv_name;
        private LinearLayout content;

        private ViewHolder() {
            super(R.layout.ouc_adapter_term_item);
            tv_name = findViewById(R.id.tv_name);
            content = findViewById(R.id.content);
        }

        @Override
        public void onBindView(int position) {

            SelectTermBean bean = getItem(position);
            // Selected rows get the white/blue background and the primary text colour; the others
            // get the white/grey background and the hint colour. Both branches set both
            // properties, so a recycled row never keeps the previous highlight. This adapter only
            // reads isSelect and never changes it.
            if (bean.isSelect()){
                content.setBackground(getResources().getDrawable(R.drawable.gk_bg_white_blue));
                tv_name.setTextColor(getResources().getColor(R.color.colorPrimary));
            }else {
                content.setBackground(getResources().getDrawable(R.drawable.gk_bg_white_grey));
                tv_name.setTextColor(getResources().getColor(R.color.text_hint));
            }
            tv_name.setText(bean.getName());

        }
    }
}
