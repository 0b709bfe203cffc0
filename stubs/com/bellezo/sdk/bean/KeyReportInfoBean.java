/* Stand-in for the type-B key SDK, which no registry serves: plain data that the SDK reports. */
package com.bellezo.sdk.bean;

import com.bellezo.sdk.data.KeyEventType;

import java.util.Date;

public class KeyReportInfoBean {
    private final KeyEventType keyEventType;
    private final int lockId;
    private final Date time;

    public KeyReportInfoBean(KeyEventType keyEventType, int lockId, Date time) {
        this.keyEventType = keyEventType;
        this.lockId = lockId;
        this.time = time;
    }

    public KeyEventType getKeyEventType() {
        return keyEventType;
    }

    public int getLockId() {
        return lockId;
    }

    public Date getTime() {
        return time;
    }
}
