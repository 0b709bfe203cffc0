/* Stand-in for the other key SDK (com.x4a574d), which no registry serves: plain data that the SDK reports or takes. */
package com.x4a574d.bellezo.bean;

import java.util.Date;
import java.util.List;

public class DateSection {
    private final Date begin;
    private final Date end;
    private final List<TimeSection> timeSections;

    public DateSection(Date begin, Date end, List<TimeSection> timeSections) {
        this.begin = begin;
        this.end = end;
        this.timeSections = timeSections;
    }

    public Date getBegin() {
        return begin;
    }

    public Date getEnd() {
        return end;
    }
}
