// Replacement for material-dialogs 0.9.x: an action button of a MaterialDialog.
package com.afollestad.materialdialogs.internal;

import android.content.Context;
import android.widget.TextView;

public class MDButton extends TextView {
    public MDButton(Context context) {
        super(context);
    }

    public void setAllCapsCompat(boolean allCaps) {
        setAllCaps(allCaps);
    }
}
