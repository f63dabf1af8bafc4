/*
 * Popup whose rows are the activity's playbackSpeedLabels, so each row's position matches the
 * index the listener uses for the speed value.
 */
package com.dravelio.ring.health.record;

import java.util.List;

import app.ui.widget.ListPopupWindow;

class PlaybackSpeedPopup extends ListPopupWindow {
    final PlayRecordActivity activity;

    PlaybackSpeedPopup(PlayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public List getItems() {
        return activity.playbackSpeedLabels;
    }
}
