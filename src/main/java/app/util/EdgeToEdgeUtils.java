/*
 * Sets the status bar icon appearance on every Android version, and only on Android 15 (API 35) or
 * later draws the content view edge to edge. In that case it pads the content view by the system
 * bar, cutout and keyboard insets on top of its original padding, then passes reduced insets down
 * to child views. Older versions get only the status bar change, through StatusBarHelper.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import statusbar.StatusBarHelper;

public final class EdgeToEdgeUtils {

    private EdgeToEdgeUtils() {
    }

    public static void applyEdgeToEdge(Activity activity, boolean ignoreStatusBar, @ColorInt int containerBackground, boolean isStatusBarLight) {
        setStatusBarLight(activity, isStatusBarLight);
        // Below API 35 nothing else changes: no decor-fit change, no background and no inset
        // listener.
        if (!isAndroid15OrLater()) {
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        View view = activity.findViewById(android.R.id.content);
        view.setBackgroundColor(containerBackground);
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(activity.getWindow(), view);
        // Navigation bars always get the light style (dark icons), whatever isStatusBarLight says.
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(true);
        //keep the original padding of the layout and add the insets on top of it
        final int leftPadding = view.getPaddingLeft();
        final int topPadding = view.getPaddingTop();
        final int rightPadding = view.getPaddingRight();
        final int bottomPadding = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsetsCompat) -> {
            //set padding, otherwise, some components will overlap with the status bar
            Insets barInset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            Insets imeInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime());
            // With ignoreStatusBar the top is not padded, so content may sit under the status bar;
            // otherwise the top padding grows by the bar or cutout top inset.
            int recalculatedHeight = ignoreStatusBar ? 0 : barInset.top;
            // The bottom uses the larger of the bar and keyboard insets so content clears
            // whichever is taller: a bottom bar of 48 and a keyboard of 800 add 800.
            v.setPadding(leftPadding + barInset.left, topPadding + recalculatedHeight, rightPadding + barInset.right, bottomPadding + Math.max(barInset.bottom, imeInsets.bottom));

            // Then also report that to the children
            WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(windowInsetsCompat);
            int[] types = {
                    WindowInsetsCompat.Type.statusBars(),
                    WindowInsetsCompat.Type.navigationBars(),
                    WindowInsetsCompat.Type.captionBar(),
                    WindowInsetsCompat.Type.displayCutout()
            };
            for (int type : types) {
                // Children see only the top inset left after the padding: a 100 px status bar
                // inset minus a recalculatedHeight of 100 gives 0, while with ignoreStatusBar it
                // stays 100. Left, right and bottom are zeroed because the padding already covers
                // them.
                Insets cleanInsets = Insets.of(0, Math.max(0, windowInsetsCompat.getInsets(type).top - recalculatedHeight), 0, 0);
                builder.setInsets(type, cleanInsets);
                Insets cleanInsetsIgnoringVisibility = Insets.of(0, Math.max(0, windowInsetsCompat.getInsetsIgnoringVisibility(type).top - recalculatedHeight), 0, 0);
                builder.setInsetsIgnoringVisibility(type, cleanInsetsIgnoringVisibility);
            }
            // The keyboard inset is cleared because the bottom padding already accounts for it.
            builder.setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE);
            return builder.build();
        });
        //Trigger to re-apply insets, contains ime
        ViewCompat.requestApplyInsets(view);
    }


    public static void setStatusBarLight(Activity activity, boolean isStatusBarLight) {
        if (isAndroid15OrLater()) {
            final View view = activity.findViewById(android.R.id.content);
            WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(activity.getWindow(), view);
            windowInsetsControllerCompat.setAppearanceLightStatusBars(isStatusBarLight);
            return;
        }
        if (isStatusBarLight) {
            StatusBarHelper.setStatusBarLightMode(activity);
        } else {
            StatusBarHelper.setStatusBarDarkMode(activity);
        }
    }

    public static boolean isAndroid15OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }
}
