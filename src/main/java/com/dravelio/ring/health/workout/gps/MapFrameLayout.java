package com.dravelio.ring.health.workout.gps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the route map inside the collapsing toolbar: while a finger is on the map, the given
 * parent may not take the gesture, so the map pans instead of the page scrolling.
 */
public class MapFrameLayout extends FrameLayout {

    private ViewGroup viewGroup;

    public MapFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (viewGroup != null) {
            int action = ev.getActionMasked();
            viewGroup.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
