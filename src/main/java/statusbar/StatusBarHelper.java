package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.util.StatusBarUtils;

/**
 * Styles an activity's status bar before Android 15 (later versions draw edge to edge): its
 * colour, translucency, icon colour and the padding that keeps content below it.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** A solid bar of the colour, with dark icons on a light colour and light icons on a dark one. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setLightIcons(activity, !isLightColor(color));
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Content drawn under a transparent bar, with dark icons. */
    public static void setTranslucentStatusBar(Activity activity) {
        setStatusBarTransparent(activity);
        setStatusBarLightMode(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBar(Activity activity) {
        setTranslucentStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setTranslucentStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setTranslucentStatusBar(activity);
    }

    /** Lets the window lay out under the system bars. */
    public static void applyWindowStyle(Activity activity) {
        setupWindowFlags(activity);
    }

    public static void setupWindowFlags(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /** Dark icons, for a light bar. */
    public static void setStatusBarLightMode(Activity activity) {
        setLightIcons(activity, false);
    }

    /** Light icons, for a dark bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightIcons(activity, true);
    }

    public static void setStatusBarDark(Activity activity) {
        setStatusBarTransparent(activity);
        setStatusBarDarkMode(activity);
    }

    /** Back to the window's own layout: content below the bar and the bar's flags cleared. */
    public static void resetStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowCompat.setDecorFitsSystemWindows(window, true);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Pads the content view's first child below the status bar, keeping the given left and right
     * padding.
     */
    public static void setStatusBarPadding(Activity activity, int left, int right) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
        if (root != null) {
            root.setPadding(left, StatusBarUtils.getStatusBarHeight(activity), right,
                    root.getPaddingBottom());
        }
    }

    private static void setLightIcons(Activity activity, boolean lightIcons) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(!lightIcons);
    }

    private static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return Color.alpha(color) < 128 || luminance > 0.5;
    }
}
