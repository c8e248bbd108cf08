package com.dranelia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The time between two dates written as DatabaseManager writes them.
 */
public class DateDifference {

    /**
     * Returns the time from start to end as "1d 2h 3m 4s", or "" when a date does not parse.
     */
    public String findDifference(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            long seconds = (format.parse(end).getTime() - format.parse(start).getTime()) / 1000;
            return seconds / 86400 + "d " + seconds / 3600 % 24 + "h " + seconds / 60 % 60 + "m " + seconds % 60 + "s";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
