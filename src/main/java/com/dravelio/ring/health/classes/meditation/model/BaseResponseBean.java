package com.dravelio.ring.health.classes.meditation.model;

/**
 * Envelope of the classes server's answers: a status code (200 for lists, 2000 for details), its
 * message, and the payload.
 */
public class BaseResponseBean<T> {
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
