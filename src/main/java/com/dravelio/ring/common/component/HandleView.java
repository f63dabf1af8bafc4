package com.dravelio.ring.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The draggable scrubber over the statistics charts: a vertical line with a handle at its foot.
 * Dragging it sideways reports the left and right edges that it should take to the listener; the
 * chart pages then move it there and highlight the entry under its centre.
 */
public class HandleView extends LinearLayout {

    public interface OnHandleDrawChangeListener {
        void onStarted();

        void onDragChange(int left, int right);

        void onCompleted();
    }

    private final ImageView ivHandleLine;
    private final FrameLayout handleContainer;
    private final ImageView ivHandle;
    private OnHandleDrawChangeListener listener;
    private float downRawX;
    private float downTranslationX;

    public HandleView(Context context) {
        this(context, null);
    }

    public HandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ivHandleLine = new ImageView(context);
        ivHandleLine.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(ivHandleLine, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        handleContainer = new FrameLayout(context);
        ivHandle = new ImageView(context);
        handleContainer.addView(ivHandle, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(handleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHandleLine(int drawableRes) {
        ivHandleLine.setImageResource(drawableRes);
    }

    public void setHandleView(int drawableRes) {
        ivHandle.setImageResource(drawableRes);
    }

    /** The colour behind the handle. */
    public void setHandleBack(int color) {
        handleContainer.setBackgroundColor(color);
    }

    public ImageView getIvHandle() {
        return ivHandle;
    }

    public ImageView getIvHandleLine() {
        return ivHandleLine;
    }

    public void setOnHandleDrawChangeListener(OnHandleDrawChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the handle so that its left edge lies left pixels from where the layout put it. The
     * handle moves only sideways, so the second coordinate that callers pass along (the right
     * edge, or a height) does not move it.
     */
    public void setHandlePosition(int left, int other) {
        setTranslationX(left);
    }

    public void setPosition(int left, int other) {
        setHandlePosition(left, other);
    }

    public void updatePosition(int left, int other) {
        setHandlePosition(left, other);
    }

    public void setHandleOffset(int left, int other) {
        setHandlePosition(left, other);
    }

    public void setRange(int left, int right) {
        setHandlePosition(left, right);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downTranslationX = getTranslationX();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStarted();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int left = clampLeft(downTranslationX + event.getRawX() - downRawX);
                setTranslationX(left);
                if (listener != null) {
                    listener.onDragChange(left, left + getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onCompleted();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Keeps the handle's centre inside its parent. */
    private int clampLeft(float left) {
        View parent = (View) getParent();
        float min = -getLeft() - getWidth() / 2f;
        float max = parent.getWidth() - getLeft() - getWidth() / 2f;
        return Math.round(Math.max(min, Math.min(max, left)));
    }
}
