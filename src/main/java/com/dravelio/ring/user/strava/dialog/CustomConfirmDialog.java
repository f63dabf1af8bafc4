package com.dravelio.ring.user.strava.dialog;

import android.content.Context;

/**
 * The confirm dialog of the settings, account and recording screens.
 */
public class CustomConfirmDialog extends BaseCustomConfirmDialog {

    public CustomConfirmDialog(Context context) {
        super(context);
    }
}
