/*
 * Plays one local audio file through a MediaPlayer and reports its state to up to three listeners.
 * load() must come first; every other control method does nothing while no player exists. play()
 * posts a ticker on a main-looper Handler that reports position every 100 ms until playback stops.
 * seekTo() sets the seeking flag, which mutes the ticker, and stores the requested target in
 * pendingSeek; the seek-complete callback then reports that target, not the raw player position.
 * The completed flag is set at the end of playback, or by a seek to the very end, so that the next
 * play or speed change starts again from zero.
 */
package app.ui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

public class AudioController {
    /**
     * Jump size for seekForward and seekBackward, in milliseconds.
     */
    private static final int SEEK_STEP_MS = 15000;
    private static final String TAG = "AudioController";
    private static final int TICKER_INTERVAL = 100;

    private Context context;
    private MediaPlayer player;
    private AudioManager audioManager;
    private Handler handler;
    /**
     * True once playback has reached the end. play() and setSpeed() then rewind to 0 first.
     */
    private boolean completed;
    /**
     * Set while a seek is in flight so the ticker does not report stale positions between seekTo()
     * and onSeekCompleted().
     */
    private boolean seeking;
    /**
     * -1 means no requested seek is awaiting its completion callback.
     */
    private long pendingSeek = -1;
    private float speed = 1.0f;

    private PlayStateListener playStateListener;
    private ProgressListener progressListener;
    private SeekCompleteListener seekListener;

    private Runnable progressTicker;

    public interface PlayStateListener {
        void onPlayStateChanged(boolean playing);
    }

    public interface ProgressListener {
        void onProgressUpdate(long currentMs, long totalMs);
    }

    public interface SeekCompleteListener {
        void onSeekComplete(long currentMs, long totalMs);
    }

    public AudioController(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        createProgressTicker();
    }

    private void createProgressTicker() {
        // Reschedules itself only while the player is still playing, so it ends on its own after a
        // pause or completion. pause, completion and release also remove it at once.
        progressTicker = new Runnable() {
            @Override
            public void run() {
                if (player != null && player.isPlaying()) {
                    long current = player.getCurrentPosition();
                    long total = player.getDuration();
                    if (!seeking && progressListener != null) {
                        progressListener.onProgressUpdate(current, total);
                    }
                    handler.postDelayed(this, TICKER_INTERVAL);
                }
            }
        };
    }

    private void onPlaybackCompleted(MediaPlayer mp) {
        completed = true;
        handler.removeCallbacks(progressTicker);
        resetToStart(mp);
        notifyPlayState(false);
    }

    private void onSeekCompleted(MediaPlayer mp) {
        seeking = false;
        long total = mp.getDuration();
        // Reports the requested target clamped to the duration, or the player's own position when
        // no target is stored. Example: pendingSeek 200000 with a 180000 ms file reports 180000.
        long target = pendingSeek >= 0
                ? Math.min(pendingSeek, total)
                : mp.getCurrentPosition();
        // Cleared right after use so a later seek callback with no request falls back to
        // getCurrentPosition().
        pendingSeek = -1;
        notifyProgress(target, total);
        if (seekListener != null) {
            seekListener.onSeekComplete(target, total);
        }
    }

