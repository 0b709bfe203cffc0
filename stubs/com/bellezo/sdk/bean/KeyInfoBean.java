/* Stand-in for the type-B key SDK, which no registry serves: plain data that the SDK reports. */
package com.bellezo.sdk.bean;

import java.util.Date;

public class KeyInfoBean {
    private final int keyId;
    private final String serial;
    private final String mac;
    private final Date keyTime;
    private final String version;
    private final String power;
    private final int keyType;

    public KeyInfoBean(int keyId, String serial, String mac, Date keyTime, String version, String power, int keyType) {
        this.keyId = keyId;
        this.serial = serial;
        this.mac = mac;
        this.keyTime = keyTime;
        this.version = version;
        this.power = power;
        this.keyType = keyType;
    }

    public int getKeyId() {
        return keyId;
    }

    public String getSerial() {
        return serial;
    }

    public String getMac() {
        return mac;
    }

    public Date getKeyTime() {
        return keyTime;
    }

    public String getVersion() {
        return version;
    }

    public String getPower() {
        return power;
    }

    public int getKeyType() {
        return keyType;
    }
}
