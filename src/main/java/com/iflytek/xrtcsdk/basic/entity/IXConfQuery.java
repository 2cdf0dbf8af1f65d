/*
 * Mutable parameters for a paged meeting lookup: page number and size, subject, time range, delete
 * flag, user id, and a list of status codes. getStrStatus joins the codes into comma-separated
 * text. isStatusValid checks each code against the four IXConfState values. setStatus replaces
 * null with an empty list, so both helpers always work on a list.
 */
package com.iflytek.xrtcsdk.basic.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取会议分页数据
 *
 */
public class IXConfQuery {



    //页码
    public int pageNum = 0;

    //当前页的包含数据条数
    public int pageSize = 0;

    //会议主题
    public String subject = "";

    //起始时间
    public long startTime = -1;

    //结束时间
    public long endTime = -1;

    //会议状态 0:未开始 10:进行中 20:已结束 30:已取消 多个值用","隔开
    public List<Integer> status = new ArrayList<>();

    //是否删除
    public boolean isDelete = false;

    /**
     * Unlike subject, which starts as "", userId defaults to null.
     */
    public String userId;

    /**
     * 主题
     * @return
     */
    public String getSubject() {
        return subject;
    }

    /**
     * 主题
     * @param subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }


    /**
     * 开始时间
     */
    public long getStartTime() {
        // Stays -1 until set; endTime starts the same way.
        return startTime;
    }

    /**
     * 开始时间
     * @param startTime 非必填
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 结束时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 结束时间
     * @param endTime 非必填
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public List<Integer> getStatus() {
        // Returns the stored list itself, so changes made through it change this query.
        return status;
    }

    /**
     * Joins the codes in list order with no trailing separator: [0, 20] gives "0,20", and null or
     * empty gives "".
     */
    public String getStrStatus() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.status != null && !this.status.isEmpty()) {
            for (int i = 0; i < this.status.size(); i++) {
                stringBuilder.append(this.status.get(i));
                // The comma is skipped only after the last element, which is what prevents a
                // trailing separator.
                if (i != this.status.size() -1 ) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns true for a null or empty list. It returns false at the first code that is not 0, 10,
     * 20 or 30; for example, [0, 15] is invalid.
     */
    public boolean isStatusValid() {
        if (this.status != null && !this.status.isEmpty()) {
            for (int status : this.status) {
                if (status != IXConfState.STATE_NOSTART && status != IXConfState.STATE_HOLDING && status != IXConfState.STATE_FINISH && status != IXConfState.STATE_CANCEL) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     *
     * @param status 会议状态 0:未开始 10:进行中 20:已结束 30:已取消
     */
    public void setStatus(List<Integer> status) {
        // Null becomes a new empty list. A non-null list is kept by reference, so later changes
        // the caller makes to it appear in this query.
        this.status = status == null ? new ArrayList<>() : status;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
