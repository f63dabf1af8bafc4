/*
 * Draws a vertical wheel of text items and turns drags and flings into a scroll offset in pixels,
 * which always comes to rest on a whole row. Touch events move the offset directly; on release the
 * Scroller animates it to a row, computeScroll copies its position each frame, and settle fixes
 * the selected position and notifies the listener. Row height comes from the text size plus item
 * spacing, so measuring, drawing and snapping all change when either does. In cyclic mode the
 * offset is unbounded and wrapped back into the list on settling.
 */
package com.dravelio.ring.common.component.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A wheel of text items scrolled vertically, the selected one in the middle. The wheel snaps to an
 * item when a drag or fling ends and then tells the listener which item it rests on; choosing an
 * item from code tells nobody. Items come from setData, or from a string array that the layout
 * names in a "wheel_data" attribute.
 *
 * @param <P> the picker type that the listener receives
 */
public abstract class BaseWheelPicker<P extends BaseWheelPicker<P>> extends View {

    /**
     * Called only when a drag or fling comes to rest, with the item and its position.
     */
    public interface OnItemSelectedListener<P> {
        void onItemSelected(P picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * A move shorter than this from the touch-down point does not start a drag, so a tap does not
     * scroll.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch event and recycled when the gesture ends or is cancelled.
     */
    private VelocityTracker velocityTracker;

    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener<P> listener;
    /**
     * Changes only in setSelectedItemPosition and settle; during a drag it still names the
     * previous item.
     */
    private int selectedPosition;
    /** How far the wheel is scrolled, in pixels; item i rests in the middle at i * itemHeight. */
    private int scrollOffset;
    /**
     * The y at which the offset was last updated, or the touch-down point before a drag starts.
     */
    private float lastY;
    /**
     * Set once the slop is crossed; decides on release whether a fling is possible.
     */
    private boolean dragging;

    private int visibleItemCount = 5;
    private int itemSpace;
    private boolean cyclic;
    private boolean atmospheric;
    private boolean curtain;
    private boolean curved;
    private boolean indicator;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private int indicatorColor = Color.LTGRAY;
    private int curtainColor = 0x1A000000;

    protected BaseWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        itemSpace = Math.round(12 * context.getResources().getDisplayMetrics().density);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Matched by attribute name alone; a value of 0 means the attribute is not a
                // resource reference and is ignored.
                if ("wheel_data".equals(attrs.getAttributeName(i))) {
                    int arrayRes = attrs.getAttributeResourceValue(i, 0);
                    if (arrayRes != 0) {
                        data = Arrays.asList(context.getResources().getStringArray(arrayRes));
                    }
                }
            }
        }
    }

    /**
     * Valid when the subclass passes itself as P, which lets listeners receive the concrete picker
     * type.
     */
    @SuppressWarnings("unchecked")
    private P self() {
        return (P) this;
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Keeps the old position, clamped to the new list: position 7 with 5 new items becomes 4.
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(0, this.data.size() - 1)));
    }

    public List<?> getData() {
        return data;
    }

    /** Shows the item at once, without telling the listener. */
    public void setSelectedItemPosition(int position) {
        // Stopping the scroller keeps computeScroll from later moving the offset and calling
        // settle.
        scroller.forceFinished(true);
        selectedPosition = data.isEmpty() ? 0 : Math.max(0, Math.min(position, data.size() - 1));
        // The offset depends on the row height, so callers that change the height call this again.
        scrollOffset = selectedPosition * itemHeight();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<P> listener) {
        this.listener = listener;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        // The row height changed, so the offset is rebuilt from the position.
        setSelectedItemPosition(selectedPosition);
        requestLayout();
    }

    public void setItemTextSize(float size) {
        paint.setTextSize(size);
        setSelectedItemPosition(selectedPosition);
        requestLayout();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Fades the items towards the top and bottom edges. */
    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    /** Shades the band of the selected item. */
    public void setCurtain(boolean curtain) {
        this.curtain = curtain;
        invalidate();
    }

    /** Shrinks the items towards the edges, as on a drum. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    /** Draws lines above and below the selected item. */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    private int itemHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // A text line plus spacing, at least 1 so divisions by it are safe; a 24px line with 12px
        // spacing gives 36.
        return Math.max(1, Math.round(metrics.descent - metrics.ascent) + itemSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = Math.round(widest) + getPaddingLeft() + getPaddingRight();
        // Tall enough for visibleItemCount rows; resolveSize then applies the parent's limits.
        int height = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The curtain and indicator are drawn before the empty check, so they show without items.
        if (curtain) {
            paint.setColor(curtainColor);
            canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        }
        if (data.isEmpty()) {
            return;
        }
        // Saved because curved mode changes the size per item; restored after the loop, since
        // itemHeight and onMeasure read it.
        float textSize = paint.getTextSize();
        // Rows from just above the top to just below the bottom: with a centre of 90, offset 72
        // and rows of 36, i runs from -2 to 6.
        int first = (int) Math.floor((scrollOffset - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((scrollOffset + centerY) / itemHeight) + 1;
        for (int i = first; i <= last; i++) {
            // Cyclic mode wraps any row into the list; otherwise rows past either end are skipped.
            int index = cyclic ? Math.floorMod(i, data.size()) : i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            // Row i is centred when the offset is i * itemHeight: with offset 72 and rows of 36,
            // row 2 sits at the centre.
            float y = centerY + i * itemHeight - scrollOffset;
            // 0 at the centre, rising to 1 at the top or bottom edge.
            float distance = Math.min(1f, Math.abs(y - centerY) / Math.max(1f, centerY));
            paint.setTextSize(curved ? textSize * (1f - 0.3f * distance) : textSize);
            // Whichever row is within half a row of the centre takes the selected colour, also
            // while scrolling.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? selectedItemTextColor : itemTextColor);
            if (atmospheric) {
                // setColor above resets the alpha for each item, so the fade does not carry over;
                // at the edge alpha is about 77.
                paint.setAlpha(Math.round(255 * (1f - 0.7f * distance)));
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the glyphs on y.
            canvas.drawText(String.valueOf(data.get(index)), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
        paint.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || !isEnabled()) {
            // Returning false here consumes no touches when there is nothing to pick.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling where it is, without settling.
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = false;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                lastY = event.getY();
                // Moving the finger down lowers the offset, bringing earlier items towards the
                // centre.
                scrollOffset = clampOffset(scrollOffset - Math.round(dy));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Pixels per second, capped at the platform's maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = Math.round(velocityTracker.getYVelocity());
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because the offset moves against the finger; the end
                    // point is then moved to the nearest row, so the fling stops on an item.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, minOffset(), maxOffset());
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    // A slow release or a tap animates to the nearest row.
                    scroller.startScroll(0, scrollOffset, 0, snap(scrollOffset) - scrollOffset);
                }
                releaseTracker();
                // Starts the frames in which computeScroll advances the animation.
                postInvalidateOnAnimation();
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                scroller.startScroll(0, scrollOffset, 0, snap(scrollOffset) - scrollOffset);
                postInvalidateOnAnimation();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's y; when the animation has finished, settle fixes the
        // result.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    private void settle() {
        int index = Math.round(scrollOffset / (float) itemHeight());
        // Wraps the row into the list: with 5 items, an offset of -36 and rows of 36 give row -1
        // and position 4, and the offset is reset to 144 so it does not keep growing.
        int position = Math.floorMod(index, data.size());
        scrollOffset = position * itemHeight();
        selectedPosition = position;
        invalidate();
        // The listener hears only about positions reached by scrolling, not those set from code.
        if (listener != null) {
            listener.onItemSelected(self(), data.get(position), position);
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int snap(int offset) {
        // Rounds to the nearest row: 50 with rows of 36 gives 36, 55 gives 72.
        return Math.round(offset / (float) itemHeight()) * itemHeight();
    }

    private int minOffset() {
        // Cyclic offsets are effectively unbounded; the halved limits leave headroom within int
        // range.
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        // Non-cyclic scrolling stops at the last item's row.
        return cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * itemHeight();
    }

    private int clampOffset(int offset) {
        return Math.max(minOffset(), Math.min(maxOffset(), offset));
    }
}
