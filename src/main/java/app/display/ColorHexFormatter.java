package app.display;

import android.content.Context;
import android.graphics.Color;

/**
 * Color resource -> #RRGGBB string.
 */
public class ColorHexFormatter {

    /**
     * Get hex string from color resource.
     *
     * @param color   R.color constant
     * @param context caller context
     * @param prefix  prepended to hex (e.g. "00" -> "#00RRGGBB")
     * @return hex color string
     */
    public static String toHexColor(int color, Context context, String prefix) {
        StringBuilder sb = new StringBuilder();
        // Alpha of the resolved color is dropped; only prefix stands before the red, green and
        // blue bytes.
        int rgb = context.getResources().getColor(color);
        sb.append("#").append(prefix);

        String r = Integer.toHexString(Color.red(rgb));
        String g = Integer.toHexString(Color.green(rgb));
        String b = Integer.toHexString(Color.blue(rgb));

        // Pad one-digit channels, e.g. red 10 gives "a", padded to "0a".
        if (r.length() == 1) r = "0" + r;
        if (g.length() == 1) g = "0" + g;
        if (b.length() == 1) b = "0" + b;

        return sb.append(r).append(g).append(b).toString();
    }
}
