package com.dravelio.ring.health.classes.coach.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * ExoPlayer's time bar whose scrubber can be hidden and whose dragging can be turned off: with
 * dragging off, a touch still picks the position where it lands, but moving the finger does not
 * move it.
 */
public class CustomExoPlayerTimeBar extends DefaultTimeBar {
    private boolean dragEnabled = true;

    public CustomExoPlayerTimeBar(Context context) {
        super(context);
    }

    public CustomExoPlayerTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrubberEnabled(boolean enabled) {
        if (enabled) {
            showScrubber();
        } else {
            hideScrubber(false);
        }
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled && event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
