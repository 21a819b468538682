/*
 * Turns a Unix timestamp string in seconds into "MM-dd" text in the default time zone; null or
 * empty input gives "", and non-numeric input throws NumberFormatException.
 */
package com.jm.fight.mi.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /*
 * 将时间戳转换为 date
 */
    public static String stampToDate(String stamp){
        if(TextUtils.isEmpty(stamp)){
            return "";
        }
        long s=Long.parseLong(stamp);
        SimpleDateFormat simpleDateFormat; //格式化对象
        String date;
        simpleDateFormat=new SimpleDateFormat("MM-dd"); //格式化对象
        date= simpleDateFormat.format(new Date(s * 1000L)); //调用format方法格式化时间戳。
        return date;
    }


}
