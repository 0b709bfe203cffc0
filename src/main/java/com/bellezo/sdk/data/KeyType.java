/*
 * Names one-byte key type codes and resolves them back through a map built once in the static
 * block.
 */
package com.bellezo.sdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：密钥类型
 */
public enum KeyType {
    USER_KEY((byte) 0x50),
    SETTING_KEY((byte) 0x12),
    REGISTER_KEY((byte) 0x11),
    AUDIT_KEY((byte) 0x13),
    BLACKLIST_KEY((byte) 0x15),
    CONSTRUCTION_KEY((byte) 0x23),
    VERIFY_KEY((byte) 0x20),
    TRACE_KEY((byte) 0x21),
    EMERGENCY_KEY((byte) 0xF6),
    BLANK_KEY((byte) 0x00),
    AUXILIARY_KEY((byte) 0xF9),
    ADVANCED_KEY((byte) 0xFA),
    ELECTRICITY_KEY((byte) 0xFB);

    private byte nCode;

    private KeyType(byte _nCode) {
        this.nCode = _nCode;
    }

    @Override
    public String toString() {
        // Codes are signed bytes, so values from 0x80 up print as negative numbers. EMERGENCY_KEY
        // gives "-10", and toInteger also returns -10.
        return String.valueOf(this.nCode);
    }

    private static final Map<Byte, KeyType> map = new HashMap<Byte, KeyType>();

    public int toInteger() {
        return Integer.valueOf(nCode);
    }

    public byte toByte() {
        return nCode;
    }

    static {
        for (KeyType key : KeyType.values()) {
            map.put(key.nCode, key);
        }
    }

    /**
     * 描述：根据编码查找密钥类型，参数按byte截取
     *
     * @param value
     * @return
     */
    public static KeyType fromInt(int value) {
        // The argument is cut to its low byte, so both 246 and -10 find EMERGENCY_KEY. Unlisted
        // codes return null.
        return map.get((byte) value);
    }
}
