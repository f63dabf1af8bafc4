/*
 * Draws a horizontal progress bar with thin vertical separators that mark where each timed segment
 * ends, each placed in proportion to its share of the total time. setSegments stores the
 * durations, sums them into totalTime and requests a redraw. onDraw lets ProgressBar paint its own
 * progress first, then drawSegments paints the separators over it. One shared Paint is used for
 * every separator, and its color comes from setSegmentColorRes.
 */
package com.dravelio.ring.health.classes.coach.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

import java.util.Collections;
import java.util.List;

public class SegmentVideoTimeBar extends ProgressBar {

    private Paint paint;
    private List<Integer> segmentTimeList;
    private int totalTime;

    public SegmentVideoTimeBar(Context context) {
        super(context);
        initPaint();
    }

    public SegmentVideoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SegmentVideoTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    // Draws a separator line at the end of every segment except the last one.
    private void drawSegments(Canvas canvas) {
        if (segmentTimeList == null) {
            return;
        }
        float sumD = 0;
        for (int i = 0; i < segmentTimeList.size(); i++) {
            if (i == segmentTimeList.size() - 1) {
                break;
            }
            // Positions accumulate: for segments [30, 60, 10] on a 200-pixel bar, totalTime is 100
            // and the lines fall at 60 and 180.
            sumD += (segmentTimeList.get(i) / (float) totalTime) * getWidth();
            canvas.drawLine(sumD, 0.5f, sumD, getHeight() - 0.5f, paint);
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(4.0f);
    }

    public void setSegments(List<Integer> segmentTimeList){
        if (getResources().getBoolean(R.bool.O105492_02)) {
            // Reverses the caller's list in place, so the caller also sees the new order, and the
            // separators are computed from the reversed durations.
            Collections.reverse(segmentTimeList);
        }
        this.segmentTimeList = segmentTimeList;
        totalTime = 0;
        for (Integer segment:segmentTimeList){
            totalTime+=segment;
        }
        invalidate();
    }

    public List<Integer> getSegmentTimeList() {
        return segmentTimeList;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Drawing after super puts the separators on top of the progress.
        super.onDraw(canvas);
        drawSegments(canvas);
    }

    public void setSegmentColorRes(@ColorRes int colorRes){
        paint.setColor(ContextCompat.getColor(getContext(),colorRes));
    }
}
