/*
 * Schedules and withdraws runnables on one shared main-looper Handler, so delayed work runs on the
 * main thread whichever thread posts it.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the SDK's delayed work on the main thread.
 */
public final class HandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Removes only pending posts of this exact Runnable instance; a different but identical
        // lambda matches nothing.
        HANDLER.removeCallbacks(runnable);
    }

    public static void cancel(Runnable runnable) {
        removeCallbacks(runnable);
    }
}
