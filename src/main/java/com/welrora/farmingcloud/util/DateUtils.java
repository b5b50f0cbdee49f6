/*
 * Converts a date string in the Chinese long date style into whole seconds since 1970, returned as
 * a decimal string. Parsing uses the default time zone and drops the milliseconds; unparseable
 * input has its trace printed and yields "0". The reformatted date is only passed to Logger.
 */
package com.welrora.farmingcloud.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 1970以后的秒数
     */
    public static String parseDateToSeconds(String str) {
        long seconds = 0;
        java.text.DateFormat dateTimeInstance = java.text.DateFormat.getDateInstance(DateFormat.LONG, Locale.CHINA);
        try {
            Date parse = dateTimeInstance.parse(str);
            seconds = parse.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(seconds * 1000);
        String s = simpleDateFormat.format(date);
        Logger.logInfo("retrofit", s);

        return seconds + "";
    }
}
