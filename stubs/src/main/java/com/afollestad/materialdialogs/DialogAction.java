// Replacement for material-dialogs 0.9.x (the served 0.9.6.0 needs the old support library): the
// three action buttons of a MaterialDialog.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
