/*
 * Custom view that draws a list of SampleData entries as arcs around one center. It uses either
 * nested rings that step inward or, when dimInactive is set, equal slices of one ring separated by
 * gaps. Each entry supplies its ratio, a color resource, a ring step and an icon drawable id.
 * onMeasure fixes the center and base radius that onDraw uses for every segment. setProgressList
 * swaps in a new list and can animate each ratio from the previous list's value at the same
 * position; the animated values are written back into the SampleData objects and the view is
 * invalidated on each frame.
 */
package com.dravelio.ring.common.component.progressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravelio.ring.R;

import java.util.List;

import app.sampling.SampleData;

public class ConcentricCircleProgressView extends View {

    private float strokeWidth;
    /**
     * Angles are in degrees as Canvas.drawArc takes them, clockwise from the 3 o'clock position,
     * so 270 starts at the top.
     */
    private int startAngle = 270;
    private int sweepAngle = 360;

    /**
     * Keyed by drawable resource id so each icon is decoded once and kept for the life of the
     * view.
     */
    private final SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    /**
     * Keyed by the same id as the bitmap cache; only filled when useBitmapShader is set.
     */
    private final SparseArray<BitmapShader> shaderCache = new SparseArray<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF bitmapSrcRect = new RectF();
    private final RectF bitmapDestRect = new RectF();
    /**
     * Zero means icons are drawn at the bitmap's own pixel size.
     */
    private float iconWidth;
    private float iconAlpha = 1f;
    private boolean useBitmapShader = false;

    /**
     * Track color drawn under each ring's progress in the nested layout; 0 skips that track.
     */
    private int normalColor = 0xFFC8C8C8;
    /**
     * Stays false unless setShader or setProgressColor(int...) turns it on, so by default each
     * progress arc uses its segment's own color.
     */
    private boolean useShader = false;
    private Shader progressShader;
    /**
     * The list is symmetric, with the first and last colors equal, so a sweep gradient made from
     * it has no seam where 360 degrees meets 0.
     */
    private int[] progressColors = {-11539796, -5710511, -1518833, -5710511, -11539796};
    /**
     * Segment ratios are read on a 0..max scale, and toFraction divides by this.
     */
    private int max = 100;
    /**
     * The floor is applied after clamping to 0..max, so with a positive floor even a ratio of 0
     * draws some arc and still gets an icon if the segment is active.
     */
    private float minProgress = 0f;
    private float circlePadding;
    private boolean capRound = true;
    /**
     * Set by the first onMeasure; setProgressColor(int...) checks it to decide whether the
     * gradient can be built now or must wait for measurement.
     */
    private boolean measured = false;
    private boolean concentric = false;
    private boolean dimInactive = false;
    /**
     * Degrees left empty after each slice in the dimInactive layout.
     */
    private float gapAngle = 20;

    /**
     * Holds the list that the last setProgressList call replaced; it is read only for animation
     * start values.
     */
    private List<SampleData> previousProgressList;
    private List<SampleData> goalProgressList;
    private int animDuration = 500;

    private Paint arcPaint;

    /**
     * Set in onMeasure and shared by every segment draw.
     */
    private float circleCenterX;
    private float circleCenterY;
    private float radius;

    private float clampProgress(float value) {
        if (value < minProgress) {
            return minProgress;
        }
        return value;
    }

