/* Stand-in for the other key SDK (com.x4a574d), which no registry serves: plain data that the SDK reports or takes. */
package com.x4a574d.bellezo.bean;

public class Result<T> {
    private final boolean ret;
    private final int code;
    private final T obj;

    public Result(boolean ret, int code, T obj) {
        this.ret = ret;
        this.code = code;
        this.obj = obj;
    }

    public boolean isRet() {
        return ret;
    }

    public int getCode() {
        return code;
    }

    public T getObj() {
        return obj;
    }
}
