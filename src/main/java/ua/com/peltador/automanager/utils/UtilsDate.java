/*
 * Converts dates between string patterns and formats Date and epoch-millisecond values with
 * SimpleDateFormat, building new formatters on each call. The string overloads return an empty
 * string whenever parsing fails.
 */
package ua.com.peltador.automanager.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilsDate {

    public static final String INPUT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String STANDART_DATE_FORMAT = "dd.MM.yy";
    public static final String DATE_TIME_FORMAT = "dd.MM.yy HH:mm:ss";

    /**
     * Parses with the first pattern and reformats with the second; e.g. INPUT_DATE_FORMAT to
     * STANDART_DATE_FORMAT keeps day, month and two-digit year, dropping the time.
     */
    public static String getDateInFormat(String last_post_time, String inputDateFormat, String standartDateFormat) {

        String inputPattern = inputDateFormat;
        String outputPattern = standartDateFormat;
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(last_post_time);
            str = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // Empty rather than null for unparseable or null input, since parse throws and the
            // catch takes over.
            str = "";

        }

        return str;
    }

    /**
     * Same as the three-argument form with INPUT_DATE_FORMAT and STANDART_DATE_FORMAT.
     */
    public static String getDateInFormat(String last_post_time) {

        String inputPattern = INPUT_DATE_FORMAT;
        String outputPattern = STANDART_DATE_FORMAT;
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(last_post_time);
            str = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            str = "";

        }

        return str;
    }

    /**
     * Writes the Date in INPUT_DATE_FORMAT, the shape the string overloads parse; a null argument
     * is not caught here.
     */
    public static String getDateInFormat(Date last_post_time) {
        SimpleDateFormat format1 = new SimpleDateFormat(INPUT_DATE_FORMAT);
        String formatted = format1.format(last_post_time);
        return formatted;
    }

    /**
     * Formats epoch milliseconds with date and time in the default time zone; a null value throws
     * on unboxing.
     */
    public static String getDateInFormat(Long last_post_time, final Context pContext) {

        Date date = new Date(last_post_time);
        SimpleDateFormat format1 = new SimpleDateFormat(DATE_TIME_FORMAT);
        String formatted = format1.format(date);
        return formatted;
    }
}
