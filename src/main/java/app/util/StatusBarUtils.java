package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Status bar height and dp conversions on the system's display metrics.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** The status bar's height in pixels, 0 where the system has none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }
}
