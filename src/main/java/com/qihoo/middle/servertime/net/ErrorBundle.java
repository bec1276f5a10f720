/*
 * Carries a numeric error code and a message as an exception for request failures.
 */
package com.qihoo.middle.servertime.net;

public class ErrorBundle extends Exception {

    public int error;

    public String msg;


    public ErrorBundle() {

    }

    /**
     * No message is passed to Exception, so getMessage() returns null; read msg instead.
     */
    public ErrorBundle(int error, String msg) {
        this.error = error;
        this.msg = msg;
    }

    public static ErrorBundle create(int error, String msg) {
        return new ErrorBundle(error, msg);
    }


    @Override
    public String toString() {
        return "ErrorBundle{" +
                "error=" + error +
                ", msg='" + msg + '\'' +
                '}';
    }
}
