/*
 * Holds the new and old system code arrays of a register key; both start null and are only set
 * here.
 */
package com.bellezo.sdk.data;

/**
 * 描述：注册授权码的内容，新旧系统码各四个字节
 */
public class SystemCodeKeyInfo {
    private byte[] newSystemCode;
    private byte[] oldSystemCode;

    public void setNewSystemCode(byte[] newSystemCode) {
        this.newSystemCode = newSystemCode;
    }

    public void setOldSystemCode(byte[] oldSystemCode) {
        this.oldSystemCode = oldSystemCode;
    }
}
