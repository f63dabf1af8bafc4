/*
 * Plays one short sound resource at a time through a single static MediaPlayer; starting another
 * releases the previous player first, and stopPlayback stops and releases it.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundEffectPlayer {
    private static MediaPlayer mediaPlayer;

    public static void playResource(Context context, int resId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(context, resId);
        // MediaPlayer.create returns null when the resource cannot be prepared, in which case
        // nothing is started.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public static void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
