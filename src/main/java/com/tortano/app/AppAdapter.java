/*
 * Holds the list behind a RecyclerView adapter and pairs each change with the matching notify
 * call, so the view animates or rebinds. The list is kept by reference, so addData, clearData and
 * removeItem modify the caller's own list, which must be mutable.
 */
package com.tortano.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tortano.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有一组数据，条目数即数据数
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据，setData 传入的列表直接被使用（不复制） */
    private List<T> mDataSet;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * 设置新的数据，null 表示清空
     */
    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        if (mDataSet == null) {
            // Creates an empty list on first access. Changes made through this list bypass the
            // notify calls, so the caller must notify.
            mDataSet = new ArrayList<>();
        }
        return mDataSet;
    }

    /**
     * 在末尾追加数据
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataSet == null) {
            setData(data);
            return;
        }
        int start = mDataSet.size();
        mDataSet.addAll(data);
        // For example, 5 existing items plus 3 new ones notify 3 insertions starting at index 5.
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        if (mDataSet == null || mDataSet.isEmpty()) {
            return;
        }
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
        // 后面条目的位置都变了，重新绑定
        notifyItemRangeChanged(position, mDataSet.size() - position);
    }
}
