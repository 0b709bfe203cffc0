/*
 * Converts raw bytes to an int.
 */
package com.bellezo.sdk.utils;

/**
 * 描述：字节数据转换
 */
public class DataFormatUtils {

    /**
     * 描述：字节数组转整数，高位在前
     */
    public static int byteArrayToInt(byte[] data) {
        int value = 0;
        for (byte b : data) {
            // Masking with 0xff keeps negative bytes from sign-extending; {0x01, 0x02} gives 258,
            // an empty array gives 0, and past four bytes the earliest ones shift out.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
