/*
 * Feature check whose isEnabled always returns true.
 */
package app.text;

public class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return true;
    }

}
