/*
 * Draws drawNum dots or short strokes, spaced evenly across the padded width and centred
 * vertically. A looping animator steps litIndex through the items. onDraw draws the lit item at
 * full alpha and dims the others. Stopping the animation or detaching the view resets litIndex to
 * -1, which shows every item lit.
 */
package com.dravelio.ring.common.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

/**
 * The "measuring" mark of the Today cards: a row of dots, or of short dashes in place of a value,
 * that light up one after the other while a measurement runs.
 */
public class MeasuringPointView extends View {

    public enum AnimationType {
        POINT,
        LINE
    }

    private static final float DIMMED_ALPHA = 0.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int drawNum = 3;
    private AnimationType animationType = AnimationType.POINT;
    private ValueAnimator animator;
    /** The item drawn fully lit; -1 lights them all. */
    private int litIndex = -1;

    public MeasuringPointView(Context context) {
        this(context, null);
    }

    public MeasuringPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setDrawNum(int drawNum) {
        // Keeps at least one item, so the slot division in onDraw never divides by zero.
        this.drawNum = Math.max(1, drawNum);
        invalidate();
    }

    /** The colour of the items, as a colour resource. */
    public void setPointColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
        invalidate();
    }

    public void startPointAnimation() {
        // Any running animator is cancelled first, so two animators never update litIndex at once.
        stopPointAnimation();
        // Each value from 0 to drawNum gets 400 ms, so three items give a 1600 ms cycle; the end
        // value drawNum would go past the last item, so the listener clamps it to drawNum - 1.
        animator = ValueAnimator.ofInt(0, drawNum);
        animator.setDuration(400L * (drawNum + 1));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            litIndex = Math.min((int) animation.getAnimatedValue(), drawNum - 1);
            invalidate();
        });
        animator.start();
    }

    public void startAnimation() {
        startPointAnimation();
    }

    public void stopPointAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        litIndex = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the infinite animator so it stops invalidating a view that has left the window.
        stopPointAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (height <= 0 || width <= 0) {
            return;
        }
        // Every item gets an equal slot and a size of 60% of that slot, capped at the content
        // height: 90 px wide, 3 items and 20 px high give slots of 30 and size min(20, 18) = 18.
        float slot = width / drawNum;
        float centerY = getPaddingTop() + height / 2f;
        float size = Math.min(height, slot * 0.6f);
        // The paint's alpha is saved and restored after the loop, so dimming one item carries into
        // neither the next draw nor the colour's own alpha.
        int alpha = paint.getAlpha();
        for (int i = 0; i < drawNum; i++) {
            float centerX = getPaddingLeft() + slot * (i + 0.5f);
            paint.setAlpha(litIndex < 0 || litIndex == i ? alpha : Math.round(alpha * DIMMED_ALPHA));
            if (animationType == AnimationType.LINE) {
                // The stroke is a sixth of the height, but never under 2 px.
                paint.setStrokeWidth(Math.max(2f, height / 6f));
                canvas.drawLine(centerX - size / 2f, centerY, centerX + size / 2f, centerY, paint);
            } else {
                canvas.drawCircle(centerX, centerY, size / 2f, paint);
            }
        }
        paint.setAlpha(alpha);
    }
}
