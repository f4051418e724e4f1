/*
 * Converts date-time strings between display forms and builds labels relative to the device clock.
 * Most formatters first check the input against a strict pattern of fixed-width digits. They then
 * split on space, dash and colon and rejoin the pieces, so the output keeps the input's zero
 * padding. Empty input gives an empty string. A string that fails the pattern comes back unchanged
 * from most formatters, but as an empty string from getTimeAgo1 and formatTime44. getToday and
 * formatTime1 both produce the yyyy-MM-dd shape, which isToday relies on to compare them as plain
 * strings.
 */
package com.elvelio.commonlibrary.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Holds only static methods and no state; each call reads the current clock on its own.
 */
public class TimeUtil {

    /**
     * Builds today's date from the default-zone Calendar. Calendar.MONTH counts from 0, hence the
     * +1. A single-digit month or day gets a leading zero, so month 3 and day 5 become 03 and 05.
     */
    public static String getToday() {
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        String mMonth = String.valueOf(month);
        String mDay = String.valueOf(day);
        if (month < 10) mMonth = "0" + month;
        if (day < 10) mDay = "0" + day;
        return year + "-" + mMonth + "-" + mDay;
    }

    /**
     * 格式化时间
     *
     * @param time 2016-02-01 00:00:00
     * @return 2016-02-01
     */
    public static String formatTime1(String time) {
        if (TextUtils.isEmpty(time)) return "";
        // The pattern accepts exactly four, two and two digits for the date and two digits each
        // for hour, minute and second. A value with a one-digit hour therefore fails and is
        // returned as is.
        Pattern pattern5 = Pattern.compile("^(\\d){4}(-(\\d){2}){2} (\\d){2}(:(\\d){2}){2}$");
        if (!pattern5.matcher(time).matches()) return time;
        // Only the date half before the space is kept; splitting it on dashes and rejoining gives
        // back the same text.
        String timeFormat = time.split(" ")[0];
        String[] time1 = timeFormat.split("-");
        return time1[0] + "-" + time1[1] + "-" + time1[2];
    }

    /**
     * 格式化时间
     *
     * @param time 2016-02-01 00:00:00
     * @return 2016-02-01 00:00
     */
    public static String formatTime2(String time) {
        if (TextUtils.isEmpty(time)) return "";
        Pattern pattern5 = Pattern.compile("^(\\d){4}(-(\\d){2}){2} (\\d){2}(:(\\d){2}){2}$");
        if (!pattern5.matcher(time).matches()) return time;
        String[] split = time.split(" ");
        String[] time1 = split[0].split("-");
        String[] time2 = split[1].split(":");
        // Drops the seconds without rounding, so 13:05:59 becomes 13:05.
        return time1[0] + "-" + time1[1] + "-" + time1[2] + " " + time2[0] + ":" + time2[1];
    }
    /**
     * 格式化时间
     *
     * @param time 13:33:33
     * @return 13:33
     */
    public static String formatTime3(String time) {
        if (TextUtils.isEmpty(time)) return "";
        // Here the pattern covers a time alone, with no date part.
        Pattern pattern5 = Pattern.compile("^(\\d){2}(:(\\d){2}){2}$");
        if (!pattern5.matcher(time).matches()) return time;
        String[] time1 = time.split(":");
        return time1[0] + ":" + time1[1];
    }
    /**
     * 格式化时间
     *
     * @param time 2016-02-01 00:00:00
     * @return 02月01日 00:00
     */
    public static String formatTime444(String time) {
        if (TextUtils.isEmpty(time)) return "";
        Pattern pattern5 = Pattern.compile("^(\\d){4}(-(\\d){2}){2} (\\d){2}(:(\\d){2}){2}$");
        if (!pattern5.matcher(time).matches()) return time;
        String[] split = time.split(" ");
        String[] time1 = split[0].split("-");
        String[] time2 = split[1].split(":");
        // Month and day keep their zero padding, so parts 02 and 01 give 02月01日 followed by the
        // hour and minute.
        return time1[1] + "月" + time1[2] + "日 " + time2[0] + ":" + time2[1];
    }

