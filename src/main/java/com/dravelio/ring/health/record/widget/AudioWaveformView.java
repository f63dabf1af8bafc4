/*
 * Draws a list of amplitude values as vertical bars mirrored about a horizontal axis, with a
 * vertical cursor line that marks a playback position within a total duration. Bars to the left of
 * the cursor use the active colour and the rest use the inactive colour. Dragging on the view maps
 * the touch x back to a position, stores it and reports it through OnSeekListener. A duration of
 * at least 60 000 spreads the bars over the full width, while a shorter one packs them with fixed
 * 2dp gaps. onDraw and seekToX each apply this same mode rule, so the cursor and touch mapping
 * agree.
 */
package com.dravelio.ring.health.record.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dravelio.ring.R;

import java.util.ArrayList;
import java.util.List;

public class AudioWaveformView extends View {

    /**
     * Total length, in the same unit as currentPosition. At 60 000 or more the bars spread over
     * the whole width. At zero or below, no cursor is drawn and touches do not seek.
     */
    private long duration;

    private long currentPosition;

    /**
     * Each value is raised to the power 0.65 and scaled by half the drawing height. Values between
     * 0 and 1 therefore give bars within that half height before clamping.
     */
    private final List<Float> amplitudes = new ArrayList<>();

    private Paint barPaint;

    private Paint cursorPaint;

    private int activeColor = Color.BLUE;

    private int inactiveColor = Color.GRAY;

    private int cursorColor = Color.parseColor("#2196F3");

    private float barWidth;

    /**
     * Recomputed in onDraw only while duration is positive. Otherwise it keeps its last value.
     */
    private float cursorX;

    private OnSeekListener seekListener;

    private OnFileLoadListener fileLoadListener;

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP, so ACTION_MOVE seeks only during a gesture that
     * began on this view.
     */
    private boolean touching;

    public AudioWaveformView(Context context) {
        super(context);
        initPaints();
    }

    public AudioWaveformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initPaints because initPaints copies cursorColor into
        // cursorPaint.
        readAttributes(context, attrs);
        initPaints();
    }

    public AudioWaveformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        barPaint = new Paint();
        barPaint.setStrokeWidth(2);
        barPaint.setAntiAlias(true);

        cursorPaint = new Paint();
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(2);
        cursorPaint.setAntiAlias(true);

        // 设置每个波形条宽度
        barWidth = 1 * getResources().getDisplayMetrics().density;
    }

    /**
     * Reads colours by styleable index: 0 is the active colour, 1 the cursor colour and 2 the
     * inactive colour. Any colour missing from the XML keeps its field default.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioWaveformView);
        activeColor = a.getColor(0, activeColor);
        inactiveColor = a.getColor(2, inactiveColor);
        cursorColor = a.getColor(1, cursorColor);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (amplitudes.isEmpty()) return;

        int width = getWidth();
        // Keeps 100px free at the bottom. The bars and the cursor line use only the height above
        // it.
        int height = getHeight() - 100;
        int centerY = height / 2;

        boolean spread = duration >= 60_000L;
        // In spread mode the leftover width is shared between the n-1 gaps. For example, width
        // 1000, 101 bars and barWidth 2 give (1000 - 202) / 100 = 7.98px per gap.
        float gap = spread ? (width - amplitudes.size() * barWidth) / (amplitudes.size() - 1)
                : 2 * getResources().getDisplayMetrics().density;

        if (duration > 0) {
            if (spread) {
                // Spread mode maps the position linearly over the full width. For example, 30 000
                // of 60 000 on a 1000px view gives x = 500.
                cursorX = (float) currentPosition / duration * width;
            } else {
                // Packed mode moves the cursor only over the span the bars occupy, so the cursor
                // reaches the last bar at the end of the duration.
                float totalWidth = amplitudes.size() * barWidth + (amplitudes.size() - 1) * gap;
                cursorX = (float) currentPosition / duration * totalWidth;
            }
        }

        for (int i = 0; i < amplitudes.size(); i++) {
            float amp = amplitudes.get(i);
            // The exponent below 1 lifts quiet values more than loud ones: 0.1 becomes about 0.22,
            // while 0.5 becomes about 0.64.
            amp = (float) Math.pow(amp, 0.65f);

            float barMaxHeight = centerY;
            // barHeight is a half-height. The rectangle extends this far both above and below
            // centerY.
            float barHeight = amp * barMaxHeight;

            // The height is clamped between 2% and 95% of the half height. With centerY 100, every
            // bar is between 2 and 95px tall on each side of the axis.
            float minBarHeight = barMaxHeight * 0.02f;
            barHeight = Math.max(barHeight, minBarHeight);

            float maxBarHeight = barMaxHeight * 0.95f;
            barHeight = Math.min(barHeight, maxBarHeight);

            // x is the bar's centre. Each earlier bar contributes one barWidth and one gap.
            float x = i * barWidth + i * gap + barWidth / 2;

            // cursorX is recomputed before this loop, so the bar colours follow the cursor
            // position of this frame.
            if (x < cursorX) {
                barPaint.setColor(activeColor);
            } else {
                barPaint.setColor(inactiveColor);
            }

            canvas.drawRect(x - barWidth / 2, centerY - barHeight,
                    x + barWidth / 2, centerY + barHeight, barPaint);
        }

        if (duration > 0) {
            // The cursor runs from the top down to the reserved bottom strip, not to the view's
            // full height.
            canvas.drawLine(cursorX, 0, cursorX, height, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                seekToX(x);
                break;

            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    seekToX(x);
                }
                break;

            case MotionEvent.ACTION_UP:
                touching = false;
                break;
        }
        // Returns true for every action, so this view keeps receiving the MOVE and UP events of
        // the gesture.
        return true;
    }

    /**
     * Inverts the cursor mapping used in onDraw. In packed mode the 2dp gap is recomputed and x is
     * clamped to the bar span. For example, at density 1 with 50 bars, the span is 50 + 49 * 2 =
     * 148, so a touch at 74 gives ratio 0.5 and half the duration.
     */
    private void seekToX(float x) {
        if (duration > 0) {
            float ratio;
            if (duration >= 60_000L) {
                ratio = x / getWidth();
            } else {
                float gap = 2 * getResources().getDisplayMetrics().density;
                float totalWidth = amplitudes.size() * barWidth + (amplitudes.size() - 1) * gap;
                x = Math.max(0, Math.min(x, totalWidth));
                ratio = x / totalWidth;
            }
            // A drag can leave the view in spread mode, so the ratio is clamped to [0, 1] before
            // it is converted to a position.
            ratio = Math.max(0, Math.min(1, ratio));
            currentPosition = (long) (ratio * duration);
            if (seekListener != null) {
                seekListener.onSeek(currentPosition);
            }
            // Redraws so the cursor and bar colours follow the new position.
            invalidate();
        }
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.seekListener = listener;
    }

    /**
     * Stores the position without clamping. The cursor moves on the next draw.
     */
    public void setCurrentPosition(long position) {
        currentPosition = position;
        invalidate();
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getTotalDuration() {
        return duration;
    }

    public void setOnFileLoadListener(OnFileLoadListener listener) {
        this.fileLoadListener = listener;
    }

    public interface OnFileLoadListener {
    }

    public interface OnSeekListener {
        void onSeek(long positionMs);
    }

}
