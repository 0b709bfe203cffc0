/* Stand-in for the other key SDK (com.x4a574d), which no registry serves: plain data that the SDK reports or takes. */
package com.x4a574d.bellezo.bean;

import java.util.List;

public class UserKeyInfo {
    private List<String> lockIds;
    private List<String> pwds;
    private List<DateSection> timeBlocks;

    public void setLockIds(List<String> lockIds) {
        this.lockIds = lockIds;
    }

    public void setPwds(List<String> pwds) {
        this.pwds = pwds;
    }

    public List<DateSection> getTimeBlocks() {
        return timeBlocks;
    }

    public void setTimeBlocks(List<DateSection> timeBlocks) {
        this.timeBlocks = timeBlocks;
    }
}
