/*
 * Draws a circular sleep chart: a centre dial image and icon, an outer ring for the last sleep, an
 * inner ring for the recommended sleep, and either a small wedge at the recommended start or a
 * no-data message. Initial sizes, angles and colours come from styled attributes read in the
 * constructors; the setters then change angles and colours, and onDraw paints the layers in a
 * fixed order. The draw helpers share arcRect and centerX/centerY, so each ring resets arcRect
 * before drawing, and drawDial must run before drawKnob and drawNoData use the centre. Only
 * setIsCornerStroke redraws on its own; after the other setters the caller or onAnimationUpdate
 * must invalidate.
 */
package com.dravelio.ring.common.component.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dravelio.dahalo.R;

/**
 * Implements AnimatorUpdateListener so an animator can be given this view to repaint it on each
 * frame.
 */
public class ClockProgressChart extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Upper bound for clampAngle and the divisor that turns a progress angle into a fraction of
     * endAngle.
     */
    private final float maxAngle = 360f;
    /**
     * Total sweep of both tracks in degrees; progress arcs are scaled to it, so at the default 360
     * a progress of 90 sweeps 90 degrees.
     */
    private int endAngle = 360;

    private float strokeWidth;
    private float lastProgressAngle;
    private int lastBgColor;
    private int lastProgressColor;

    private float innerStrokeWidth;
    private float recommendProgressAngle;
    private int recommendBgColor;
    private int recommendProgressColor;
    /**
     * Canvas start angles, already shifted by -90 in the setters so that an input of 0 lands at 12
     * o'clock rather than the canvas's 3 o'clock.
     */
    private float lastSleepStartAngle;
    private float recommendSleepStartAngle;
    private float textSize;

    private Paint trackPaint;
    private Paint progressPaint;
    private RectF arcRect;
    /**
     * Recomputed from the view size in drawDial on every draw; 1 is only the value before the
     * first draw.
     */
    private float centerX = 1;
    private float centerY = 1;

    private int hoursPerDial = 24;
    private float outerStrokeOffset;
    /**
     * Pixel gap between the view edge and the outer ring's bounds.
     */
    private int inset = 26;
    private Drawable sleepIcon;
    private Bitmap dialBitmap;
    private float thumbSize;


    public ClockProgressChart(Context context) {
        super(context);
        loadAttributes(context, null);
        arcRect = new RectF();
        initPaints();
    }

    public ClockProgressChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        arcRect = new RectF();
        initPaints();
    }

    public ClockProgressChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        arcRect = new RectF();
        initPaints();
    }



    /**
     * Limits an angle to 0..360, e.g. -10 becomes 0 and 400 becomes 360; values inside the range
     * pass through unchanged.
     */
    private float clampAngle(float angle) {
        if (angle < 0) {
            angle = 0;
        }

        if (angle > maxAngle) {
            angle = maxAngle;
        }

        return angle;
    }

    /**
     * Draws the background track from angle 0 for endAngle degrees over whatever bounds arcRect
     * currently holds, so the caller must set arcRect first.
     */
    private void drawTrack(Canvas canvas, int bgColor, float strokeWidth) {
        trackPaint.setColor(bgColor);
        trackPaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcRect, 0, endAngle, false, trackPaint);
    }

    private void drawProgress(Canvas canvas, float startAngle, float progress, int progressColor, float strokeWidth) {
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        // Scales progress to the track length: with endAngle 180, a progress of 90 sweeps 45
        // degrees.
        float sweep = endAngle * (progress / maxAngle);
        canvas.drawArc(arcRect, startAngle, sweep, false, progressPaint);
    }

    private void drawDial(Canvas canvas) {
        canvas.save();
        float outerSize = getWidth();
        float outerHeight = getHeight();
        centerX = outerSize / 2;
        centerY = outerHeight / 2;

        // Draw the semi-transparent dial image in the center.
        if (dialBitmap != null && !dialBitmap.isRecycled()) {
            // The dial fills 160/240 of the shorter side, e.g. 160 px in a 240 px square view,
            // centred on the view.
            float dialSize = Math.min(outerSize, outerHeight) * 160f / 240f;
            RectF dest = new RectF(
                    centerX - dialSize / 2,
                    centerY - dialSize / 2,
                    centerX + dialSize / 2,
                    centerY + dialSize / 2);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setAlpha(0x7A);
            canvas.drawBitmap(dialBitmap, null, dest, p);
        }

        // The icon shows only when a recommendation exists, which is also when onDraw skips the
        // no-data text, so the two never overlap at the centre.
        if (sleepIcon != null && recommendProgressAngle != 0) {
            // Icon edge is 32/240 of the shorter side, 32 px for a 240 px view; this local hides
            // the thumbSize field.
            final float thumbSize = Math.min(outerSize, outerHeight) * 32f / 240f;
            sleepIcon.setBounds(Math.round(centerX - thumbSize / 2), Math.round(centerY - thumbSize / 2),
                    Math.round(centerX + thumbSize / 2), Math.round(centerY + thumbSize / 2));
            sleepIcon.draw(canvas);
        }
        canvas.restore();
    }

    private void drawSleepFan(Canvas canvas) {
        canvas.save();

        float outerSize = getWidth();
        float outerHeight = getHeight();
        // Bounds sit half a stroke in from the inset, so the wedge reaches from the centre to the
        // outer edge of the outer ring's stroke.
        arcRect.left = strokeWidth / 2 + inset;
        arcRect.top = strokeWidth / 2 + inset;
        arcRect.right = outerSize - inset - strokeWidth / 2;

        arcRect.bottom = outerHeight - inset - strokeWidth / 2;

        Paint paint = new Paint();
        paint.setStrokeWidth(2f);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.sleep_body_clock_fan));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        final float fanAngle = 15f;
        // useCenter true turns the arc into a filled wedge centred on the recommended start: a
        // start of -90 covers -97.5 to -82.5.
        canvas.drawArc(arcRect, recommendSleepStartAngle - fanAngle / 2, fanAngle, true, paint);

        canvas.restore();
    }

    private void drawLastRing(Canvas canvas) {
        float outerSize = getWidth();
        float outerHeight = getHeight();

        // The stroke is centred on these bounds, so the outer ring occupies inset + strokeWidth/2
        // to inset + 1.5 × strokeWidth from each edge.
        arcRect.left = inset + strokeWidth;
        arcRect.top = inset + strokeWidth;
        arcRect.right = outerSize - inset - strokeWidth;
        arcRect.bottom = outerHeight - inset - strokeWidth;

        // Radius of the ring's centre line, used to move the knob out onto the stroke.
        float thumbDistance = arcRect.height() / 2;

        int bgColor = lastBgColor;
        int progressColor = lastProgressColor;

        drawTrack(canvas, bgColor, strokeWidth);
        drawProgress(canvas, lastSleepStartAngle, lastProgressAngle, progressColor, strokeWidth);

        // No knob on an empty arc, so zero progress shows only the track.
        if (lastProgressAngle != 0f) {
            drawKnob(canvas, lastSleepStartAngle, lastProgressAngle, thumbDistance, strokeWidth);
        }

    }

    /**
     * Places a white circle 2 px wider in radius than half the stroke on the progress arc by
     * rotating the canvas about the view centre and moving out by thumbDistance; it relies on
     * centerX and centerY set earlier in drawDial.
     */
    private void drawKnob(Canvas canvas, float startAngle, float progress, float thumbDistance, float strokeWidth) {
        canvas.save();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShadowLayer(5f, 0, 3f, Color.GRAY);

        canvas.translate(centerX, centerY);
        // After rotating by θ, moving along +y lands at canvas angle θ + 90, so the -90 puts the
        // knob at startAngle + progress/2; start -90 with progress 120 gives -30, halfway along
        // the -90..30 arc when endAngle is 360.
        canvas.rotate(progress / 2f - 90f + startAngle);
        canvas.translate(0, thumbDistance);
        canvas.drawCircle(0, 0, strokeWidth / 2 + 2, paint);

        canvas.restore();
    }

    private void drawNoData(Canvas canvas) {
        canvas.save();

        int color = getContext().getResources().getColor(R.color.assist_assist_2_a9);
        String text = getContext().getResources().getString(R.string.page_no_data);
        Paint paint = new Paint();
        paint.setStrokeWidth(2f);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);

        canvas.translate(centerX, centerY);
        final float textWidth = paint.measureText(text);
        // The x offset centres the text on the view centre; a baseline textSize/3 below the centre
        // roughly centres it vertically.
        canvas.drawText(text, -(textWidth / 2), textSize / 3, paint);

        canvas.restore();
    }

    private void drawRecommendRing(Canvas canvas) {
        canvas.save();
        // With the -1 attribute default for innerStrokeWidth the inner ring is not drawn at all.
        if (innerStrokeWidth == -1) {
            return;
        }

        float outerSize = getWidth();
        float outerHeight = getHeight();
        // The inner ring sits inside the outer one: its bounds are pushed in by the outer stroke,
        // the outerStrokeOffset gap, the inset and its own stroke width.
        float ringOffset = strokeWidth + outerStrokeOffset + inset;
        arcRect.left = innerStrokeWidth + ringOffset;
        arcRect.top = innerStrokeWidth + ringOffset;
        arcRect.right = outerSize - innerStrokeWidth - ringOffset;
        arcRect.bottom = outerHeight - innerStrokeWidth - ringOffset;

        float thumbDistance = arcRect.height() / 2;

        int bgColor = recommendBgColor;
        int progressColor = recommendProgressColor;

        drawTrack(canvas, bgColor, innerStrokeWidth);
        drawProgress(canvas, recommendSleepStartAngle, recommendProgressAngle,
                progressColor, innerStrokeWidth);

        if (recommendProgressAngle != 0f) {
            drawKnob(canvas, recommendSleepStartAngle, recommendProgressAngle,
                    thumbDistance, innerStrokeWidth);
        }
    }

    /**
     * Copies sizes, angles and colours from the styled attributes, a null AttributeSet giving all
     * defaults; both stroke widths default to -1. It then loads the centre icon and the dial
     * bitmap from resources.
     */
    private void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                com.dravelio.ring.R.styleable.ClockProgressChart);

        outerStrokeOffset = array.getDimension(com.dravelio.ring.R.styleable.ClockProgressChart_outerStrokeOffset, 5f);
        thumbSize = array.getDimension(com.dravelio.ring.R.styleable.ClockProgressChart_thumbSize, 12f);
        textSize = array.getDimension(com.dravelio.ring.R.styleable.ClockProgressChart_clockTextSize, 14f);


        endAngle = array.getInt(com.dravelio.ring.R.styleable.ClockProgressChart_clockEndAngle, endAngle);
        strokeWidth = array.getDimension(com.dravelio.ring.R.styleable.ClockProgressChart_clockStrokeWidth, -1);
        lastProgressAngle = array.getFloat(com.dravelio.ring.R.styleable.ClockProgressChart_lastProgressAngle, 0);
        lastBgColor = array.getColor(com.dravelio.ring.R.styleable.ClockProgressChart_lastBgColor, Color.GREEN);
        lastProgressColor = array.getColor(com.dravelio.ring.R.styleable.ClockProgressChart_lastProgressColor, Color.RED);

        innerStrokeWidth = array.getDimension(com.dravelio.ring.R.styleable.ClockProgressChart_innerStrokeWidth, -1);
        recommendProgressAngle = array.getFloat(com.dravelio.ring.R.styleable.ClockProgressChart_recommendProgressAngle, 0);
        recommendBgColor = array.getColor(com.dravelio.ring.R.styleable.ClockProgressChart_recommendBgColor, Color.GREEN);
        recommendProgressColor = array.getColor(com.dravelio.ring.R.styleable.ClockProgressChart_recommendProgressColor, Color.RED);

        array.recycle();

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_body_clock_sleep);
        sleepIcon = drawable;
        if (sleepIcon != null) {
            // mutate gives this view its own drawable state, so changes made here do not reach
            // other users of the same resource.
            sleepIcon = DrawableCompat.wrap(sleepIcon.mutate());
        }

        // Dial image drawn behind the rings.
        dialBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_body_clock_dial);
    }

    /**
     * Both ring paints stroke with round caps by default; setIsCornerStroke switches them between
     * round and butt caps later.
     */
    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDial(canvas);
        drawLastRing(canvas);
        drawRecommendRing(canvas);
        if (recommendProgressAngle != 0) {
            drawSleepFan(canvas);
        } else {
            drawNoData(canvas);
        }
    }

    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
    }

    /**
     * Round caps extend each arc end by half the stroke width; butt caps stop exactly at the
     * angle.
     */
    public void setIsCornerStroke(boolean isCornerStroke) {
        if (isCornerStroke) {
            trackPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            trackPaint.setStrokeCap(Paint.Cap.BUTT);
            progressPaint.setStrokeCap(Paint.Cap.BUTT);
        }
        postInvalidate();
    }

    public void setLastBgColor(int lastBgColor) {
        this.lastBgColor = lastBgColor;
    }

    public void setLastDaySleepStart(float lastSleepStartAngle) {
        // Input is 0..360 with 0 at the top: 90 is clamped, then stored as 0, the canvas angle for
        // 3 o'clock.
        this.lastSleepStartAngle = clampAngle(lastSleepStartAngle) - 90;
    }

    @Keep
    public void setLastProgress(float lastProgressAngle) {
        this.lastProgressAngle = clampAngle(lastProgressAngle);
    }

    public void setLastProgressColor(int lastProgressColor) {
        this.lastProgressColor = lastProgressColor;
    }

    public void setRecommendBgColor(int recommendBgColor) {
        this.recommendBgColor = recommendBgColor;
    }

    @Keep
    public void setRecommendProgress(float recommendProgressAngle) {
        this.recommendProgressAngle = clampAngle(recommendProgressAngle);
    }

    public void setRecommendProgressColor(int recommendProgressColor) {
        this.recommendProgressColor = recommendProgressColor;
    }

    public void setRecommendSleepStart(float recommendSleepStartAngle) {
        this.recommendSleepStartAngle = clampAngle(recommendSleepStartAngle) - 90;
    }

}
