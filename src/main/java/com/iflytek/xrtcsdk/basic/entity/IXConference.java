/*
 * Holds the basic record of one conference: its identifiers, subject, start and end timestamps,
 * password, host and invitee lists, status, settings and live-stream configuration. Every field is
 * public and also reachable through getters and setters, so both routes read and change the same
 * state. The list getters put an empty list in place of a null one and keep it on the object, so
 * callers can add to what they get back. Instances sort by start time, then by end time.
 */
package com.iflytek.xrtcsdk.basic.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: IXConference
 * @Description: 会议基本信息
 */
public class IXConference implements Serializable, Comparable<IXConference> {
    public static final String TAG = "IXMeetingModel";

    public String id;
    public String meetingCode;
    public String subject;
    public long startTime;
    public long endTime;
    public String password;
    public List<IXConfUser> invitees;
    public List<IXConfUser> hosts;
    public int status;
    public IXConfSetting settings;
    public IXConfLiveConfig liveConfig;
    /**
     * Unlike the other reference fields, which start as null, createUser starts as an empty string
     * and enableLive starts at 0.
     */
    public int enableLive = 0;
    public String createUser = "";

    /**
     * Builds a new list with every host first, then every invitee, so one host and two invitees
     * give three entries with the host at index 0. Any null list is replaced on the object as a
     * side effect. Users who appear in both lists appear twice, and adding to the result does not
     * change hosts or invitees.
     */
    public List<IXConfUser> getAllUser() {
        if (null == hosts) {
            hosts = new ArrayList<>();
        }
        if (null == invitees) {
            invitees = new ArrayList<>();
        }
        List<IXConfUser> allList = new ArrayList<>();
        allList.addAll(hosts);
        allList.addAll(invitees);
        return allList;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getEnableLive() {
        return enableLive;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it apply to this
     * conference.
     */
    public List<IXConfUser> getHosts() {
        if(null == hosts){
            hosts = new ArrayList<>();
        }
        return hosts;
    }

    public String getId() {
        return id;
    }

    public List<IXConfUser> getInvitees() {
        if(null == invitees){
            invitees = new ArrayList<>();
        }
        return invitees;
    }

    public IXConfLiveConfig getLiveConfig() {
        return liveConfig;
    }

    public String getMeetingCode() {
        return meetingCode;
    }

    public String getPassword() {
        return password;
    }

    public IXConfSetting getSettings() {
        return settings;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setEnableLive(int enableLive) {
        this.enableLive = enableLive;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Passing null is allowed; the next getHosts or getAllUser call replaces it with an empty
     * list.
     */
    public void setHosts(List<IXConfUser> hosts) {
        this.hosts = hosts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvitees(List<IXConfUser> invitees) {
        this.invitees = invitees;
    }

    public void setLiveConfig(IXConfLiveConfig liveConfig) {
        this.liveConfig = liveConfig;
    }

    public void setMeetingCode(String meetingCode) {
        this.meetingCode = meetingCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public void setSettings(IXConfSetting settings) {
        this.settings = settings;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }


    @Override
    public int compareTo(IXConference another) {
        // Long.compare is used instead of subtraction, so very large or negative timestamps cannot
        // overflow the sign. For example, start 100 and end 200 against start 100 and end 300 ties
        // on start and returns -1 from the end times. Two conferences with equal times compare as
        // 0 even when their ids differ.
        int time = Long.compare(getStartTime(), another.getStartTime());
        if (time == 0) {
            return Long.compare(getEndTime(), another.getEndTime());
        }
        return time;
    }
}
