/*
 * Runs a guided breathing session screen for one local class, chosen from the white-noise class
 * list by an index passed in the intent. A LocalMeditationViewModel owns the phase state. The
 * activity forwards clicks, scene choices and ruler values to it, and renders each emitted
 * snapshot in applyState. applyState shows the panel for the current phase (intro, sound
 * selection, duration selection, countdown or playback) and starts or stops audio and animations
 * to match. Two ExoPlayerController instances are kept apart: configPlayer previews the chosen
 * white noise during sound selection, and introPlayer loops it during playback. A bubble animation
 * runs alongside playback, with inhale, hold and exhale timings taken from the class's action
 * list. View-model effects fade audio, open the done screen or show a toast, and lifecycle
 * callbacks pause and resume the players and animations.
 */
package com.dravelio.ring.health.meditation.activity;

import app.text.Vibrations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityMeditationLocalClassPlayBinding;
import com.dravelio.ring.health.classes.ClassesViewModelFactories;
import com.dravelio.ring.health.classes.domain.playback.BreathingSessionStateMachine;
import com.dravelio.ring.health.classes.ui.playback.LocalMeditationEffect;
import com.dravelio.ring.health.classes.ui.playback.LocalMeditationViewModel;
import com.dravelio.ring.health.meditation.dialog.AsleepTipsDialog;
import com.dravelio.ring.health.meditation.dialog.StressedTipsDialog;
import com.dravelio.ring.health.meditation.model.LocalClassBean;
import com.dravelio.ring.health.meditation.model.LocalClassBean.ActionMsg;
import com.dravelio.ring.health.meditation.model.LocalClassBean.ActionMsg.ActionType;
import com.dravelio.ring.health.meditation.model.MeditationLocalModel;
import com.dravelio.ring.health.meditation.model.WhiteNoiseBean;

import app.media.ExoPlayerController;
import breathing.BreathingStateChange;
import meditation.dialog.LocalClassDoneDialog;

import java.util.List;
import java.util.Locale;

public class LocalClassPlayActivity extends BaseVbActivity<ActivityMeditationLocalClassPlayBinding> {

    private LocalMeditationViewModel viewModel;
    private LocalClassBean classBean;
    private LocalClassBean.ActionMsg.ActionType actionType;
    private WhiteNoiseBean whiteNoise;
    /**
     * Both arrays are indexed by sound id 0 to 4 in the order filled in initBinding, so one id
     * picks a scene view, its playing icon, its click handler and its background case.
     */
    private final View[] sceneViews = new View[5];
    private final ImageView[] playingIcons = new ImageView[5];

    /**
     * Copied from each snapshot without a range check; applySound ignores values outside 0 to 4,
     * and updateBackground treats any value other than 1 to 4 as fire.
     */
    private int soundId = 0;
    /**
     * The default of 3 minutes only shows until the first snapshot overwrites it; the ruler limits
     * user choices to 1 to 15.
     */
    private int durationMinutes = 3;
    /**
     * Copied from each snapshot; confirmEnd uses it to choose between the early-end dialog and the
     * rounded minute summary.
     */
    private int elapsedSeconds;
    /**
     * Mirror of the last applied phase, read by click handlers, lifecycle callbacks and the breath
     * loop listener, so applyState sets it before any of its branches run.
     */
    private BreathingSessionStateMachine.Phase phase = BreathingSessionStateMachine.Phase.INTRO;

    /**
     * Created on the first PLAYING state and kept across pauses, because startIntroPlayer is only
     * called while this is null; only onDestroy releases it.
     */
    @Nullable
    private ExoPlayerController introPlayer;
    /**
     * A non-null value means a preview is loaded; stopConfigPlayer releases and nulls it.
     */
    @Nullable
    private ExoPlayerController configPlayer;
    // 呼吸、倒计时和选音图标的动画均由 AnimatorSet 驱动，呼吸各阶段时长由 Action 表决定
    @Nullable
    private AnimatorSet breathAnimator;
    @Nullable
    private AnimatorSet countdownAnimator;
    @Nullable
    private AnimatorSet playingAnimator;
    // 标记"是否处于呼吸中"：只有该标记为真且处于 PLAYING 阶段时才会循环
    private boolean isBreathing;


