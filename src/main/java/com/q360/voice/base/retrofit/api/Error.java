/*
 * Exception carrying a numeric error code and a message in public fields rather than in the
 * exception message, built directly or from a response error body.
 */
package com.q360.voice.base.retrofit.api;

import com.q360.voice.base.retrofit.response.ResponseBody2;

public class Error extends Exception {

    public int error;
    public String msg;

    public Error(int error, String msg) {
        this.error = error;
        this.msg = msg;
    }

    public Error(ResponseBody2.ErrorBody errorBody){
        this.error = errorBody.code;
        this.msg = errorBody.message;
    }
    public static Error create(int error,String msg){
        return new Error(error,msg);
    }
}
