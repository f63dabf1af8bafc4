/*
 * Holds a fixed, unmodifiable set of four preference key strings and a static helper that returns
 * its boolean argument unchanged; the class cannot be instantiated.
 */
package app.prefs;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FirmwareKeys {
    private static final Set FIRMWARE_INFO_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "band_version",
            "band_firmware_type",
            "band_firmware_hash",
            "firmware_version_info")));

    private FirmwareKeys() {
    }

    public static boolean identity(boolean value) {
        return value;
    }
}
