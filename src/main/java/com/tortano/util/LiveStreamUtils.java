/*
 * Decides whether a live stream has ended by parsing its end time and comparing it with the
 * current clock.
 */
package com.tortano.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 直播流工具类
 */
public class LiveStreamUtils {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 直播是否已经结束
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return true=已结束，false=未结束
     */
    public static boolean isLiveStreamEnded(String startTime, String endTime) {
        boolean result = false;
        try {
            // startTime is parsed only so that a malformed value also makes the method return
            // false; it plays no part in the result.
            Date startDate = DATE_FORMAT.parse(startTime);
            Date endDate = DATE_FORMAT.parse(endTime);
            final Date now = new Date();
            // The end instant itself counts as not ended, because after is strict.
            if (now.after(endDate)) {
                result = true;
            } else {
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("日期解析出错，请确保日期格式为 yyyy-MM-dd HH:mm:ss");
            return false;
        }
        return result;
    }
}
