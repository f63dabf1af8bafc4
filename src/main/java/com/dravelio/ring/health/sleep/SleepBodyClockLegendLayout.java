/*
 * Measures its children as one centred row at natural width. If the parent limits the width and
 * the row overflows, it shrinks the children's start margins toward 8dp through
 * SleepBodyClockLegendGaps. If the row still overflows, each child and each TextView inside it
 * gets width 0 and weight 1, and the row is remeasured at the exact width. Every pass starts again
 * from the recorded margins and single-line settings, so earlier passes do not pile up.
 */
package com.dravelio.ring.health.sleep;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class SleepBodyClockLegendLayout extends LinearLayout {
    private static final int MIN_GAP_DP = 8;
    /**
     * Children's start margins as first recorded; they are recorded again when the child count
     * changes.
     */
    private int[] originalStartMargins;

    public SleepBodyClockLegendLayout(Context context) {
        this(context, null);
    }

    public SleepBodyClockLegendLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepBodyClockLegendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBaselineAligned(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        restoreOriginalMargins();
        applySingleLineLayout();
        // An UNSPECIFIED width measures the row at its natural single-line width, which is then
        // compared with the parent's limit.
        int singleLineSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        super.onMeasure(singleLineSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final boolean constrained = widthMode != MeasureSpec.UNSPECIFIED;
        if (constrained && SleepBodyClockLegendGaps.shouldWrapLabels(getMeasuredWidth(), widthSize)) {
            // Passes only the excess: a natural width of 400 in a 360 limit asks the gaps to give
            // up 40.
            shrinkGaps(getMeasuredWidth() - widthSize);
            super.onMeasure(singleLineSpec, heightMeasureSpec);
        }

        if (constrained && SleepBodyClockLegendGaps.shouldWrapLabels(getMeasuredWidth(), widthSize)) {
            applyWrappingLayout();
            // Still too wide after shrinking, so the children split the exact width by weight and
            // their labels can wrap.
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
            return;
        }

        int width = getMeasuredWidth();
        // UNSPECIFIED keeps the natural width, EXACTLY takes the spec size, and AT_MOST caps it. A
        // 350 row in a 360 limit stays 350.
        if (widthMode == MeasureSpec.EXACTLY) width = widthSize;
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        setMeasuredDimension(width, getMeasuredHeight());
    }

    private void applySingleLineLayout() {
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            // These casts assume every child, and every TextView inside a child, uses
            // LinearLayout.LayoutParams.
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            params.weight = 0f;
            if (child instanceof LinearLayout) {
                ((LinearLayout) child).setBaselineAligned(false);
            }
            setLabelLayout(child, LayoutParams.WRAP_CONTENT, 0f);
        }
    }

    private void applyWrappingLayout() {
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.width = 0;
            params.weight = 1f;
            if (child instanceof LinearLayout) {
                ((LinearLayout) child).setBaselineAligned(false);
            }
            setLabelLayout(child, 0, 1f);
        }
    }

    private void restoreOriginalMargins() {
        final int childCount = getChildCount();
        // On the first pass, or after the child count changes, this records the current margins as
        // the originals and restores nothing.
        if (originalStartMargins == null || originalStartMargins.length != childCount) {
            originalStartMargins = new int[childCount];
            for (int index = 0; index < childCount; index++) {
                originalStartMargins[index] = startMargin(getChildAt(index));
            }
            return;
        }

        for (int index = 0; index < childCount; index++) {
            setStartMargin(getChildAt(index), originalStartMargins[index]);
        }
    }

    private void shrinkGaps(final int overflowWidth) {
        final int childCount = getChildCount();
        final int[] gapWidths = new int[childCount];
        for (int index = 0; index < childCount; index++) {
            gapWidths[index] = startMargin(getChildAt(index));
        }
        // The minimum gap is converted to pixels first: 8dp at density 3 is 24px.
        SleepBodyClockLegendGaps.shrinkToFit(gapWidths, overflowWidth, dp(MIN_GAP_DP));
        for (int index = 0; index < childCount; index++) {
            setStartMargin(getChildAt(index), gapWidths[index]);
        }
    }

    private static int startMargin(View view) {
        return ((MarginLayoutParams) view.getLayoutParams()).getMarginStart();
    }

    private static void setStartMargin(View view, int margin) {
        ((MarginLayoutParams) view.getLayoutParams()).setMarginStart(margin);
    }

    private static void setLabelLayout(
            final View child,
            final int width,
            final float weight
    ) {
        // Only TextViews directly inside a child group change; other views and deeper descendants
        // keep their layout.
        if (!(child instanceof ViewGroup)) return;

        final ViewGroup group = (ViewGroup) child;
        final int labelCount = group.getChildCount();
        for (int labelIndex = 0; labelIndex < labelCount; labelIndex++) {
            final View labelChild = group.getChildAt(labelIndex);
            if (!(labelChild instanceof TextView)) continue;

            LayoutParams labelParams = (LayoutParams) labelChild.getLayoutParams();
            labelParams.width = width;
            labelParams.weight = weight;
        }
    }

    private int dp(final int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
