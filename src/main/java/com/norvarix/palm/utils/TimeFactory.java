/*
 * Makes and reads the text timestamps of chat messages. getCurrentTime hands out strictly
 * increasing millisecond times under the class lock, and parse turns such text back into a Date,
 * trying the full pattern first and then the one without milliseconds. getDiffientDate and
 * factoryTime both build on parse and treat unparseable text as 0 minutes or as the raw text. A
 * new SimpleDateFormat is made on every call, since that class is not thread-safe and these
 * methods are static.
 */
package com.norvarix.palm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the chat messages, kept as "yyyy-MM-dd HH:mm:ss.SSS": fixed width, so they sort as
 * text, and distinct for two messages of the same second (the message tables key on them).
 * Times without the milliseconds are read too.
 */
public class TimeFactory {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String PATTERN_SECONDS = "yyyy-MM-dd HH:mm:ss";
    /**
     * The last time handed out, in ms since the epoch; read and written only inside the
     * synchronized getCurrentTime.
     */
    private static long lastTime;

    public static synchronized String getCurrentTime() {
        long now = System.currentTimeMillis();
        // When two calls fall in the same millisecond, or the clock goes back, the time is pushed
        // one ms past the last one: calls at 1000, 1000 and 999 give 1000, 1001 and 1002.
        if (now <= lastTime) {
            now = lastTime + 1;
        }
        lastTime = now;
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(now));
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            // Text with only seconds fails here because the ".SSS" part is missing, and is read
            // again by the pattern below.
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(PATTERN_SECONDS, Locale.getDefault()).parse(time);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * Minutes between the two times (absolute); 0 when either does not parse.
     */
    public static long getDiffientDate(String time1, String time2) {
        Date d1 = parse(time1);
        Date d2 = parse(time2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Integer division drops the rest, so two times 119 seconds apart give 1 minute.
        return Math.abs(d1.getTime() - d2.getTime()) / 60000L;
    }

    /**
     * "HH:mm" for today, "昨天 HH:mm" for yesterday, else "MM-dd HH:mm" this year and
     * "yyyy-MM-dd HH:mm" before; without showTime the hour part is left out.
     */
    public static String factoryTime(String time, boolean showTime) {
        Date date = parse(time);
        if (date == null) {
            // Unparseable text is shown as it came in; null becomes an empty string.
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String hm = showTime ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date) : "";
        Calendar yesterday = Calendar.getInstance();
        // Subtracting one day of the year rolls over month and year, so on 1 January yesterday is
        // 31 December of the year before, which sameDay compares by year and day of year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Without showTime, today gives a fixed label instead of the hour, and yesterday gives the
        // yesterday label alone.
        if (sameDay(c, now)) {
            return showTime ? hm : "今天";
        } else if (sameDay(c, yesterday)) {
            return showTime ? "昨天 " + hm : "昨天";
        } else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat(showTime ? "MM-dd HH:mm" : "MM-dd", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Year and day of year together identify one calendar day in the default time zone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
