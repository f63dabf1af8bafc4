/*
 * Tracks a press-and-hold. ACTION_DOWN records the press time and posts tick, which recomputes
 * progress from elapsed wall-clock time, redraws, and reposts itself every FRAME_MILLIS until
 * progress reaches 1, then resets and calls the listener once. ACTION_UP or ACTION_CANCEL clears
 * pressedAt, zeroes progress and removes the pending tick. pressedAt doubles as the pressed flag,
 * with -1 meaning not held.
 */
package com.dravelio.ring.health.workout.gps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The lock screen's unlock control: a ring fills while it is held down and, once full after
 * {@link #HOLD_MILLIS}, the complete listener runs. Letting go earlier empties it again.
 */
public class UnlockProgressView extends View {

    public interface OnCompleteListener {
        void onComplete();
    }

    static final long HOLD_MILLIS = 1500;
    private static final long FRAME_MILLIS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private OnCompleteListener listener;
    private long pressedAt = -1;
    private float progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after release sees -1 and stops without redrawing or
            // reposting.
            if (pressedAt < 0) {
                return;
            }
            // Example: 750 ms after the press gives 750 / 1500 = 0.5, half a ring; min caps late
            // frames at 1.
            progress = Math.min(1f, (System.currentTimeMillis() - pressedAt) / (float) HOLD_MILLIS);
            invalidate();
            if (progress >= 1f) {
                // Reset before calling the listener, so the ring empties and a later release finds
                // nothing to undo.
                pressedAt = -1;
                progress = 0;
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public UnlockProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedAt = System.currentTimeMillis();
                post(tick);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedAt = -1;
                progress = 0;
                removeCallbacks(tick);
                invalidate();
                return true;
            // Moves are consumed as well, so the view keeps receiving the gesture while it is
            // held.
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a sixteenth of the shorter side but at least 4 px: a 96 px view gets 6. The
        // rect is inset by a full stroke so the arc stays inside the view.
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 16f);
        paint.setStrokeWidth(stroke);
        arcRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // -90 starts at twelve o'clock and the sweep runs clockwise, so 0.5 draws a half circle.
        canvas.drawArc(arcRect, -90, 360 * progress, false, paint);
    }
}
