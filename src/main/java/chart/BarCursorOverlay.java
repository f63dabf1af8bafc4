/*
 * Draws a vertical dash-line cursor over a bar chart while the user drags, and vibrates briefly
 * when the finger reaches a different bar. attach supplies the chart view, the plot bounds and the
 * bar rectangles. onTouchEvent then drives everything: DOWN stops the parent from intercepting
 * touches, and MOVE shows the cursor, clamps x, moves the cursor and looks up the bar. UP or
 * CANCEL hands touches back and hides the cursor. The cursor view is inflated lazily into the
 * chart's parent on the first event, so attach must come before any touch.
 */
package chart;

import android.content.Context;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dravelio.lib.chartwidgets.R$id;
import com.dravelio.lib.chartwidgets.R$layout;
import com.dravelio.lib.chartwidgets.gridchart.delegate.VerticalDashLine;

import java.util.List;

public class BarCursorOverlay {

    private int vibrateMs = 30;
    private int lineColorRes;
    private boolean enabled = true;

    /**
     * Index of the bar that last triggered the vibration check, -1 until then. It is never reset,
     * so lifting and touching the same bar again does not vibrate.
     */
    private int lastIndex = -1;

    private View chartView;
    private View cursorView;

    /**
     * Raw list of RectF bars in the chart view's coordinates, cast on each access.
     */
    private List barRects;
    private RectF barBounds;

    private void setParentInterceptTouch(boolean intercept) {
        chartView.getParent().requestDisallowInterceptTouchEvent(intercept);
    }

    /**
     * Linear scan that returns the first bar whose horizontal span strictly contains x, or -1 when
     * x falls in a gap or exactly on an edge.
     */
    private int findBarIndex(float touchedX) {
        for (int i = 0, size = barRects.size(); i < size; i++) {
            RectF barRect = (RectF) barRects.get(i);
            if (isInBar(touchedX, barRect)) {
                Log.d("onTouchEvent", "isBarArea");
                return i;
            }
        }
        return -1;
    }

    private boolean isNewBar(int barIndex) {
        return (barIndex != -1 && barIndex != lastIndex);
    }

    private void ensureCursorView(View linesContainer) {
        if (cursorView == null) {
            ViewGroup linesRootView = (ViewGroup) linesContainer.getParent();
            cursorView = LayoutInflater.from(linesContainer.getContext())
                    .inflate(R$layout.dash_line_cursor_view, linesRootView, false);
            if (lineColorRes != 0) {
                VerticalDashLine dashLine =
                        (VerticalDashLine) cursorView.findViewById(R$id.divider_line);
                dashLine.setLineColorRes(lineColorRes);
            }
            linesRootView.addView(cursorView);

            ViewGroup.LayoutParams layoutParams = cursorView.getLayoutParams();
            layoutParams.width = 3;
            // The cursor is a fixed 3 pixels wide and as tall as the plot bounds.
            layoutParams.height = (int) (barBounds.bottom - barBounds.top);
            cursorView.setLayoutParams(layoutParams);
        }
    }

    private boolean isInBar(float touchedX, RectF barRect) {
        return barRect.right > touchedX && barRect.left < touchedX;
    }

    private void vibrateOnBar(int barIndex) {
        if (vibrateMs != 0) {
            RectF barRect = (RectF) barRects.get(barIndex);
            // Zero-height bars do not vibrate, but the caller still records them as the last
            // index.
            if (barRect.top == barRect.bottom) {
                return;
            }

            Vibrator vibrator =
                    (Vibrator) chartView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(vibrateMs);
        }
    }

    private void moveCursor(float x) {
        // The cursor lives in the chart's parent, so the chart's own offset there is added to the
        // chart-relative x and top.
        cursorView.setTranslationX(chartView.getLeft() + x);
        cursorView.setTranslationY(chartView.getTop() + barBounds.top);
    }

    private void onTouchX(float touchedX) {
        if (barBounds == null || barRects == null) {
            return;
        }

        // Clamps the touch so the cursor never leaves the plot; e.g. with bounds 20..300, a touch
        // at 350 places the cursor at 300.
        if (touchedX > barBounds.right) {
            touchedX = barBounds.right;
        }
        if (touchedX < barBounds.left) {
            touchedX = barBounds.left;
        }

        moveCursor(touchedX);

        int barIndex = findBarIndex(touchedX);
        if (isNewBar(barIndex)) {
            vibrateOnBar(barIndex);
            lastIndex = barIndex;
        }
    }

    public void onTouchEvent(MotionEvent event) {
        if (cursorView == null) {
            ensureCursorView(chartView);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Lets the parent intercept touches again once the gesture ends.
                setParentInterceptTouch(false);
                cursorView.setVisibility(View.GONE);
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                setParentInterceptTouch(true);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                cursorView.setVisibility(View.VISIBLE);
                onTouchX(event.getX());
                break;
            }

            default:
                break;
        }
    }

    public void attach(View chartView, RectF barBounds, List barRects) {
        this.chartView = chartView;
        this.barBounds = barBounds;
        this.barRects = barRects;
        this.enabled = true;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public interface OnTouchedBarChangeListener {
    }

    public void setOnTouchedBarChangeListener(OnTouchedBarChangeListener listener) {
    }
}
