/*
 * Plays a local file that ResourceFiles resolves from the class's audio URL. When the player
 * reports STATE_ENDED, viewModel.start(bean) is called, and the effect it emits decides what
 * follows: COMPLETE opens the done page and finishes, and any other effect shows a network error
 * toast and stays. A main-thread handler rewrites the position text every second until onDestroy,
 * which also releases the player. The intent must carry an OnlineClassBean under its class name,
 * or the screen closes at once.
 */
package com.dravelio.ring.health.meditation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.Player;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityMeditationOnlineClassPlayBinding;
import com.dravelio.ring.health.classes.ClassesViewModelFactories;
import com.dravelio.ring.health.classes.ui.playback.OnlineMeditationEffect;
import com.dravelio.ring.health.classes.ui.playback.OnlineMeditationViewModel;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

import app.course.download.ResourceFiles;
import app.media.ExoPlayerController;
import app.utils.TimeFormatter;

/**
 * Plays an online class's downloaded audio once through. When it ends the class is recorded and
 * its done page opens; Pause and Continue hold and resume it, and the close button leaves without
 * recording.
 */
public class OnlineClassPlayActivity extends BaseVbActivity<ActivityMeditationOnlineClassPlayBinding> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so onDestroy can remove the same instance it posts.
     */
    private final Runnable positionRunnable = this::showPosition;
    private OnlineMeditationViewModel viewModel;
    private OnlineClassBean bean;
    private ExoPlayerController player;

    public static void start(Context context, OnlineClassBean bean) {
        Intent intent = new Intent(context, OnlineClassPlayActivity.class);
        intent.putExtra(OnlineClassBean.class.getName(), bean);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        // Keeps the screen awake for the whole playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        viewModel = new ViewModelProvider(this, ClassesViewModelFactories.createOnlineMeditationFactory())
                .get(OnlineMeditationViewModel.class);
        // The effect handler reads bean, which loadData sets after this.
        viewModel.getEffects().observe(this, this::handleEffect);
        binding.ivClose.setOnClickListener(v -> finish());
        binding.tvPlayPause.setOnClickListener(v -> togglePlay());
    }

    @Override
    protected void loadData() {
        // The key is the bean's class name, as start() writes it.
        bean = (OnlineClassBean) getIntent().getSerializableExtra(OnlineClassBean.class.getName());
        if (bean == null) {
            // Returning here leaves player null and posts no position updates, which is why
            // onDestroy checks for null.
            finish();
            return;
        }
        binding.tvTitle.setText(bean.getTitle());
        player = new ExoPlayerController(this, null);
        player.getPlayer().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    // The class is recorded only after the audio plays to its end; closing earlier
                    // calls nothing.
                    viewModel.start(bean);
                }
            }
        });
        player.loadFile(ResourceFiles.getResourceFile(this, bean.getAudioUrl()));
        player.play();
        // The first call shows the position and schedules itself; each run reposts
        // positionRunnable after 1000 ms.
        showPosition();
    }

    private void togglePlay() {
        // getPlayWhenReady reflects the requested state, so a buffering player counts as playing.
        // The label names the action the next tap performs.
        if (player.getPlayer().getPlayWhenReady()) {
            player.pause();
            binding.tvPlayPause.setText(R.string.gps_training_continue);
        } else {
            player.play();
            binding.tvPlayPause.setText(R.string.gps_training_pause);
        }
    }

    private void showPosition() {
        binding.tvPosition.setText(TimeFormatter.formatDurationMs(player.getPlayer().getCurrentPosition()));
        handler.postDelayed(positionRunnable, 1000L);
    }

    private void handleEffect(OnlineMeditationEffect effect) {
        if (effect.getType() == OnlineMeditationEffect.Type.COMPLETE) {
            OnlineClassDoneActivity.start(this, bean);
            finish();
        } else {
            Toast.makeText(this, R.string.classes_network_exception, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loop; otherwise the runnable would keep reposting and reading the released
        // player.
        handler.removeCallbacks(positionRunnable);
        if (player != null) {
            player.release();
        }
    }
}
