package com.fennoto.renvidex.sdk;

/**
 * One JS time range, read by gson from a map with the keys begintime and endtime (HH:mm:ss).
 */
public class Timerange {
    private String begintime;
    private String endtime;

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }
}
