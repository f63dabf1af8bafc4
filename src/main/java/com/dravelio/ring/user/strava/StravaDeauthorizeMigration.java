package com.dravelio.ring.user.strava;

import com.dravelio.ring.user.strava.utils.StravaProvider;

import java.io.IOException;

import app.media.PreferenceStore;

import logging.AppLogger;

/**
 * Once per install: a Strava connection stored before the app kept a refresh token cannot be
 * renewed, so it is deauthorised on Strava and forgotten; the user connects again.
 */
public final class StravaDeauthorizeMigration {

    private static final String KEY_DONE = "strava_deauthorize_migration_done";

    private StravaDeauthorizeMigration() {
    }

    public static void runIfNeeded() {
        PreferenceStore store = PreferenceStore.getInstance();
        if (store.getBoolean(KEY_DONE, false)) {
            return;
        }
        store.putBoolean(KEY_DONE, true);
        String accessToken = StravaProvider.getAccessToken();
        if (accessToken.isEmpty() || !StravaProvider.getRefreshToken().isEmpty()) {
            return;
        }
        StravaProvider.clearToken();
        new Thread(() -> {
            try {
                StravaProvider.getApi().deauthorize(accessToken).execute();
            } catch (IOException | RuntimeException e) {
                AppLogger.error("strava deauthorize failed", e);
            }
        }, "strava-deauthorize").start();
    }
}
