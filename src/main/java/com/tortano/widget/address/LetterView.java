/*
 * Vertical index bar that shows one clickable, equal-height TextView per string passed to
 * initData, highlighting the first in the primary color and the rest in grey. Each click hands
 * that item's text to the registered CharacterClickListener. setSelectPosition recolors the bar so
 * only the given index is highlighted, indexing the same list initData filled.
 */
package com.tortano.widget.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortano.R;
import com.tortano.util.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class LetterView extends LinearLayout {

    private Context mContext;
    /**
     * Kept in the same order as the child views, so a position passed to setSelectPosition maps
     * straight to the item built at that index.
     */
    private List<TextView> childLstTV;      // 文本视图的集合
    private CharacterClickListener mListener;
    private int mSelectPosition = -1;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        childLstTV = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 初始化或更新数据
     * @param items
     */
    public void initData(List<String> items) {
        // Clearing both the list and the child views lets repeated calls replace the bar rather
        // than append to it, keeping list index and child index equal.
        childLstTV.clear();
        removeAllViews();
        //逐个添加布局项
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            TextView anItemTV = buildTextLayout(item);
            // Only index 0 starts highlighted; every other item keeps the grey set in
            // buildTextLayout.
            if(i == 0) {
                anItemTV.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
            }
            childLstTV.add(anItemTV);
            addView(anItemTV);
        }
    }

    /**
     * 构建一个布局对象
     */
    private TextView buildTextLayout(final String text) {
        // 第一个参数表示宽度填满，第二个参数表示高度填满，第三个参数表示文本控回再布局中的权重
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        TextView anItemTV = new TextView(mContext);
        anItemTV.setLayoutParams(layoutParams);
        anItemTV.setTextColor(ResourcesUtil.getColor(R.color.color_9F9F9F));
        anItemTV.setGravity(Gravity.CENTER);
        anItemTV.setClickable(true);
        anItemTV.setText(text);
        //监听该项的的点击事件
        anItemTV.setOnClickListener(view -> {
            // The listener is read at click time, so one set after initData still receives clicks;
            // with none set, clicks do nothing.
            if (mListener != null) {
                mListener.clickCharacter(text);
            }
        });
        return anItemTV;
    }

    /**
     * 设置索引条目的点击事件
     */
    public void setCharacterListener(CharacterClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Both methods default to empty bodies, so an implementer overrides only the events it needs.
     */
    public interface CharacterClickListener {

        /**
         * 字符条目被点击的时候触发
         */
        default void clickCharacter(String character){

        }

        /**
         * 单击箭头向上滑动
         */
        default void clickArrow() {

        }
    }

    public void setSelectPosition(int position) {
        if (childLstTV == null) {
            return;
        }
        // Starts at -1, so any valid first position passes this check.
        if (mSelectPosition == position) {
            return;
        }
        for (TextView textView : childLstTV) {
            textView.setTextColor(ResourcesUtil.getColor(R.color.color_9F9F9F));
        }
        // The position must lie in 0..size-1, or get throws IndexOutOfBoundsException after all
        // items were already turned grey.
        childLstTV.get(position).setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
    }

}
