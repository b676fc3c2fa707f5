/*
 * Formats dates and maps a date string to a weekday name taken from the app's resources.
 * formatDate and getNowTimeString build a SimpleDateFormat on each call, and formatDate also
 * stores its formatter in a shared static field. getWeekdayName picks a parse pattern from the
 * string's separators, so the application context must be available.
 */
package com.dalvifen.training.utils;

import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Overwritten by every formatDate call and read only inside it.
     */
    private static SimpleDateFormat formatter;

    public  static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public  static String datePattern = "yyyy-MM-dd";

    public static String formatDate(Date date, String pattern){
        formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * 获取当前日期和时间
     */
    public static String getNowTimeString() {
        Date date = new Date();
        // Prints the date digits and the 24-hour time digits, separated by one space.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
        return sdf.format(date);
    }

    public static String getWeekdayName(String date){
        String[] weekDaysName = {getResString(R.string.tv_Sunday), getResString(R.string.tv_Monday), getResString(R.string.tv_Tuesday), getResString(R.string.tv_Wednesday), getResString(R.string.tv_Thursday), getResString(R.string.tv_Friday), getResString(R.string.tv_Saturday)};
        SimpleDateFormat dateFormat ;
        // The pattern is chosen by separator: text containing 年 uses the Chinese year, month and
        // day markers, text with a slash uses yyyy/MM/dd, and anything else is parsed as dashed.
        if(date.contains("年")){
            dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        }else if(date.contains("/")){
            dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        }else{
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        Calendar calendar = Calendar.getInstance();
        Date myDate = new Date();
        try {
            // If parsing fails, myDate keeps the current time, so today's weekday is returned
            // instead of an error.
            myDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(myDate);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // Sunday-first array; Wednesday, 4, gives index 3.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        weekDay=weekDay<0?0:weekDay;
        return weekDaysName[weekDay];
    }
    private static String getResString(int resId) {
        return MyApplication.getAppContext().getResources().getString(resId);
    }
}
