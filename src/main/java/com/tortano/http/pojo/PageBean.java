/*
 * Holds one page of results parsed by Gson and accepts either totalCount or total as the count
 * key.
 */
package com.tortano.http.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据：总条数与当前页的列表
 */
public class PageBean<T> {

    @SerializedName(value = "totalCount", alternate = {"total"})
    private int totalCount;

    @SerializedName("list")
    private List<T> list;

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 不返回 null：没有列表时为空列表
     */
    public List<T> getList() {
        // The empty list is stored, so later calls return that same instance.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
