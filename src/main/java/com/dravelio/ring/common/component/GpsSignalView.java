/*
 * Draws five equal bars in a row, filling the first N in the active colour and the rest in the
 * inactive colour. setLocationAccuracy maps an accuracy value to N, stores it and redraws only
 * when N changes. onMeasure sizes the view to fit the bars plus padding through a local sizing
 * helper, and onDraw lays out the bars from the same dp sizes.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.DensityUtils;

import com.dravelio.dahalo.R;

public class GpsSignalView extends View {


    // 信号强度数据，最大值为5
    private int signalLevel = 0;
    /**
     * Starts at -1, outside 0..5, so the first setLocationAccuracy call always redraws.
     */
    private int lastLevel = -1;
    // 每个柱子的颜色
    private int activeColor;
    private int inactiveColor;
    private Paint paint;

    // 每个柱子的宽度和高度、间隔
    private int barWidth;
    private int barHeight;
    private int barSpacing;
    private final int barCount = 5;

    public GpsSignalView(Context context) {
        this(context, null);
    }

    public GpsSignalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GpsSignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // 设置默认颜色
        activeColor = ContextCompat.getColor(getContext(), R.color.main_main);
        inactiveColor = ContextCompat.getColor(getContext(), R.color.assist_assist_4_ee);
        // 每个柱子的宽度为4dp，高度为10dp，间隔为6dp
        barWidth = DensityUtils.dp2px(getContext(), 4.0F);
        barHeight = DensityUtils.dp2px(getContext(), 10.0F);
        barSpacing = DensityUtils.dp2px(getContext(), 6.0F);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // One rect is reused for every bar on each draw.
        rect = new Rect();

    }

    Rect rect;

    /**
     * Static helper that onMeasure uses in place of the inherited one: an EXACTLY spec takes the
     * spec size, while AT_MOST and UNSPECIFIED both keep the requested size.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int index = 0; index < 5; index++) {
            // Bars run left to right from the left padding, each offset by one bar plus one gap,
            // so the bar at index 2 starts 20dp past the padding.
            int startX = getPaddingLeft() + index * barWidth + index * barSpacing;
            int startY = getPaddingTop();
            int endX = startX + barWidth;
            int endY = startY + barHeight;

            rect.set(startX, startY, endX, endY);
            // A bar is active when its index is below the level, so level 3 colours indexes 0, 1
            // and 2.
            if (signalLevel > index)  {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }

            canvas.drawRect(rect, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Five 4dp bars and four 6dp gaps give 44dp of content width before padding.
        int desiredWidth = (barWidth * barCount + barSpacing * (barCount - 1) + getPaddingLeft() + getPaddingRight());
        int desiredHeight = barHeight + getPaddingTop() + getPaddingBottom();
        int widthSize = getDefaultSize(desiredWidth, widthMeasureSpec);
        int heightSize = getDefaultSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

    }

    public void setLocationAccuracy(float accuracy) {
        int level;
        // Lower accuracy values give more bars: 12 fails the 100 and 20 checks and passes 10 < 12,
        // giving level 2. Zero, negatives and NaN, which fails every comparison, all reach level
        // 5.
        if (100F <= accuracy) {
            level = 0;
        } else if (20F <= accuracy) {
            level = 1;
        } else if (10F < accuracy) {
            level = 2;
        } else if (5F < accuracy) {
            level = 3;
        } else if (0F < accuracy) {
            level = 4;
        } else {
            level = 5;
        }
        // No redraw happens when the level is unchanged, so repeated updates within the same band
        // do no drawing work.
        if (lastLevel == level) {
            return;
        }
        lastLevel = level;
        signalLevel = level;
        invalidate();
    }

}
