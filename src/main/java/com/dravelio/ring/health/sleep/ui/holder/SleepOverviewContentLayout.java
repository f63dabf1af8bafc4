/*
 * Arranges exactly two children either side by side or stacked, depending on the width it is
 * given. Before each measure pass it compares the available width with a fixed first-child width,
 * a gap and a font-scaled summary width. It then sets the orientation and the children's layout
 * params before letting LinearLayout measure. With any other number of children it measures as a
 * plain LinearLayout.
 */
package com.dravelio.ring.health.sleep.ui.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 两个子视图的容器：宽度足够时横向并排，否则纵向堆叠。
 */
public final class SleepOverviewContentLayout extends LinearLayout {

    public SleepOverviewContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Bottom gravity lines up the two children's bottoms when they are side by side; baseline
        // alignment is turned off.
        setGravity(Gravity.BOTTOM);
        setBaselineAligned(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 2) {
            float density = getResources().getDisplayMetrics().density;
            float fontScale = getResources().getConfiguration().fontScale;
            int wearBlockWidth = Math.round(188f * density);
            // Only the summary width grows with the font scale, so larger text switches to the
            // stacked layout sooner.
            int summaryWidth = Math.round(108f * density * fontScale);
            int columnGap = Math.round(12f * density);
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec)
                    - getPaddingLeft()
                    - getPaddingRight();
            // Example: at density 2 and font scale 1, the row needs 376 + 24 + 216 = 616 px of
            // width inside the padding.
            boolean horizontal = availableWidth >= wearBlockWidth + columnGap + summaryWidth;
            View wearBlock = getChildAt(0);
            View summary = getChildAt(1);
            setOrientation(horizontal ? HORIZONTAL : VERTICAL);
            // The casts assume the children carry LinearLayout params, as they do when they are
            // inflated into this layout.
            LayoutParams wearParams = (LayoutParams) wearBlock.getLayoutParams();
            // Side by side, the first child takes whatever width the fixed-width summary leaves;
            // stacked, both children fill the width.
            wearParams.width = horizontal ? 0 : LayoutParams.MATCH_PARENT;
            wearParams.weight = horizontal ? 1f : 0f;
            LayoutParams summaryParams = (LayoutParams) summary.getLayoutParams();
            summaryParams.width = horizontal ? summaryWidth : LayoutParams.MATCH_PARENT;
            summaryParams.setMarginStart(horizontal ? columnGap : 0);
            // The gap moves from the summary's start margin to its top margin when the children
            // are stacked.
            summaryParams.topMargin = horizontal ? 0 : columnGap;
        }
        // The params are changed before this call so the same pass already measures with the new
        // layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
