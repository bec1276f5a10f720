/*
 * Response envelope with status code, message, request id and payload; zero means success.
 */
package com.q360.voice.base.retrofit.api;

public class HttpResult<T> {

    public static boolean isOk(int code){
        return code == 0;
    }

    public int code;
    public String msg;
    public String reqid;
    public T data;

}
