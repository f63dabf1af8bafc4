/*
 * Draws a strip of colored bars, grouped into entries, over a dashed horizontal axis.
 * setEntityList copies the entries and requests a redraw, and onMeasure sets barAreaWidth and
 * barAreaHeight, which drawAxis and drawBars use to place everything. Each entry's integer items
 * become bars of one of three heights. Entries are separated by shaded gap blocks with dashed
 * edges, and each entry's two labels sit along the bottom edge.
 */
package com.dravelio.ring.common.component.activitybar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.utils.SleepDataUtil;

import pair.ListedPair;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

/**
 * 自定义睡眠
 */
public class ActivityBar extends View {

    /**
     * Both are reset to 0 in every onMeasure.
     */
    float offsetX, offsetY;
    private Paint lowPaint; //画笔
    private Paint midPaint; //画笔
    private Paint highPaint; //画笔
    private Paint axisPaint; //坐标轴画笔
    private int barAreaWidth, barAreaHeight; //初始默认宽度和高度
    private Paint textPaint; //文字画笔
    /**
     * These start in dp and are overwritten with pixels in init, so init must run only once per
     * instance.
     */
    private int lowBarHeight = 15;//矩形柱高度 最低点
    private int midBarHeight = 20;//矩形柱高度 中间
    private int highBarHeight = 45;//矩形柱高度 最高点

    private final List<ListedPair> mEntities = new ArrayList<>();
    // gap
    private Paint gapPaint = new Paint();
    private Path rectPath = new Path();

    // divider
    private Paint dividerPaint = new Paint();
    private Path dividerPath = new Path();

    public ActivityBar(Context context) {
        super(context);
        init(context, null);
    }

