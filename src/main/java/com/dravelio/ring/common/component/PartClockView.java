package com.dravelio.ring.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A twelve-hour dial that marks the hour around the usual bedtime as an arc, from half an hour
 * before to half an hour after, and the current time as a dot on the rim.
 */
public class PartClockView extends View {

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float bedtimeCenter = -1;
    private float currTime = -1;

    public PartClockView(Context context) {
        this(context, null);
    }

    public PartClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(6 * density);
        dialPaint.setColor(Color.rgb(0xE8, 0xE8, 0xEE));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(0x6E, 0x5B, 0xF2));
        dotPaint.setColor(Color.rgb(0xFF, 0x95, 0x00));
    }

    /** The bedtime hour, 0 to 23. */
    public void setBedtimeCenter(float hour) {
        bedtimeCenter = hour;
        invalidate();
    }

    /**
     * The current time as hour.minutes, such as 9.45 for 09:45: the digits after the point are
     * minutes, not a fraction of the hour.
     */
    public void setCurrTime(float time) {
        currTime = time;
        invalidate();
    }

    /** Degrees clockwise from three o'clock, as Canvas counts them, of an hour on the dial. */
    private static float angleOf(float hours) {
        return (hours % 12f) / 12f * 360f - 90f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = dialPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawOval(oval, dialPaint);
        if (bedtimeCenter >= 0) {
            canvas.drawArc(oval, angleOf(bedtimeCenter - 0.5f), 30f, false, arcPaint);
        }
        if (currTime >= 0) {
            int hour = (int) currTime;
            float minutes = Math.round((currTime - hour) * 100f);
            double radians = Math.toRadians(angleOf(hour + minutes / 60f));
            float radius = size / 2f;
            canvas.drawCircle(oval.centerX() + (float) (radius * Math.cos(radians)),
                    oval.centerY() + (float) (radius * Math.sin(radians)), inset, dotPaint);
        }
    }
}
