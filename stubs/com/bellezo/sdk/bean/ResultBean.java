/* Stand-in for the type-B key SDK, which no registry serves: plain data that the SDK reports. */
package com.bellezo.sdk.bean;

public class ResultBean<T> {
    private final boolean ret;
    private final String msg;
    private final T obj;

    public ResultBean(boolean ret, String msg, T obj) {
        this.ret = ret;
        this.msg = msg;
        this.obj = obj;
    }

    public boolean isRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getObj() {
        return obj;
    }
}
