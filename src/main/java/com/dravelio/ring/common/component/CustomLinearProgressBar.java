/*
 * Draws a horizontal bar with a track, a filled part and a small marker, each centred vertically
 * in the view. Sizes and colours start from dp defaults, XML attributes can override them in the
 * constructors, and three paints are built once from the resulting colours. The setters clamp or
 * convert their input, store it in fields and call invalidate, so onDraw recomputes all geometry
 * from the current width, height and field values on every pass. Colours are applied to the paints
 * only during construction.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.dravelio.ring.R;

public class CustomLinearProgressBar extends View {
    /**
     * Bar thickness in px; when rounded, half of it is also the corner radius of the track and the
     * fill.
     */
    private float progressHeight;//进度条高度
    /* 背景进度条笔触 */
    private Paint backgroundPaint;
    private int backgroundColor = 0xFFE0E0E0;

    /* 前景进度条笔触 */
    private Paint progressPaint;
    private int progressColor = 0xFF3F51B5;

    /* 标尺笔触 */
    private Paint makerPaint;
    private int makerColor = 0xFFFF4081;
    private float makerWidth;//标尺宽度
    private float makerHeight;//标尺高度

    /**
     * Percentage of the width that is filled, kept in 0..100 by setProgress.
     */
    private float progress = 0f; //进度 (0-100)
    /**
     * Percentage of the width where the marker's centre sits, independent of progress and kept in
     * 0..100 by setMakerProgress.
     */
    private float makerProgress = 0f; // 标尺 (0-100)
    /**
     * Chooses round or square ends in drawBar for the track, fill and marker alike; false unless
     * the XML attribute sets it, and no setter changes it.
     */
    private boolean rounded; //是否圆角

    public CustomLinearProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CustomLinearProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomLinearProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * The dp defaults are set first so that any attribute missing from XML falls back to them, and
     * the paints are created last because they take the final colours.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        progressHeight = dp2px(context, 6);
        makerWidth = dp2px(context, 3);
        makerHeight = dp2px(context, 10);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLinearProgressBar);
            // getDimension returns px, unlike the setters, which take dp.
            backgroundColor = typedArray.getColor(R.styleable.CustomLinearProgressBar_barBackgroundColor, backgroundColor);
            progressColor = typedArray.getColor(R.styleable.CustomLinearProgressBar_barProgressColor, progressColor);
            makerColor = typedArray.getColor(R.styleable.CustomLinearProgressBar_makerColor, makerColor);
            progressHeight = typedArray.getDimension(R.styleable.CustomLinearProgressBar_barProgressHeight, progressHeight);
            makerWidth = typedArray.getDimension(R.styleable.CustomLinearProgressBar_makerWidth, makerWidth);
            makerHeight = typedArray.getDimension(R.styleable.CustomLinearProgressBar_makerHeight, makerHeight);
            rounded = typedArray.getBoolean(R.styleable.CustomLinearProgressBar_barRounded, false);  // 初始化是否圆角
            // The typed array is released here and must not be read after this call.
            typedArray.recycle();
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);

        makerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        makerPaint.setColor(makerColor);
        makerPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * 设置标记尺寸
     */
    public void setMakerSize(float makerWidthDp, float makerHeightDp) {
        this.makerWidth = dp2px(getContext(), makerWidthDp); // 将dp转换为px
        this.makerHeight = dp2px(getContext(), makerHeightDp); // 将dp转换为px
        invalidate(); // 重新绘制视图
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        // 绘制背景进度条
        float startY = (height - progressHeight) / 2;
        float endY = startY + progressHeight;
        // A radius of half the bar height gives fully round ends when rounded is set.
        drawBar(canvas, 0, startY, width, endY, backgroundPaint, progressHeight / 2);

        // 绘制前景进度
        float currentProgress = width * (progress / 100f);
        // At zero progress only the track is drawn.
        if (currentProgress > 0F) {
            drawBar(canvas, 0, startY, currentProgress, endY, progressPaint, this.progressHeight / 2);
        }

        // 绘制进度标尺
        float progressX = width * (makerProgress / 100F);
        float rectHeight = this.makerHeight;
        float rectTop = (height - rectHeight) / 2;
        float rectBottom = rectTop + rectHeight;
        float rectWidth = this.makerWidth;
        // The marker is drawn centred on progressX, so its centre is clamped by half its width: at
        // 0% with a 3dp marker the centre moves to 1.5dp and the left edge touches 0.
        if (progressX < rectWidth / 2) {
            // 保证标尺不超出左边界
            progressX = rectWidth / 2;
        }
        if (progressX > width - rectWidth / 2) {
            // 保证标尺不超出右边界
            progressX = width - rectWidth / 2;
        }

        // 绘制标尺
        if (rectWidth > 0 && rectHeight > 0) {
            drawBar(canvas, progressX - rectWidth / 2, rectTop, progressX + rectWidth / 2, rectBottom, makerPaint, rectWidth / 2);
        }
    }


    /**
     * Shared by the track, fill and marker; radius is ignored unless rounded is set.
     */
    private void drawBar(Canvas canvas, float left, float top, float right, float bottom, Paint paint, float radius) {
        if (rounded) {
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
        } else {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }



    /**
     * Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, then schedules a redraw.
     */
    public void setMakerProgress(float markerProgress) {
        this.makerProgress = Math.max(0f, Math.min(markerProgress, 100f));
        invalidate();
    }


    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, 100f));
        invalidate();
    }



    /**
     * Takes dp and stores px; the marker size is not changed by this.
     */
    public void setProgressHeight(float progressHeightDp) {
        this.progressHeight = dp2px(getContext(), progressHeightDp); // 将dp转换为px
        invalidate(); // 重新绘制视图
    }

    /**
     * Uses the density of the given context: 6dp at density 2 gives 12px.
     */
    private float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
