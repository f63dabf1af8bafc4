/*
 * Remembers the last screen intent action as a string, returning Intent.ACTION_USER_PRESENT until
 * one is stored.
 */
package app.prefs;

import android.content.Intent;

import app.health.timing.ConfigPreferences;

public class ScreenState {

    public static String getScreenState() {
        return ConfigPreferences.getInstance().getString("screen_state", Intent.ACTION_USER_PRESENT);
    }

    public static void setScreenState(String action) {
        ConfigPreferences.getInstance().putString("screen_state", action);
    }

}