    private void drawSegment(Canvas canvas, SampleData segment, int index, int total) {
        // The shared paint is reset for each segment so that a shader or cap set while drawing one
        // segment does not carry into the next.
        arcPaint.reset();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(this.strokeWidth);
        arcPaint.setShader(null);
        if (capRound) {
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        // In the nested layout, the value of getTimeoutSeconds sets how many steps inward the ring
        // sits, one step being circlePadding plus strokeWidth: radius 100, padding 10, stroke 12
        // and value 2 give 100 − 44 = 56. In the dimInactive layout all slices share the base
        // radius.
        float segmentRadius = dimInactive
                ? radius
                : radius - (circlePadding + strokeWidth) * segment.getTimeoutSeconds();
        float rectLength = 2 * segmentRadius;
        float left = circleCenterX - segmentRadius;
        float top = circleCenterY - segmentRadius;
        RectF ovalRectF = new RectF(left, top, left + rectLength, top + rectLength);

        float segmentSweepAngle = this.sweepAngle;
        float startAngle = this.startAngle;
        // getSampleCount is used here as a color resource id.
        int levelColor = ContextCompat.getColor(getContext(), segment.getSampleCount());

        // Split the sweep into equal arcs separated by the gap angle, one per segment
        if (dimInactive && total > 0) {
            // With a 360-degree sweep, a 20-degree gap and 4 segments, each slice is (360 − 80) /
            // 4 = 70 degrees, and segment 2 starts 2 × 90 = 180 degrees past startAngle; the max
            // keeps the slice from going negative when the gaps exceed the sweep.
            segmentSweepAngle = Math.max(0f, (this.sweepAngle - gapAngle * total) / total);
            startAngle += index * (gapAngle + segmentSweepAngle);
            // Each slice's track is its own level color, with its alpha scaled to 12%.
            arcPaint.setColor(withAlpha(levelColor, 0.12f));
            canvas.drawArc(ovalRectF, startAngle, segmentSweepAngle, false, arcPaint);
        } else if (normalColor != 0) {
            arcPaint.setColor(normalColor);
            canvas.drawArc(ovalRectF, startAngle, segmentSweepAngle, false, arcPaint);
        }

        // When a shader is installed, the gradient replaces the level color for the progress arc
        // only.
        if (useShader && progressShader != null) {
            arcPaint.setShader(progressShader);
        } else {
            arcPaint.setColor(levelColor);
        }
        // The ratio is clamped to 0..max and then raised to at least minProgress: with max 100 a
        // ratio of 140 fills the whole sweep, and a ratio of 40 on a 70-degree slice draws 28
        // degrees.
        float progressRatio = clampProgress(Math.max(0f, Math.min(this.max, segment.getRatio())));
        float progressSweepAngle = segmentSweepAngle * toFraction(progressRatio);
        if (progressSweepAngle != 0) {
            canvas.drawArc(ovalRectF, startAngle, progressSweepAngle, false, arcPaint);
        }

        // The icon sits where the progress arc ends. getMaxValue serves as both the drawable
        // resource id and the cache key, and cos and sin follow drawArc's clockwise direction
        // because canvas y grows downward.
        if (segment.isActive() && progressRatio > 0) {
            Bitmap bitmap = loadBitmap(segment.getMaxValue());
            double iconAngle = Math.toRadians(startAngle + progressSweepAngle);
            float pointX = circleCenterX + (float) Math.cos(iconAngle) * segmentRadius;
            float pointY = circleCenterY + segmentRadius * (float) Math.sin(iconAngle);
            drawIcon(canvas, bitmap, segment.getMaxValue(), pointX, pointY);
        }
    }

    /**
     * Draws the icon centered on (cx, cy). Without useBitmapShader it is a plain scaled bitmap;
     * with it, the icon is clipped to a circle whose diameter is the shorter side of the
     * destination box.
     */
    private void drawIcon(Canvas canvas, Bitmap bitmap, int cacheKey, float cx, float cy) {
        if (bitmap == null) {
            return;
        }
        // A positive iconWidth forces a square icon of that size.
        float drawableWidth = iconWidth > 0 ? iconWidth : bitmap.getWidth();
        float drawableHeight = iconWidth > 0 ? iconWidth : bitmap.getHeight();
        bitmapDestRect.set(
                cx - drawableWidth / 2f,
                cy - drawableHeight / 2f,
                cx + drawableWidth / 2f,
                cy + drawableHeight / 2f
        );
        // iconAlpha 0.5 gives paint alpha round(127.5) = 128.
        bitmapPaint.setAlpha(Math.round(255f * iconAlpha));
        if (!useBitmapShader) {
            bitmapPaint.setShader(null);
            canvas.drawBitmap(bitmap, null, bitmapDestRect, bitmapPaint);
            return;
        }

        // The cached shader is reused, and only its local matrix is reset on each draw, so the
        // whole bitmap is mapped onto this draw's destination box.
        BitmapShader shader = shaderCache.get(cacheKey);
        if (shader == null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shaderCache.put(cacheKey, shader);
        }
        bitmapSrcRect.set(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        shaderMatrix.setRectToRect(bitmapSrcRect, bitmapDestRect, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, Math.min(drawableWidth, drawableHeight) / 2f, bitmapPaint);
        bitmapPaint.setShader(null);
    }

    /**
     * Decodes on the first request for each resource id. A null decode result fails the cache
     * check on later calls, so it is tried again, and drawIcon skips null bitmaps.
     */
    private Bitmap loadBitmap(int resId) {
        Bitmap bitmap = bitmapCache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            bitmapCache.put(resId, bitmap);
        }
        return bitmap;
    }

    public ConcentricCircleProgressView(Context context) {
        this(context, null);
    }

    /**
     * Fraction of the segment sweep: progress 25 with max 100 gives 0.25.
     */
    private float toFraction(float progress) {
        return progress / max;
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        DisplayMetrics metrics = getDisplayMetrics();
        // The stroke width starts at 12 dp so it has a value even when the attribute is absent.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics);

        final int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CircleProgressView_circleStrokeWidth) {
                strokeWidth = typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics));
            } else if (attr == R.styleable.CircleProgressView_normalColor) {
                normalColor = typedArray.getColor(attr, 0XffC8C8C8);
            } else if (attr == R.styleable.CircleProgressView_circleStartAngle) {
                startAngle = typedArray.getInt(attr, 270);
            } else if (attr == R.styleable.CircleProgressView_sweepAngle) {
                sweepAngle = typedArray.getInt(attr, 360);
            } else if (attr == R.styleable.CircleProgressView_circlePadding) {
                circlePadding = typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics));
            } else if (attr == R.styleable.CircleProgressView_capRound) {
                capRound = typedArray.getBoolean(attr, capRound);
            } else if (attr == R.styleable.CircleProgressView_minProgress) {
                minProgress = typedArray.getFloat(attr, 0);
            } else if (attr == R.styleable.CircleProgressView_dimInactive) {
                dimInactive = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.CircleProgressView_gapAngle) {
                gapAngle = typedArray.getFloat(attr, 20);
            } else if (attr == R.styleable.CircleProgressView_iconWidth) {
                iconWidth = typedArray.getDimension(attr, 0f);
            } else if (attr == R.styleable.CircleProgressView_iconAlpha) {
                // Clamped to 0..1 because drawIcon multiplies it by 255 to get a paint alpha.
                iconAlpha = Math.max(0f, Math.min(1f, typedArray.getFloat(attr, 1f)));
            } else if (attr == R.styleable.CircleProgressView_useBitmapShader) {
                useBitmapShader = typedArray.getBoolean(attr, false);
            }
        }
        typedArray.recycle();

        arcPaint = new Paint();
        // onMeasure has not run yet, so the center fields still hold 0 here.
        progressShader = new SweepGradient(circleCenterX, circleCenterY, progressColors, null);
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * Writes the animated value into the live SampleData, which changes the objects in the
     * caller's list, and then redraws.
     */
    private void updateSegment(SampleData segment, ValueAnimator animation) {
        segment.setRatio((Float) animation.getAnimatedValue());
        invalidate();
    }

    public float getCircleCenterX() {
        return circleCenterX;
    }

    public float getCircleCenterY() {
        return circleCenterY;
    }

    public List<SampleData> getGoalProgressList() {
        return goalProgressList;
    }

    public int getMax() {
        return max;
    }

    public float getRadius() {
        return radius;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    /**
     * EXACTLY takes the given size, AT_MOST takes the smaller of the desired and given sizes, and
     * any other mode gets the desired size; a desired 600 px under AT_MOST 400 gives 400.
     */
    private int measureDimension(int measureSpec, int childSize) {

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            return Math.min(childSize, size);
        }
        return childSize;
    }

    /**
     * Scales the color's existing alpha instead of replacing it: an opaque color at 0.12 gets
     * alpha round(30.6) = 31.
     */
    private int withAlpha(int color, float alpha) {
        float clampedAlpha = Math.max(0f, Math.min(1f, alpha));
        return Color.argb(
                Math.round(Color.alpha(color) * clampedAlpha),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        );
    }

    /**
     * The replaced list is kept only to supply animation start values; without animate, the new
     * ratios appear on the next draw.
     */
    public void setProgressList(List<SampleData> list, boolean animate, boolean ignoreCache) {
        previousProgressList = goalProgressList;
        goalProgressList = list;
        if (animate) {
            animateProgress(ignoreCache);
        } else {
            invalidate();
        }
    }

    /**
     * The previous list is read by position; unless ignoreCache is set, a segment starts from the
     * old ratio at its position, or from 0 where the old list is shorter. Each segment gets its own
     * animator, and every frame calls invalidate.
     */
    public void animateProgress(boolean ignoreCache) {
        for (int i = 0; i < goalProgressList.size(); i++) {
            float startValue = 0f;
            if (previousProgressList != null && !ignoreCache && i < previousProgressList.size()) {
                startValue = previousProgressList.get(i).getRatio();
            }
            SampleData segment = goalProgressList.get(i);
            // The target ratio is read once here, before the first frame, and the update listener
            // then overwrites that same field on every frame.
            ValueAnimator animator = ValueAnimator.ofFloat(startValue, segment.getRatio());
            animator.setDuration(animDuration);
            animator.addUpdateListener(animation -> updateSegment(segment, animation));
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a list has been set.
        if (goalProgressList != null) {
            int total = goalProgressList.size();
            for (int i = 0; i < total; i++) {
                drawSegment(canvas, goalProgressList.get(i), i, total);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Preferred size of 200 dp, used unless the parent gives an exact size.
        int desiredSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getDisplayMetrics());

        int measureWidth = measureDimension(widthMeasureSpec, desiredSize);
        int measureHeight = measureDimension(heightMeasureSpec, desiredSize);

        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();

        // Center of the padded content box: width 600 with 20 px left and 40 px right padding
        // gives (20 + 600 − 40) / 2 = 290.
        circleCenterX = (float) (getPaddingLeft() + measureWidth - getPaddingRight()) / 2;
        circleCenterY = (float) (getPaddingTop() + measureHeight - getPaddingBottom()) / 2;
        // Only the width sets the radius. The larger padding sum and one stroke width are taken
        // off, which keeps the outer half of the stroke inside the box: width 600, 60 px
        // horizontal padding and a 36 px stroke give (600 − 60 − 36) / 2 = 252, and a
        // circlePadding of 30 makes it 222.
        radius = (measureWidth - Math.max(paddingHorizontal, paddingVertical) - strokeWidth) / 2;
        radius -= circlePadding;

        // This is true only when setProgressColor(int...) ran before the first measure, since that
        // clears the shader; the gradient is then centered on the measured center.
        if (!measured && useShader && progressShader == null) {
            progressShader = new SweepGradient(circleCenterX, circleCenterY, progressColors, null);
        }

        measured = true;

        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setCapRound(boolean capRound) {
        this.capRound = capRound;
        invalidate();
    }

    public void setCirclePadding(float circlePadding) {
        this.circlePadding = circlePadding;
        invalidate();
    }

    public void setConcentric(boolean concentric) {
        this.concentric = concentric;
        requestLayout();
        invalidate();
    }

    /**
     * Only the scale changes and the ratios stay as they are, so the same ratios fill a different
     * share of the sweep.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    /**
     * Once measured, installs a sweep gradient centered on the ring. Before that it stores the
     * colors and turns the shader on, and the gradient is built at the first measure.
     */
    public void setProgressColor(int... colors) {
        if (measured) {
            setShader(new SweepGradient(circleCenterX, circleCenterY, colors, null));
        } else {
            this.progressColors = colors;
            this.progressShader = null;
            this.useShader = true;
        }
    }

    /**
     * Turns shaders off, so progress arcs go back to each segment's color resource.
     */
    public void setProgressColor(int color) {
        useShader = false;
        invalidate();
    }

    public void setProgressColorResource(int colorResource) {
        setProgressColor(getResources().getColor(colorResource));
    }

    /**
     * Enables the given shader for every progress arc; its geometry is used exactly as given.
     */
    public void setShader(Shader shader) {
        useShader = true;
        this.progressShader = shader;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public ConcentricCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs once for each instance.
     */
    public ConcentricCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
