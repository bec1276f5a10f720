/*
 * Holder whose nested ErrorBody exposes public code and message fields.
 */
package com.q360.voice.base.retrofit.response;

/**
 * 接口返回体；出错时的 {code, message}
 */
public class ResponseBody2 {

    public static class ErrorBody {
        public int code;
        public String message;
    }
}
