// Replacement for litao's NiftySlider (not served): a horizontal slider over whole values from 0 to
// 100. Its own background is the track; a drawable thumb follows the value, and dragging or
// tapping moves it. The listener hears every change of value, with whether the user made it.
package com.litao.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class NiftySlider extends View {
    private static final int VALUE_FROM = 0;
    private static final int VALUE_TO = 100;

    private int value = VALUE_FROM;
    private Drawable thumb;
    private Function3<? super NiftySlider, ? super Integer, ? super Boolean, Unit> listener;

    public NiftySlider(Context context) {
        super(context);
    }

    public NiftySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiftySlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setThumbCustomDrawable(int drawableRes) {
        thumb = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    /** Sets the whole-value change listener: (slider, value, fromUser). */
    public void addOnIntValueChangeListener(Function3<? super NiftySlider, ? super Integer, ? super Boolean, Unit> listener) {
        this.listener = listener;
    }

    /** Moves the thumb to a value, kept within 0 to 100; there is no animation. */
    public void setValue(int newValue, boolean animated) {
        update(newValue, false);
    }

    private void update(int newValue, boolean fromUser) {
        int clamped = Math.max(VALUE_FROM, Math.min(VALUE_TO, newValue));
        if (clamped == value) {
            return;
        }
        value = clamped;
        invalidate();
        if (listener != null) {
            listener.invoke(this, value, fromUser);
        }
    }

    private int thumbSize() {
        return thumb != null && thumb.getIntrinsicWidth() > 0 ? thumb.getIntrinsicWidth() : getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            }
            float span = getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize();
            float position = event.getX() - getPaddingLeft() - thumbSize() / 2f;
            float fraction = span > 0 ? Math.max(0f, Math.min(1f, position / span)) : 0f;
            update(Math.round(VALUE_FROM + fraction * (VALUE_TO - VALUE_FROM)), true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (thumb == null) {
            return;
        }
        int size = thumbSize();
        int thumbHeight = thumb.getIntrinsicHeight() > 0 ? thumb.getIntrinsicHeight() : getHeight();
        float span = getWidth() - getPaddingLeft() - getPaddingRight() - size;
        int left = getPaddingLeft() + Math.round(span * (value - VALUE_FROM) / (VALUE_TO - VALUE_FROM));
        int top = (getHeight() - thumbHeight) / 2;
        thumb.setBounds(left, top, left + size, top + thumbHeight);
        thumb.draw(canvas);
    }
}
