package app.indicatorlight;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Packages whose notifications never reach the ring: the system's own (excluded), and the phone
 * and call screens (blocked), whose calls PhoneStateReceiver already signals.
 */
public class IndicatorFilter {
    private static final Set<String> EXCLUDED = new HashSet<>(Arrays.asList(
            "android", "com.android.systemui", "com.android.settings", "com.android.vending"));
    private static final Set<String> BLOCKED = new HashSet<>(Arrays.asList(
            "com.android.incallui", "com.android.dialer", "com.google.android.dialer",
            "com.android.server.telecom"));

    private IndicatorFilter() {
    }

    public static boolean isExcludedPackage(String packageName) {
        return EXCLUDED.contains(packageName);
    }

    public static boolean isBlockedPackage(String packageName) {
        return BLOCKED.contains(packageName);
    }
}
