/*
 * A ScrollView whose measured height can be capped, and which negotiates touch interception with
 * its parent so that nested scrolling hands off at the edges. onMeasure turns the cap into an
 * AT_MOST height spec and also writes it into layout params that are not WRAP_CONTENT.
 * dispatchTouchEvent asks the parent not to intercept while this view can still scroll in the drag
 * direction, and releases that request at an edge or when the gesture ends. The cap comes from the
 * first styleable attribute in the two-argument constructor, or from setMaxHeight.
 */
package com.dravelio.ring.health.recovery;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dravelio.ring.R;

import logging.AppLogger;

public class ScrollViewWithMaxHeight extends ScrollView {
    /**
     * Cap in pixels for MeasureSpec; UNLIMITED_HEIGHT (-1) disables capping.
     */
    private int maxHeight = UNLIMITED_HEIGHT;

    public static int UNLIMITED_HEIGHT = -1;

    /**
     * Y of the previous DOWN or MOVE event, used to find the drag direction of the next MOVE.
     */
    private float lastTouchY;

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScrollViewWithMaxHeight, 0, 0);
        try {
            // When the attribute is absent, getInt returns UNLIMITED_HEIGHT and the view is left
            // unlimited.
            setMaxHeight(typedArray.getInt(0, UNLIMITED_HEIGHT));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Reads no attributes, so the view stays unlimited until setMaxHeight is called.
     */
    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 如果可以在任何方向上滚动，先请求父视图不要拦截触摸事件
                if (canScrollVertically(1) || canScrollVertically(-1)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                // A positive dy means the finger moved down, which scrolls content toward the top.
                // A zero dy changes nothing.
                float dy = currentY - lastTouchY;

                if (dy > 0) { // 向下滑动
                    // 如果顶部不可继续滑动，则不拦截
                    if (!canScrollVertically(-1)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (dy < 0) { // 向上滑动
                    // 如果底部不可继续滑动，则不拦截
                    if (!canScrollVertically(1)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                // Updated on every move, so the direction follows the latest step rather than the
                // start of the gesture.
                lastTouchY = currentY;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing at the end of the gesture lets the parent intercept the next gesture
                // normally.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // The base ScrollView still handles every event; only the parent's interception is changed
        // here.
        return super.dispatchTouchEvent(event);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            boolean unspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
            // Example: with a cap of 400, an EXACTLY or AT_MOST spec of 900 gives 400, a spec of
            // 300 stays 300, and an UNSPECIFIED spec becomes 400.
            if (maxHeight != UNLIMITED_HEIGHT && (unspecified || height > maxHeight)) {
                height = maxHeight;
            }
            // With no cap and no parent limit, the return skips the rewrite, but the finally block
            // still calls super.onMeasure with the original spec.
            if (unspecified && maxHeight == UNLIMITED_HEIGHT) {
                return;
            }
            // 使用AT_MOST来确保不会超出最大高度
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            // 强制修改元素本身的高度
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Layout params set to WRAP_CONTENT are left alone; any other value, including
            // MATCH_PARENT, is replaced by the computed height.
            if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = height;
            }
        } catch (Exception e) {
            // Any failure is only logged; the finally block still measures, so layout continues.
            AppLogger.exception("onMesure", "Error forcing height", e);
        } finally {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect at the next measure pass; this method does not request a layout itself.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
