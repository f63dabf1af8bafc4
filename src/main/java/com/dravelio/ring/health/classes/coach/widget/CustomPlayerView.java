package com.dravelio.ring.health.classes.coach.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The coach course's video view: ExoPlayer's player view, whose controls the playing screen puts
 * back to their first state on each rotation.
 */
public class CustomPlayerView extends PlayerView {

    public CustomPlayerView(Context context) {
        super(context);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides the controller, so it shows again only when asked for. */
    public void resetControls() {
        hideController();
    }
}
