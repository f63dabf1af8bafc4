/*
 * Applies a chosen playback speed: the selected position indexes both of the activity's lists,
 * setting the label in the view model and, when a player exists, the matching speed factor.
 */
package com.dravelio.ring.health.record;

import com.dravelio.dahalo.R;

import app.ui.widget.ListPopupWindow;

class PlaybackSpeedPopupListener implements ListPopupWindow.ListPopListener {
    final PlayRecordActivity activity;

    PlaybackSpeedPopupListener(PlayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.viewModel.playbackSpeed.set(activity.playbackSpeedLabels.get(position));
        if (activity.player != null) {
            activity.player.setSpeed(activity.playbackSpeedValues.get(position));
        }
    }

    @Override
    public void onDismiss() {
        // Puts the expand icon back when the popup closes.
        activity.viewModel.playbackSpeedIcon.set(R.drawable.ic_common_expand);
    }
}
