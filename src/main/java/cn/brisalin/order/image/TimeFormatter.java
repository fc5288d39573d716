package cn.brisalin.order.image;

import java.text.SimpleDateFormat;

public class TimeFormatter {
    public static String formatTime(long millis, String pattern) {
        // A new SimpleDateFormat is built per call, so callers share no formatter state across
        // threads. It already shows the time in the default time zone.
        return new SimpleDateFormat(pattern).format(millis);
    }
}
