/*
 * A vertical scroll view that also turns horizontal drags into day-swipe callbacks, but only for
 * drags that start below a boundary view and outside an excluded view. On ACTION_DOWN it records
 * where the touch began and classifies the touch. During ACTION_MOVE, once the horizontal travel
 * passes the paging touch slop and exceeds the vertical travel, it claims the gesture and cancels
 * the children's touch. On ACTION_UP it asks SwipeDirectionHelper for a direction against the
 * commit distance and posts the result to the listener. Parent interception is blocked while a
 * boundary or excluded touch is in progress and restored on every reset.
 */
package com.dravelio.ring.health.activity.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dravelio.dahalo.R;

public final class ActivityDaySwipeNestedScrollView extends NestedScrollView {

    public interface OnDaySwipeListener {
        void onDaySwiped(int direction);
    }

    /**
     * Reused for every hit test so that ACTION_DOWN does not allocate a new Rect.
     */
    private final Rect excludedRect = new Rect();
    private final int touchSlop;
    /**
     * Minimum horizontal travel, in pixels, at release for a claimed swipe to fire the listener.
     */
    private final int commitDistance;

    /**
     * Touch origin in this view's local coordinates; the MOVE and UP deltas are measured from
     * here.
     */
    private float downX;
    private float downY;
    private boolean swipeStarted;
    /**
     * Set once at ACTION_DOWN; only touches flagged here can ever start a swipe.
     */
    private boolean boundaryTouch;

    private View swipeBoundaryView;
    private View swipeExcludedView;
    private OnDaySwipeListener daySwipeListener;

    public ActivityDaySwipeNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ActivityDaySwipeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityDaySwipeNestedScrollView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        // Paging slop is the larger slop meant for paging gestures, so a small sideways wobble
        // during a vertical scroll does not start a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        commitDistance = getResources().getDimensionPixelSize(R.dimen.activity_day_swipe_commit_distance);
    }

    public void setOnDaySwipeListener(@Nullable OnDaySwipeListener listener) {
        daySwipeListener = listener;
    }

    public void setSwipeBoundaryView(@Nullable View swipeBoundaryView) {
        this.swipeBoundaryView = swipeBoundaryView;
    }

    public void setSwipeExcludedView(@Nullable View swipeExcludedView) {
        this.swipeExcludedView = swipeExcludedView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swipeStarted = false;
                // The excluded view takes precedence: a touch inside it is never treated as a
                // boundary touch. It still blocks the parent, so the parent cannot take that touch
                // either.
                boolean touchingExcludedView = isInSwipeExcludedView(event);
                boundaryTouch = !touchingExcludedView && isBelowSwipeBoundary(event);
                setParentInterceptAllowed(!boundaryTouch && !touchingExcludedView);
                break;
            case MotionEvent.ACTION_MOVE:
                if (boundaryTouch && !swipeStarted) {
                    float deltaX = event.getX() - downX;
                    float deltaY = event.getY() - downY;
                    // Example with a slop of 16: dx 20 and dy 10 starts a swipe, while dx 20 and
                    // dy 25 is left to normal vertical scrolling.
                    if (Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
                        swipeStarted = true;
                        // Children get a cancel so they drop any press state. Returning true
                        // without calling super keeps NestedScrollView from scrolling on this
                        // move.
                        cancelChildTouch(event);
                        return true;
                    }
                }
                // After the swipe is claimed, every later move is consumed here.
                if (swipeStarted) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swipeStarted) {
                    // With a commit distance of 100, dx -150 and dy 30 gives 1, while dx 80 gives
                    // 0. A drag that is too short is still consumed, but it fires no callback.
                    int direction = SwipeDirectionHelper.swipeDirection(
                            event.getX() - downX, event.getY() - downY, commitDistance);
                    // The listener is read into a local so the posted lambda runs the listener
                    // that was set at release time.
                    OnDaySwipeListener listener = daySwipeListener;
                    if (direction != 0 && listener != null) {
                        // Posting runs the callback after this dispatch returns, outside the touch
                        // handling.
                        post(() -> listener.onDaySwiped(direction));
                    }
                    resetTouchState();
                    return true;
                }
                resetTouchState();
                break;
            // Cancelled or outside touches clear the swipe state and allow parent interception
            // again, and the event still goes to super.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                resetTouchState();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns false when the view is unset, not shown or has no visible area. Otherwise it tests
     * the raw event position against the view's global visible rectangle.
     */
    private boolean isInSwipeExcludedView(MotionEvent event) {
        View view = swipeExcludedView;
        return view != null
                && view.isShown()
                && view.getGlobalVisibleRect(excludedRect)
                && excludedRect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Compares the raw Y against the screen bottom edge of the view. Example: a view at screen y
     * 300 with height 200 accepts touches at raw Y 500 or lower on screen.
     */
    private boolean isBelowSwipeBoundary(MotionEvent event) {
        View view = swipeBoundaryView;
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawY() >= location[1] + view.getHeight();
    }

    private void cancelChildTouch(MotionEvent event) {
        // A copy is changed so the caller's event keeps its ACTION_MOVE action, and the copy is
        // recycled after dispatch.
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();
        setParentInterceptAllowed(false);
    }

    /**
     * Translates "allowed" into the inverted requestDisallowInterceptTouchEvent flag.
     */
    private void setParentInterceptAllowed(boolean allowed) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allowed);
        }
    }

    private void resetTouchState() {
        setParentInterceptAllowed(true);
        boundaryTouch = false;
        swipeStarted = false;
    }
}
