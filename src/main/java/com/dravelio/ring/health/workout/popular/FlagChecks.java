package com.dravelio.ring.health.workout.popular;

/**
 * Compares two training states, where 0 or null means no session and any other value one that
 * is running or paused.
 */
final class FlagChecks {

    private FlagChecks() {
    }

    static boolean isFirstUnsetSecondSet(Integer first, Integer second) {
        return !isSet(first) && isSet(second);
    }

    static boolean bothSet(Integer first, Integer second) {
        return isSet(first) && isSet(second);
    }

    private static boolean isSet(Integer state) {
        return state != null && state != 0;
    }
}
