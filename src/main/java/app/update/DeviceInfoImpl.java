/*
 * Carries out the update dialog's two actions through one shared instance, held in INSTANCE.
 */
package app.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The update dialog's two actions: remember the offered version as ignored, or open the app's store
 * page to install it.
 */
public class DeviceInfoImpl {

    private static final DeviceInfoImpl INSTANCE = new DeviceInfoImpl();

    public static DeviceInfoImpl getInstance() {
        return INSTANCE;
    }

    public void ignoreNewVersion() {
        // The code of the version now offered is stored as ignored.
        AppUpdatePrefs.setIgnoredVersion((int) AppUpdatePrefs.getNewVersionCode());
    }

    public void startUpdate(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the store page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the store's web page opens in a browser
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
