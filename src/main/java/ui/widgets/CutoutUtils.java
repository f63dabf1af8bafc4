/*
 * Sets the given display-cutout mode on a window's layout params.
 */
package ui.widgets;

import android.view.WindowManager;

public abstract class CutoutUtils {
    public static void applyCutoutMode(WindowManager.LayoutParams attr, int mode) {
        attr.layoutInDisplayCutoutMode = mode;
    }
}
