/*
 * Treats a click within 1000 ms of the last accepted click as rapid; rapid clicks do not restart
 * the timer.
 */
package app.util;

import android.os.SystemClock;

public class RapidClickGuard {

    private long lastClickTime = 0;

    public boolean isRapidClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < 1_000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
