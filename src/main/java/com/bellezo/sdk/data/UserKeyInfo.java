/*
 * Describes a user key to be written: a flag for clearing app opens and a list of temporary opens,
 * each pairing a lock id with an end date and a daily time window. Subclasses must implement
 * progressBack to receive write progress and the final call.
 */
package com.bellezo.sdk.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：用户授权码的内容，写入进度通过 progressBack 返回
 */
public abstract class UserKeyInfo {
    private int            isCleanAppOpens;
    private List<TempOpen> tempOpens = new ArrayList<>();

    public abstract void progressBack(int progress, String msg, boolean finish);

    public static class TempOpen {
        public int      LockId;
        /**
         * Each Calendar defaults to the moment its TempOpen is created, so unset times are never
         * null.
         */
        public Calendar EndDate  = Calendar.getInstance();
        public Calendar FromTime = Calendar.getInstance();
        public Calendar ToTime   = Calendar.getInstance();
    }

    public void setIsCleanAppOpens(int isCleanAppOpens) {
        this.isCleanAppOpens = isCleanAppOpens;
    }

    public List<TempOpen> getTempOpens() {
        return tempOpens;
    }

    public void setTempOpens(List<TempOpen> tempOpens) {
        this.tempOpens = tempOpens;
    }
}
