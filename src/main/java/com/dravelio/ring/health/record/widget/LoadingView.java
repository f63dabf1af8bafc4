/*
 * Shows a spinner of two concentric open arcs that an endless ValueAnimator rotates, or a failure
 * bitmap when the state is FAILED. onSizeChanged computes the centre and both arc rectangles,
 * which both draw paths read, so drawing depends on a size having been assigned first. init
 * decodes the default failure icon and starts the animator when the state is LOADING. The animator
 * is cancelled when the view is detached.
 */
package com.dravelio.ring.health.record.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.StatusBarUtils;

import com.dravelio.dahalo.R;

/**
 * 加载中动画
 */
public class LoadingView extends View {

    /**
     * Current angle in degrees, from 0 to 360, written by the animator and applied to the canvas
     * in drawLoading.
     */
    private float rotation = 0;
    private ValueAnimator animator;
    private Paint topArcPaint, bottomArcPaint;
    /**
     * The default stroke is 5dp. It also sets the arc radii in onSizeChanged.
     */
    private float strokeWidth = StatusBarUtils.dpToPx(5.0F);
    /**
     * Built in onSizeChanged, so they are null until the view first gets a size.
     */
    private RectF topArcRect, bottomArcRect;
    private float centerX, centerY;

    private Bitmap failureBitmap;
    private Paint bitmapPaint;

    private State state = State.LOADING;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 设置画笔
        topArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topArcPaint.setStyle(Paint.Style.STROKE);
        topArcPaint.setStrokeCap(Paint.Cap.ROUND);
        topArcPaint.setStrokeWidth(strokeWidth);
        topArcPaint.setColor(Color.BLACK);
        // 设置画笔
        bottomArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomArcPaint.setStyle(Paint.Style.STROKE);
        bottomArcPaint.setStrokeCap(Paint.Cap.ROUND);
        bottomArcPaint.setStrokeWidth(strokeWidth);
        bottomArcPaint.setColor(Color.BLACK);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        failureBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_live_connect_defeat);
        // 启动动画
        startAnimation();
    }

    private void startAnimation() {
        // Cancels a running animator before replacing it, so two animators cannot both drive
        // rotation.
        if(animator != null && animator.isRunning()){
            animator.cancel();
        }
        // Runs from 0 to 360 over 2000 ms, linearly and without end, giving a steady 180 degrees
        // per second.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onRotationUpdate);
        if(state == State.LOADING){
            animator.start();
        }
    }

    private void onRotationUpdate(ValueAnimator animation) {
        rotation = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(state == State.FAILED){
            drawFailure(canvas);
        }else {
            drawLoading(canvas);
        }
    }

    private void drawLoading(Canvas canvas){
        canvas.save();
        // Rotates about the view centre. save and restore keep the rotation from affecting later
        // drawing on the same canvas.
        canvas.rotate(rotation, centerX, centerY);
        // Both arcs span 270 degrees. The inner one starts at 0 and the outer one at 180, so their
        // open gaps sit on opposite sides.
        canvas.drawArc(topArcRect, 0, 270, false, topArcPaint);
        canvas.drawArc(bottomArcRect, 180, 270, false, bottomArcPaint);
        canvas.restore();
    }

    private void drawFailure(Canvas canvas){
        if(failureBitmap != null){
            // Places the bitmap's top-left corner at the outer stroke's outer edge. For example,
            // with a 100px square view and stroke 10, outRadius is 45 and x = 50 - 45 - 5 = 0.
            float x = centerX - (bottomArcRect.width() / 2f) - (strokeWidth / 2f);
            float y = centerY - (bottomArcRect.height() / 2f) - (strokeWidth / 2f);
            canvas.drawBitmap(failureBitmap,x,y,bitmapPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 记录中心点
        centerX = w / 2f;
        centerY = h / 2f;
        // 圆的外接矩形
        float outDiameter = Math.min(w, h) - strokeWidth;
        float outRadius = outDiameter / 2f;
        // 计算内环圆环的半径
        float innerRadius = outRadius - strokeWidth * 2;
        topArcRect = new RectF(centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius);
        bottomArcRect = new RectF(centerX - outRadius, centerY - outRadius,
                centerX + outRadius, centerY + outRadius);
        if(failureBitmap != null){
            failureBitmap = Bitmap.createBitmap(failureBitmap);
        }
    }

    /**
     * Redraws at once only in FAILED. In any other state the new bitmap appears the next time the
     * failure view is drawn.
     */
    public void setFailureIcon(Bitmap bitmap){
        failureBitmap = bitmap;
        if(state == State.FAILED){
            invalidate();
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        topArcPaint.setStrokeWidth(strokeWidth);
        bottomArcPaint.setStrokeWidth(strokeWidth);
        requestLayout();  // 重新计算尺寸
    }

    private enum State {
        LOADING,
        FAILED
    }
}
