/*
 * Turns timestamps and date strings from the server into one local display format, and builds
 * millisecond timestamps from separate numeric string parts.
 */
package com.tortano.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public final class DateUtil {

    /**
     * 统一的显示格式，LiveStreamUtils 按此格式解析
     */
    private static final String TARGET_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 接口可能返回的时间格式：ISO 8601（带或不带毫秒、时区）与普通格式
     */
    private static final String[] SOURCE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            TARGET_FORMAT,
            "yyyy-MM-dd HH:mm",
    };

    /**
     * A static-only utility, so it is never instantiated.
     */
    private DateUtil() {
    }

    /**
     * 把接口返回的时间转为本地时区的 "yyyy-MM-dd HH:mm:ss"。
     * 纯数字按时间戳处理（10 位为秒，否则为毫秒）；无法识别时原样返回，null 返回 ""。
     */
    public static String convertTimeFormat(String time) {
        // Null and "" both return "" before any parsing is tried.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Trimmed text is used only for parsing; unrecognised input is returned untrimmed.
        String text = time.trim();
        Date date = null;
        // Digit-only text is read as an epoch value and never checked against the date patterns.
        if (text.matches("\\d+")) {
            long value = Long.parseLong(text);
            // Ten digits or fewer means seconds, so "1700000000" becomes 1700000000000 ms.
            // "1700000000000" (13 digits) is used as milliseconds as it is.
            date = new Date(text.length() <= 10 ? value * 1000 : value);
        } else {
            // Patterns run from most to least specific because parse accepts a matching prefix.
            // "2020-01-01 10:00:30" must hit TARGET_FORMAT before "yyyy-MM-dd HH:mm", or the
            // seconds would be dropped.
            for (String pattern : SOURCE_FORMATS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                format.setLenient(false);
                try {
                    date = format.parse(text);
                    // The first pattern that parses wins, and the rest are skipped.
                    break;
                } catch (ParseException ignored) {
                }
            }
        }
        // Stays null only when no pattern matched.
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(TARGET_FORMAT, Locale.getDefault()).format(date);
    }

    /**
     * 本地时区下指定时刻的毫秒时间戳；month 为 1~12。任一部分不是数字时返回 0
     */
    public static long getTimestamp(String year, String month, String day,
                                    String hour, String minute, String second, String millisecond) {
        // A non-numeric part throws NumberFormatException and returns 0, so the caller cannot tell
        // that result from the epoch.
        try {
            Calendar calendar = Calendar.getInstance();
            // Clearing first stops any field that is not set below from keeping the current time.
            calendar.clear();
            // Month is 1 to 12 from the caller and is shifted to Calendar's 0-based index: "2"
            // becomes 1, February.
            calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                    Integer.parseInt(hour), Integer.parseInt(minute), Integer.parseInt(second));
            // Milliseconds are not covered by the six-argument set and must be set separately.
            calendar.set(Calendar.MILLISECOND, Integer.parseInt(millisecond));
            return calendar.getTimeInMillis();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
