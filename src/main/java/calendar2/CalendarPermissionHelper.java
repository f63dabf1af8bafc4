/*
 * Checks for and asks about the calendar read and write permissions that the calendar reminder
 * code needs. hasCalendarPermission passes both permissions to PermissionUtils together.
 * showPermissionDialog's allow button sends the user to the app's system settings screen rather
 * than requesting the permissions at runtime.
 */
package calendar2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import app.util.AppSettingsNavigator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelio.dahalo.R;

import permission.PermissionUtils;

public class CalendarPermissionHelper {
    private static final String[] calendarPermissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    public static boolean hasCalendarPermission(Context context) {
        return PermissionUtils.hasPermissions(context, calendarPermissions);
    }

    /**
     * Returns the dialog already shown; because it is not cancelable, only the allow or deny
     * button closes it.
     */
    public static MaterialDialog showPermissionDialog(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .content(R.string.physiological_request_calendar_permission_hint)
                .positiveText(R.string.allow)
                .negativeText(R.string.deny)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    AppSettingsNavigator.openAppSettings(activity);
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .cancelable(false)
                .show();
    }
}
