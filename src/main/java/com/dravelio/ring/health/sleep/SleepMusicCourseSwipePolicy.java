package com.dravelio.ring.health.sleep;

public final class SleepMusicCourseSwipePolicy {

    private SleepMusicCourseSwipePolicy() {
    }

    /**
     * @return true when the movement stays within the touch slop; otherwise the given flag when the
     * horizontal movement dominates, else false.
     */
    public static boolean shouldKeepDatePagerAway(
            float dx,
            float dy,
            int touchSlop,
            boolean dismissEligibleHorizontalSwipe
    ) {
        if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
            return true;
        }
        // Equal horizontal and vertical movement counts as vertical and returns false.
        if (Math.abs(dx) > Math.abs(dy)) {
            return dismissEligibleHorizontalSwipe;
        }
        return false;
    }

    public static int horizontalScrollDirection(float dx) {
        // A rightward drag (positive dx) gives -1; zero or leftward gives 1.
        return dx > 0f ? -1 : 1;
    }
}