    /**
     * Converts an action duration in seconds to milliseconds. A null action or a non-positive
     * duration yields defaultMs, and any converted value under 200 ms is raised to 200. For
     * example, a duration of 3 gives 3000 ms, and a duration of 0 gives the default.
     */
    private static long actionDurationMs(@Nullable ActionMsg msg, long defaultMs) {
        if (msg == null || msg.getDuration() <= 0) {
            return defaultMs;
        }
        return Math.max(200L, msg.getDuration() * 1000L);
    }

    @Override
    protected void initBinding() {
        viewModel = new ViewModelProvider(this, ClassesViewModelFactories.createLocalMeditationFactory())
                .get(LocalMeditationViewModel.class);
        // Snapshots are rendered by applyState and one-shot effects by handleEffect; loadData also
        // calls applyState directly once the class is known.
        viewModel.getState().observe(this, this::applyState);
        viewModel.getEffects().observe(this, this::handleEffect);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 把 5 个场景视图、5 个声音图标拷贝到数组里，后续循环下标对齐
        sceneViews[0] = binding.sceneFire;
        sceneViews[1] = binding.sceneRiver;
        sceneViews[2] = binding.sceneOcean;
        sceneViews[3] = binding.sceneBirds;
        sceneViews[4] = binding.sceneRain;
        playingIcons[0] = binding.ivPlayingFire;
        playingIcons[1] = binding.ivPlayingRiver;
        playingIcons[2] = binding.ivPlayingOcean;
        playingIcons[3] = binding.ivPlayingBirds;
        playingIcons[4] = binding.ivPlayingRain;

        binding.ivClose.setOnClickListener(v -> exitActivity());
        binding.llBreathingTechnique.setOnClickListener(v -> onBreathingTechniqueClick());
        // 引导页点 Next
        binding.tvIntroNext.setOnClickListener(v -> viewModel.skipPhase());
        // 选音页点 Next
        binding.tvSoundNext.setOnClickListener(this::onSoundNextClick);
        // 选时长页点 Return / Next
        binding.tvDurationReturn.setOnClickListener(this::onDurationReturnClick);
        binding.tvDurationNext.setOnClickListener(this::onDurationNextClick);
        // 播放期点 Pause / Continue / End 三个按钮
        binding.tvPause.setOnClickListener(this::onPauseClick);
        binding.tvContinue.setOnClickListener(this::onContinueClick);
        binding.tvEnd.setOnClickListener(this::onEndClick);
        // 5 个场景点击 -> 交给 ViewModel 切换声音
        binding.sceneFire.setOnClickListener(this::onSceneFireClick);
        binding.sceneRiver.setOnClickListener(this::onSceneRiverClick);
        binding.sceneOcean.setOnClickListener(this::onSceneOceanClick);
        binding.sceneBirds.setOnClickListener(this::onSceneBirdsClick);
        binding.sceneRain.setOnClickListener(this::onSceneRainClick);
        // 时长标尺：值变化时只回传给 ViewModel，UI 由 observe 回写
        binding.durationRuler.setRange(1, 15);
        binding.durationRuler.setOnValueChangedListener(this::onRulerChanged);
    }

    @Override
    protected void loadData() {
        List<LocalClassBean> classList = MeditationLocalModel.getWhiteNoiseClassList(this);
        // The "streed" extra indexes the white-noise class list. An index outside the list, or a
        // null entry, closes the screen before any session is set up.
        int index = getIntent().getIntExtra("streed", 0);
        if (index < 0 || index >= classList.size()) {
            finish();
            return;
        }
        classBean = classList.get(index);
        if (classBean == null) {
            finish();
            return;
        }
        // The summary embeds durationMinutes followed by the minute suffix; applyState rebuilds it
        // on every snapshot so it follows the selected duration.
        viewModel.setSession(classBean, getString(R.string.meditation_reduce_feelings_of_anxiety, String.valueOf(durationMinutes))
                + getString(R.string.sleep_min));
        binding.tvIntroTitle.setText(classBean.getTitle());
        binding.tvConfigTitle.setText(classBean.getTitle());
        binding.tvTitle.setText(classBean.getTitle());
        // Class id 0 selects the stressed subtitle, main image and tips dialog; every other id
        // gets the falling-asleep set.
        boolean isStressed = classBean.getId() == 0;
        binding.tvIntroSubtitle.setText(isStressed
                ? R.string.meditation_local_class_stressed_subtitle
                : R.string.meditation_local_class_fallingasleep_subtitle);
        // 引导 + 配置主视觉随 id 切换：id=0 减压用一套图，其余助眠用一套图
        int mainImageRes = isStressed
                ? R.drawable.img_class_meditation_breath_stress_main
                : R.drawable.img_class_meditation_breath_sleep_main;
        binding.ivIntroMain.setImageResource(mainImageRes);
        binding.ivConfigMain.setImageResource(mainImageRes);
        // Re-applies the latest snapshot now that classBean exists, because applyState skips the
        // session summary and never starts the intro player while classBean is null.
        applyState(viewModel.getState().getValue());
    }