    /**
     * 格式化时间  时实时间
     *
     * @param time 2016-02-13 00:00:00
     * @return 2016-02-13 00:00
     */
    public static String formatTime7(String time) {
        if (TextUtils.isEmpty(time)) return "";
        Pattern pattern5 = Pattern.compile("^(\\d){4}(-(\\d){2}){2} (\\d){2}(:(\\d){2}){2}$");
        if (!pattern5.matcher(time).matches()) return time;

        // Reads the current date to place the input relative to today. The same day gives 今天 plus
        // HH:mm, and the day numbered one less in the same month gives 昨天. Another day of this
        // year drops the year, and any other year keeps the full date.
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        String[] split = time.split(" ");
        String[] time1 = split[0].split("-");
        String[] time2 = split[1].split(":");

        String timeResult;
        // Parsing turns padded parts such as 02 into 2, so they compare equal to the Calendar
        // fields.
        if (year == Integer.parseInt(time1[0])) {
            if (month == Integer.parseInt(time1[1])) {
                if (day == Integer.parseInt(time1[2])) {
                    timeResult = "今天 " + time2[0] + ":" + time2[1];
                } else {
                    // Yesterday here means the same year and month with a day number exactly one
                    // lower; for example, today 14 and input 13.
                    if (day == (Integer.parseInt(time1[2]) + 1)) {
                        timeResult = "昨天 " + time2[0] + ":" + time2[1];
                    } else {
                        timeResult = time1[1] + "-" + time1[2] + " " + time2[0] + ":" + time2[1];
                    }
                }
            } else {
                timeResult = time1[1] + "-" + time1[2] + " " + time2[0] + ":" + time2[1];
            }
        } else {
            timeResult = time1[0] + "-" + time1[1] + "-" + time1[2] + " " + time2[0] + ":" + time2[1];
        }
        return timeResult;
    }

    /**
     * 格式化时间
     *
     * @param time 2016-02-13 00:00:00
     */
    public static String formatTime8(String time) {
        if (TextUtils.isEmpty(time)) return "";
        Pattern pattern5 = Pattern.compile("^(\\d){4}(-(\\d){2}){2} (\\d){2}(:(\\d){2}){2}$");
        if (!pattern5.matcher(time).matches()) return time;

        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        String[] split = time.split(" ");
        String[] time1 = split[0].split("-");
        String[] time2 = split[1].split(":");

        // Uses the same branching as formatTime7 but gives shorter results. Today shows only
        // HH:mm, and yesterday shows the label alone with a trailing space. Other days of this
        // year show MM/dd, and other years show yyyy/MM/dd.
        String timeResult;
        if (year == Integer.parseInt(time1[0])) {
            if (month == Integer.parseInt(time1[1])) {
                if (day == Integer.parseInt(time1[2])) {
                    timeResult = time2[0] + ":" + time2[1];
                } else {
                    if (day == (Integer.parseInt(time1[2]) + 1)) {
                        timeResult = "昨天 ";
                    } else {
                        timeResult = time1[1] + "/" + time1[2];
                    }
                }
            } else {
                timeResult = time1[1] + "/" + time1[2];
            }
        } else {
            timeResult = time1[0] + "/" + time1[1] + "/" + time1[2];
        }
        return timeResult;
    }

    /**
     * 判断是否今天
     */
    public static boolean isToday(String time) {
        if (TextUtils.isEmpty(time)) return false;
        // Checked here as well, so a malformed string gives false instead of being passed through
        // unchanged by formatTime1 and then compared.
        Pattern pattern5 = Pattern.compile("^(\\d){4}(-(\\d){2}){2} (\\d){2}(:(\\d){2}){2}$");
        if (!pattern5.matcher(time).matches()) return false;
        // formatTime1 keeps the padded yyyy-MM-dd part, which matches getToday's padding, so a
        // plain string comparison works.
        return formatTime1(time).equals(getToday());
    }

    /**
     * 计算时间
     */
    public static String getRemainTime(int time) {
        // time is a count of seconds. An hour or more (3600 and up) skips formatting and returns
        // the raw number. Below that, 125 splits into minute 2 and second 5 and prints as 02分05秒.
        int hour = time / 60 / 60;
        if (hour > 0) return String.valueOf(time);
        int minute = time / 60;
        int second = time % 60;
        String mMinute = String.valueOf(minute);
        String mSecond = String.valueOf(second);
        if (minute < 10) mMinute = "0" + minute;
        if (second < 10) mSecond = "0" + second;
        return mMinute + "分" + mSecond + "秒";
    }
    /**
     * 计算时间
     */
    public static String getRemainTime2(int time) {
        int hour = time / 60 / 60;
        if (hour > 0) return String.valueOf(time);
        int minute = time / 60;
        int second = time % 60;
        String mMinute = String.valueOf(minute);
        String mSecond = String.valueOf(second);
        if (minute < 10) mMinute = "0" + minute;
        if (second < 10) mSecond = "0" + second;
        // Uses the same split as getRemainTime with a colon separator, so 125 gives 02:05.
        return mMinute + ":" + mSecond;
    }

