/*
 * Parses compact yyMMddHHmmss timestamps and returns null instead of throwing when the text does
 * not fit.
 */
package com.bellezo.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：时间转换
 */
public class TimeUtils {

    /**
     * 描述：解析不带分隔符的 yyMMddHHmmss 时间，无法解析时返回 null
     */
    public static Date dateFromNotYMDHMS(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
