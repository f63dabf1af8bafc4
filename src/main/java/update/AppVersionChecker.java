package update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;

import app.update.AppApiClient;
import app.update.AppUpdatePrefs;
import app.update.NewAppEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import logging.AppLogger;

/**
 * Asks the update server whether a newer app version exists, stores what it answers in
 * AppUpdatePrefs and tells the listener when the user should see it: always for a forced update,
 * else unless the user chose to ignore that version.
 */
public class AppVersionChecker {

    /** update_type of a version the user must install; the dialog then offers no way around it. */
    public static final int UPDATE_TYPE_FORCE = 2;
    private static final String APP_KEY = "dahalo";
    private static final String CHANNEL = "google";

    private static final AppVersionChecker INSTANCE = new AppVersionChecker();

    private NewAppVersionListener listener;

    public interface NewAppVersionListener {
        void onNewAppVersion(boolean hideReminder, String appVersion, String changeLog);
    }

    public static AppVersionChecker getInstance() {
        return INSTANCE;
    }

    public void setNewAppVersionListener(NewAppVersionListener listener) {
        this.listener = listener;
    }

    public void checkNewVersion(Context context) {
        if (!AppUpdatePrefs.shouldCheck()) {
            return;
        }
        int versionCode = currentVersionCode(context);
        AppApiClient.getInstance().getApi()
                .checkAppVersion(APP_KEY, versionCode, context.getPackageName(), ServerLanguageUtil.getServerLanguage(), CHANNEL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onAnswer(entity, versionCode),
                        throwable -> AppLogger.error("checkAppVersion failed", throwable));
    }

    void onAnswer(NewAppEntity entity, int currentVersionCode) {
        AppLogger.info("checkAppVersion: " + entity);
        // Only an answer counts as a check, so a failed request is retried at the next start.
        AppUpdatePrefs.setCheckTime(System.currentTimeMillis());
        NewAppEntity.UpdateData data = entity.getData();
        if (entity.getCode() == null || entity.getCode() != 0 || data == null || data.getVersionCode() == null
                || data.getVersionCode() <= currentVersionCode) {
            AppUpdatePrefs.clear();
            return;
        }
        int updateType = data.getUpdateType() == null ? 0 : data.getUpdateType();
        AppUpdatePrefs.setNewVersionCode(data.getVersionCode());
        AppUpdatePrefs.setUpdateType(updateType);
        boolean forced = updateType == UPDATE_TYPE_FORCE;
        if (!forced && AppUpdatePrefs.getIgnoredVersion() == data.getVersionCode()) {
            return;
        }
        if (listener != null) {
            listener.onNewAppVersion(forced, data.getVersionName(), data.getDetail());
        }
    }

    private static int currentVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