    private void notifyPlayState(boolean playing) {
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(playing);
        }
    }

    private void notifyProgress(long current, long total) {
        if (progressListener != null) {
            progressListener.onProgressUpdate(current, total);
        }
    }

    /**
     * Rewinds a finished player and reports 0. An IllegalStateException from a player in the wrong
     * state is logged and swallowed.
     */
    private void resetToStart(MediaPlayer mp) {
        try {
            int total = mp.getDuration();
            mp.seekTo(0);
            notifyProgress(0, total);
        } catch (IllegalStateException e) {
            Log.e(TAG, "Error resetting completed audio progress", e);
        }
    }

    /**
     * Uses HH:MM:SS only when there is at least one hour. Example: 3725000 ms gives sec 3725 % 60
     * = 5, min 62 % 60 = 2 and hr 1, so the result is "01:02:05"; 125000 ms gives "02:05".
     */
    public String formatTime(long timeMs) {
        int sec = (int) (timeMs / 1000) % 60;
        int min = (int) (timeMs / 1000 / 60 % 60);
        int hr = (int) (timeMs / 1000 / 60 / 60);
        if (hr > 0) {
            return String.format("%02d:%02d:%02d", hr, min, sec);
        }
        return String.format("%02d:%02d", min, sec);
    }

    public long getDuration() { return player != null ? player.getDuration() : 0; }

    public boolean isPlaying() { return player != null && player.isPlaying(); }

    public void load(String filepath) {
        try {
            // Drops any earlier player and its flags, so that a pending seek or completed state
            // from the last file does not carry over.
            release();
            player = new MediaPlayer();
            player.setDataSource(new FileInputStream(filepath).getFD());
            player.prepare();
            completed = false;
            notifyProgress(0, player.getDuration());
            // The listeners are attached after prepare(), so a failed load leaves a player with no
            // callbacks. IOException is logged, not thrown.
            player.setOnCompletionListener(mp -> onPlaybackCompleted(mp));
            player.setOnSeekCompleteListener(mp -> onSeekCompleted(mp));
        } catch (IOException e) {
            Log.e(TAG, "Error loading audio file", e);
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTicker);
            notifyPlayState(false);
        }
    }

    public void play() {
        if (player != null && !player.isPlaying()) {
            if (completed) {
                player.seekTo(0);
                completed = false;
                notifyProgress(0, player.getDuration());
            }
            player.start();
            handler.post(progressTicker);
            notifyPlayState(true);
        }
    }

    /**
     * Safe to call repeatedly: it resets all flags and cancels the ticker even when no player
     * exists.
     */
    public void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        completed = false;
        seeking = false;
        pendingSeek = -1;
        handler.removeCallbacks(progressTicker);
    }

    public void setOnPlayStateChangeListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    public void setOnProgressUpdateListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        seekListener = listener;
    }

    public void seekBackward() {
        if (player != null) {
            seekTo(Math.max(player.getCurrentPosition() - SEEK_STEP_MS, 0));
        }
    }

    public void seekForward() {
        if (player != null) {
            seekTo(Math.min(player.getCurrentPosition() + SEEK_STEP_MS, player.getDuration()));
        }
    }

    /**
     * Clamps to [0, duration]. Example: -500 becomes 0, and 200000 on a 180000 ms file becomes
     * 180000, which also marks completed so the next play() rewinds.
     */
    public void seekTo(long targetMs) {
        if (player != null) {
            int total = player.getDuration();
            int target = (int) Math.max(0, Math.min(targetMs, total));
            seeking = true;
            pendingSeek = target;
            player.seekTo(target);
            completed = total > 0 && target >= total;
        }
    }

    public void setSpeed(float newSpeed) {
        if (player != null) {
            try {
                speed = newSpeed;
                // setPlaybackParams may start playback; pause again if it was not playing before
                boolean shouldPause = completed || !player.isPlaying();
                // shouldPause is captured before this rewind, so a finished player stays paused
                // after the speed change.
                if (completed) {
                    player.seekTo(0);
                    notifyProgress(0, player.getDuration());
                }
                PlaybackParams params = player.getPlaybackParams();
                params.setSpeed(speed);
                player.setPlaybackParams(params);
                if (shouldPause && player.isPlaying()) {
                    player.pause();
                    handler.removeCallbacks(progressTicker);
                }
                if (completed) {
                    player.seekTo(0);
                    notifyProgress(0, player.getDuration());
                }
                // Reports the real playing state after the change, since setPlaybackParams can
                // alter it.
                notifyPlayState(player.isPlaying());
            } catch (Exception e) {
                Log.e(TAG, "Error setting playback speed", e);
            }
        }
    }

    public void togglePlayPause() {
        if (player == null)
            return;
        if (player.isPlaying()) {
            pause();
        } else {
            play();
        }
    }
}
