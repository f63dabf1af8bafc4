/*
 * Receives the share chooser's callback broadcast and forwards its share token and chosen
 * component to PrivacyExportActivity, which decides whether the choice is still current.
 */
package com.dravelio.ring.user.profile.privacy;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

public final class PrivacyExportChooserReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing token reads as 0L; a missing or wrong-typed component gives null, which
        // deliverShareChoice drops.
        PrivacyExportActivity.deliverShareChoice(
                intent.getLongExtra("privacy_export_share_token", 0L),
                chosenComponent(intent));
    }

    private static ComponentName chosenComponent(Intent intent) {
        // API 33 and later use the typed getter; older releases use the deprecated one with an
        // instanceof check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                    ComponentName.class);
        }
        @SuppressWarnings("deprecation")
        Parcelable value = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        return value instanceof ComponentName ? (ComponentName) value : null;
    }
}
