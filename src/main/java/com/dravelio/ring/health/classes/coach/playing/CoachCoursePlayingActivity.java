/*
 * Runs a coach course screen that plays a course's actions in sequence. It reads the course from
 * the launching intent and hands its action list to a CoachPlaybackController. The controller's
 * callbacks update the action index, the repetition badge and the position text. A
 * CoachPlaybackViewModel tracks elapsed time and emits effects: COMPLETE opens the done screen,
 * STOP closes the screen, and any other effect pauses playback, shows the pause dialog and a
 * network toast. The flags stopped, resting and dialogShowing decide whether leaving the screen
 * pops the pause dialog and whether dismissing a dialog resumes playback.
 */
package com.dravelio.ring.health.classes.coach.playing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import app.util.StatusBarUtils;
import statusbar.StatusBarHelper;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityCoachCoursePlayingBinding;
import com.dravelio.ring.health.classes.ClassesViewModelFactories;
import com.dravelio.ring.health.classes.coach.CoachCourseDoneActivity;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.ui.playback.CoachPlaybackEffect;
import com.dravelio.ring.health.classes.ui.playback.CoachPlaybackViewModel;

import app.utils.FullscreenHelper;
import app.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CoachCoursePlayingActivity extends BaseVbActivity<ActivityCoachCoursePlayingBinding> {
    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    private static final int REQUEST_REST = 4104;
    /**
     * Filled in loadData, where a missing extra finishes the activity. Later passed to complete in
     * stopAndSave.
     */
    private CoachCourseBean courseBean;

    /**
     * Set by stopAndSave and by the STOP effect, and cleared by a failure effect. While it is set,
     * stopAndSave returns early, onPause shows no pause dialog, and dismissing the pause dialog
     * does not resume playback.
     */
    private boolean stopped;
    /**
     * Guards recordCurrentAction so stopAndSave records the current action at most once, until a
     * failure effect clears it again.
     */
    private boolean playbackStarted;

    /**
     * True from the start of a rest until its result arrives, so that onPause does not show a
     * pause dialog while the rest screen covers this one.
     */
    private boolean resting = false;
    /**
     * True while the pause dialog or the action-detail dialog is on screen, so that onPause does
     * not open a second pause dialog on top.
     */
    private boolean dialogShowing;
    private CoachPlaybackController playbackController;
    private CoachPlaybackViewModel playbackViewModel;

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.assist_13_00);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected boolean useDarkStatusBarIcons() {
        return false;
    }

    @Override
    protected void initBinding() {
        // 设置沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status and navigation bars are made transparent here; setupEdgeToEdge then lets
        // content draw beneath them and handles the insets itself.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        StatusBarHelper.applyStatusBarStyle(this);

        playbackViewModel = new ViewModelProvider(
                this,
                ClassesViewModelFactories.createPlaybackFactory()
        ).get(CoachPlaybackViewModel.class);
        // Effects are observed with the activity as lifecycle owner, so handleEffect runs only
        // while this screen is started.
        playbackViewModel.getEffects().observe(this, this::handleEffect);
        binding.segmentVideoTimeBar.setSegmentColorRes(R.color.assist_13_00);
        // Clipping the badge to its background outline keeps the highlight view inside it, whose
        // width layoutRepHighlight sets, within the badge's shape.
        binding.flRepBadge.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        binding.flRepBadge.setClipToOutline(true);
        setupEdgeToEdge();
        setupBottomInsets();
        // The controller must exist before applyOrientationLayout reads
        // playbackController.videoControl on the next line, and before loadData hands it the
        // course.
        setupPlaybackController();
        bindClickListeners();
        // Applies the layout for the orientation the activity starts in. Later changes arrive
        // through onConfigurationChanged.
        applyOrientationLayout(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void loadData() {
        // The extra is keyed by the bean's class name, which is the key launch writes.
        courseBean = (CoachCourseBean) getIntent().getSerializableExtra(CoachCourseBean.class.getName());
        if (courseBean == null) {
            finish();
            return;
        }
        List<CoachActionBean> actions = CoachActionBean.getActionList(courseBean);
        // The view model receives the action count before the controller starts loading the course
        // zip and its actions.
        playbackViewModel.setIndex(actions.size());
        playbackController.loadCourse(courseBean.getCourseZipUrl(), actions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REST && resultCode == RESULT_OK) {
            // A missing result intent counts as zero rested seconds.
            int restedSeconds = data == null ? 0 : data.getIntExtra("restedSeconds", 0);
            playbackViewModel.setSpent(restedSeconds);
            resting = false;
            // The finished rest moves on to the next action, then resumePlayback resets the view
            // model, clears resting and sets the player to play.
            playbackController.playNextAction();
            resumePlayback();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout for the new orientation whenever a configuration change is delivered
        // here instead of the activity being recreated.
        applyOrientationLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playbackController != null) {
            playbackController.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playbackViewModel != null) {
            playbackViewModel.setActive(false);
        }
        // A pause dialog opens on leaving only if nothing else already accounts for the pause.
        // That means no rest in progress, no stop, no dialog open, not finishing, not rotating,
        // and a current action loaded.
        if (!resting && !stopped && !dialogShowing && !isFinishing() && !isChangingConfigurations() && playbackController != null && playbackController.getCurrentAction() != null) {
            showPauseDialog(playbackController.getCurrentAction());
        }
        // Lets the screen sleep while the activity is paused; onResume sets the keep-screen-on
        // flag again.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playbackViewModel != null) {
            playbackViewModel.setActive(true);
        }
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyScreenOrientation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Fullscreen is reapplied when the window regains focus, for example after a dialog
            // closes, so the system bars match the current orientation.
            applyScreenOrientation();
        }
    }

    /**
     * super is not called, so the back key does nothing; leaving goes through onExitRequested or
     * the pause dialog.
     */
    @Override
    public void onBackPressed() {
    }

    private void setupPlaybackController() {
        playbackController = new CoachPlaybackController(this, binding);
        playbackController.setPlaybackListener(new CoachPlaybackController.PlaybackListener() {
            @Override
            public void onRepeatCountChanged(int pos) {
                // pos is the number of repetitions played. For example, pos 3 of 10 shows "3" and
                // "/10", and the highlight covers 3/10 of the badge width.
                int repeatCount = playbackController.getCurrentAction().getRepeatCount();
                binding.tvCurrentActionTotal.setText("/" + repeatCount);
                binding.tvCurrentActionPlayedCount.setText(String.valueOf(pos));
                updateRepBadge(repeatCount);
                postRepHighlight(pos, repeatCount);
            }

            @Override
            public void onPauseRequested(CoachActionBean bean) {
                showPauseDialog(bean);
            }

            @Override
            public void onResumeRequested() {
                resumePlayback();
            }

            @Override
            public void onActionChanged(String actionName, int pos, int total) {
                // The zero-based action index is passed to setDuration.
                playbackViewModel.setDuration(pos);
                // pos is zero-based, so pos 0 with total 5 shows "1" and "/5".
                binding.tvCourseActionIndex.setText(String.valueOf(pos + 1));
                binding.tvCourseActionTotal.setText("/" + total);
                binding.tvActionTitle.setText(actionName);
            }

            @Override
            public void onActionFinished(CoachActionBean bean, String actionName, List actions, int pos, int total) {
                // The rest duration is in milliseconds and is truncated to whole seconds, so 15500
                // becomes 15. resting is set before the rest screen opens so that onPause skips
                // the pause dialog.
                if (bean.getRestDuration() > 0) {
                    resting = true;
                    playbackViewModel.start();
                    CoachCourseRestActivity.startForResult(
                        CoachCoursePlayingActivity.this,
                        getResources().getConfiguration().orientation,
                            (int) TimeUnit.MILLISECONDS.toSeconds(bean.getRestDuration()),
                            actionName,
                            playbackController.getCourseResources(),
                            actions,
                            pos,
                            total
                    );
                } else {
                    // Actions with no rest go straight to the next action without leaving this
                    // screen.
                    playbackController.playNextAction();
                }
            }

            @Override
            public void onPositionChanged(long positionMs) {
                binding.tvPosition.setText(TimeFormatter.formatDurationMs(positionMs));
            }

            @Override
            public void onExitRequested() {
                // Below 120 on the view model's elapsed total, the screen closes without saving;
                // from 120 on, stopAndSave stores the session.
                if (currentElapsedSeconds() < 120) {
                    finish();
                } else {
                    stopAndSave();
                }
            }
        });
    }

    private void setupEdgeToEdge() {
        View contentView = findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        View rootView = contentView;
        rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.assist_13_00));
        // With decor fitting turned off, insets reach the listener below instead of being applied
        // as padding by the window.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, this::applyBottomInsets);
        ViewCompat.requestApplyInsets(rootView);
    }

    private void setupBottomInsets() {
        // This second listener, on the binding root, places the segment bar and progress row using
        // status-bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), this::applyLayoutInsets);
        ViewCompat.requestApplyInsets(binding.getRoot());
    }

    private void handleEffect(CoachPlaybackEffect effect) {
        // COMPLETE stops the controller, opens the done screen with the effect's history and
        // closes this one.
        if (effect.getType() == CoachPlaybackEffect.Type.COMPLETE) {
            playbackController.stop();
            CoachCourseDoneActivity.start(this, effect.getHistory());
            finish();
        } else if (effect.getType() == CoachPlaybackEffect.Type.STOP) {
            // stopped is set before finish so that onPause and the pause dialog's dismissal
            // neither show a dialog nor resume playback.
            stopped = true;
            playbackController.stop();
            finish();
        } else {
            // Any other effect is treated as a failed save. The flags are cleared so that a later
            // stopAndSave runs again and records the current action anew. The session is paused
            // behind the pause dialog, and the user sees a network toast.
            stopped = false;
            playbackStarted = false;
            playbackViewModel.setActive(true);
            pausePlayback();
            CoachActionBean currentAction = playbackController.getCurrentAction();
            if (currentAction != null && !isFinishing()) {
                showPauseDialog(currentAction);
            }
            Toast.makeText(CoachCoursePlayingActivity.this, R.string.classes_network_exception, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindClickListeners() {
        binding.tvActionDetail.setOnClickListener(this::showActionDetail);
        binding.viewSwitchToLand.setOnClickListener(this::switchToLandscape);
        binding.viewSwitchToPort.setOnClickListener(this::switchToPortrait);
    }

    /**
     * While this dialog is shown, playback is paused and the detail button stops taking clicks, so
     * a second detail dialog cannot be stacked; dismissal undoes both.
     */
    private void showActionDetail(View view) {
        CoachActionBean actionBean = playbackController.getCurrentAction();
        CoachActionDetailDialog actionDetailDialog = new CoachActionDetailDialog(CoachCoursePlayingActivity.this);
        actionDetailDialog.setAction(actionBean);
        actionDetailDialog.setOnShowListener(this::onActionDetailShown);
        actionDetailDialog.setOnDismissListener(this::onActionDetailDismissed);
        actionDetailDialog.show();
    }

    private void switchToLandscape(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Only the button changes here; the layout itself is rebuilt when the new orientation
        // reaches onConfigurationChanged.
        binding.viewSwitchToLand.setVisibility(View.GONE);
    }

    private void switchToPortrait(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding.viewSwitchToLand.setVisibility(View.VISIBLE);
    }

    private void onActionDetailShown(DialogInterface dialog) {
        dialogShowing = true;
        pausePlayback();
        binding.tvActionDetail.setClickable(false);
    }

    private void onActionDetailDismissed(DialogInterface dialog) {
        dialogShowing = false;
        resumePlayback();
        binding.tvActionDetail.setClickable(true);
    }

    private void showPauseDialog(CoachActionBean currentAction) {
        // The repetition text and elapsed seconds are captured when the dialog is built, not
        // refreshed while it stays open.
        String repetitionText = playbackController.getRepetitionText();
        CoachPauseDialog coursePauseDialog = new CoachPauseDialog(
                CoachCoursePlayingActivity.this,
                    currentAction,
                    repetitionText,
                    currentElapsedSeconds()
        );
        coursePauseDialog.setListener(new CoachPauseDialog.PauseDialogListener() {
            @Override
            public void onContinue() {
                resumePlayback();
            }

            @Override
            public void onComplete() {
                stopAndSave();
            }

            @Override
            public void onStop() {
                // Stop ends the session without saving; the STOP effect that follows closes the
                // screen.
                playbackViewModel.stop();
            }
        });
        coursePauseDialog.setOnShowListener(this::onPauseDialogShown);
        coursePauseDialog.setOnDismissListener(this::onPauseDialogDismissed);
        coursePauseDialog.show();
    }

    private void onPauseDialogShown(DialogInterface dialog) {
        dialogShowing = true;
        pausePlayback();
    }

    private void onPauseDialogDismissed(DialogInterface dialog) {
        dialogShowing = false;
        // After Complete or Stop, stopped is set or the activity is finishing, so the dismissal
        // does not restart playback.
        if (!stopped && !isFinishing()) {
            resumePlayback();
        }
    }

    private void applyOrientationLayout(boolean landscape) {
        FullscreenHelper.setFullscreen(this, landscape);
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            ViewCompat.requestApplyInsets(rootView);
        }
        // Requires playbackController to be set, which is why initBinding creates it before this
        // first call.
        playbackController.videoControl.setFillScreen(landscape);
        binding.videoView.resetControls();
        // Controls are reset and shared rows made visible first; each branch then sets only what
        // differs by orientation.
        binding.rlVideoHandleLandBtn.setVisibility(View.GONE);
        binding.llBottomControls.setVisibility(View.VISIBLE);
        binding.rlActionProgress.setVisibility(View.VISIBLE);
        if (landscape) {
            binding.rlVideoHandleLand.setVisibility(View.VISIBLE);
            binding.rlVideoHandleLand.setAlpha(1f);
            binding.tvActionDetail.setVisibility(View.GONE);
            binding.rlVideoHandlePort.setVisibility(View.GONE);
            binding.videoHandlePort.viewHandle.setVisibility(View.GONE);
            binding.viewSwitchToLand.setVisibility(View.GONE);
            binding.viewSwitchToPort.setVisibility(View.VISIBLE);
            binding.rlPlayingToolbar.setMinimumHeight(0);
            // Landscape uses smaller top and bottom padding (8dp and 20dp) than portrait (12dp and
            // 32dp).
            binding.llBottomControls.setPadding(
                    StatusBarUtils.dp2px(16f),
                    StatusBarUtils.dp2px(8f),
                    StatusBarUtils.dp2px(16f),
                    StatusBarUtils.dp2px(20f)
            );
        } else {
            binding.rlVideoHandleLand.setVisibility(View.GONE);
            binding.tvActionDetail.setVisibility(View.VISIBLE);
            binding.rlVideoHandlePort.setVisibility(View.VISIBLE);
            binding.videoHandlePort.viewHandle.setVisibility(View.VISIBLE);
            binding.viewSwitchToLand.setVisibility(View.VISIBLE);
            binding.viewSwitchToPort.setVisibility(View.GONE);
            binding.rlPlayingToolbar.setMinimumHeight(StatusBarUtils.dp2px(36f));
            binding.llBottomControls.setPadding(
                    StatusBarUtils.dp2px(16f),
                    StatusBarUtils.dp2px(12f),
                    StatusBarUtils.dp2px(16f),
                    StatusBarUtils.dp2px(32f)
            );
        }
        ViewGroup.LayoutParams videoLp = binding.videoView.getLayoutParams();
        // Landscape fills the parent; portrait uses a fixed 225dp height centred vertically. The
        // casts assume the video view sits in a RelativeLayout.
        if (landscape) {
            videoLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((RelativeLayout.LayoutParams) videoLp).removeRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            videoLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLp.height = StatusBarUtils.dp2px(225f);
            ((RelativeLayout.LayoutParams) videoLp).addRule(RelativeLayout.CENTER_VERTICAL);
        }
        binding.videoView.setLayoutParams(videoLp);
        // Requesting insets again makes applyLayoutInsets recompute the margins for the new
        // orientation.
        ViewCompat.requestApplyInsets(binding.getRoot());
    }

    /**
     * 根据当前屏幕方向应用全屏/退出全屏。
     */
    private void applyScreenOrientation() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        FullscreenHelper.setFullscreen(this, isLandscape);
    }

    private void postRepHighlight(int played, int total) {
        // Returns early on a zero or negative total, so layoutRepHighlight never divides by zero.
        if (total <= 0) {
            return;
        }
        // Posting defers the work until after the pending layout, so the badge width reflects any
        // new minimum width from updateRepBadge.
        binding.flRepBadge.post(() -> layoutRepHighlight(played, total));
    }

    private void layoutRepHighlight(int played, int total) {
        int repBadgeWidth = binding.flRepBadge.getWidth();
        // A badge that has not been laid out yet leaves the highlight unchanged.
        if (repBadgeWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = binding.viewRepHighlight.getLayoutParams();
        // The played count is clamped to 0..total. With a badge 200px wide, played 3 of 4 gives
        // 200*3/4 = 150px, and played 7 of 4 fills the full 200px. Multiplying before dividing
        // keeps integer precision.
        int safePlayed = Math.max(0, Math.min(played, total));
        layoutParams.width = safePlayed == 0 ? 0 : repBadgeWidth * safePlayed / total;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.viewRepHighlight.setLayoutParams(layoutParams);
    }

    private void updateRepBadge(int repeatCount) {
        if (repeatCount > 0) {
            String countText = String.valueOf(repeatCount);
            String totalText = "/" + repeatCount;
            // Both parts are measured with the total count, which is the widest value the played
            // part reaches. This keeps the badge from growing as repetitions increase.
            float textWidth = binding.tvCurrentActionPlayedCount.getPaint().measureText(countText)
                    + binding.tvCurrentActionTotal.getPaint().measureText(totalText);
            // The width is 40dp plus the measured text, rounded up. Layout is requested only when
            // this value changes.
            int minimumWidth = StatusBarUtils.dp2px(32f + 8f) + (int) Math.ceil(textWidth);
            if (binding.flRepBadge.getMinimumWidth() != minimumWidth) {
                binding.flRepBadge.setMinimumWidth(minimumWidth);
                binding.flRepBadge.requestLayout();
            }
        }
    }

    private WindowInsetsCompat applyLayoutInsets(View view, WindowInsetsCompat insets) {
        Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());

        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams segLp = binding.segmentVideoTimeBar.getLayoutParams();
        ViewGroup.LayoutParams progressLp = binding.rlActionProgress.getLayoutParams();
        RelativeLayout.LayoutParams segmentBarLayoutParams = (RelativeLayout.LayoutParams) segLp;
        RelativeLayout.LayoutParams actionProgressLayoutParams = (RelativeLayout.LayoutParams) progressLp;
        // The ABOVE rule and bottom margin are reset on every pass, so repeated inset dispatches
        // set the same values instead of adding to them.
        segmentBarLayoutParams.removeRule(RelativeLayout.ABOVE);
        segmentBarLayoutParams.bottomMargin = 0;
        segmentBarLayoutParams.leftMargin = StatusBarUtils.dp2px(16f);
        segmentBarLayoutParams.rightMargin = StatusBarUtils.dp2px(16f);

        if (isLandscape) { // 横屏
            // In landscape the fixed 16dp top margin ignores status-bar insets, because the screen
            // is fullscreen there.
            segmentBarLayoutParams.topMargin = StatusBarUtils.dp2px(16f);
            actionProgressLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            actionProgressLayoutParams.addRule(RelativeLayout.BELOW, R.id.segment_video_time_bar);
            actionProgressLayoutParams.topMargin = StatusBarUtils.dp2px(12f);
        } else {
            // In portrait the bar sits 7dp below the status bar, so a 24px status bar gives 24px
            // plus 7dp.
            segmentBarLayoutParams.topMargin = statusInsets.top + StatusBarUtils.dp2px(7f);
            actionProgressLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            actionProgressLayoutParams.addRule(RelativeLayout.BELOW, R.id.segment_video_time_bar);
            actionProgressLayoutParams.topMargin = StatusBarUtils.dp2px(11f);
        }

        binding.segmentVideoTimeBar.setLayoutParams(segmentBarLayoutParams);
        binding.rlActionProgress.setLayoutParams(actionProgressLayoutParams);
        // The insets are returned unchanged, so views below still receive them.
        return insets;
    }

    private WindowInsetsCompat applyBottomInsets(View view, WindowInsetsCompat insets) {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            // Landscape drops all padding, because the screen is fullscreen.
            view.setPadding(0, 0, 0, 0);
            return insets;
        }
        Insets systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
        );
        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        // Bottom padding is the larger of the system-bar and keyboard insets, so a 48px navigation
        // bar with an 800px keyboard gives 800px.
        view.setPadding(systemInsets.left, 0, systemInsets.right, Math.max(systemInsets.bottom, imeInsets.bottom));
        // The navigation, keyboard and cutout insets consumed here are removed from what views
        // below receive. Status-bar insets stay, so applyLayoutInsets can still read them.
        WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(insets);
        builder.setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.NONE);
        builder.setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(0, systemInsets.top, 0, 0));
        builder.setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE);
        return builder.build();
    }

    private void pausePlayback() {
        // Both the view model and the player are paused. Callers rely on this one method so the
        // elapsed-time state and the video stay in step.
        playbackViewModel.toggleRest();
        playbackController.player.setPlayWhenReady(false);
        playbackController.pause();
    }

    private void stopAndSave() {
        // Makes repeated calls harmless, for example Complete in the pause dialog followed by
        // onExitRequested.
        if (stopped) {
            return;
        }
        stopped = true;
        playbackViewModel.setActive(false);
        if (!playbackStarted) {
            playbackController.recordCurrentAction();
            playbackStarted = true;
        }
        pausePlayback();
        // The view model gets a copy of the records, so later changes to the controller's list do
        // not reach the saved session.
        playbackViewModel.complete(courseBean, new ArrayList<>(playbackController.actionRecords));
    }

    private void resumePlayback() {
        // Resuming resets the view model and clears resting, as well as restarting the player.
        playbackViewModel.reset();
        resting = false;
        playbackController.player.setPlayWhenReady(true);
        playbackController.resume();
    }

    private int currentElapsedSeconds() {
        // Returns 0 until the view model has published any state.
        if (playbackViewModel.getState().getValue() == null) {
            return 0;
        }
        return playbackViewModel.getState().getValue().getState().getTotal();
    }

    public static void launch(Context context, CoachCourseBean bean) {
        Intent intent = new Intent(context, CoachCoursePlayingActivity.class);
        // Writes the course under the key loadData reads.
        intent.putExtra(CoachCourseBean.class.getName(), bean);
        context.startActivity(intent);
    }
}
