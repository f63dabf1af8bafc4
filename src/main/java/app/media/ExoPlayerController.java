/*
 * Wraps one ExoPlayer instance built with 15-second seek steps, paused until play is called and
 * optionally bound to a control view. play and playAt start playback at zero volume and ramp it up
 * through a Handler loop, while unmuteAndFadeOut ramps down from full volume. Both loops stop on
 * reaching their bound or once release has nulled the player. Media given to loadFile or loadUrl
 * is appended to the playlist and prepared.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerControlView;

import java.io.File;

public class ExoPlayerController {
    private ExoPlayer player;
    private Context context;
    /**
     * Built with the constructing thread's Looper, so the fade callbacks run on that thread.
     */
    private final Handler handler = new Handler();

    public ExoPlayerController(Context ctx, PlayerControlView playerView) {
        // The application context is kept so the controller does not hold on to an activity.
        this.context = ctx.getApplicationContext();
        initPlayer(playerView);
    }

    private void fadeIn() {
        if (player == null) return;
        if (player.getVolume() >= 1) {
            return;
        }
        Log.d("setVolumeFadeInAndOut", "=" + player.getVolume());
        // Each step changes the volume by 0.01 every 10 ms, so a full ramp takes about 100 steps,
        // roughly one second.
        player.setVolume(player.getVolume() + 0.01F);
        scheduleFadeIn();
    }

    private void fadeOut() {
        if (player == null) return;
        if (player.getVolume() <= 0) {
            return;
        }
        Log.d("setVolumeFadeInAndOut", "=" + player.getVolume());
        player.setVolume(player.getVolume() - 0.01F);
        scheduleFadeOut();
    }

    private void scheduleFadeOut() {
        handler.postDelayed(() -> fadeOut(), 10);
    }

    private void scheduleFadeIn() {
        handler.postDelayed(() -> fadeIn(), 10);
    }

    private void initPlayer(PlayerControlView playerView) {
        player = new ExoPlayer.Builder(context)
                .setSeekBackIncrementMs(15 * 1000)
                .setSeekForwardIncrementMs(15 * 1000)
                .build();
        player.setPlayWhenReady(false);
        if (playerView != null) {
            attachView(playerView);
        }
    }

    private void attachView(PlayerControlView playerView) {
        // A negative timeout keeps the controls from hiding automatically
        playerView.setShowTimeoutMs(-1);
        playerView.setPlayer(player);
    }

    private void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    private void muteAndFadeIn() {
        // Muting first makes the fade start from silence even if the volume was left at 1.
        player.setVolume(0);
        scheduleFadeIn();
    }

    private void playWithFadeIn() {
        if (player != null) {
            player.play();
            muteAndFadeIn();
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void play() {
        playAt(-1);
    }

    public void playAt(long atMs) {
        // -1 is the sentinel for playing from the current position; any other value, including 0,
        // seeks first.
        if (atMs != -1) {
            seekTo(atMs);
        }
        playWithFadeIn();
    }

    public void release() {
        if (player != null) {
            player.release();
            // Nulling the player turns pending fade callbacks and the null-guarded methods into
            // no-ops afterwards.
            player = null;
        }
        context = null;
    }

    public void loadFile(File file) {
        Uri uri = Uri.fromFile(file);
        // addMediaItem appends, so each load adds to the playlist rather than replacing it; with
        // repeat enabled, REPEAT_MODE_ALL loops the whole list.
        player.addMediaItem(MediaItem.fromUri(uri));
        player.prepare();
    }

    public void loadUrl(String url) {
        player.addMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    public void setRepeatEnabled(boolean enable) {
        if (player != null) {
            player.setRepeatMode(enable ? ExoPlayer.REPEAT_MODE_ALL : ExoPlayer.REPEAT_MODE_OFF);
        }
    }

    public void unmuteAndFadeOut() {
        player.setVolume(1);
        scheduleFadeOut();
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }
}
