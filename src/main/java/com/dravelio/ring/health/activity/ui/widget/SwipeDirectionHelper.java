package com.dravelio.ring.health.activity.ui.widget;

final class SwipeDirectionHelper {

    private SwipeDirectionHelper() {
    }

    // 1 for a mostly horizontal leftward swipe past the commit distance, -1 for rightward, 0 otherwise.
    static int swipeDirection(float deltaX, float deltaY, float commitDistance) {
        float absDeltaX = Math.abs(deltaX);
        // Equal horizontal and vertical travel is no swipe. Travel exactly at the commit distance
        // commits.
        if (absDeltaX < commitDistance || absDeltaX <= Math.abs(deltaY)) {
            return 0;
        }
        return deltaX < 0 ? 1 : -1;
    }
}
