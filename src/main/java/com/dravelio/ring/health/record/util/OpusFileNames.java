/*
 * Turns an external file name into a ten-digit id plus ".opus", or returns null when the name has
 * no such id.
 */
package com.dravelio.ring.health.record.util;

import java.util.regex.Pattern;

public final class OpusFileNames {

    private static final Pattern ID_PATTERN = Pattern.compile("^\\d{10}$");

    private OpusFileNames() {
    }

    /**
     * Example: " dir/1234567890_a.wav " is trimmed, then cut to "1234567890_a.wav", then
     * "1234567890_a", then "1234567890", giving "1234567890.opus". A name that is left with
     * anything other than exactly ten digits gives null. Because dotIndex must be above 0, a
     * leading dot is kept.
     */
    public static String toOpusFileName(String externalFileName) {
        if (externalFileName == null) {
            return null;
        }
        String candidate = externalFileName.trim();
        if (candidate.isEmpty()) {
            return null;
        }
        int slashIndex = Math.max(candidate.lastIndexOf('/'), candidate.lastIndexOf('\\'));
        if (slashIndex >= 0 && slashIndex + 1 < candidate.length()) {
            candidate = candidate.substring(slashIndex + 1);
        }
        int dotIndex = candidate.lastIndexOf('.');
        if (dotIndex > 0) {
            candidate = candidate.substring(0, dotIndex);
        }
        int underscoreIndex = candidate.indexOf('_');
        if (underscoreIndex >= 0) {
            candidate = candidate.substring(0, underscoreIndex);
        }
        if (!ID_PATTERN.matcher(candidate).matches()) {
            return null;
        }
        return candidate + ".opus";
    }

    /**
     * Returns its argument unchanged.
     */
    public static boolean isEnabled(boolean enabled) {
        return enabled;
    }
}
