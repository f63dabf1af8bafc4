package com.dravelio.ring.user.account.model;

/**
 * The account server's answer: code 0 is success, any other code names the failure
 * (see AccountErrorUtil); data holds the call's payload, if any.
 */
public class NetResultEntity<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
