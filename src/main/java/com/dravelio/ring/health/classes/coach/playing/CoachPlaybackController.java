package com.dravelio.ring.health.classes.coach.playing;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.dravelio.ring.databinding.ActivityCoachCoursePlayingBinding;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;
import com.dravelio.ring.health.classes.coach.model.CoachActionPlayedBean;

import app.course.download.CourseCacheManager;
import app.utils.TimeFormatter;
import ui.widgets.VideoPlayerController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a coach course's actions in order, each one's clip from the unpacked course looping for
 * the action's duration. The action's time runs on the main thread's clock while not paused; an
 * action counted in repetitions splits its duration evenly between them. When an action's time is
 * up it is recorded and the listener decides what follows (a rest or the next action); past the
 * last action the listener is asked to end the session.
 */
public class CoachPlaybackController {
    private static final long TICK_MS = 200L;

    public final VideoPlayerController videoControl;
    public final ExoPlayer player;
    /** What was played of each action, in play order; an action paused and resumed adds parts. */
    public final List<CoachActionPlayedBean> actionRecords = new ArrayList<>();

    private final Activity activity;
    private final ActivityCoachCoursePlayingBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tickRunnable = this::tick;

    private PlaybackListener listener;
    private List<CoachActionBean> actions = Collections.emptyList();
    private File courseDir;
    private int index = -1;
    private long elapsedMs;
    private long recordedMs;
    private long lastTickAt;
    private int repetitions;
    private boolean paused;
    private boolean running;

    public interface PlaybackListener {
        void onRepeatCountChanged(int pos);

        void onPauseRequested(CoachActionBean bean);

        void onResumeRequested();

        void onActionChanged(String actionName, int pos, int total);

        void onActionFinished(CoachActionBean bean, String actionName, List actions, int pos, int total);

        void onPositionChanged(long positionMs);

        void onExitRequested();
    }

    public CoachPlaybackController(Activity activity, ActivityCoachCoursePlayingBinding binding) {
        this.activity = activity;
        this.binding = binding;
        videoControl = new VideoPlayerController(activity, binding.videoView, null);
        player = videoControl.getPlayer();
        // A tap on the video asks for the pause dialog.
        binding.videoView.setOnClickListener(v -> {
            if (listener != null && getCurrentAction() != null) {
                listener.onPauseRequested(getCurrentAction());
            }
        });
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the segment bar with each action's share of the course and plays the first action.
     */
    public void loadCourse(String courseZipUrl, List<CoachActionBean> actions) {
        this.actions = actions;
        courseDir = new CourseCacheManager(activity).courseDirFor(courseZipUrl);
        List<Integer> segments = new ArrayList<>();
        int totalMs = 0;
        for (CoachActionBean action : actions) {
            segments.add((int) action.getActionDurationMs());
            totalMs += (int) action.getActionDurationMs();
        }
        binding.segmentVideoTimeBar.setMax(Math.max(1, totalMs));
        binding.segmentVideoTimeBar.setSegments(segments);
        playAction(0);
    }

    /** Plays the action after the current one, or asks to end the session after the last. */
    public void playNextAction() {
        if (index + 1 >= actions.size()) {
            stopTicking();
            if (listener != null) {
                listener.onExitRequested();
            }
            return;
        }
        playAction(index + 1);
    }

    private void playAction(int position) {
        index = position;
        elapsedMs = 0;
        recordedMs = 0;
        repetitions = 0;
        CoachActionBean action = actions.get(position);
        player.clearMediaItems();
        videoControl.loadMediaUris(Collections.singletonList(Uri.fromFile(new File(courseDir, action.getId() + ".mp4"))));
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        if (!paused) {
            videoControl.play();
        }
        updateProgress();
        if (listener != null) {
            listener.onActionChanged(action.getTitle(), position, actions.size());
            if (action.isShowRepeatCount()) {
                listener.onRepeatCountChanged(0);
            }
        }
        startTicking();
    }

    private void tick() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (!paused) {
            elapsedMs += now - lastTickAt;
        }
        lastTickAt = now;
        CoachActionBean action = getCurrentAction();
        long durationMs = action.getActionDurationMs();
        elapsedMs = Math.min(elapsedMs, durationMs);
        updateProgress();
        if (listener != null) {
            listener.onPositionChanged(elapsedMs);
        }
        if (action.isShowRepeatCount()) {
            // Repetition n is done once n shares of the duration have passed.
            int done = (int) (elapsedMs * action.getRepeatCount() / Math.max(1L, durationMs));
            if (done != repetitions) {
                repetitions = done;
                if (listener != null) {
                    listener.onRepeatCountChanged(done);
                }
            }
        }
        if (elapsedMs >= durationMs) {
            finishAction(action);
            return;
        }
        handler.postDelayed(tickRunnable, TICK_MS);
    }

    private void finishAction(CoachActionBean action) {
        stopTicking();
        recordCurrentAction();
        videoControl.pausePlayback();
        if (listener != null) {
            listener.onActionFinished(action, action.getTitle(), actions, index, actions.size());
        }
    }

    private void updateProgress() {
        long doneMs = 0;
        for (int i = 0; i < index; i++) {
            doneMs += actions.get(i).getActionDurationMs();
        }
        binding.segmentVideoTimeBar.setProgress((int) (doneMs + elapsedMs));
    }

    private void startTicking() {
        handler.removeCallbacks(tickRunnable);
        running = true;
        lastTickAt = SystemClock.uptimeMillis();
        handler.postDelayed(tickRunnable, TICK_MS);
    }

    private void stopTicking() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    /** Adds what was played of the current action since it was last recorded. */
    public void recordCurrentAction() {
        CoachActionBean action = getCurrentAction();
        if (action == null || elapsedMs <= recordedMs) {
            return;
        }
        actionRecords.add(new CoachActionPlayedBean(action.getId(), index, action.getTitle(), elapsedMs - recordedMs));
        recordedMs = elapsedMs;
    }

    public CoachActionBean getCurrentAction() {
        return index >= 0 && index < actions.size() ? actions.get(index) : null;
    }

    /** The folder the course's clips were unpacked into. */
    public String getCourseResources() {
        return courseDir == null ? null : courseDir.getPath();
    }

    /** "done/count" for an action counted in repetitions, else "played/duration" as mm:ss. */
    public String getRepetitionText() {
        CoachActionBean action = getCurrentAction();
        if (action == null) {
            return "";
        }
        if (action.isShowRepeatCount()) {
            return repetitions + "/" + action.getRepeatCount();
        }
        return TimeFormatter.formatDurationMs(elapsedMs) + "/" + TimeFormatter.formatDurationMs(action.getActionDurationMs());
    }

    public void pause() {
        if (running) {
            tick();
        }
        paused = true;
        videoControl.pausePlayback();
    }

    public void resume() {
        paused = false;
        lastTickAt = SystemClock.uptimeMillis();
        if (getCurrentAction() != null) {
            videoControl.play();
        }
    }

    public void stop() {
        stopTicking();
        videoControl.stopPlayback();
    }

    public void release() {
        stopTicking();
        videoControl.release();
    }
}
