/*
 * Provides three list helpers: one splits a list into fixed-size chunks, one removes another
 * list's elements in place, and one builds a filtered copy. Only receiveDefectList leaves its
 * input untouched.
 */
package com.tortano.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 列表工具类
 */
public class ListUtils {
    /**
     * 按固定大小去分组
     *
     * @param originalList 原始列表
     * @param groupSize    分组大小
     * @return 分组后的列表
     */
    public static <T> List<List<T>> fixedGrouping(List<T> originalList, int groupSize) {
        // A nonpositive group size is rejected here, which also keeps the modulo and division
        // below from dividing by zero.
        if (null == originalList || originalList.size() == 0 || groupSize <= 0) {
            //入参为null或者size为0直接返回new的对象
            return new ArrayList<>();
        }
        List<List<T>> result = new ArrayList<>();
        // With 7 items and groupSize 3, number is 2 and remainder is 1, so the groups cover
        // indexes 0-2, 3-5 and 6.
        int remainder = originalList.size() % groupSize;
        int number = originalList.size() / groupSize;
        //提取完整的组
        for (int i = 0; i < number; i++) {
            // subList returns views backed by originalList, so writing through a group changes the
            // original, and resizing the original afterwards invalidates the groups.
            List<T> value = originalList.subList(i * groupSize, (i + 1) * groupSize);
            result.add(value);
        }
        //捡漏
        if (remainder > 0) {
            List<T> value = originalList.subList(number * groupSize, number * groupSize + remainder);
            result.add(value);
        }
        return result;
    }

    /**
     * 移除所有的子元素(可重复的)
     *
     * @param fatherList:父元素
     * @param childList:需要被移除的子元素
     */
    public static <T> List<T> removeAllChild(List<T> fatherList, List<T> childList) {
        if (null == fatherList) {
            return new ArrayList<>();
        }
        List<T> newFatherList = new ArrayList<>();
        newFatherList.addAll(fatherList);
        if (null == childList) {
            // A null childList returns fatherList itself, not a copy.
            return fatherList;
        }
        List<T> newChildList = new ArrayList<>();
        newChildList.addAll(childList);
        // removeAll drops every occurrence of any element equal to one in childList, so all
        // duplicates in the father go; fatherList must be modifiable, and it is the list that gets
        // returned.
        fatherList.removeAll(childList);
        return fatherList;
    }

    /**
     * 返回去掉需要移除的元素后的新列表
     *
     * @param originList 原始列表
     * @param removeList 需要移除的元素
     */
    public static <T> List<T> receiveDefectList(List<T> originList, List<T> removeList) {
        // Copying into a LinkedList keeps originList untouched, and the HashSet makes each
        // membership check constant time on average, which relies on T's equals and hashCode. A
        // null argument throws from these copy constructors.
        LinkedList<T> newList = new LinkedList<>(originList);
        HashSet<T> toRemove = new HashSet<>(removeList);
        final Iterator<T> iterator = newList.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (toRemove.contains(item)) {
                iterator.remove();
            }
        }
        return new ArrayList<>(newList);
    }
}
