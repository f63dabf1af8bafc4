/*
 * Static checks of whether a span ends or starts at a given offset; text that is not Spanned
 * always gives false.
 */
package text.spans;

import android.text.Spanned;

public abstract class SpanUtils {
    private SpanUtils() {
    }

    public static boolean hasSpanEndAt(int end, CharSequence charSequence, Object span) {
        return charSequence instanceof Spanned && ((Spanned) charSequence).getSpanEnd(span) == end;
    }

    public static boolean hasSpanStartAt(int start, CharSequence charSequence, Object span) {
        return charSequence instanceof Spanned && ((Spanned) charSequence).getSpanStart(span) == start;
    }
}
