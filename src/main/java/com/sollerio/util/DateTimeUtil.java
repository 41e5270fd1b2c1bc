/*
 * Formats the current instant as a UTC time stamp string.
 */
package com.sollerio.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time stamps in the app's UTC format.
 */
public class DateTimeUtil {

    /**
     * Now, as yyyy-MM-dd'T'HH:mm:ss'Z' in UTC.
     */
    public static String getTimeStampUtc() {
        // A new formatter per call shares no SimpleDateFormat state; Locale.US keeps the digits
        // ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Without this, the device zone would be used while the literal Z is still appended.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
