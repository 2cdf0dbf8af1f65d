/*
 * Sends meeting-management requests to the conference server through the inherited BaseHttpSender.
 * It covers create, edit, cancel, query, config, dispatch and removing users from a room. Each
 * method checks its arguments first and throws IllegalArgumentException before anything is sent.
 * It then builds a JSON body or query map and hands the result to a listener that wraps the
 * caller's callback. Times in milliseconds are turned into seconds before they are sent. Callers
 * share one lazily built instance.
 */
package com.iflytek.xrtcsdk.confmanager;

import app.sdk.UrlConstants;
import app.network.http.BaseHttpSender;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.iflytek.xrtcsdk.basic.entity.IXConfQuery;
import com.iflytek.xrtcsdk.basic.entity.IXConference;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.net.IXConstant;
import com.iflytek.xrtcsdk.confmanager.callback.IXConfListResultCallBack;
import com.iflytek.xrtcsdk.confmanager.callback.IXConferenceCallBack;
import com.iflytek.xrtcsdk.confmanager.callback.IXConferenceResultCallBack;
import com.iflytek.xrtcsdk.confmanager.callback.IXCreateConferenceCallBack;
import com.iflytek.xrtcsdk.confmanager.listener.IXConfListResultListener;
import com.iflytek.xrtcsdk.confmanager.listener.IXConfResultListener;
import com.iflytek.xrtcsdk.confmanager.listener.IXConferenceListener;
import com.iflytek.xrtcsdk.confmanager.listener.IXCreateConferenceListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IXMeetingApi extends BaseHttpSender {

    public final static String TAG = "IXMeetingApi";

    public static IXMeetingApi mInstance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IXMeetingApi getInstance() {
        if (mInstance == null) {
            mInstance = new IXMeetingApi();
        }

        return mInstance;
    }

    /**
     * 创建即时会议
     *
     * @param meeting
     * @param myIXCallback
     */
    @SneakyThrows
    public void createConference(IXConference meeting, IXCreateConferenceCallBack myIXCallback) {
        if (meeting == null) {
            IXLog.e(TAG, "create: IXMeetingModel cannot be null");
            throw new IllegalArgumentException("IXMeetingModel cannot be null");
        }

        if (TextUtils.isEmpty(meeting.getSubject())) {
            IXLog.e(TAG, "create: Subject must not be empty");
            throw new IllegalArgumentException("Subject must not be empty");
        }

        if (meeting.getStartTime() == 0) {
            IXLog.e(TAG, "create: StartTime must not be 0");
            throw new IllegalArgumentException("StartTime must not be 0");
        }

        if (meeting.getEndTime() == 0) {
            IXLog.e(TAG, "create: EndTime must not be 0");
            throw new IllegalArgumentException("EndTime must not be 0");
        }

        // A value above 10^12 is taken as milliseconds and divided by 1000. For example,
        // 1500000000000 becomes 1500000000, while a value already in seconds passes through. This
        // changes the caller's IXConference object.
        if (meeting.getStartTime() > 1000000000000L) {
            meeting.setStartTime(meeting.getStartTime() / 1000L);
        }

        if (meeting.getEndTime() > 1000000000000L) {
            meeting.setEndTime(meeting.getEndTime() / 1000L);
        }

        JSONObject paramsObject = null;

        try {
            // Gson turns the whole IXConference into JSON, and that becomes the request body. Any
            // field on the object is sent.
            Gson gson = new Gson();
            String param = gson.toJson(meeting);
            paramsObject = new JSONObject(param);
        } catch (JSONException exception) {
            IXLog.e(TAG, "", exception);
            throw exception;
        }

        // The outcome arrives asynchronously through IXCreateConferenceListener, which wraps
        // myIXCallback.
        sendPostRequest(UrlConstants.MEETINGS_PATH, paramsObject, new IXCreateConferenceListener(myIXCallback));
    }

    /**
     * 编辑会议信息
     *
     * @param meeting
     * @param myIXCallback
     */
    @SneakyThrows
    public void editConfInfo(IXConference meeting, IXConferenceCallBack myIXCallback) {
        if (meeting == null) {
            IXLog.e(TAG, "create: IXMeetingModel cannot be null");
            throw new IllegalArgumentException("IXMeetingModel cannot be null");
        }

        // Editing also needs the meeting code, which create does not check.
        if (TextUtils.isEmpty(meeting.getMeetingCode())) {
            IXLog.e(TAG, "create: MeetingCode must not be empty");
            throw new IllegalArgumentException("Subject must not be empty");
        }

        if (TextUtils.isEmpty(meeting.getSubject())) {
            IXLog.e(TAG, "create: Subject must not be empty");
            throw new IllegalArgumentException("Subject must not be empty");
        }

        if (meeting.getStartTime() == 0) {
            IXLog.e(TAG, "create: StartTime must not be 0");
            throw new IllegalArgumentException("StartTime must not be 0");
        }

        if (meeting.getEndTime() == 0) {
            IXLog.e(TAG, "create: EndTime must not be 0");
            throw new IllegalArgumentException("EndTime must not be 0");
        }

        if (meeting.getStartTime() > 1000000000000L) {
            meeting.setStartTime(meeting.getStartTime() / 1000L);
        }

        if (meeting.getEndTime() > 1000000000000L) {
            meeting.setEndTime(meeting.getEndTime() / 1000L);
        }

        // An empty password becomes null. Gson skips null fields by default, so no password field
        // is sent.
        if (TextUtils.isEmpty(meeting.getPassword())) {
            meeting.setPassword(null);
        }

        JSONObject paramsObject = null;

        try {
            Gson gson = new Gson();
            String param = gson.toJson(meeting);
            paramsObject = new JSONObject(param);
        } catch (JSONException exception) {
            IXLog.e(TAG, "", exception);
            throw exception;
        }

        // Same body as create, but sent as a PUT to the same meetings path.
        sendPutRequest(UrlConstants.MEETINGS_PATH, paramsObject, new IXConferenceListener(myIXCallback));
    }

    /**
     * 取消会议
     *
     * @param meetingId
     * @param callback
     */
    @SneakyThrows
    public void cancelConf(final String meetingId, IXConferenceCallBack callback) {
        if (TextUtils.isEmpty(meetingId)) {
            IXLog.e(TAG, "cancelConf: Id of conference cannot be empty");
            throw new IllegalArgumentException("Id of conference cannot be empty");
        }

        // The body carries a fixed reason code and detail. The meeting id travels only in the URL.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("reasonCode", "20001");
            paramObject.put("reasonDetail", "正常取消");
        } catch (JSONException exception) {
            IXLog.e(TAG, "", exception);
            throw exception;
        }

        // Posts to the meetings path plus "/<meetingId>/cancel".
        sendPostRequest(UrlConstants.MEETINGS_PATH + "/" + meetingId + "/cancel", paramObject, new IXConferenceListener(callback));
    }

    /**
     * 获取参会信息
     *
     * @param conferenceId
     * @param callback
     */
    public void getConferenceInfo(String conferenceId, IXConferenceResultCallBack callback) {
        if (TextUtils.isEmpty(conferenceId)) {
            IXLog.e(TAG, "getConferenceInfo: Id of conference cannot be empty");
            throw new IllegalArgumentException("Id of conference cannot be empty");
        }

        // GET with no query map. The conference id is the last path segment.
        sendGetRequest(UrlConstants.MEETINGS_PATH + "/" + conferenceId, null, new IXConfResultListener(callback));
    }

    /**
     * 获取用户会议列表
     *
     * @param query
     * @param callback
     */
    public void getConferencesByUser(IXConfQuery query, IXConfListResultCallBack callback) {
        if (query == null) {
            IXLog.e(TAG, "getConferencesByUser: IXMeetingQuery cannot be null");
            throw new IllegalArgumentException("IXMeetingQuery cannot be null");
        }

        if (TextUtils.isEmpty(query.getUserId())) {
            IXLog.e(TAG, "getPartConferencesByUser: UserId of IXConfQuery cannot be empty");
            throw new IllegalArgumentException("UserId of IXConfQuery cannot be empty");
        }

        // -1 means unset and passes. Any other negative throws. Zero passes here, but the
        // parameter-building step below drops it, as it only sends values above 0.
        if (query.getPageNum() != -1 && query.getPageNum() < 0) {
            IXLog.e(TAG, "getPartConferencesByUser: PageNum of IXConfQuery cannot be less than 0");
            throw new IllegalArgumentException("PageNum of IXConfQuery cannot be less than 0");
        }

        if (query.getPageSize() != -1 && query.getPageSize() < 0) {
            IXLog.e(TAG, "getPartConferencesByUser: PageSize of IXConfQuery cannot be less than 0");
            throw new IllegalArgumentException("PageSize of IXConfQuery cannot be less than 0");
        }

        if (!TextUtils.isEmpty(query.getSubject())) {
            String subject = query.getSubject();
            /**
             * 判断topic是否是40个字符以内，如果不在规定范围内，接口则报错
             */
            if (subject.length() > IXConstant.MAX_LENGTH_TOPIC) {
                IXLog.e(TAG, "getPartConferencesByUser: Topic of IXConfQuery is illegal");
                throw new IllegalArgumentException("Topic of IXConfQuery is illegal");
            }
        }

        if (query.getStartTime() != -1) {
            // A set time must be non-negative and have exactly LENGTH_SCHEDULE_TIME decimal
            // digits. It is measured on the raw value, before any millisecond-to-second
            // conversion.
            if (query.getStartTime() < 0 || ("" + query.getStartTime()).length() != IXConstant.LENGTH_SCHEDULE_TIME) {
                IXLog.e(TAG, "getPartConferencesByUser: ScheduleStartTime of IXConfQuery is illegal");
                throw new IllegalArgumentException("ScheduleStartTime of IXConfQuery is illegal");
            }
        }

        if (query.getEndTime() != -1) {
            if (query.getEndTime() < 0 || ("" + query.getEndTime()).length() != IXConstant.LENGTH_SCHEDULE_TIME) {
                IXLog.e(TAG, "getPartConferencesByUser: ScheduleEndTime of IXConfQuery is illegal");
                throw new IllegalArgumentException("ScheduleEndTime of IXConfQuery is illegal");
            }
        }

        // The status string is checked by the query's own isStatusValid only when it is non-empty.
        // An empty status is simply left out.
        String status = query.getStrStatus();
        if (!TextUtils.isEmpty(status)) {
            if (!query.isStatusValid()) {
                IXLog.e(TAG, "getPartConferencesByUser: Status of IXConfQuery is illegal");
                throw new IllegalArgumentException("Status of IXConfQuery is illegal");
            }
        }

        // Only set fields become query parameters. Numbers count as set only when above 0, so -1
        // and 0 are omitted.
        Map<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(query.getUserId())) {
            paramMap.put("userId", String.valueOf(query.getUserId()));
        }
        if (query.getPageNum() > 0) {
            paramMap.put("pageNum", String.valueOf(query.getPageNum()));
        }
        if (query.getPageSize() > 0) {
            paramMap.put("pageSize", String.valueOf(query.getPageSize()));
        }
        if (!TextUtils.isEmpty(query.getSubject())) {
            paramMap.put("subject", query.getSubject());
        }
        if (query.getStartTime() > 0) {
            // Seconds are sent; the query object keeps its milliseconds, so it can be reused.
            long startTime = query.getStartTime();
            if (startTime > 1000000000000L) {
                startTime = startTime / 1000L;
            }
            paramMap.put("startTime", String.valueOf(startTime));
        }
        if (query.getEndTime() > 0) {
            // Same millisecond-to-second conversion as startTime, applied to a local copy.
            long endTime = query.getEndTime();
            if (endTime > 1000000000000L) {
                endTime = endTime / 1000L;
            }
            paramMap.put("endTime", String.valueOf(endTime));
        }
        if (!TextUtils.isEmpty(status)) {
            paramMap.put("status", status);
        }

        // The map becomes the GET query. The result arrives through IXConfListResultListener.
        sendGetRequest(UrlConstants.MEETINGS_PATH, paramMap, new IXConfListResultListener(callback));
    }

    /**
     * 获取配置信息
     *
     * @param callback
     */
    public void getConfigInfo(String appId, String model, IXConferenceCallBack callback) {
        IXLog.i(TAG, "getConfigInfo appId: " + appId + " cpuInfo:" + model);
        if (TextUtils.isEmpty(appId)) {
            IXLog.e(TAG, "getConfigInfo: appId cannot be empty");
            throw new IllegalArgumentException("appId of conference cannot be empty");
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appId", appId);
        // model is put in even when null or empty. Only appId is checked.
        paramsMap.put("model", model);

        sendGetRequest(UrlConstants.CONFIG_PATH, paramsMap, new IXConferenceListener(callback));
    }

    /**
     * 获取分配的xsigo服务信息
     */
    public void getMediaServerInfo(String conferenceId, IXConferenceCallBack callback) {
        IXLog.i(TAG, "getMediaServerInfo: " + conferenceId);
        if (TextUtils.isEmpty(conferenceId)) {
            IXLog.e(TAG, "getMediaServerInfo: Id of conference cannot be empty");
            throw new IllegalArgumentException("Id of conference cannot be empty");
        }

        Map<String, String> paramsMap = new HashMap<>();
        // The conference id is sent under the query key "mucNum".
        paramsMap.put("mucNum", conferenceId);

        sendGetRequest(UrlConstants.DISPATCH_PATH, paramsMap, new IXConferenceListener(callback));
    }

    /**
     * 踢人
     *
     * @param roomId
     * @param userList
     * @param callback
     */
    @SneakyThrows
    public void kickUser(String roomId, List<String> userList, IXConferenceCallBack callback) {
        IXLog.d(TAG, "kickUser roomId: " + roomId);

        if (TextUtils.isEmpty(roomId)) {
            IXLog.e(TAG, "kickUser: RoomId of conference cannot be empty");
            throw new IllegalArgumentException("RoomId of conference cannot be empty");
        }

        if (userList == null || userList.isEmpty()) {
            IXLog.e(TAG, "kickUser: UserList of conference cannot be empty");
            throw new IllegalArgumentException("UserList of conference cannot be empty");
        }
        // Users are copied in list order into a JSON array. Duplicates are kept.
        JSONArray ja = new JSONArray();
        for (String user : userList) {
            ja.put(user);
        }


        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("roomId", roomId);
            paramObject.put("users", ja);
        } catch (JSONException exception) {
            IXLog.e(TAG, "", exception);
            throw exception;
        }

        IXLog.d(TAG, "kickUser: paramElement " + paramObject.toString());

        // Sent as a DELETE whose JSON body holds roomId and the users array.
        sendDeleteRequest(UrlConstants.XSIGO_USERS_PATH, paramObject, new IXConferenceListener(callback));
    }
}
