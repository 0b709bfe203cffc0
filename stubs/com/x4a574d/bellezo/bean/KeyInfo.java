/* Stand-in for the other key SDK (com.x4a574d), which no registry serves: plain data that the SDK reports or takes. */
package com.x4a574d.bellezo.bean;

import java.util.Date;

public class KeyInfo {
    /** What the key was last written as; its code is its position here. */
    public enum Mode {
        BLANK, USER, REGISTER, READ_LOCK_ID, ONLINE, BLOCK_LIST, EVENTS, MANAGER;

        public int getCode() {
            return ordinal();
        }
    }

    private final String keyId;
    private final Date time;
    private final String ver;
    private final String device;
    private final double voltage;
    private final Mode mode;

    public KeyInfo(String keyId, Date time, String ver, String device, double voltage, Mode mode) {
        this.keyId = keyId;
        this.time = time;
        this.ver = ver;
        this.device = device;
        this.voltage = voltage;
        this.mode = mode;
    }

    public String getKeyId() {
        return keyId;
    }

    public Date getTime() {
        return time;
    }

    public String getVer() {
        return ver;
    }

    public String getDevice() {
        return device;
    }

    /** In volts. */
    public double getVoltage() {
        return voltage;
    }

    public Mode getMode() {
        return mode;
    }
}
