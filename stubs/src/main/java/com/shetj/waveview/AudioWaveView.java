// Replacement for shetj's audio wave view (not served): a live recording waveform. Each frame added
// with addFrame() becomes one bar; the newest bar stands at mHalfEmptyLength from the left edge and
// older bars run off to the left, so the wave scrolls as the recording goes on. Touch scrolling back
// through the wave can be turned on.
package com.shetj.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AudioWaveView extends View {
    private final List<Float> amplitudes = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float barWidth;
    private final float barGap;
    private int mHalfEmptyLength;
    private boolean touchScroll = true;
    private boolean showCenterLine = true;
    private float scrollBack;
    private float lastTouchX;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 2 * density;
        barGap = 2 * density;
        barPaint.setColor(Color.rgb(0x4C, 0x8B, 0xF5));
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(barWidth);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(density);
    }

    /** Sets whether the wave can be dragged back by touch and whether the centre line shows. */
    public void setCanScroll(boolean touchScroll, boolean showCenterLine) {
        this.touchScroll = touchScroll;
        this.showCenterLine = showCenterLine;
        if (!touchScroll) {
            scrollBack = 0;
        }
        invalidate();
    }

    /** Where the newest bar stands, in pixels from the left edge. */
    public void setMHalfEmptyLength(int halfEmptyLength) {
        mHalfEmptyLength = halfEmptyLength;
        invalidate();
    }

    /**
     * Adds one frame: its amplitude (0 to 1; more is drawn as 1). Frames are evenly spaced, so the
     * recording time so far is not needed to place it.
     */
    public void addFrame(float amplitude, long durationMs) {
        amplitudes.add(Math.max(0f, Math.min(1f, amplitude)));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float maxBack = Math.max(0, amplitudes.size() - 1) * (barWidth + barGap);
                scrollBack = Math.max(0, Math.min(maxBack, scrollBack + event.getX() - lastTouchX));
                lastTouchX = event.getX();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float maxHalf = centerY - barWidth;
        float x = mHalfEmptyLength + scrollBack;
        for (int i = amplitudes.size() - 1; i >= 0 && x >= -barWidth; i--) {
            if (x <= getWidth() + barWidth) {
                float half = Math.max(barWidth / 2, amplitudes.get(i) * maxHalf);
                canvas.drawLine(x, centerY - half, x, centerY + half, barPaint);
            }
            x -= barWidth + barGap;
        }
        if (showCenterLine) {
            canvas.drawLine(mHalfEmptyLength, 0, mHalfEmptyLength, getHeight(), linePaint);
        }
    }
}
