package text.spans;

public abstract class SpanColorUtils {
    private SpanColorUtils() {
    }

    /**
     * Replaces the alpha byte of an ARGB color.
     */
    public static int withAlpha(int color, int alpha) {
        // Only the low 8 bits of alpha count, so 0x180 gives 0x80.
        return ((alpha & 0xFF) << 24) | (color & 0x00FFFFFF);
    }
}
