package com.dravelio.frame.network;

/**
 * The envelope every JSON answer of the app's servers starts with: a status code and its message.
 */
public class BaseResp {
    public int code;
    public String msg;
}
