/* Stand-in for the other key SDK (com.x4a574d), which no registry serves. */
package com.x4a574d.bletools.utils;

import com.fennoto.renvidex.sdk.ToolKit;

public class HexUtil {
    public static String encodeHexStr(byte[] data) {
        return ToolKit.getInstance().bytesToHexString(data);
    }
}