    /**
     * Null snapshots are ignored. Otherwise the local mirror fields are copied first, and every
     * later step (panels, texts, sound, audio and animations) reads them.
     */
    private void applyState(@Nullable BreathingStateChange stateChange) {
        if (stateChange == null) {
            return;
        }
        BreathingSessionStateMachine.PhaseSnapshot state = stateChange.getState();
        phase = state.getPhase();
        soundId = state.getSoundId();
        durationMinutes = state.getDurationMinutes();
        elapsedSeconds = state.getElapsedSeconds();
        // With durationMinutes 5, for example, the summary becomes the anxiety string formatted
        // with "5" plus the minute suffix.
        if (classBean != null) {
            viewModel.setSession(classBean, getString(R.string.meditation_reduce_feelings_of_anxiety, String.valueOf(durationMinutes))
                    + getString(R.string.sleep_min));
        }
        // 按 phase 集中决定要显示哪些子视图，避免散落在多处 setVisibility
        boolean intro = phase == BreathingSessionStateMachine.Phase.INTRO;
        boolean sound = phase == BreathingSessionStateMachine.Phase.SOUND_SELECTION;
        boolean duration = phase == BreathingSessionStateMachine.Phase.DURATION_SELECTION;
        boolean countdown = phase == BreathingSessionStateMachine.Phase.COUNTDOWN;
        // PAUSED and COMPLETED keep the playback panel visible; only PLAYING shows Pause, and only
        // PAUSED shows Continue and End.
        boolean playing = phase == BreathingSessionStateMachine.Phase.PLAYING
                || phase == BreathingSessionStateMachine.Phase.PAUSED
                || phase == BreathingSessionStateMachine.Phase.COMPLETED;

        binding.llIntro.setVisibility(intro ? View.VISIBLE : View.GONE);
        binding.llConfigHeader.setVisibility((sound || duration) ? View.VISIBLE : View.GONE);
        binding.llSoundSelection.setVisibility(sound ? View.VISIBLE : View.GONE);
        binding.llDurationSelection.setVisibility(duration ? View.VISIBLE : View.GONE);
        binding.llCountDown.setVisibility(countdown ? View.VISIBLE : View.GONE);
        binding.tvCountDownHint.setVisibility(countdown ? View.VISIBLE : View.GONE);
        binding.llPlaying.setVisibility(playing ? View.VISIBLE : View.GONE);
        // The class title at the top is shown only while counting down; the intro and config
        // panels carry their own title views.
        binding.tvTitle.setVisibility(countdown ? View.VISIBLE : View.GONE);
        boolean paused = phase == BreathingSessionStateMachine.Phase.PAUSED;
        binding.tvPause.setVisibility(phase == BreathingSessionStateMachine.Phase.PLAYING ? View.VISIBLE : View.GONE);
        binding.llCountinueEnd.setVisibility(paused ? View.VISIBLE : View.GONE);

        // Writing the value back keeps the ruler in sync when the duration changes from the view
        // model rather than from a drag.
        binding.durationRuler.setSelectedValue(durationMinutes);
        updateDurationText();
        updateRemainingTime(state);
        // applySound runs before the intro-player check below because it refreshes whiteNoise,
        // which startIntroPlayer needs in order to pick the audio.
        applySound(soundId, false);

        // The countdown pulse is created once on entering COUNTDOWN and keeps running across tick
        // updates that only change the digit. Leaving the phase cancels and nulls it, so the next
        // countdown builds a fresh one.
        if (countdown) {
            binding.tvCountDown.setText(String.valueOf(state.getCountdownSeconds()));
            if (countdownAnimator == null) {
                countdownAnimator = createScalePulse(binding.ivCountDownBubble, 900L);
                countdownAnimator.start();
            }
        } else {
            cancelCountdownAnimation();
        }

        // The preview is started only when none exists, so repeated snapshots during sound
        // selection do not reload audio; any other phase releases it and stops the icon pulse.
        if (phase == BreathingSessionStateMachine.Phase.SOUND_SELECTION) {
            startPlayingPulse(soundId);
            if (configPlayer == null) {
                startConfigPlayer();
            }
        } else {
            stopConfigPlayer();
            stopPlayingPulse();
        }

        // Playback audio and the breath loop start together, on the first PLAYING snapshot that
        // has both classBean and whiteNoise available.
        if (phase == BreathingSessionStateMachine.Phase.PLAYING && introPlayer == null && classBean != null && whiteNoise != null) {
            startIntroPlayer();
        }
        // A PAUSED snapshot freezes the bubble in place rather than cancelling it, so a later
        // PLAYING snapshot can resume from the same scale.
        if (phase == BreathingSessionStateMachine.Phase.PAUSED) {
            pauseBreathAnimation();
        } else if (phase == BreathingSessionStateMachine.Phase.PLAYING) {
            // 从 PAUSED 回来 -> 恢复呼吸
            if (breathAnimator != null && !breathAnimator.isRunning()) {
                breathAnimator.resume();
            }
        }
        updateBackground();
    }

