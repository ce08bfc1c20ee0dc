/*
 * Formats the current moment in the default time zone, as for example 14:05:09 for the time or
 * year-month-day for the date. Locale.US keeps the digits ASCII on any device.
 */
package com.briritix.com.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
