package cn.brisalin.order.image;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeFormatter {
    public static String formatTime(long millis, String pattern) {
        // A new SimpleDateFormat is built per call, so callers share no formatter state across
        // threads.
        return new SimpleDateFormat(pattern).format(millis + TimeZone.getDefault().getRawOffset());
    }
}
