/*
 * Holds one settings row: a fixed SettingType that decides what a tap opens, a string resource id
 * for the title, and a badge flag that is the only state changed after construction.
 */
package com.dravelio.ring.user;

import androidx.annotation.StringRes;

/**
 * One row of the Me tab's settings list: what it opens, its title and whether its badge shows.
 */
public class UserItemModel {

    public enum SettingType {
        PROFILE,
        GOAL,
        ALARM,
        SEARCH_RING,
        DISPLAY_SETTING,
        INDICATOR_LIGHT,
        GESTURE_CAMERA,
        OTHERS,
        FIRMWARE,
        DEVICE_USER_GUIDE,
        STRAVA,
        WECHART_SPORT,
        PERSONAL_DATA_MANAGEMENT,
        CUSTOMER_SERVICE,
        ABOUT
    }

    private final SettingType settingType;
    @StringRes
    private final int title;
    /**
     * Starts false, so a new row shows no badge until setBadgeVisible(true) is called.
     */
    private boolean badgeVisible;

    public UserItemModel(SettingType settingType, @StringRes int title) {
        this.settingType = settingType;
        this.title = title;
    }

    public SettingType getSettingType() {
        return settingType;
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    public boolean isBadgeVisible() {
        return badgeVisible;
    }

    public void setBadgeVisible(boolean badgeVisible) {
        this.badgeVisible = badgeVisible;
    }
}
