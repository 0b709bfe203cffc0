/*
 * Holds a key's black-list bytes, two per id, starting as an empty array rather than null.
 */
package com.bellezo.sdk.data;

/**
 * 描述：黑名单授权码的内容，每个 id 两个字节
 */
public class BlackListKeyInfo {
    private byte[] blackList = new byte[0];

    public byte[] getBlackList() {
        return blackList;
    }

    public void setBlackList(byte[] blackList) {
        this.blackList = blackList;
    }
}
