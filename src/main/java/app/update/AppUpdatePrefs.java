/*
 * Stores update-check state in PreferenceStore: the newest version code seen, a version the user
 * chose to ignore, the update type, and when the last check ran. shouldCheck uses the stored check
 * time and version code to decide whether another check is due, and callers record each check
 * through setCheckTime.
 */
package app.update;

import android.text.format.DateUtils;

import app.media.PreferenceStore;

public class AppUpdatePrefs {
    private static final String KEY_NEW_APP_VER_CODE = "new_app_version_code";
    private static final String KEY_APP_IGNORE_VERSION = "app_ignore_version";
    private static final String KEY_NEW_APP_UPDATE_TYPE = "new_app_update_type";
    private static final String KEY_CHECK_APP_VERSION = "check_app_version_time";
    // 6小时
    private static final long CHECK_UPDATE_INTERVAL = 21600000L;

    /**
     * 清空app的下载版本号、忽略的版本等等
     */
    public static void clear() {
        // The last check time is not removed here, so the check interval still applies after a
        // clear.
        PreferenceStore instance = PreferenceStore.getInstance();
        instance.remove(AppUpdatePrefs.KEY_NEW_APP_VER_CODE);
        instance.remove(AppUpdatePrefs.KEY_APP_IGNORE_VERSION);
        instance.remove(AppUpdatePrefs.KEY_NEW_APP_UPDATE_TYPE);
    }

    public static int getIgnoredVersion() {
        return PreferenceStore.getInstance()
                .getInt(AppUpdatePrefs.KEY_APP_IGNORE_VERSION, 0);
    }

    /**
     * The value is stored as an int and widened to long; 0 means no newer version is recorded.
     */
    public static long getNewVersionCode() {
        return PreferenceStore.getInstance().getInt(AppUpdatePrefs.KEY_NEW_APP_VER_CODE, 0);
    }

    public static boolean shouldCheck() {
        // 当前版本可更新的app版本号大于0时，则每天都要提示(面向用户即此时存在版本更新时，为防止用户错过更新的最佳时期，则每天都要提示软件更新)
        // 当前版本无可用版本的更新，则6小时提示一次。
        PreferenceStore preferenceStorage = PreferenceStore.getInstance();
        // A value of -1 means no check has ever run, so the elapsed time is huge and a check is
        // due.
        long lastTime = preferenceStorage.getLong(KEY_CHECK_APP_VERSION, -1L);

        // Example: with no pending version and a check at 08:00, a call at 13:00 sees 5 hours,
        // under the 21,600,000 ms (6 h) interval, so it returns false. A call at 14:01 returns
        // true. With a pending version, any time on a later calendar day returns true.
        if (getNewVersionCode() == 0){
            return CHECK_UPDATE_INTERVAL < (System.currentTimeMillis() - lastTime);
        }
        return !DateUtils.isToday(lastTime);
    }

    public static void setCheckTime(long timeMillis) {
        PreferenceStore.getInstance().putLong(AppUpdatePrefs.KEY_CHECK_APP_VERSION, timeMillis);
    }

    public static void setIgnoredVersion(int ignoredVersion) {
        PreferenceStore.getInstance()
                .putInt(AppUpdatePrefs.KEY_APP_IGNORE_VERSION, ignoredVersion);
    }

    public static void setNewVersionCode(int versionCode) {
        PreferenceStore.getInstance().putInt(AppUpdatePrefs.KEY_NEW_APP_VER_CODE, versionCode);
    }

    public static void setUpdateType(int updateType) {
        PreferenceStore.getInstance().putInt(AppUpdatePrefs.KEY_NEW_APP_UPDATE_TYPE, updateType);
    }
}
