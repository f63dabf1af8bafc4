/*
 * Singleton, created through a holder class, that plays fixed vibration patterns. It fetches the
 * system Vibrator from the first Context passed in and reuses it after that.
 */
package app.text;

import android.content.Context;
import android.os.Vibrator;

public class Vibrations {

    private Vibrator vibrator;

    private static class InstanceHolder {
        private static final Vibrations instance = new Vibrations();

        static Vibrations getInstance() {
            return instance;
        }
    }

    public static Vibrations getInstance() {
        return InstanceHolder.getInstance();
    }

    private Vibrations() {
    }

    public void vibrateShort(Context context) {
        // The pattern alternates wait and vibrate durations in milliseconds: wait 20, vibrate 25,
        // wait 0, vibrate 25.
        vibrate(context, new long[]{20, 25, 0, 25}, false);
    }

    public void vibrate(Context context, long[] pattern, boolean shouldRepeat) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // A repeat index of 1 loops the pattern from its second entry; -1 plays it once.
        vibrator.vibrate(pattern, shouldRepeat ? 1 : -1);
    }

    public void vibrateLong(Context context) {
        vibrate(context, new long[]{20, 150, 0, 150}, false);
    }
}
