/*
 * Names the one-byte event codes found in key event frames and looks them up by number through a
 * map filled once in the static block. Codes 10, 11, 12 and 16 are the ones EventInfo keeps as raw
 * data.
 */
package com.bellezo.sdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：钥匙事件类型
 */
public enum KeyEventType {
    OPEN_SUCCESSFULLY((byte) 1), SET_SUCCESSFULLY((byte) 2), FAILED_TO_SET((byte) 3), OUTSIDE_THE_VALIDITY(
            (byte) 4), NO_PRIVILEGE_TO_OPEN_THE_LOCK((byte) 5), ACCESS_DENIED_OUTSIDE_TIMEZONE(
            (byte) 6), SYSTEM_CODE_ERROR((byte) 7), THIS_USER_IS_IN_THE_BLACKLIST(
            (byte) 8), COMMUNICATION_ERROR((byte) 9), READ_LOCK_ID((byte) 10), READ_LOCK_NUMBER(
            (byte) 11), READ_LOCK_VERSION((byte) 12), READ_LOCK_OPEN(
            (byte) 13), READ_LOCK_CLOSED(
            (byte) 14), READ_LOCK_ANGLE((byte) 16), READ_LOCK_ELECTRICITY(
            (byte) 17), READ_LOCK_NO_ELECTRICITY((byte) 18);

    private byte nCode;

    private KeyEventType(byte _nCode) {
        this.nCode = _nCode;
    }

    @Override
    public String toString() {
        return String.valueOf(this.nCode);
    }

    private static final Map<Byte, KeyEventType> map =
            new HashMap<Byte, KeyEventType>();

    public int toInteger() {
        return Integer.valueOf(nCode);
    }

    public byte toByte() {
        return nCode;
    }

    static {
        for (KeyEventType key : KeyEventType.values()) {
            map.put(key.nCode, key);
        }
    }

    /**
     * 描述：根据编码查找事件类型，参数按byte截取
     *
     * @param value
     * @return
     */
    public static KeyEventType fromInt(int value) {
        // Only the low 8 bits count. 257 becomes (byte) 1 and maps to OPEN_SUCCESSFULLY, while an
        // unlisted code such as 15 returns null.
        return map.get((byte) value);
    }

}
