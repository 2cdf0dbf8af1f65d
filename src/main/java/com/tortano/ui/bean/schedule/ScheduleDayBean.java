/*
 * One day of a student's schedule: its year, month and day plus the items on it. Helpers give the
 * day's first and last millisecond as timestamps through DateUtil.
 */
package com.tortano.ui.bean.schedule;

import com.tortano.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生日课表数据
 */

public class ScheduleDayBean {

    private int year;
    private int month;
    private int day;

    private List<ScheduleItemBean> itemBeans;

    public ScheduleDayBean() {
    }

    public ScheduleDayBean(int year, int month, int day, List<ScheduleItemBean> scheduleInfoBeans) {
        setYear(year);
        setMonth(month);
        setDay(day);
        setItemBeans(scheduleInfoBeans);
    }

    public long getDayStart() {
        // Each part is passed as an unpadded decimal string, so month 3 goes in as "3"; the fixed
        // time parts set the start at 00:00:00.000.
        return DateUtil.getTimestamp(String.valueOf(getYear()), String.valueOf(getMonth()),
                String.valueOf(getDay()), "00", "00", "00", "000");
    }

    public long getDayEnd() {
        // Ends at 23:59:59.999, so an inclusive range from getDayStart to this value covers the
        // whole day.
        return DateUtil.getTimestamp(String.valueOf(getYear()), String.valueOf(getMonth()),
                String.valueOf(getDay()), "23", "59", "59", "999");
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<ScheduleItemBean> getItemBeans() {
        return itemBeans == null ? new ArrayList<>() : itemBeans;
    }

    /**
     * Stores null as given; getItemBeans then returns a new empty list on each call.
     */
    public void setItemBeans(List<ScheduleItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }
}