    /**
     * Marks only the scene at newSoundId as selected and shows only its playing icon, then
     * refreshes whiteNoise and the background, and restarts the preview when asked. Ids outside 0
     * to 4 return before any field or view changes.
     */
    private void applySound(int newSoundId, boolean restartPlayer) {
        if (newSoundId < 0 || newSoundId >= sceneViews.length) {
            return;
        }
        soundId = newSoundId;
        whiteNoise = MeditationLocalModel.getWhiteNoiseById(newSoundId);
        for (int i = 0; i < sceneViews.length; i++) {
            boolean selected = i == newSoundId;
            sceneViews[i].setSelected(selected);
            playingIcons[i].setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        // The selected icon pulses only during sound selection; in other phases it stays visible
        // but still.
        if (phase == BreathingSessionStateMachine.Phase.SOUND_SELECTION) {
            startPlayingPulse(newSoundId);
        }
        updateBackground();
        if (restartPlayer) {
            startConfigPlayer();
        }
    }

    /**
     * FADE_OUT acts only on an existing intro player. COMPLETE opens the done screen with the
     * current class, sound, duration and the effect's value, then closes this screen. Any other
     * effect type shows the network exception toast.
     */
    private void handleEffect(LocalMeditationEffect effect) {
        if (effect.getType() == LocalMeditationEffect.Type.FADE_OUT) {
            if (introPlayer != null) {
                introPlayer.unmuteAndFadeOut();
            }
        } else if (effect.getType() == LocalMeditationEffect.Type.COMPLETE) {
            LocalClassDoneActivity.start(this, classBean, soundId, durationMinutes, effect.getValue());
            finish();
        } else {
            Toast.makeText(this, R.string.classes_network_exception, Toast.LENGTH_SHORT).show();
        }
    }

    private void onBreathingTechniqueClick() {
        if (classBean == null) {
            return;
        }
        // 呼吸法说明弹窗：id=0 为减压，其余为助眠
        if (classBean.getId() == 0) {
            StressedTipsDialog.show(LocalClassPlayActivity.this);
        } else {
            AsleepTipsDialog.show(LocalClassPlayActivity.this);
        }
    }

    /**
     * 选音页 "Next" -> 停止预览声音后交给 ViewModel
     */
    private void onSoundNextClick(View view) {
        stopConfigPlayer();
        viewModel.togglePause();
    }

    /**
     * 选时长页 "Return"
     */
    private void onDurationReturnClick(View view) {
        viewModel.skipPhase();
    }

    /**
     * 选时长页 "Next" -> 停止预览声音后交给 ViewModel
     */
    private void onDurationNextClick(View view) {
        stopConfigPlayer();
        viewModel.reset();
    }

    /**
     * 播放页 Pause
     */
    private void onPauseClick(View view) {
        pauseSession();
    }

    /**
     * 播放页 Continue
     */
    private void onContinueClick(View view) {
        resumeSession();
    }

    /**
     * 播放页 End
     */
    private void onEndClick(View view) {
        confirmEnd();
    }

    /**
     * Audio is paused rather than released, and the bubble is frozen rather than cancelled, so
     * resumeSession can continue from the same point.
     */
    private void pauseSession() {
        viewModel.resume();
        animateContinueButtons();
        pauseBreathAnimation();
        if (introPlayer != null) {
            introPlayer.pause();
        }
    }

    private void pauseBreathAnimation() {
        if (breathAnimator != null) {
            breathAnimator.pause();
        }
    }

    /**
     * If no breath animation exists yet, a fresh cycle is started instead of resuming.
     */
    private void resumeSession() {
        viewModel.finish();
        if (introPlayer != null) {
            introPlayer.play();
        }
        if (breathAnimator != null) {
            breathAnimator.resume();
        } else {
            startBreathAnimation();
        }
    }

    /**
     * Expects llCountinueEnd to hold the Continue and End buttons as children 0 and 1. Both fade
     * in over 200 ms while sliding 100 px from opposite sides back to their places.
     */
    private void animateContinueButtons() {
        View cont = binding.llCountinueEnd.getChildAt(0);
        View end = binding.llCountinueEnd.getChildAt(1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(cont, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(end, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(cont, View.TRANSLATION_X, 100f, 0f),
                ObjectAnimator.ofFloat(end, View.TRANSLATION_X, -100f, 0f));
        set.setDuration(200L);
        set.start();
    }

    /**
     * Sessions under 60 elapsed seconds open LocalClassDoneDialog with the raw seconds; longer
     * ones build a minute summary and pass it to the view model.
     */
    private void confirmEnd() {
        if (elapsedSeconds < 60) {
            Dialog dialog = new LocalClassDoneDialog(
                    this, elapsedSeconds, durationMinutes, classBean, soundId);
            dialog.setOwnerActivity(this);
            dialog.show();
            return;
        }
        // Rounds to whole minutes, adding one only when the leftover seconds exceed 30. For
        // example, 95 s gives 1 + 1 = 2 minutes, while 90 s gives 1 minute because 30 is not above
        // 30.
        int reduceMinute = elapsedSeconds / 60 + ((elapsedSeconds % 60 > 30) ? 1 : 0);
        viewModel.setSession(classBean, getString(R.string.meditation_reduce_feelings_of_anxiety, String.valueOf(reduceMinute))
                + getString(R.string.sleep_min));
        viewModel.start();
    }

    /**
     * Animations and the preview are stopped before finishing; the intro player is left for
     * onDestroy to release.
     */
    private void exitActivity() {
        cancelCountdownAnimation();
        stopBreathAnimation();
        stopConfigPlayer();
        stopPlayingPulse();
        finish();
    }

    /**
     * 播放页的白噪音播放器：循环播放，并启动呼吸动画。
     */
    private void startIntroPlayer() {
        // whiteNoise must be non-null here, which the only caller in applyState checks before
        // calling.
        introPlayer = new ExoPlayerController(this, null);
        introPlayer.loadUrl(WhiteNoiseBean.getAudioUrl(whiteNoise.getAudioResId()));
        introPlayer.setRepeatEnabled(true);
        introPlayer.play();
        startBreathAnimation();
    }

    /**
     * 选音页的白噪音预览播放器：先释放旧的，再循环播放当前选中的声音。
     */
    private void startConfigPlayer() {
        // Releasing the old preview first means at most one preview player exists; with no white
        // noise selected, nothing plays.
        stopConfigPlayer();
        if (whiteNoise == null) {
            return;
        }
        configPlayer = new ExoPlayerController(this, null);
        configPlayer.loadUrl(WhiteNoiseBean.getAudioUrl(whiteNoise.getAudioResId()));
        configPlayer.setRepeatEnabled(true);
        configPlayer.play();
    }

    /**
     * 启动呼吸动画循环：Inhale -> Hold(可选) -> Exhale。每个阶段时长取 ActionMsg 的 duration，
     * 缺省时吸气、呼气各 4 秒，不屏息；三段串联播放，结束后在 PLAYING 阶段重新开始。
     */
    private void startBreathAnimation() {
        // Cancelling any existing cycle first keeps a single breath loop; isBreathing is then set
        // true so the end listener may restart it.
        stopBreathAnimation();
        isBreathing = true;
        List<ActionMsg> actionMsgList = classBean.getActionMsgList();
        ActionMsg inhaleMsg = ActionMsg.getActionMsgByType(actionMsgList, ActionType.INHALE);
        ActionMsg holdMsg = ActionMsg.getActionMsgByType(actionMsgList, ActionType.HOLD_ON);
        ActionMsg exhaleMsg = ActionMsg.getActionMsgByType(actionMsgList, ActionType.EXHALE);
        // Missing or zero durations fall back to 4 s inhale, no hold and 4 s exhale; durations of
        // 4, 7 and 8, for instance, give 4000, 7000 and 8000 ms.
        long inhaleMs = actionDurationMs(inhaleMsg, 4000L);
        long holdMs = actionDurationMs(holdMsg, 0L);
        long exhaleMs = actionDurationMs(exhaleMsg, 4000L);

        View targetView = binding.ivBreathBubble;
        // Scale is reset to 1 so each new cycle starts from the resting size, even if the previous
        // cycle was cancelled halfway.
        targetView.setScaleX(1f);
        targetView.setScaleY(1f);
        float maxScale = 1.6666666f;

        // Inhale
        ObjectAnimator inhaleX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1f, maxScale);
        ObjectAnimator inhaleY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1f, maxScale);
        AnimatorSet inhaleSet = new AnimatorSet();
        inhaleSet.playTogether(inhaleX, inhaleY);
        inhaleSet.setDuration(inhaleMs);
        inhaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        inhaleSet.addListener(createPhaseListener(ActionType.INHALE));
        // Hold（可选）
        AnimatorSet holdSet = new AnimatorSet();
        // With no hold time, holdSet stays empty and is left out of the sequence below, so a cycle
        // is inhale then exhale only.
        if (holdMs > 0L) {
            // Animating from maxScale to maxScale keeps the bubble still for holdMs while the hold
            // listener updates the label and vibrates.
            holdSet.playTogether(
                    ObjectAnimator.ofFloat(targetView, View.SCALE_X, maxScale, maxScale),
                    ObjectAnimator.ofFloat(targetView, View.SCALE_Y, maxScale, maxScale));
            holdSet.setDuration(holdMs);
            holdSet.addListener(createPhaseListener(ActionType.HOLD_ON));
        }
        // Exhale
        ObjectAnimator exhaleX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, maxScale, 1f);
        ObjectAnimator exhaleY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, maxScale, 1f);
        AnimatorSet exhaleSet = new AnimatorSet();
        exhaleSet.playTogether(exhaleX, exhaleY);
        exhaleSet.setDuration(exhaleMs);
        exhaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        exhaleSet.addListener(createPhaseListener(ActionType.EXHALE));

