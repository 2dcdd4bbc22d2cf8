/*
 * Formats Unix timestamps given in seconds as time, date-time or date strings in the device's
 * default time zone.
 */
package com.cy.browser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampFormatter {
    /**
     * Seconds are multiplied by 1000 for Date; for example, 3600 gives 01:00:00 in UTC. A new
     * formatter per call means no SimpleDateFormat is shared between threads.
     */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(seconds * 1000));
    }

    public static String formatDateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new  Date(seconds * 1000));
    }

    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
