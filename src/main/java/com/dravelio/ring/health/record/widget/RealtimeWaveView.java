/*
 * AudioWaveView subclass with scrolling switched off that, on every layout, passes half of its
 * laid-out width to setMHalfEmptyLength.
 */
package com.dravelio.ring.health.record.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shetj.waveview.AudioWaveView;

import logging.AppLogger;

public class RealtimeWaveView extends AudioWaveView {

    public RealtimeWaveView(@NonNull Context context) {
        this(context, null);
    }

    public RealtimeWaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealtimeWaveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCanScroll(false, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    
        // Width from the layout bounds. For example, 1080px gives 540.
        int w = right - left;
        int mHalfEmptyLength = w / 2;
        // Runs on every layout pass, not only when the size changes, so the value always matches
        // the current width.
        setMHalfEmptyLength(mHalfEmptyLength);
    
        AppLogger.debug("RealtimeWaveView: onLayout w=" + w + " mHalfEmptyLength=" + mHalfEmptyLength);
    }
}
