/*
 * Renders stack frames as a tree-style list, one frame per line after a tab and a branch glyph,
 * with a corner glyph on the last frame. It returns null for null or empty input.
 */
package log.format;

import com.elvishew.xlog.internal.SystemCompat;

public class StackTraceFormatter implements Formatter<StackTraceElement[]> {

    @Override
    public String formatElements(StackTraceElement[] data) {
        StringBuilder builder = new StringBuilder(256);
        if (data == null || data.length == 0) {
            return null;
        } else if (data.length == 1) {
            // A single frame gets a plain horizontal line glyph instead of a branch and corner.
            return "\t\u2500 " + data[0].toString();
        } else {
            for (int ii = 0, len = data.length; ii < len; ii++) {
                if (ii != len - 1) {
                    builder.append("\t\u251c ");
                    builder.append(data[ii].toString());
                    // Separators go only between frames, so the result has no trailing line break.
                    builder.append(SystemCompat.lineSeparator);
                } else {
                    builder.append("\t\u2514 ");
                    builder.append(data[ii].toString());
                }
            }
            return builder.toString();
        }
    }
}
