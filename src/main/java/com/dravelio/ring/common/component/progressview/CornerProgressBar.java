/*
 * Horizontal progress bar drawn as a rounded track with a left-to-right two-color gradient fill
 * whose width is progress/max of the view's width. The values come from the CornerProgressBar
 * attributes at construction and can be changed through setMax and setProgress, which clamp
 * negatives to zero and redraw. onDraw builds a new gradient on each draw so that it spans exactly
 * the filled part.
 */
package com.dravelio.ring.common.component.progressview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dravelio.ring.R;

public class CornerProgressBar extends View {

    private Paint progressPaint;
    private Paint backgroundPaint;

    private double max = 100;
    private double progress = 0;

    private PorterDuff.Mode porterDuffMode;

    private int startColor = 0xffffe60d;
    private int endColor = 0xffffc629;

    private int backgroundColor = 0xffEFF1F4;

    private float cornerRadius = 0;

    public CornerProgressBar(Context context) {
        super(context);
        // The programmatic constructor still reads attributes, with a null set, so the styleable
        // defaults apply.
        readAttributes(null, 0, 0);
        initPaints();
    }

    public CornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0, 0);
        initPaints();
    }

    public CornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle, 0);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // getHeight is still 0 during construction; onSizeChanged sets the real stroke width
        // later.
        progressPaint.setStrokeWidth(getHeight());

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        backgroundPaint.setColor(backgroundColor);

        porterDuffMode = PorterDuff.Mode.SRC_IN;
    }

    private void readAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.CornerProgressBar, defStyle, defStyleRes);
        // Max and progress are read from the attributes as integers, even though the fields hold
        // doubles.
        max = arr.getInt(R.styleable.CornerProgressBar_cornerMax, 100);
        progress = arr.getInt(R.styleable.CornerProgressBar_cornerProgress, 0);
        startColor = arr.getColor(R.styleable.CornerProgressBar_cornerStartColor, 0xffffe60d);
        endColor = arr.getColor(R.styleable.CornerProgressBar_cornerEndColor, 0xffffc629);
        backgroundColor = arr.getColor(R.styleable.CornerProgressBar_cornerBackgroundColor, 0xffEFF1F4);
        cornerRadius = arr.getDimension(R.styleable.CornerProgressBar_cornerRadiusSize, 0);
        arr.recycle();
    }

    public double getMax() {
        return max;
    }

    public double getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Zero width or a non-positive max draws nothing at all, not even the track, and setMax
        // turns any negative value into that zero case.
        if (getWidth() <= 0 || max <= 0) {
            return;
        }

        float cornerRadius = this.cornerRadius;

        RectF cornerRect = new RectF(0, 0, getWidth(), getHeight());

        canvas.drawRoundRect(cornerRect, cornerRadius, cornerRadius, backgroundPaint);

        if (progress <= 0) {
            return;
        }

        float progressWidth = (float) (progress / max * getWidth());
        // The fill is made at least cornerRadius + 1 wide so that any positive progress stays
        // visible, then capped at the view width: width 300, radius 10 and progress 1 of 100 give
        // 3, which is raised to 11.
        progressWidth = progressWidth < cornerRadius + 1 ? cornerRadius + 1 : progressWidth;
        progressWidth = Math.min(progressWidth, getWidth());

        // The gradient ends at the fill's right edge, so the full color range shows however short
        // the fill is.
        LinearGradient gradient = new LinearGradient(0, 0, progressWidth, 0,
                startColor, endColor, Shader.TileMode.CLAMP);

        progressPaint.setShader(gradient);

        // A fill narrower than two radii cannot hold rounded ends on both sides, so it is drawn as
        // a path rounded only at the left corners; the radii pairs run top-left, top-right,
        // bottom-right, bottom-left.
        if (progressWidth < 2 * cornerRadius) {
            RectF areaRect = new RectF(0, 0, progressWidth, getHeight());
            Path clip = new Path();
            float[] radii = {cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
            clip.addRoundRect(areaRect, radii, Path.Direction.CW);

            canvas.drawPath(clip, progressPaint);
        } else {
            // Otherwise the full-size rounded rect is clipped to the fill width, so the left end
            // keeps its rounding and the right edge is cut straight; save and restore keep the
            // clip from reaching later drawing.
            int count = canvas.save();
            canvas.clipRect(0, 0, progressWidth, getHeight());
            canvas.drawRoundRect(cornerRect, cornerRadius, cornerRadius, progressPaint);
            canvas.restoreToCount(count);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressPaint.setStrokeWidth(getHeight());
        backgroundPaint.setStrokeWidth(getHeight());
        invalidate();
    }

    public void setMax(double max) {
        this.max = max < 0 ? 0 : max;
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = progress < 0 ? 0 : progress;
        invalidate();
    }
}
