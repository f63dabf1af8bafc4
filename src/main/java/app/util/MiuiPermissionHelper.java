package app.util;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * The SMS permission that notification forwarding needs, and MIUI's own permission page, where
 * Xiaomi phones grant it.
 */
public final class MiuiPermissionHelper {

    private MiuiPermissionHelper() {
    }

    public static boolean isSmsPermissionGranted(Context context) {
        return AppSettingsNavigator.hasPermission(context, Manifest.permission.READ_SMS);
    }

    /** True while the SMS permission is missing, so the user has to be guided to grant it. */
    public static boolean needsSmsGuide(Context context) {
        return !isSmsPermissionGranted(context);
    }

    /** Opens MIUI's permission page of this app, or the system's app page where there is none. */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppSettingsNavigator.openAppSettings(context);
        }
    }
}
