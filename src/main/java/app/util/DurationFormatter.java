/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds: 3725 gives "01:02:05";
 * hours may run past two digits.
 */
package app.util;

public class DurationFormatter {

    public static String formatDuration(int durationSeconds) {
        int hours = durationSeconds / 3600;
        int remainder = durationSeconds % 3600;
        int minutes = remainder / 60;
        int seconds = remainder % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
