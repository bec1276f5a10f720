/*
 * Pairs a device error code with typed data; a code of 0 means success.
 */
package com.q360.common.module.socket;

public class DeviceResult<T> {
    public int errcode;

    public T data;

    /**
     * Leaves errcode 0, so an unfilled result already reads as OK.
     */
    public DeviceResult() {
    }

    public DeviceResult(int errcode, T data) {
        this.errcode = errcode;
        this.data = data;
    }

    public static boolean isOK(int errcode) {
        return errcode == 0;
    }

    /**
     * A null result counts as failure instead of throwing.
     */
    public static boolean isOK(DeviceResult deviceResult) {
        return deviceResult != null && isOK(deviceResult.errcode);
    }

    @Override
    public String toString() {
        return "ApResult{" +
                "errcode=" + errcode +
                ", data=" + data +
                '}';
    }
}
