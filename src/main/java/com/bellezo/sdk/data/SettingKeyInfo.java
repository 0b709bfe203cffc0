/*
 * Carries the lock id for a multi-function key and exposes only a setter.
 */
package com.bellezo.sdk.data;

/**
 * 描述：多功能授权码的内容
 */
public class SettingKeyInfo {
    private int lockId;

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }
}
