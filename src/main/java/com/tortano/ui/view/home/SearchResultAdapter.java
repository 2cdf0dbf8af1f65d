/*
 * Binds search result rows, each with a category label and a content line where the query is
 * colored. The keyword stored in each SearchResultBean decides the colored span. A tap passes the
 * row position to the listener set through setChildClick, which the activity uses to open the
 * row's link.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.home.SearchResultBean;

public final class SearchResultAdapter extends AppAdapter<SearchResultBean> {

    public SearchResultAdapter(Context context) {
        super(context);
    }

    private onChildClick childClick;

    public void setChildClick(onChildClick childClick){
        this.childClick = childClick;
    }

    public interface onChildClick{
        void onItemClickListener(int position);
    }

    @NonNull
    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mType, mContent;

        private final View mLineV;

        private ViewHolder() {
            super(R.layout.gk_item_search_result);
            mType = findViewById(R.id.type_tv);
            mContent = findViewById(R.id.content_tv);
            mLineV= findViewById(R.id.line_v);
        }

        @Override
        public void onBindView(int position) {

            itemView.setOnClickListener(view -> {

                // Forwards the bind-time position; the activity reads the link and title from the
                // same position.
                childClick.onItemClickListener(position);

            });

            SearchResultBean item = getItem(position);
            mType.setText(item.getType());

            // Only the first occurrence is colored, and matching is case-sensitive because
            // String.indexOf is. Example: content "Java basics" with keyword "Java" gives
            // startIndex 0 and endIndex 4, coloring characters 0 to 3.
            int startIndex = item.getContent().indexOf(item.getKeyword());//查找搜索字符串在原内容的位置
            int endIndex = startIndex+item.getKeyword().length();
            // endIndex is used only when a match was found, so its value for a -1 start never
            // reaches setSpan.
            if(startIndex != -1){
                SpannableStringBuilder builder = new SpannableStringBuilder(item.getContent());
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EA4335)),startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mContent.setText(builder);
            }else{
                // Without a match the plain text is set, which also replaces any colored text left
                // from a previous binding.
                mContent.setText(item.getContent());
            }
        }
    }
}
