/*
 * Converts between Date objects and fixed-pattern strings used as storage keys, 17-digit
 * timestamps and display text. Most methods parse with one static format and print with another,
 * e.g. a yyyyMMddHHmm number comes out as dd/MM/yyyy HH:mm. The dd/MM/yyyy-based formats are
 * created lazily by initFormats, so each method using them calls it first. parseTimestamp reads
 * the yyyyMMddHHmmssSSS form that formatTimestamp writes, and getFriendlyTime, isNotToday and
 * isGapOverTenMinutes all take times in that form.
 */
package com.jalvatro.yipaiplay.utils;

import android.content.Context;

import com.jalvatro.yipaiplay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date format utilities which converts dates to string and vice versa.
 */
public final class DateUtils {

    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    private static final SimpleDateFormat timeMillisFormat = new SimpleDateFormat("HHmmssSSS");

    private static final SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHH");

    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyyMMddHHmm");

    private static final SimpleDateFormat dayMonthYearMinuteFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

    private static final SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("dd");

    private static String dateFormatPattern = "dd/MM/yyyy";

    private static String dateHourFormatPattern = "dd/MM/yyyy HH";

    /**
     * Static fields initialise in text order, so dateHourFormatPattern must stay declared above
     * this line or building this format would fail on a null pattern.
     */
    private static final SimpleDateFormat dateHourPatternFormat = new SimpleDateFormat(dateHourFormatPattern);

    private static String timePattern = "HH:mm";

    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static final SimpleDateFormat displayDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    public static final SimpleDateFormat isoHourFormat = new SimpleDateFormat("yyyy-MM-dd HH");

    public static final SimpleDateFormat compactTimestampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * Null until initFormats runs; the null check on this field alone decides whether all four
     * dd/MM/yyyy-based formats get created.
     */
    private static SimpleDateFormat dateFormat = null;

    private static SimpleDateFormat dateHourFormat = null;

    private static SimpleDateFormat dateHourMinuteFormat = null;

    private static SimpleDateFormat dateHourMinuteSecondFormat = null;

    /**
     * Reads the digits of a yyyyMMddHHmm number and prints them as dd/MM/yyyy HH:mm, e.g.
     * 199001011530 gives "01/01/1990 15:30". A null timestamp returns null, and digits the pattern
     * cannot read raise ParseException.
     */
    public static String formatMinuteStamp(Long timestamp) throws ParseException {
        initFormats();
        String dateTime = null;

        if (timestamp != null) {
            Date date = minuteFormat.parse(timestamp + "");
            dateTime = dateHourMinuteFormat.format(date);
        }
        return dateTime;
    }

