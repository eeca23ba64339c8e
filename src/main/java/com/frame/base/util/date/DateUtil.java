/*
 * Formats dates as year/month/day and parses text by a given pattern, creating a new
 * SimpleDateFormat on each call.
 */
package com.frame.base.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期的格式化与解析
 */
public class DateUtil {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd").format(date);
    }

    public static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            // 0 signals a parse failure to callers such as DatePickerDialog.
            return 0;
        }
    }
}
