/*
 * Binds plain search-term strings into history items, each showing the term between two divider
 * views. Tapping an item passes its position to the listener set through setChildClick, which the
 * activity uses to rerun the search with that term.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;

public final class SearchHistoryAdapter extends AppAdapter<String> {

    public SearchHistoryAdapter(Context context) {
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
    public SearchHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mNameTV;

        private final View mLineStartV, mLineEndV;

        private ViewHolder() {
            super(R.layout.gk_item_search_history);
            mNameTV = findViewById(R.id.name_tv);
            mLineStartV = findViewById(R.id.line_start_v);
            mLineEndV= findViewById(R.id.line_end_v);
        }

        @Override
        public void onBindView(int position) {

            itemView.setOnClickListener(view -> {

                // Forwards the position captured at bind time; setChildClick must have been called
                // before items are bound and tapped.
                childClick.onItemClickListener(position);

            });

            String item = getItem(position);
            mNameTV.setText(item);

            mLineStartV.setVisibility(View.VISIBLE);
            mLineEndV.setVisibility(View.VISIBLE);
            // Both dividers are reset first so a recycled holder keeps no hidden line from its
            // last item. Then positions 0, 4, 8 and so on hide the start line, positions 3, 7, 11
            // and so on hide the end line, and positions 1 and 2 keep both.
            switch(position%4){
                case 0:
                    mLineStartV.setVisibility(View.GONE);
                    break;
                case 3:
                    mLineEndV.setVisibility(View.GONE);
            }
        }
    }
}
