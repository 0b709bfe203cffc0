/*
 * Turns bytes into hex text by delegating to the ToolKit singleton.
 */
package com.bellezo.sdk.utils;

import com.fennoto.renvidex.sdk.ToolKit;

/**
 * 描述：十六进制转换
 */
public class HexUtil {

    public static String encodeHexStr(byte[] data) {
        return ToolKit.getInstance().bytesToHexString(data);
    }
}
