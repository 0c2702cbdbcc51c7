/*
 * Converts between millisecond values, Date objects and strings in several patterns. Each call
 * builds its own SimpleDateFormat; format applies the shared mLocale and mServerTimeZone, while
 * the other methods use the default locale and zone. checkTimeFormatType is the strict validator
 * that getDateByStrDate runs before parsing, and getTimeLong chooses a pattern from the length of
 * its cleaned input. Bad or empty input mostly yields null, an empty string, 0 or the current time
 * instead of an exception, depending on the method.
 */
package com.talletia.mspice.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtil {
    public static final String STR_FORMAT_DATE = "yyyyMMdd";
    public static final String STR_FORMAT_DATE_WITH_DASH = "yyyy-MM-dd";
    public static final String STR_FORMAT_DATE_WITH_POINT = "yyyy.MM.dd";

    public static final String STR_FORMAT_DATE_TIME = "yyyyMMddHHmmss";
    public static final String STR_FORMAT_DATE_TIME_WITH_POINT = "yyyy.MM.dd HH:mm:ss";
    public static final String STR_FORMAT_DATE_TIME_WITH_DASH = "yyyy-MM-dd HH:mm:ss";
    public static final String STR_FORMAT_DATE_TIME_WITH_DASH_NO_S = "yyyy-MM-dd HH:mm";
    private final static String SIMPLE_FORMAT_SHOW_TIME = "yyyy-MM-dd HH:mm";
    private static final String STR_LOG_TAG = TimeUtil.class.getSimpleName();
    private static final String STR_LOCALE_UTC = "UTC";
    /**
     * Read once at class load from the device default, so later changes to the default zone are
     * not seen; of the formatting methods only format applies it.
     */
    static TimeZone mServerTimeZone = TimeZone.getDefault();
    static Locale mLocale = Locale.getDefault();

    /**
     * Constructor of <code>TimeUtil</code>.
     */
    private TimeUtil() {
    }

    /**
     * 毫秒转换为日期yyyy-MM-dd HH:mm:ss
     *
     * @param MilliScond
     * @return
     */
    public static String MilliScond2Str(long MilliScond) {
        // SimpleDateFormat.format takes the boxed long as milliseconds since the epoch and renders
        // it in the default zone, so 0 gives 1970-01-01 00:00:00 only where that zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat(STR_FORMAT_DATE_TIME_WITH_DASH);
        return sdf.format(MilliScond);
    }

    /**
     * 毫秒转换为日期yyyy-MM-dd HH:mm
     *
     * @param MilliScond
     * @return
     */
    public static String MilliScond2Str2(long MilliScond) {
        SimpleDateFormat sdf = new SimpleDateFormat(STR_FORMAT_DATE_TIME_WITH_DASH_NO_S);
        return sdf.format(MilliScond);
    }

    /**
     * @param strTime
     * @param strTimeFormatType 日期格式
     * @return 日期和日期格式正确 true
     * 日期和日期格式不正确 false
     */
    public static boolean checkTimeFormatType(String strTime,
                                              String strTimeFormatType) {
        boolean isDateFormat = false;
        // Null or empty arguments return false before any formatter is built.
        if (isEmpty(strTime) || isEmpty(strTimeFormatType)) {
            return isDateFormat;
        }
        SimpleDateFormat sf = null;
        Date date = null;
        try {
            sf = new SimpleDateFormat(strTimeFormatType);
            // Strict parse that must consume the whole text, so "20201345" fails as yyyyMMdd
            // because there is no month 13.
            sf.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            date = sf.parse(strTime, pos);
            Logcat.d("TimeUtil", date + "");
            // parse with a ParsePosition returns null instead of throwing, and the index check
            // rejects trailing text: "20200101x" as yyyyMMdd stops at index 8 of 9 characters; a
            // bad pattern throws in the constructor and lands in the catch.
            isDateFormat = date != null && pos.getIndex() == strTime.length();
        } catch (Exception e) {
            isDateFormat = false;
            e.printStackTrace();
        }
        return isDateFormat;
    }

    /**
     * date2-date1
     *
     * @param date1
     * @param date2
     * @return
     * @throws ParseException
     */
    public static int daysBetween(Date date1, Date date2) throws ParseException {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        // The round trip through yyyy-MM-dd drops the time of day, so 23:59 on one day and 00:01
        // on the next are 1 day apart, not 0.
        Date date11 = myFormatter.parse(myFormatter.format(date1));
        Date date22 = myFormatter.parse(myFormatter.format(date2));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date11);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date22);
        long time2 = cal.getTimeInMillis();
        // Gives date2 minus date1, which is negative when date2 is earlier. Rounding absorbs the
        // hour gained or lost at a daylight-saving change.
        long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));

        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 根据format转换date
     *
     * @param date
     * @param format
     * @return
     */
    public static String format(Date date, String format) {
        String formatDate = "";
        // A null date or an empty pattern returns an empty string.
        if (date != null && !isEmpty(format)) {
            SimpleDateFormat formatter = new SimpleDateFormat(format,
                    mLocale);
            formatter.setTimeZone(mServerTimeZone);
            formatDate = formatter.format(date);

        }
        return formatDate;
    }

    /**
     * 获得当前日期字符串
     */
    public static String getCurrentDateStr() {
        // Defaults to yyyy-MM-dd HH:mm:ss, rendered in mServerTimeZone.
        return getCurrentDateStr(STR_FORMAT_DATE_TIME_WITH_DASH);
    }

    /**
     * 获得当前时间字符串(默认方式的)
     *
     * @return 当前时间
     */
    public static String getCurrentDateStr(String format) {
        Calendar date = Calendar.getInstance();
        return format(date.getTime(), format);
    }

    public static String getCurrentTimeStrTest() {
        // The result never depends on the clock: the fixed literal is parsed with yyyy-MM-dd
        // HH:mm, where the single minute digit still parses, then reformatted as yyyy.MM.dd,
        // dropping the time.
        String currentTime = "2020-04-01 15:" + 2;
        currentTime = transformTimeFormat(currentTime, "yyyy-MM-dd HH:mm", "yyyy.MM.dd");
        return currentTime;
    }

    /**
     * 根据日期格式字符串，获得Date
     */
    public static Date getDateByStrDate(String strDate, String strFormat)
            throws ParseException {
        Date resultDate = null;
        if (isEmpty(strDate) || isEmpty(strFormat)) {
            return resultDate;
        }
        // Strict validation first means an impossible date such as "20200230" as yyyyMMdd returns
        // null instead of the lenient parse below rolling it into the next month.
        if (!checkTimeFormatType(strDate, strFormat)) {
            return resultDate;
        }
        SimpleDateFormat sf = null;
        sf = new SimpleDateFormat(strFormat);
        resultDate = sf.parse(strDate);
        return resultDate;
    }

    /**
     * 方法描述 时间转换为毫秒数
     *
     * @param date
     * @return long
     */
    public static long getLongTimeFormType(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(STR_FORMAT_DATE_TIME_WITH_DASH);
        long millSec = 0;
        Date dates = new Date();
        // Empty input returns 0; text that fails to parse, such as a date without its time part,
        // keeps dates at the current time and returns that.
        if (!isEmpty(date)) {

            try {
                dates = sdf.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            millSec = dates.getTime();
        }
        return millSec;
    }

    /**
     * 根据毫秒数和format获取时间字符串
     *
     * @param MilliScond
     * @param format
     * @return
     */
    public static String getMillScondStr(long MilliScond, String format) {
        // The pattern must be valid and non-null, or the SimpleDateFormat constructor throws.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(MilliScond);
    }

    /**
     * 获取时间毫秒数
     *
     * @return
     */
    public static long getMilliScond() {
        return getSysTime().getTime();
    }

    /**
     * 方法描述 获取日期的字符串
     *
     * @param i
     * @return String
     */
    public static String getPastDate(int i) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day of year below 1 rolls into the previous year:
        // day 3 minus 5 gives day -2, which is late December of the year before; a negative i
        // yields future dates.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
                - i);
        Date time = calendar.getTime();
        SimpleDateFormat tempSdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = tempSdf.format(time);
        return date;
    }

    /**
     * 服务器时区
     *
     * @return
     * @deprecated 对外返回机器当前时区
     */
    @Deprecated
    public static TimeZone getServerTimeZone() {
        return mServerTimeZone;
    }

    /**
     * 获取当前系统时间
     */
    public static Date getSysTime() {
        return Calendar.getInstance().getTime();
    }

    /**
     * 获得时间的long型，按格式解析的时间返回秒数
     */
    public static long getTimeLong(String time) {
        // Only the first kind of separator found in this order is stripped, so "yyyyMMdd HHmmss"
        // text loses its space and becomes 14 characters.
        if (null != time && time.contains(" ")) {
            time = time.replace(" ", "");
        } else if (null != time && time.contains(".")) {
            time = time.replace(".", "");
        } else if (null != time && time.contains("-")) {
            time = time.replace("-", "");
        } else if (null != time && time.contains("_")) {
            time = time.replace("_", "");
        } else if (!isEmpty(time)) {
            // 字符串直接转化为long型
            return Long.parseLong(time);
        }

        Date outTime;
        try {
            // Lengths 14, 12 and 10 select yyyyMMddHHmmss, yyyyMMddHHmm and yyMMddHHmm; null or
            // any other length falls back to the current time.
            if (null != time && time.length() == 14) {
                outTime = getDateByStrDate(time,
                        TimeUtil.STR_FORMAT_DATE_TIME);
            } else if (null != time && time.length() == 12) {
                outTime = getDateByStrDate(time,
                        "yyyyMMddHHmm");
            } else if (null != time && time.length() == 10) {
                outTime = getDateByStrDate(time,
                        "yyMMddHHmm");
            } else {
                outTime = new Date();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            outTime = new Date();
        }
        // Converts to seconds; a string of the right length that fails strict validation gives a
        // null Date and so 0.
        return outTime != null ? outTime.getTime() / 1000 : 0;
    }

    /**
     * Returns true if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str) {
        // Does not trim, so " " counts as not empty.
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * 将时间转换成2014-01-01 12:34这种字符串.
     *
     * @param timeInMillis 毫秒列时间
     * @return 返回特定格式的字符串
     */
    public static CharSequence makeSimpleDateStringFromLong(long timeInMillis) {
        // HH is the 24-hour clock, so 15:30 shows as 15:30.
        SimpleDateFormat sdf = new SimpleDateFormat(SIMPLE_FORMAT_SHOW_TIME);
        return sdf.format(new Date(timeInMillis));
    }

    public static String transformTimeFormat(String strTime,
                                             String strTimeFormat_dest) {
        String strResultTime = null;
        if (isEmpty(strTimeFormat_dest) || isEmpty(strTime)) {
            return strResultTime;
        }
        SimpleDateFormat sf = null;
        Date date = null;
        try {
            // The source pattern is fixed as yyyyMMddHHmmss; parse(String) is lenient and ignores
            // trailing text after a match.
            sf = new SimpleDateFormat(STR_FORMAT_DATE_TIME);
            date = sf.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Returns null when parsing failed, not an empty string.
        if (null != date) {
            sf = new SimpleDateFormat(strTimeFormat_dest);
            strResultTime = sf.format(date);
        }
        return strResultTime;
    }

    public static String transformTimeFormat(String strTime,
                                             String strTimeFormat_src, String strTimeFormat_dest) {
        String strResultTime = null;
        if (isEmpty(strTimeFormat_src) || isEmpty(strTimeFormat_dest)
                || isEmpty(strTime)) {
            return strResultTime;
        }

        SimpleDateFormat sf = null;
        Date date = null;
        try {
            sf = new SimpleDateFormat(strTimeFormat_src);
            // Same lenient parse, so the source text only needs a leading part that matches
            // strTimeFormat_src.
            date = sf.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (null != date) {
            sf = new SimpleDateFormat(strTimeFormat_dest);
            strResultTime = sf.format(date);
        }
        return strResultTime;
    }
}
