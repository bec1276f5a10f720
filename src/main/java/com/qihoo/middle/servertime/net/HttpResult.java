/*
 * Server response envelope: a status code, where 0 means success, plus a message and a payload.
 */
package com.qihoo.middle.servertime.net;

public class HttpResult<T> {

    public int code;

    public String reqid;

    public String msg;

    public T data;

    public static final int OK = 0;

    public static boolean isOk(int code) {
        return (code == OK);
    }


}