        breathAnimator = new AnimatorSet();
        if (holdMs > 0L) {
            breathAnimator.playSequentially(inhaleSet, holdSet, exhaleSet);
        } else {
            breathAnimator.playSequentially(inhaleSet, exhaleSet);
        }
        // Restarting from onAnimationEnd makes the cycle loop. The check on isBreathing and
        // PLAYING ends the loop after stopBreathAnimation or a phase change, since cancelling an
        // AnimatorSet also fires onAnimationEnd.
        breathAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isBreathing && phase == BreathingSessionStateMachine.Phase.PLAYING && breathAnimator != null) {
                    breathAnimator.start();
                }
            }
        });
        breathAnimator.start();
    }

    /**
     * 每个呼吸阶段开始时更新文字并震动提示。
     */
    private Animator.AnimatorListener createPhaseListener(ActionType type) {
        // Fires at the start of each inhale, hold or exhale sub-set: it sets the status label to
        // the action's name and hands the type to onBreathActionChanged for the vibration.
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.tvBreathStatus.setText(ActionMsg.getActionName(LocalClassPlayActivity.this, type));
                onBreathActionChanged(type);
            }
        };
    }

    private void stopBreathAnimation() {
        // isBreathing is cleared before cancel, because cancelling fires onAnimationEnd and the
        // loop listener would otherwise restart the set.
        isBreathing = false;
        if (breathAnimator != null) {
            breathAnimator.cancel();
            breathAnimator = null;
        }
    }

    private void cancelCountdownAnimation() {
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
    }

    /**
     * 创建一个持续往返的缩放动画，用于倒计时气泡。
     */
    private AnimatorSet createScalePulse(@NonNull View view, long duration) {
        // Each axis runs from 0.86 to 1 and back forever. The set duration applies to each child,
        // so one leg lasts the given time, for example 900 ms for the countdown bubble.
        ObjectAnimator x = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.86f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.86f, 1f);
        x.setRepeatCount(ValueAnimator.INFINITE);
        x.setRepeatMode(ValueAnimator.REVERSE);
        y.setRepeatCount(ValueAnimator.INFINITE);
        y.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(duration);
        return set;
    }

    private void startPlayingPulse(int position) {
        // Only one icon pulses at a time, since the previous pulse is cancelled and reset first;
        // the icon's height and opacity swing between 0.55 and 1, taking 450 ms per leg.
        stopPlayingPulse();
        if (position < 0 || position >= playingIcons.length) {
            return;
        }
        ImageView icon = playingIcons[position];
        icon.setVisibility(View.VISIBLE);
        ObjectAnimator sy = ObjectAnimator.ofFloat(icon, View.SCALE_Y, 0.55f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(icon, View.ALPHA, 0.55f, 1f);
        sy.setRepeatCount(ValueAnimator.INFINITE);
        sy.setRepeatMode(ValueAnimator.REVERSE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        playingAnimator = new AnimatorSet();
        playingAnimator.playTogether(sy, alpha);
        playingAnimator.setDuration(450L);
        playingAnimator.start();
    }

    private void stopPlayingPulse() {
        if (playingAnimator != null) {
            playingAnimator.cancel();
            playingAnimator = null;
        }
        // Cancelling leaves icons at whatever scale and alpha they had mid-pulse, so every icon is
        // reset to full height and opacity.
        for (View icon : playingIcons) {
            if (icon != null) {
                icon.setScaleY(1f);
                icon.setAlpha(1f);
            }
        }
    }

    private void stopConfigPlayer() {
        if (configPlayer != null) {
            configPlayer.release();
            configPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back during the countdown calls nextPhase instead of leaving, during PLAYING or PAUSED
        // it goes through confirmEnd, and in any other phase it exits.
        if (phase == BreathingSessionStateMachine.Phase.COUNTDOWN) {
            viewModel.nextPhase();
            return;
        }
        if (phase == BreathingSessionStateMachine.Phase.PLAYING || phase == BreathingSessionStateMachine.Phase.PAUSED) {
            confirmEnd();
            return;
        }
        exitActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view model is given setStarted(false) here and true again in onResume. Audio and the
        // bubble are paused, not released, so onResume can continue them.
        if (viewModel != null) {
            viewModel.setStarted(false);
        }
        if (introPlayer != null) {
            introPlayer.pause();
        }
        if (configPlayer != null) {
            configPlayer.pause();
        }
        pauseBreathAnimation();
        if (phase == BreathingSessionStateMachine.Phase.SOUND_SELECTION) {
            stopPlayingPulse();
        }
        // The countdown pulse is cancelled and nulled, so the next COUNTDOWN snapshot applied by
        // applyState builds a new one.
        if (phase == BreathingSessionStateMachine.Phase.COUNTDOWN) {
            cancelCountdownAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.setStarted(true);
        }
        // Only PLAYING with an existing intro player resumes audio and the bubble, so a PAUSED
        // session stays paused; sound selection replays the preview and restarts the icon pulse
        // that onPause stopped.
        if (phase == BreathingSessionStateMachine.Phase.PLAYING && introPlayer != null) {
            introPlayer.play();
            if (breathAnimator != null) {
                breathAnimator.resume();
            }
            return;
        }
        if (phase == BreathingSessionStateMachine.Phase.SOUND_SELECTION && configPlayer != null) {
            configPlayer.play();
            startPlayingPulse(soundId);
        }
    }

    /**
     * Scene clicks only forward the id; the selection is drawn when the resulting snapshot reaches
     * applyState.
     */
    private void onSceneChosen(int newSoundId) {
        viewModel.selectSound(newSoundId);
    }

    private void onRulerChanged(int value) {
        viewModel.setDurationMinutes(value);
    }

    private void onSceneFireClick(View view) {
        onSceneChosen(0);
    }

    private void onSceneRiverClick(View view) {
        onSceneChosen(1);
    }

    private void onSceneOceanClick(View view) {
        onSceneChosen(2);
    }

    private void onSceneBirdsClick(View view) {
        onSceneChosen(3);
    }

    private void onSceneRainClick(View view) {
        onSceneChosen(4);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    private void updateBackground() {
        int drawableId;
        // The intro background depends on class id: id 1 gets the sleep image and all others the
        // stress image. Every later phase uses the background for soundId.
        if (phase == BreathingSessionStateMachine.Phase.INTRO) {
            // 引导页：根据课程类型显示减压/助眠背景
            drawableId = classBean != null && classBean.getId() == 1
                    ? R.drawable.img_class_meditation_breath_sleep
                    : R.drawable.img_class_meditation_breath_stress;
        } else {
            // 其余阶段：根据白噪音显示场景背景
            switch (soundId) {
                case 1:
                    drawableId = R.drawable.img_class_meditation_breath_stress;
                    break;
                case 2:
                    drawableId = R.drawable.img_class_meditation_breath_scene_ocean;
                    break;
                case 3:
                    drawableId = R.drawable.img_class_meditation_breath_scene_birds;
                    break;
                case 4:
                    drawableId = R.drawable.img_class_meditation_breath_scene_rain;
                    break;
                default:
                    drawableId = R.drawable.img_class_meditation_breath_scene_fire;
                    break;
            }
        }
        binding.ivBlur.setBackground(ContextCompat.getDrawable(this, drawableId));
    }

    private void updateDurationText() {
        binding.tvDuration.setText(durationMinutes + " " + getString(R.string.fitness_course_minutes));
    }

    private void updateRemainingTime(BreathingSessionStateMachine.PhaseSnapshot state) {
        boolean showRemaining = state.getPhase() == BreathingSessionStateMachine.Phase.PLAYING
                || state.getPhase() == BreathingSessionStateMachine.Phase.PAUSED;
        binding.tvRemainingTime.setVisibility(showRemaining ? View.VISIBLE : View.GONE);
        if (!showRemaining) {
            return;
        }
        // Remaining seconds are split into zero-padded minutes and seconds, so 125 s shows as
        // 02:05; Locale.US keeps the digits ASCII whatever the device locale.
        int remaining = state.getRemainingSeconds();
        int minute = remaining / 60;
        int second = remaining % 60;
        binding.tvRemainingTime.setText(String.format(Locale.US, "%02d:%02d", minute, second));
    }

    private void onBreathActionChanged(ActionType actionType) {
        // Vibrates only when the type differs from the last one announced, so starting the same
        // action again in a row does not vibrate twice.
        if (actionType == this.actionType) {
            return;
        }
        this.actionType = actionType;
        // 呼吸动作切换时短促震动提示
        Vibrations.getInstance().vibrate(this, new long[]{10, 200, 10}, false);
    }

    @Override
    protected void onDestroy() {
        // Tear-down repeats exitActivity's steps and also releases the intro player, which no
        // other path releases.
        cancelCountdownAnimation();
        stopBreathAnimation();
        stopConfigPlayer();
        stopPlayingPulse();
        if (introPlayer != null) {
            introPlayer.release();
            introPlayer = null;
        }
        super.onDestroy();
    }
}
