/*
 * Draws a horizontal bar whose x axis spans from the first segment's minimum to the last segment's
 * maximum, or 0 to 100 without segments. Segments or a gradient are painted inside a rounded clip,
 * scale gaps are cut into it, and a white circle with a shadow marks the value. The value can jump
 * or animate, and a running animation is cancelled by either kind of change.
 */
package com.dravelio.ring.common.component.segmentedbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded bar split into coloured segments over a range of values, or painted with one
 * gradient, with a round slider at the current value. Scale positions, given as fractions of the
 * width, are marked with thin gaps.
 */
public class SegmentedBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    /**
     * Reused on every draw to clip the bar to fully rounded ends.
     */
    private final Path clip = new Path();
    private List<Segment> segments = new ArrayList<>();
    private int[] gradientColors;
    private boolean drawSegmentBg = true;
    private float[] scalePositions;
    private Float value;
    /**
     * Kept so that a new value can cancel a running animation before it overwrites the value.
     */
    private ValueAnimator animator;

    public SegmentedBarView(Context context) {
        this(context, null);
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sliderPaint.setColor(Color.WHITE);
        sliderPaint.setShadowLayer(2 * getResources().getDisplayMetrics().density, 0, 0, 0x40000000);
        // Software rendering is needed for the slider's shadow layer on shapes to show on many
        // Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setSegments(List<Segment> segments) {
        // The list is copied, so later changes to the caller's list do not reach the bar.
        this.segments = segments == null ? new ArrayList<>() : new ArrayList<>(segments);
        invalidate();
    }

    /** Paints the whole bar with a gradient of these colours instead of the segments' own. */
    public void setGradientBgSegmentColor(int[] colors) {
        // Used only with at least two colours; with fewer the segments are painted as usual.
        gradientColors = colors;
        invalidate();
    }

    /** Whether the segments are painted; without them only the slider shows. */
    public void setDrawSegmentBg(boolean drawSegmentBg) {
        this.drawSegmentBg = drawSegmentBg;
        invalidate();
    }

    public void setScalePositions(float[] positions) {
        scalePositions = positions;
        invalidate();
    }

    /** Places the slider at the value; null hides it. */
    public void setValue(Float value) {
        if (animator != null) {
            // Cancelling first keeps a running animation from replacing the value set here on its
            // next frame.
            animator.cancel();
        }
        this.value = value;
        invalidate();
    }

    public void setValueWithAnimation(float target) {
        // Without a current value the slider starts from the left end of the range.
        float from = value == null ? minValue() : value;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, target);
        // Each frame stores the animated value and redraws; the slider moves over 600 ms.
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            value = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Expects segments ordered from lowest to highest value.
     */
    private float minValue() {
        return segments.isEmpty() ? 0 : segments.get(0).getMinValue();
    }

    private float maxValue() {
        return segments.isEmpty() ? 100 : segments.get(segments.size() - 1).getMaxValue();
    }

    /**
     * Maps a value to an x on the bar, clamped to its ends: with a range of 0 to 100 and a bar
     * from 10 to 210, 75 gives 10 + 200 * 0.75 = 160, and 150 gives 210.
     */
    private float xOf(float v) {
        float range = maxValue() - minValue();
        // An empty or reversed range puts every value at the left end.
        float fraction = range <= 0 ? 0 : (v - minValue()) / range;
        return bar.left + bar.width() * Math.max(0, Math.min(1, fraction));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The bar is at most 8dp tall, less if the view is shorter.
        float barHeight = Math.min(height, 8 * getResources().getDisplayMetrics().density);
        // The bar is inset by the slider radius at both ends so the slider stays inside the view
        // at the minimum and maximum.
        float sliderRadius = Math.min(height / 2f, barHeight);
        float centerY = getPaddingTop() + height / 2f;
        bar.set(getPaddingLeft() + sliderRadius, centerY - barHeight / 2f,
                getWidth() - getPaddingRight() - sliderRadius, centerY + barHeight / 2f);
        if (drawSegmentBg) {
            canvas.save();
            clip.reset();
            clip.addRoundRect(bar, barHeight / 2f, barHeight / 2f, Path.Direction.CW);
            // Segments and the gradient are drawn as plain rectangles; this clip gives the bar its
            // round ends.
            canvas.clipPath(clip);
            if (gradientColors != null && gradientColors.length > 1) {
                // The gradient runs across the bar's width with its colours evenly spaced.
                paint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, gradientColors, null, Shader.TileMode.CLAMP));
                canvas.drawRect(bar, paint);
                paint.setShader(null);
            } else {
                for (Segment segment : segments) {
                    paint.setColor(segment.getColor());
                    canvas.drawRect(xOf(segment.getMinValue()), bar.top, xOf(segment.getMaxValue()), bar.bottom, paint);
                }
            }
            if (scalePositions != null) {
                paint.setColor(Color.WHITE);
                float gap = getResources().getDisplayMetrics().density;
                for (float position : scalePositions) {
                    // Positions are fractions of the bar's width, not values: 0.5 is the middle
                    // whatever the range.
                    float x = bar.left + bar.width() * position;
                    // Gaps within one gap width of either end are skipped so they don't cut into
                    // the round caps.
                    if (x > bar.left + gap && x < bar.right - gap) {
                        canvas.drawRect(x - gap / 2f, bar.top, x + gap / 2f, bar.bottom, paint);
                    }
                }
            }
            // Restores the canvas before the slider is drawn, so the slider is not clipped to the
            // bar.
            canvas.restore();
        }
        if (value != null) {
            // Drawn whether or not the segments are painted.
            canvas.drawCircle(xOf(value), centerY, sliderRadius * 0.9f, sliderPaint);
        }
    }
}
