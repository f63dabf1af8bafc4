/*
 * Builds a PendingIntent that opens a given activity with optional extras. It uses the context
 * held by NotificationBuilder.instance, which must be set before createPendingIntent runs. The
 * request code lets separate notifications keep separate PendingIntents.
 */
package notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.notifier.NotificationBuilder;

public class PendingIntentFactory {

    private final Class targetActivity;

    private final Bundle extras;

    private final int requestCode;

    public PendingIntentFactory(Class targetActivity, Bundle extras, int requestCode) {
        this.targetActivity = targetActivity;
        this.extras = extras;
        this.requestCode = requestCode;
    }

    public PendingIntent createPendingIntent() {
        Intent intent = new Intent(NotificationBuilder.instance.context, targetActivity);
        intent.setAction("br.com.goncalves.pugnotification.action.click.intent");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Limiting the intent to this app's own package stops it from resolving to a component in
        // another app.
        intent.setPackage(NotificationBuilder.instance.context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent
        // that has the same request code and a matching intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(NotificationBuilder.instance.context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(NotificationBuilder.instance.context, requestCode, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
