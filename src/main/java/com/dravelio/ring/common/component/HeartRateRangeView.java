/*
 * Draws a pill-shaped bar inside the padding, split from left to right into five zone segments
 * whose widths follow each zone's share of the minutes. Minutes come from an array or from a
 * workout record and are copied into a fixed five-slot array. onDraw sums them to choose between
 * one grey fill and the coloured split.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;

/**
 * The heart rate zones as one bar split by the minutes spent in each zone, from light to maximum,
 * each zone in its own colour; grey while no zone has minutes.
 */
public class HeartRateRangeView extends View {

    private static final int[] ZONE_COLORS = {
            Color.rgb(0x5A, 0xC8, 0xFA), Color.rgb(0x34, 0xC7, 0x59), Color.rgb(0xFF, 0xCC, 0x00),
            Color.rgb(0xFF, 0x95, 0x00), Color.rgb(0xFF, 0x3B, 0x30)};
    private static final int EMPTY_COLOR = Color.rgb(0xD0, 0xD0, 0xD0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clip = new Path();
    private int[] zoneMinutes = new int[ZONE_COLORS.length];

    public HeartRateRangeView(Context context) {
        this(context, null);
    }

    public HeartRateRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Minutes per zone, light first; missing zones count as none. */
    public void setRangeData(int[] minutes) {
        // A fresh array on each call means zones past the given array's length read as 0, and
        // extra entries are ignored; null leaves all five at 0.
        zoneMinutes = new int[ZONE_COLORS.length];
        if (minutes != null) {
            System.arraycopy(minutes, 0, zoneMinutes, 0, Math.min(minutes.length, zoneMinutes.length));
        }
        invalidate();
    }

    public void setRangeData(WorkOutRecordsEntity entity) {
        if (entity == null) {
            setRangeData((int[]) null);
            return;
        }
        // The order light, weight, aerobic, anaerobic, max matches the colour table; null or
        // negative minutes become 0.
        setRangeData(new int[]{orZero(entity.getLightMinutes()), orZero(entity.getWeightMinutes()),
                orZero(entity.getAerobicMinutes()), orZero(entity.getAnaerobicMinutes()),
                orZero(entity.getMaxMinutes())});
    }

    private static int orZero(Integer value) {
        return value == null ? 0 : Math.max(0, value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Half the height makes both ends full semicircles.
        float radius = (bottom - top) / 2f;
        int total = 0;
        for (int minutes : zoneMinutes) {
            total += Math.max(0, minutes);
        }
        canvas.save();
        rect.set(left, top, right, bottom);
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The rounded clip lets each segment be drawn as a plain rectangle while the bar's outer
        // ends still come out rounded.
        canvas.clipPath(clip);
        if (total == 0) {
            paint.setColor(EMPTY_COLOR);
            canvas.drawRect(rect, paint);
        } else {
            float x = left;
            for (int i = 0; i < zoneMinutes.length; i++) {
                // With a 300 px wide bar and minutes {10, 20, 0, 0, 0}, the total is 30, so the
                // segments are 100 px and 200 px and x ends at the right edge; zones with no
                // minutes get zero width.
                float width = (right - left) * Math.max(0, zoneMinutes[i]) / total;
                paint.setColor(ZONE_COLORS[i]);
                canvas.drawRect(x, top, x + width, bottom, paint);
                x += width;
            }
        }
        canvas.restore();
    }
}
