/*
 * Process-wide on/off switch held in a static field; it starts disabled until setEnabled(true) is
 * called.
 */
package app.text;

/**
 * 全局开关
 */
public class GlobalFlags {

    /**
     * 可用标志，默认不可用
     */
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        GlobalFlags.enabled = enabled;
    }
}
