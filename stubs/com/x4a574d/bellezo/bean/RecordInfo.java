/* Stand-in for the other key SDK (com.x4a574d), which no registry serves: plain data that the SDK reports or takes. */
package com.x4a574d.bellezo.bean;

import java.util.Date;

public class RecordInfo {
    private final int flag;
    private final String lockid;
    private final Date time;
    private final int status;
    private final int finger;
    private final int cmd;

    public RecordInfo(int flag, String lockid, Date time, int status, int finger, int cmd) {
        this.flag = flag;
        this.lockid = lockid;
        this.time = time;
        this.status = status;
        this.finger = finger;
        this.cmd = cmd;
    }

    public int getFlag() {
        return flag;
    }

    public String getLockid() {
        return lockid;
    }

    public Date getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getFinger() {
        return finger;
    }

    public int getCmd() {
        return cmd;
    }
}