    /**
     *获取 星期
     */
    public static String getWeekday1(String time) {
        if (TextUtils.isEmpty(time)) return "";
        Pattern pattern5 = Pattern.compile("^(\\d){4}(-(\\d){2}){2}$");
        if (!pattern5.matcher(time).matches()) return time;
        // Only the date fields are replaced, so now keeps the current time of day. Its difference
        // from the clock is therefore close to a whole number of days, which the checks below rely
        // on.
        Calendar now = Calendar.getInstance();
        String[] split = time.split("-");
        now.set(Calendar.YEAR, Integer.parseInt(split[0]));
        now.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
        now.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
        // The 100 ms margin covers the gap between the two Calendar.getInstance calls. The
        // 明天 window only counts dates ahead of now, so yesterday falls through to its weekday.
        if (Math.abs(now.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) <= 100) {
            return "今天";//在当前时间的100毫秒内，只可能是今天
        } else if (now.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() > 0
                && now.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() <= (1000 * 60 * 60 * 24 + 100)) {
            return "明天";//在当前时间的一天（加100毫秒）内，视为明天
        }
        // Index 0 is Monday, so the weekday has to be mapped to 1..7 with Monday as 1.
        String[] str = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar now1 = Calendar.getInstance();
        int weekDay = 0;
        try {
            now1.setTime(simpleDateFormat.parse(time));
            int weekDay1 = now1.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday as 1 and Saturday as 7. Sunday becomes 7 and the rest shift
            // down by one, so Monday (2) maps to 1 and then to str[0].
            if (weekDay1 == Calendar.SUNDAY) {
                weekDay1 = 7;
            } else {
                weekDay1 = weekDay1 - 1;
            }
            weekDay = weekDay1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str[weekDay - 1];
    }

    /**
     * @param mDate 2018-06-26 00:00:00
     */
    public static String getTimeAgo1(String mDate) {
        if (TextUtils.isEmpty(mDate)) return "";
        Pattern pattern5 = Pattern.compile("^(\\d){4}(-(\\d){2}){2} (\\d){2}(:(\\d){2}){2}$");
        if (!pattern5.matcher(mDate).matches()) return "";

        // A full parse is used here, unlike the string splitting elsewhere, because elapsed
        // minutes are computed from the two instants.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result3 = "";
        try {
            Date date = format.parse(mDate);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date);

            Calendar calendar = Calendar.getInstance();

            int month = calendar2.get(Calendar.MONTH) + 1;
            int day = calendar2.get(Calendar.DAY_OF_MONTH);
            int mHOUR = calendar2.get(Calendar.HOUR_OF_DAY);
            int mMinute = calendar2.get(Calendar.MINUTE);

            if (calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
                if (calendar.get(Calendar.MONTH) + 1 == month) {
                    if (day == calendar.get(Calendar.DAY_OF_MONTH)) {
                        // Minutes between now and the input, truncated by integer division; an
                        // input 90 seconds old gives 1.
                        long between = (calendar.getTimeInMillis() - calendar2.getTimeInMillis())
                                / 1000 / 60;//除以1000是为了转换成秒
                        if (between >= 60) {
                            // Only the minute is zero-padded, not the hour, so the time reads 9:05
                            // rather than 09:05.
                            result3 = "今天 " + mHOUR + ":" + (mMinute < 10 ? ("0" + mMinute) : mMinute);
                        } else {
                            // Under an hour the label shows minutes ago, and 0 is shown as 1, so
                            // anything under a minute reads as 1分钟前.
                            result3 = (between == 0 ? 1 : between) + "分钟前";
                        }
                    } else if (day + 1 == calendar.get(Calendar.DAY_OF_MONTH)) {
                        result3 = "昨天 " + mHOUR + ":" + (mMinute < 10 ? ("0" + mMinute) : mMinute);
                    } else {
                        // Month and day come from int fields, so they lose the input's padding: 02
                        // and 01 print as 2-1.
                        result3 = month + "-" + day + " " + mHOUR + ":" + (mMinute < 10 ? ("0" + mMinute) : mMinute);
                    }
                } else {
                    result3 = month + "-" + day + " " + mHOUR + ":" + (mMinute < 10 ? ("0" + mMinute) : mMinute);
                }
            } else {
                result3 = calendar2.get(Calendar.YEAR) + "-" + month + "-" + day + " " + mHOUR + ":" + (mMinute < 10 ? ("0" + mMinute) : mMinute);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns the input itself instead of the empty result.
            result3 = mDate;
        }
        return result3;
    }

    /**
     * 格式化时间
     *
     * @param time 2016-02-01
     * @return 02月01日
     */
    public static String formatTime44(String time) {
        if (TextUtils.isEmpty(time)) return "";
        Pattern pattern5 = Pattern.compile("^(\\d){4}(-(\\d){2}){2}$");
        // Unlike formatTime1, a mismatch returns an empty string, not the input.
        if (!pattern5.matcher(time).matches()) return "";
        String[] time1 = time.split("-");
        return time1[1] + "月" + time1[2] + "日";
    }
}
