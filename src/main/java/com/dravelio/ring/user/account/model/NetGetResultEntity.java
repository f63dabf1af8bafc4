package com.dravelio.ring.user.account.model;

/**
 * The captcha answer: the key to send back with the typed captcha, and the image as a base64
 * data URL.
 */
public class NetGetResultEntity {
    private int code;
    private String key;
    private String img;

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getImg() {
        return img;
    }
}
