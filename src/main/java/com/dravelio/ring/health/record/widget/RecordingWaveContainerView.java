/*
 * FrameLayout that stacks a RealtimeWaveView filling it with a fade mask covering the area right
 * of centre, then paints a faint tinted gradient over the left half after the children are drawn.
 * PCM bytes passed to feed go to a RecordingWaveAdapter bound to the wave view; start, stop and
 * getDurationMs delegate to the same adapter. onSizeChanged lays out the mask and resets the
 * cached shader, and dispatchDraw rebuilds that shader only when the half width changes.
 */
package com.dravelio.ring.health.record.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;

import waveform.RecordingWaveAdapter;

public class RecordingWaveContainerView extends FrameLayout {

    private RealtimeWaveView waveView;
    private View fadeMask;
    private RecordingWaveAdapter adapter;
    /**
     * The mask fades from fully transparent on its left edge to this colour on its right edge.
     */
    private int gradientEndColor = 0xFFFFFFFF;
    /**
     * Pixel shift of the mask's left edge from the horizontal centre. A positive value moves it
     * right.
     */
    private int gradientOffset = 0;
    private int gradientColor = 0xFF1BE175; // 渐变主色
    /**
     * The top and bottom insets limit the left gradient band vertically.
     */
    private int topInset;
    private int bottomInset;
    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A value of -1 forces updateShader to build a new shader on the next draw.
     */
    private int lastShaderWidth = -1;
    /**
     * 255 * 0.15 = 38.25, which rounds to an alpha of 38.
     */
    private static final int GRADIENT_ALPHA = Math.round(255 * 0.15f);

    public RecordingWaveContainerView(@NonNull Context context) {
        this(context, null);
    }

    public RecordingWaveContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordingWaveContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        // This dimension is used for both insets when there are no attributes or an inset
        // attribute is missing.
        int defaultVerticalInset = context.getResources().getDimensionPixelSize(R.dimen.live_wave_left_mask_vertical_inset);
        topInset = defaultVerticalInset;
        bottomInset = defaultVerticalInset;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.dravelio.ring.R.styleable.RecordingWaveContainerView);
            try {
                // Attributes are read by styleable index. recycle runs in finally so the
                // TypedArray is released even if a read throws.
                gradientEndColor = a.getColor(3, gradientEndColor);
                gradientOffset = a.getDimensionPixelOffset(4, gradientOffset);
                gradientColor = a.getColor(0, gradientColor);
                topInset = a.getDimensionPixelSize(2, defaultVerticalInset);
                bottomInset = a.getDimensionPixelSize(1, defaultVerticalInset);
            } finally {
                a.recycle();
            }
        }

        this.setBackgroundColor(Color.TRANSPARENT);

        // 创建波形视图（RealtimeWaveView -> AudioWaveView）
        waveView = new RealtimeWaveView(context, attrs);
        waveView.setBackgroundColor(Color.TRANSPARENT);
        addView(waveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 创建渐变遮罩层（默认隐藏）
        fadeMask = new View(context);
        fadeMask.setClickable(false);
        // The mask is added after the wave view, so it draws on top. Its width stays 0 until
        // onSizeChanged sets it.
        addView(fadeMask, new LayoutParams(0, LayoutParams.MATCH_PARENT));

        // 创建 adapter 并绑定
        adapter = new RecordingWaveAdapter(waveView);
    }

    public void start() {
        adapter.start();
    }

    public void stop() {
        adapter.stop();
    }

    public void feed(byte[] pcmData) {
        adapter.feed(pcmData);
    }

    /** 返回已录制时长（ms） */
    public long getDurationMs() {
        return adapter.getElapsedMs();
    }

    /** 获取内部 waveView（如需手动控制） */
    @NonNull
    public RealtimeWaveView getWaveView() { return waveView; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        lastShaderWidth = -1;
        // For example, width 1000 and offset 40 put the mask at x 540 with width 460. An offset
        // that pushes startX past the width gives width 0.
        int startX = w / 2 + gradientOffset;
        int maskWidth = Math.max(0, w - startX);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fadeMask.getLayoutParams();
        lp.width = maskWidth;
        lp.height = LayoutParams.MATCH_PARENT;
        lp.leftMargin = startX;
        fadeMask.setLayoutParams(lp);

        // Only the alpha is removed, so the mask fades in opacity without shifting hue.
        int startColor = (gradientEndColor & 0x00FFFFFF); // alpha 0
        int endColor = gradientEndColor;
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        fadeMask.setBackground(gd);


    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the left gradient lies over the wave and the mask.
        super.dispatchDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;

        int splitX = w / 2; // 左半部分绘制渐变

        int top = topInset;
        int bottom = h - bottomInset;

        // Skips drawing when the insets meet or overlap, or when the view is too narrow to have a
        // left half.
        if (bottom <= top || splitX <= 0) return;

        updateShader(splitX);

        if (gradientPaint.getShader() == null) return;

        int id = canvas.save();
        try {
            canvas.clipRect(0, top, splitX, bottom);
            canvas.drawRect(0, top, splitX, bottom, gradientPaint);
        } finally {
            // 恢复画布 put back the canvas
            canvas.restoreToCount(id);
        }

    }

    private void updateShader(int width) {
        // Reuses the shader while the width is unchanged. The shader check also forces a build on
        // the first call.
        if (width <= 0 || (width == lastShaderWidth && gradientPaint.getShader() != null)) return;
        lastShaderWidth = width;
        int r = Color.red(gradientColor);
        int g = Color.green(gradientColor);
        int b = Color.blue(gradientColor);

        int startColor = Color.argb(0, r, g, b);
        int endColor = Color.argb(GRADIENT_ALPHA, r, g, b);
        gradientPaint.setDither(true);
        // Goes from fully transparent at x 0 to 15% opacity at the split. CLAMP holds the end
        // colours beyond that range.
        gradientPaint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
    }
}