    /**
     * 格式化时间
     * @param time
     * @param context
     * @return 格式化后的时间，解析失败时为 null
     */
    public static String getFriendlyTime(String time, Context context) {
        String createTime = null;

        try {
            // Three outputs: "HH:mm" for today, the R.string.zhuoian text plus "HH:mm" when the
            // day matches yesterday, and dd/MM/yyyy HH:mm for anything older. Yesterday is found
            // by taking one day off now through the calendar, which rolls across month and year
            // ends.
            if (isNotToday(time)) {

                Date date = new Date();
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, -1);

                // Comparing yyyyMMdd strings matches whole days, so the time of day does not
                // matter.
                if (dayFormat.format(calendar.getTime()).equals(dayFormat.format(parseTimestamp(time))))
                    createTime = context.getString(R.string.zhuoian) + " " + timeFormat.format(parseTimestamp(time));
                else
                    createTime = displayDateTimeFormat.format(parseTimestamp(time).getTime());
            } else {
                createTime = timeFormat.format(parseTimestamp(time));
            }
        } catch (Exception e) {

            // Unparseable input reaches here too: isNotToday reports true for it, and
            // parseTimestamp then throws, leaving createTime null.
            e.printStackTrace();
        }
        return createTime;
    }

    /**
     * Formats a date using the ISO (yyyy-MM-dd, e.g. 2012-12-18) date format.
     *
     * @param date Date to format, never {@code null}.
     * @return Formatted date, never {@code null}.
     * @throws NullPointerException If date is {@code null}.
     */
    public static String formatIsoDate(final Date date) {
        return isoDateFormat.format(date);
    }

    /**
     * Expects the 17-digit yyyyMMddHHmmssSSS form, e.g. "19900101153000000" is 15:30:00.000.
     */
    public static Date parseTimestamp(String timeString) throws ParseException {
        return compactTimestampFormat.parse(timeString);
    }

    /**
     * Initialize format objects with dateFormatPattern.
     */
    private static void initFormats() {
        // The other three formats are assigned only in this block, so they are non-null whenever
        // dateFormat is.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(dateFormatPattern);
            dateHourFormat = new SimpleDateFormat(dateFormatPattern + " HH");
            dateHourMinuteFormat = new SimpleDateFormat(dateFormatPattern + " HH:mm");
            dateHourMinuteSecondFormat = new SimpleDateFormat(dateFormatPattern + " HH:mm:ss");
        }
    }

    /**
     * 判断两个时间间隔是否大于10分钟
     * @param previousTime
     * @param currentTime
     * @return
     */
    public static boolean isGapOverTenMinutes(String previousTime, String currentTime) {
        boolean over = false;
        if (previousTime != null && currentTime != null) {

            try {
                // Both times become whole seconds before subtracting; e.g. 12:00:00.000 and
                // 12:10:01.000 give 601, which counts as over, while exactly ten minutes gives 600
                // and stays false. Null input or a parse failure also yields false.
                double gap = Math.floor((parseTimestamp(currentTime).getTime()) / 1000) - Math.floor((parseTimestamp(previousTime).getTime()) / 1000);
                if (gap > 600)
                    over = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return over;
    }

    /**
     * 格式化时间缀成日期
     * @param timestamp
     * @return
     * @throws ParseException
     */
    public static String formatDateStamp(Long timestamp) throws ParseException {

        initFormats();
        String dateTime = null;

        if (timestamp != null) {
            // Same yyyyMMddHHmm input as formatMinuteStamp, but only the day is printed, e.g.
            // 199001011530 gives "01/01/1990".
            Date date = minuteFormat.parse(timestamp + "");
            dateTime = dateFormat.format(date);
        }
        return dateTime;
    }

    /**
     * 时间获取小时(1990010100)
     * @param timestamp
     * @return
     */
    public static String formatHourKey(final Date timestamp) {
        return hourFormat.format(timestamp);
    }

    /**
     * 判断是否不是今天
     * @param time
     * @return
     */
    public static boolean isNotToday(String time) {
        try {
            // Round-tripping through yyyyMMdd drops the time of day, so both Dates are midnights
            // and compare equal exactly when the day matches. A ParseException falls through and
            // reports true.
            Date today = dayFormat.parse(dayFormat.format(new Date()));
            Date createTime = dayFormat.parse(dayFormat.format(parseTimestamp(time)));
            if (today.equals(createTime))
                return false;
            else
                return true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * 时间获取毫秒
     * @param timestamp
     * @return
     */
    public static String formatTimestamp(final Date timestamp) {
        // Writes the 17-digit form that parseTimestamp reads back, keeping milliseconds.
        return compactTimestampFormat.format(timestamp);
    }

    /**
     * 时间获取分钟(199001010000)
     * @param timestamp
     * @return
     */
    public static String formatMinuteKey(final Date timestamp) {
        // These digits, once turned into a Long, are what formatMinuteStamp and formatDateStamp
        // parse.
        return minuteFormat.format(timestamp);
    }

    public static String formatDateHourMinute(final Date timestamp) {
        initFormats();

        return dateHourMinuteFormat.format(timestamp);
    }

    /**
     * 格式化日期
     * @param date
     * @return
     */
    public static String formatDate(final Date date) throws ParseException {
        initFormats();

        if (date != null) {
            return dateFormat.format(date);
        }
        return null;

    }

}
