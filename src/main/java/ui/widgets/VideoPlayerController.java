/*
 * Owns one ExoPlayer bound to a CustomPlayerView and wires either the view's built-in controller
 * or an external PlayerControlView. The constructor builds a paused player, attaches the view and
 * then sets up controls; that order matters because binding the external control needs the player
 * to exist. loadMediaUris queues and prepares media, play and playFrom start playback, and release
 * frees the player and drops the context. loadMediaUris dereferences the player directly, so it
 * must be called before release.
 */
package ui.widgets;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.classes.coach.widget.CustomExoPlayerTimeBar;
import com.dravelio.ring.health.classes.coach.widget.CustomPlayerView;

import java.util.List;

public class VideoPlayerController {

    /**
     * Readable directly or through getPlayer. It is null after release.
     */
    @Nullable
    public ExoPlayer player;

    @Nullable
    private CustomPlayerView playerView;
    @Nullable
    private Context context;

    public VideoPlayerController(@NonNull Context context, @NonNull CustomPlayerView playerView, @Nullable PlayerControlView controlView) {
        // Keeps the application context rather than the passed one, so the controller holds no
        // reference to an Activity.
        this.context = context.getApplicationContext();
        this.playerView = playerView;
        initPlayer(playerView, controlView);
    }

    public VideoPlayerController(@NonNull Context context, @NonNull CustomPlayerView playerView) {
        this.context = context.getApplicationContext();
        this.playerView = playerView;
        initPlayer(playerView, null);
    }

    /**
     * With no external control view, the built-in controller never auto-hides and its play and
     * pause buttons route to play and pausePlayback. Otherwise the external control stays visible
     * and is bound to the player, while the player view's own controller hides after 5 seconds.
     */
    private void setupControls(@NonNull CustomPlayerView playerView,
                               @Nullable PlayerControlView controlView) {
        // 配置时间轴
        setupTimeBar(playerView, controlView);

        // 处理不同控制器情况
        if (controlView == null) {
            // 使用内置控制器
            playerView.setControllerHideOnTouch(false);
            playerView.setControllerShowTimeoutMs(-1); // 常驻显示

            // 添加按钮监听器
            playerView.findViewById(R.id.exo_play)
                    .setOnClickListener(this::onPlayClicked);
            playerView.findViewById(R.id.exo_pause)
                    .setOnClickListener(this::onPauseClicked);
        } else {
            // 使用自定义控制器
            controlView.setShowTimeoutMs(-1); // 常驻显示
            controlView.setPlayer(player); // 绑定播放器

            playerView.setUseController(true);
            playerView.setControllerAutoShow(false);
            playerView.setControllerShowTimeoutMs(5000); // 5秒自动隐藏

            // 设置进度条更新频率
            controlView.setTimeBarMinUpdateInterval(1000 / 60);
        }
    }

    /**
     * Only runs for an external control view, so the built-in controller gets no scrub listener.
     * Scrubbing is enabled and dragging is disabled. A seek happens only when a scrub stops, and
     * it happens even when canceled is true.
     */
    private void setupTimeBar(@NonNull CustomPlayerView playerView,
                              @Nullable PlayerControlView controlView) {
        CustomExoPlayerTimeBar timeBar;
        if (controlView == null) {
            return;
        }
        // The external layout's exo_progress view must be a CustomExoPlayerTimeBar, or this
        // assignment throws.
        timeBar = controlView.findViewById(R.id.exo_progress);

        // 统一时间轴配置
        timeBar.setScrubberEnabled(true);
        timeBar.setDragEnabled(false);
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                seekFromTimeBar(position);
            }
        });
    }

    /**
     * The player stays paused after building, because playWhenReady is false, until play or
     * playFrom is called.
     */
    private void initPlayer(@NonNull CustomPlayerView playerView,
                            @Nullable PlayerControlView externalControlView) {
        player = new ExoPlayer.Builder(context).build();
        player.setPlayWhenReady(false);
        attachPlayerView(playerView);
        setupControls(playerView, externalControlView);
    }

    private void attachPlayerView(CustomPlayerView playerView) {
        playerView.setResizeMode(1);
        playerView.setPlayer(player);
    }

    private void onPlayClicked(View view) {
        play();
    }

    private void onPauseClicked(View view) {
        pausePlayback();
    }

    private void seekFromTimeBar(long position) {
        seekTo(position);
    }

    private void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    private void startPlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.play();
        }
    }

    @Nullable
    public ExoPlayer getPlayer() {
        return player;
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    public void play() {
        playFrom(-1L);
    }

    /**
     * -1 means keep the current position, and any other value seeks first. Example: playFrom(5000)
     * seeks to 5 s and then plays, while play() just resumes.
     */
    public void playFrom(long position) {
        if (position != -1L) {
            seekTo(position);
        }
        startPlayback();
    }

    /**
     * Safe to call twice: the player is released only once. The context is cleared every time, and
     * playerView is kept.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        context = null;
    }

    /**
     * Items are appended after any already queued, and prepare runs once after the whole list is
     * added. An empty list only triggers prepare.
     */
    public void loadMediaUris(@NonNull List<Uri> uriList) {
        for (Uri uri : uriList) {
            player.addMediaItem(MediaItem.fromUri(uri));
        }
        player.prepare();
    }

    public void setFillScreen(boolean fillScreen) {
        if (fillScreen) {
            playerView.setResizeMode(4);
        } else {
            playerView.setResizeMode(1);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }
}
