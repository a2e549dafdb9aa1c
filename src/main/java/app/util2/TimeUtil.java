/*
 * Formats and parses dates and durations, and keeps a server-adjusted clock. setServerTime stores
 * a server timestamp together with SystemClock.elapsedRealtime, and getServerTimeMillis and the
 * "now" methods derive the current time from that pair. Until a nonzero time is set they fall back
 * to the device clock. Day starts and weekdays are computed in a GMT+8 calendar, obtained by
 * making GMT+8 the process-wide default time zone. The methods after the aliases marker only
 * delegate to the ones above.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/*时间格式化工具

使用中国东八区的时区
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {
    //服务器当前的时间
    private static long serverTime;
    //设置服务器时间时的开机时长
    private static long bootTime;
    public static final String[] zodiacAnimals = new String[]{
            "猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"
    };

    public static final String[] constellations = new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
    public static final int[] constellationStartDays = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};

    public static String formatDate(Date date, String formatStr) {
        return new SimpleDateFormat(formatStr, Locale.CHINA).format(date);
    }

    /**
     * 格式化时间
     *
     * @param ms 毫秒
     * @return HH:mm:ss 或 mm:ss
     */

    public static String formatClock(long ms) {
        // Rounds to the nearest second. For example, 1500 ms has remainder 500, becomes 2500 and
        // prints 00:02, while 3 725 400 ms keeps remainder 400, gives 3725 s and prints 01:02:05.
        // Hours are not wrapped at 24.
        ms = ms % 1000 >= 500 ? ms + 1000 : ms;
        int ss = (int) (ms / 1000);
        int ssInTime = ss % 60;
        int mmInTime = ss / 60 % 60;
        int hhInTime = ss / 3600;

        if (hhInTime > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hhInTime, mmInTime,
                    ssInTime);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", mmInTime, ssInTime);
        }
    }

    private static Calendar getChinaCalendar() {
        // TimeZone.setDefault changes the zone for the whole process, so each later Calendar or
        // SimpleDateFormat created without an explicit zone, formatNow's included, also uses
        // GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        return Calendar.getInstance();
    }

    //格式化当前时间
    public static String formatNow(String pattern) {
        String pt;
        // A null or blank pattern falls back to yyyy-MM-dd HH:mm; a non-blank pattern is used
        // untrimmed.
        if (pattern == null || pattern.trim().isEmpty()) pt = "yyyy-MM-dd HH:mm";
        else {
            pt = pattern;
        }
        // The long is boxed, and DateFormat.format(Object) accepts a Number as epoch milliseconds.
        return new SimpleDateFormat(pt, Locale.CHINA).format(getServerTimeMillis());
    }

    //获取当前的时间及相应的星期
    public static String formatNowWithWeekday(String pattern) {
        return formatWithWeekday(new Date(getServerTimeMillis()), pattern);
    }

    /*
    * 通过毫秒获取对应日期的0点
    * */
    public static java.util.Date getDayStartDate(long millis) {
        return getDayStart(new java.util.Date(millis));
    }

    /**
     * Clearing the time fields in the GMT+8 calendar yields midnight GMT+8 of the day containing
     * date, whatever the device zone was before.
     */
    public static Date getDayStart(Date date) {
        Calendar cal = getChinaCalendar();
        cal.setTime(date);
        //将时分秒全部清零
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        //获取当前天的0点时间
        return cal.getTime();
    }

    /* 获取X毫秒对应的时间的0点的毫秒时间 */
    public static long getDayStartMillis(long millis) {
        return getDayStart(new Date(millis)).getTime();
    }

    public static String formatHourMinute(long timestamp) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

       /*
        00:00:00
        */

    public static String formatDuration(long ms) {
        // Same output as formatClock: hours only when nonzero, no text units.
        return formatDurationHours(ms, false);
    }

    public static String formatDurationHours(long ms, boolean showHour) {
        return formatDurationText(ms, showHour, false);
    }

    public static String formatDurationText(long ms, boolean showHour, boolean addText) {
        // Same rounding as formatClock. For example, 90 000 ms gives 1分30秒 with addText, 0小时1分30秒
        // with addText and showHour, and 00:01:30 with showHour only.
        ms = ms % 1000 >= 500 ? ms + 1000 : ms;
        int ss = (int) (ms / 1000);
        int ssInTime = ss % 60;
        int mmInTime = ss / 60 % 60;
        int hhInTime = ss / 3600;

        if (showHour || hhInTime > 0) {
            return String.format(Locale.CHINA, addText ? "%d小时%d分%d秒" : "%02d:%02d:%02d", hhInTime,
                    mmInTime, ssInTime);
        } else {
            return String.format(Locale.CHINA, addText ? "%d分%d秒" : "%02d:%02d", mmInTime, ssInTime);
        }
    }

    /* 获取当前时间 */
    public static long getServerTimeMillis() {
        //未设置服务器时间时使用本地时间
        if (0
                == serverTime) {
            // serverTime 0 is the unset marker, so setServerTime(0) also returns to the device
            // clock.
            return new Date().getTime();
        }
        // Adds the time elapsed since setServerTime, read from the boot clock so changes to the
        // device clock don't shift it. For example, set to 1 000 000 at elapsedRealtime 50 000, a
        // read at elapsedRealtime 80 000 returns 1 030 000.
        return serverTime + (SystemClock.elapsedRealtime() - bootTime);
    }

    /* 获取日期对应的星期 */
    public static String formatWithWeekday(java.util.Date date, String pattern) {
        Calendar cal = getChinaCalendar();
        cal.setTime(date);
        String weekNum = "";
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                weekNum = "一";
                break;
            case Calendar.TUESDAY:
                weekNum = "二";
                break;
            case Calendar.WEDNESDAY:
                weekNum = "三";
                break;
            case Calendar.THURSDAY:
                weekNum = "四";
                break;
            case Calendar.FRIDAY:
                weekNum = "五";
                break;
            case Calendar.SATURDAY:
                weekNum = "六";
                break;
            case Calendar.SUNDAY:
                weekNum = "日";
                break;
        }
        // Only the GMT+8 weekday of date is used; pattern is returned unformatted with one
        // character appended, and an unmatched weekday appends nothing.
        return pattern + weekNum;
    }

    /**
     * @return 是否已设置服务器时间
     */
    public static boolean isTimeSynced() {
        return serverTime != 0;
    }

    /* 判断是否为同一天 */
    public static boolean isSameDay(long millis1, long millis2) {
        // Two instants count as the same day when they share the same GMT+8 midnight.
        return getDayStartMillis(millis1) == getDayStartMillis(millis2);
    }

    /* 设置当前的时间 */
    public static void setServerTime(long time) {
        // Both fields are set together, because getServerTimeMillis needs the pair.
        serverTime = time;
        bootTime = SystemClock.elapsedRealtime();
    }

    /*
    字符串转化为日期
    * */
    public static Date parseDate(String dateString, String pattern) {
        // A new formatter per call keeps SimpleDateFormat instances unshared. A ParseException is
        // logged and yields null; other exceptions are not caught.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException exp) {
            Log.e("date error", exp.toString());
        }
        return date;
    }

    /*
    将一个字符串的时间格式化成另一种格式
        * */
    public static String reformatDate(String dateString, String inPattern, String outPattern) {
        Date date = parseDate(dateString, inPattern);
        return null == date ? null : formatDate(date, outPattern);
    }

    /*
    * 解析时间获取系统的毫秒时间
    * */
    public static long parseDateMillis(String dateString, String pattern) {
        Date date = parseDate(dateString, pattern);
        // 0 stands for a parse failure and can't be told apart from an input that parses to the
        // epoch.
        return null == date ? 0 : date.getTime();
    }
    /*
    * 将毫秒时间格式化为字符串
    * */
    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }


    /* 以下为调用处使用的其它名称 */

    public static long now() {
        // Each of the six parameterless time methods in this block returns getServerTimeMillis
        // unchanged.
        return getServerTimeMillis();
    }

    public static long currentTime() {
        return getServerTimeMillis();
    }

    public static long currentTimeMillis() {
        return getServerTimeMillis();
    }

    public static long nowMillis() {
        return getServerTimeMillis();
    }

    public static long getServerTime() {
        return getServerTimeMillis();
    }

    public static long getCurrentTime() {
        return getServerTimeMillis();
    }

    /* 当前时间按 pattern 格式化 */
    public static String getCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    /**
     * Same as formatNow, including its default for a blank pattern.
     */
    public static String getCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    public static boolean isServerTimeSynced() {
        return isTimeSynced();
    }

    public static void syncCurrentTime(long time) {
        setServerTime(time);
    }

    /* 毫秒时长格式化为 HH:mm:ss 或 mm:ss */
    public static String formatTime(long ms) {
        return formatClock(ms);
    }

    /**
     * The int overloads widen to long and format identically.
     */
    public static String formatTime(int ms) {
        return formatClock(ms);
    }

    public static String formatDuration(int ms) {
        return formatDuration((long) ms);
    }

    public static String formatTime(long ms, boolean showHour, boolean addText) {
        return formatDurationText(ms, showHour, addText);
    }

    public static String formatDuration(long ms, boolean showHour, boolean addText) {
        return formatDurationText(ms, showHour, addText);
    }

    public static String timeString(long ms, boolean showHour, boolean addText) {
        return formatDurationText(ms, showHour, addText);
    }

    /* 秒数格式化为 HH:mm:ss 或 mm:ss：90 秒为 01:30 */
    public static String formatSeconds(long seconds) {
        // Whole seconds convert to a remainder of 0, so the rounding step never applies.
        return formatClock(seconds * 1000);
    }

    public static String formatSeconds(int seconds) {
        return formatSeconds((long) seconds);
    }

    /* 播放时长（毫秒）格式化，同 formatDuration */
    public static String formatPlayTime(int ms) {
        return formatDuration((long) ms);
    }

    public static String format(long millis, String pattern) {
        return formatMillis(millis, pattern);
    }

    public static String dateFormat(long millis, String pattern) {
        return formatMillis(millis, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return formatMillis(millis, pattern);
    }

    public static Date parse(String dateString, String pattern) {
        return parseDate(dateString, pattern);
    }

    public static long parseTime(String dateString, String pattern) {
        return parseDateMillis(dateString, pattern);
    }

    public static long dateTimeMillis(String dateString, String pattern) {
        return parseDateMillis(dateString, pattern);
    }

    public static long startOfDay(long millis) {
        return getDayStartMillis(millis);
    }

    /* 日期对应的星期，prefix 加一二…日：星期三 */
    public static String formatWeekday(Date date, String prefix) {
        return formatWithWeekday(date, prefix);
    }

    /* 今天的星期：周三 */
    public static String getCurrentWeekZn(String prefix) {
        return formatWithWeekday(new Date(getServerTimeMillis()), prefix);
    }

    /* date 是否在 start 与 end 之间（含两端）；缺一端时为 false */
    public static boolean isBetween(Date date, Date start, Date end) {
        if (date == null || start == null || end == null) return false;
        return !date.before(start) && !date.after(end);
    }
}
