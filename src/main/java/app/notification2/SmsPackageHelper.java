/*
 * Returns the package name of the user's default SMS app through Telephony.Sms, or null when none
 * is set.
 */
package app.notification2;

import android.content.Context;
import android.provider.Telephony;

public class SmsPackageHelper {

    private SmsPackageHelper() {
    }

    public static String getDefaultSmsPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }
}
