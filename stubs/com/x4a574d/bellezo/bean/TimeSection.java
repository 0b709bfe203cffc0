/* Stand-in for the other key SDK (com.x4a574d), which no registry serves: plain data that the SDK reports or takes. */
package com.x4a574d.bellezo.bean;

import java.util.Date;

public class TimeSection {
    private final Date begin;
    private final Date end;

    public TimeSection(Date begin, Date end) {
        this.begin = begin;
        this.end = end;
    }
}
