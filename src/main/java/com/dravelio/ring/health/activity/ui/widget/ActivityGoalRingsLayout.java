/*
 * Sizes and places three equal square children in a triangle. onMeasure takes a ring size from the
 * available width, capped at 64dp, and measures every child as an exact square of that size.
 * onLayout reads the same ringSize and ringSpacing fields, so it depends on a measure pass having
 * run first. Children after index 2 are measured but never laid out, and with fewer than three
 * children nothing is placed.
 */
package com.dravelio.ring.health.activity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGoalRingsLayout extends ViewGroup {

    /**
     * Pixel sizes converted once from 64, 44 and 6 dp at the current display density.
     */
    private final int maxRingSize;
    private final int minRingSize;
    private final int defaultSpacing;
    private int ringSize;
    private int ringSpacing;

    public ActivityGoalRingsLayout(@NonNull Context context) {
        this(context, null);
    }

    public ActivityGoalRingsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityGoalRingsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        maxRingSize = dpToPx(64f, density);
        minRingSize = dpToPx(44f, density);
        defaultSpacing = dpToPx(6f, density);
        // Lets children draw outside this layout's bounds.
        setClipChildren(false);
    }

    private static int dpToPx(float dp, float density) {
        return Math.round(dp * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the layout assumes room for two maximum-size rings side by side.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            availableWidth = maxRingSize * 2 + defaultSpacing;
        }

        int spacing = defaultSpacing;
        ringSpacing = spacing;
        // Example at density 2, where the maximum is 128 and the spacing is 12: a width of 300
        // gives min(128, 144) = 128, and a width of 200 gives 94. Math.max keeps the size at least
        // 1 pixel.
        ringSize = Math.min(maxRingSize, Math.max(1, (availableWidth - spacing) / 2));
        if (ringSize < minRingSize && availableWidth >= minRingSize * 2 + ringSpacing) {
            ringSize = minRingSize;
        }

        // Two rings stacked with spacing between them, for example 128 * 2 + 12 = 268.
        int height = ringSize * 2 + ringSpacing;
        setMeasuredDimension(
                resolveSize(availableWidth, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec)
        );

        int childSize = MeasureSpec.makeMeasureSpec(ringSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSize, childSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 3) {
            return;
        }
        // Rings form a triangle: child 1 on top, child 0 shifted left at mid height, child 2 below child 1.
        int step = ringSize + ringSpacing;
        // step * √3 / 2 is the horizontal distance between the centers of an equilateral triangle
        // with side step. Example: a step of 140 gives 121.
        int horizontalSpacing = Math.round((float) (step * Math.sqrt(3.0) / 2.0f));
        int contentWidth = ringSize * 2 + ringSpacing;
        // Centers a block two rings wide. With a step of 140 and a ring of 128, child 0 starts 19
        // pixels into the block and children 1 and 2 end exactly at its right edge.
        int offsetLeft = Math.max(0, (getWidth() - contentWidth) / 2);

        View topRing = getChildAt(1);
        layoutRing(topRing, offsetLeft + step, 0);
        // A top of round(step / 2) places child 0 midway between the top ring at 0 and the bottom
        // ring at step.
        layoutRing(getChildAt(0), offsetLeft + step - horizontalSpacing, Math.round(step / 2.0f));
        layoutRing(getChildAt(2), offsetLeft + step, step);
    }

    private void layoutRing(View ring, int left, int top) {
        ring.layout(left, top, left + ringSize, top + ringSize);
    }
}