    public ActivityBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attributeSet) {
        lowBarHeight = DensityUtils.dp2px(getContext(), lowBarHeight);
        midBarHeight = DensityUtils.dp2px(getContext(), midBarHeight);
        highBarHeight = DensityUtils.dp2px(getContext(), highBarHeight);

        int localLowColor;
        int localHighColor;
        int localMidColor;
        int axisColor;

        // Colors come from the view's XML attributes when set, otherwise from the listed color
        // resources. The array is recycled in finally even if a read throws.
        TypedArray localStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, com.dravelio.ring.R.styleable.ActivityBar, 0, 0);

        try {
            localLowColor = localStyledAttributes.getColor(R.styleable.ActivityBar_lowColor, ContextCompat.getColor(context, R.color.function_sleep_assist_1));
            localMidColor = localStyledAttributes.getColor(R.styleable.ActivityBar_midColor, ContextCompat.getColor(context, R.color.function_sleep_assist_2));
            localHighColor = localStyledAttributes.getColor(R.styleable.ActivityBar_highColor, ContextCompat.getColor(context, R.color.function_sleep_assist_3));
            axisColor = localStyledAttributes.getColor(R.styleable.ActivityBar_axisColor, ContextCompat.getColor(context, R.color.function_sleep));
        } finally {
            localStyledAttributes.recycle();
        }

        lowPaint = new Paint();
        lowPaint.setColor(localLowColor);

        midPaint = new Paint();
        midPaint.setColor(localMidColor);

        highPaint = new Paint();
        highPaint.setColor(localHighColor);

        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setTextSize(30);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.assist_assist_3_d0));

        gapPaint.setStrokeWidth(1);
        gapPaint.setAntiAlias(true);
        gapPaint.setStyle(Paint.Style.FILL);
        gapPaint.setStrokeCap(Paint.Cap.BUTT);
        gapPaint.setColor(ContextCompat.getColor(getContext(), R.color.function_sleep_assist_9_gap));

        // 初始化分隔线的画笔
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeCap(Paint.Cap.BUTT);
        DashPathEffect dashEffect = new DashPathEffect(new float[]{12, 10}, 0);
        dividerPaint.setPathEffect(dashEffect);

        dividerPaint.setStrokeWidth(1.2f);
        dividerPaint.setColor(ContextCompat.getColor(getContext(), R.color.function_heart_assist_10_1));
    }

    /**
     * get gap width
     *
     * @return gap width
     */
    private int getGapWidth() {
        return DensityUtils.dp2px(getContext(), 18);
    }

    /**
     * Fills the gap rectangle, then strokes a dashed vertical line along its left and right edges.
     */
    protected void drawGap(Canvas canvas, RectF rect) {
        rectPath.reset();
        rectPath.addRect(rect, Path.Direction.CW);
        canvas.drawPath(rectPath, gapPaint);
        rectPath.close();

        dividerPath.reset();
        dividerPath.moveTo(rect.left, rect.top);
        dividerPath.lineTo(rect.left, rect.bottom);
        canvas.drawPath(dividerPath, dividerPaint);
        dividerPath.close();

        dividerPath.reset();
        dividerPath.moveTo(rect.right, rect.top);
        dividerPath.lineTo(rect.right, rect.bottom);
        canvas.drawPath(dividerPath, dividerPaint);
        dividerPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制坐标轴
        drawAxis(canvas);
        //绘制矩形柱
        drawBars(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppLogger.debug("onMeasure");
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Defaults are 355 by 70 dp. The bar area only takes the spec sizes when neither dimension
        // is WRAP_CONTENT. With one side wrapped, both bar-area values stay at these defaults,
        // even on the side that is not wrapped. getLayoutParams must be non-null here.
        barAreaWidth = DensityUtils.dp2px(getContext(), 355);
        barAreaHeight = DensityUtils.dp2px(getContext(), 70);
        offsetX = 0;
        offsetY = 0;
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(barAreaWidth, barAreaHeight);
        }
        //宽度默认，高度占满
        else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(barAreaWidth, heightSize);
        }
        //高度默认，宽度占满
        else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, barAreaHeight);
        }
        //宽高占满
        else {
            barAreaWidth = widthSize;
            barAreaHeight = heightSize;
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    //绘制坐标轴
    private void drawAxis(Canvas canvas) {

        axisPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));

        Path axisPath = new Path();
        // The axis sits 20px above the vertical middle: with barAreaHeight 210 it is drawn at y
        // 85, the centre of the bars in drawBars.
        axisPath.moveTo(offsetX, (barAreaHeight >> 1) - 20);
        axisPath.lineTo(offsetX + barAreaWidth, (barAreaHeight >> 1) - 20);

        canvas.drawPath(axisPath, axisPaint);
    }

    //绘制矩形柱
    private void drawBars(Canvas canvas) {
        if (mEntities.isEmpty()) {
            return;
        }

        int gapWidth = getGapWidth();
        // groupSize, the length of the list gapToNormal returns for these entries, is the number
        // of bar slots the width is shared among.
        int groupSize = SleepDataUtil.gapToNormal(mEntities).size();
        // One gap is reserved between each pair of neighbouring entries. With barAreaWidth 1065,
        // three entries and a 54px gap, 957 remains. barSpace then splits what is left after
        // groupSize bars over the groupSize - 1 spaces between them.
        int canPeopleShowWidth = barAreaWidth - (mEntities.size() - 1) * gapWidth;
        //柱形宽度
        int barWidth = computeBarWidth(canPeopleShowWidth, groupSize);
        //间距
        float barSpace = (canPeopleShowWidth * 1F - groupSize * barWidth) / (groupSize - 1);
        AppLogger.debug("barWidth = " + barWidth + ":barSpace = " + barSpace);
        float left = getPaddingStart();
        for (int i = 0, size = mEntities.size(); i < size; i++) {
            ListedPair mEntity = mEntities.get(i);
            // The first label starts at the entry's left edge, with its baseline on the bottom of
            // the bar area.
            canvas.drawText(mEntity.getFirst(), left, offsetY + barAreaHeight, textPaint);
            List<Integer> ds = mEntity.getItems();
            for (int index = 0, len = ds.size(); index < len; index++) {
                int d = ds.get(index);
                RectF mRect = new RectF();
                mRect.left = left;
                mRect.right = left + barWidth;

                // Values 1 to 10 give low bars, 11 to 30 medium and above 30 tall. Values of 0 or
                // below draw nothing but still use a slot, since left advances for every item.
                if (d <= 10 && d > 0) {
                    // Shift binds looser than minus, so each bar is centred on barAreaHeight/2 -
                    // 20, the axis line. With barAreaHeight 210 and a 135px bar, bottom is 210 -
                    // 20 - 37 = 153 and top 18.
                    mRect.bottom = offsetY + barAreaHeight - 20 - (barAreaHeight - lowBarHeight >> 1);
                    mRect.top = mRect.bottom - lowBarHeight;
                    //绘制矩形
                    canvas.drawRect(mRect, lowPaint);
                } else if (d > 10 && d <= 30) {

                    mRect.bottom = offsetY + barAreaHeight - 20 - (barAreaHeight - midBarHeight >> 1);
                    mRect.top = mRect.bottom - midBarHeight;
                    canvas.drawRect(mRect, midPaint);
                } else if (d > 30) {
                    mRect.bottom = offsetY + barAreaHeight - 20 - (barAreaHeight - highBarHeight >> 1);
                    mRect.top = mRect.bottom - highBarHeight;

                    //绘制矩形
                    canvas.drawRect(mRect, highPaint);
                }
                left += barWidth + barSpace;
                // After the last item of the last entry, its second label is right-aligned to that
                // final bar's right edge by taking back the barSpace just added.
                if (i == mEntities.size() - 1 && index == ds.size() - 1) {
                    float moveRight = textPaint.measureText(mEntity.getSecond());
                    canvas.drawText(mEntity.getSecond(), left - moveRight - barSpace, offsetY + barAreaHeight, textPaint);
                }
            }
            // Between entries, a gap block is drawn from the top to 40px above the bottom. The
            // entry's second label is right-aligned to the gap's left edge, and left moves past
            // the gap plus one barSpace.
            if (i != mEntities.size() - 1) {
                RectF mRect = new RectF();
                mRect.left = left;
                mRect.right = left + gapWidth;
                mRect.top = 0F;
                mRect.bottom = barAreaHeight - 40;
                float moveRight = textPaint.measureText(mEntity.getSecond());
                canvas.drawText(mEntity.getSecond(), left - moveRight, offsetY + barAreaHeight, textPaint);
                drawGap(canvas, mRect);
                left += gapWidth + barSpace;
            }
        }
    }

    /**
     * 通过总宽度和总点数量 计算柱形宽度
     */
    private int computeBarWidth(int withGapWidth, int size) {
        int minBarWidth = DensityUtils.dp2px(getContext(), 2);
        int canShowWidth = withGapWidth - size;
        // Starts at 2dp and steps down one pixel until size bars fit in the width left after one
        // pixel per bar is set aside, so the result never exceeds 2dp. With width 957, size 300
        // and 2dp as 6px, canShowWidth is 657; widths 6 to 3 are too wide, giving 2.
        while (canShowWidth < minBarWidth * size) {
            minBarWidth--;
        }
        return minBarWidth;
    }


    /**
     * Copies the entries into the view's own list, so later changes to the caller's list are not
     * drawn, then requests a redraw.
     */
    public void setEntityList(List<ListedPair> entityList) {
        mEntities.clear();
        mEntities.addAll(entityList);
        invalidate();
    }
}
