package com.dravelio.ring.user.profile;

import androidx.annotation.StringRes;

/**
 * One row of the profile list: which value it edits, its title and the value as shown.
 */
public class ProfileBean {

    public enum InfoType {
        NICKNAME,
        GENDER,
        HEIGHT,
        WEIGHT,
        BIRTHDAY,
        STEP_LENGTH
    }

    private InfoType type;
    @StringRes
    private int title;
    private String info;

    public InfoType getType() {
        return type;
    }

    public void setType(InfoType type) {
        this.type = type;
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    public void setTitle(@StringRes int title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
