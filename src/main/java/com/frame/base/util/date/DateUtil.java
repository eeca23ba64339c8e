package com.frame.base.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// Date formatting and parsing.
public class DateUtil {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd").format(date);
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
