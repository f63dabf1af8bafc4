/*
 * Shows a usage guide in one of two modes chosen by the "guide_mode" intent extra: mode 0 loops
 * three animation clips, each with its own description text, and mode 1 loops a tap-motion video.
 * loadData reads the mode first, then initView builds that mode's views and wires the button that
 * opens IndicatorLightActivity; initBinding and setActionBar style the status bar and title bar.
 * startIndex is shared between the clip end listener and onBackPressed, which sets it to 3 so the
 * listener stops the cycle instead of starting the next clip. Any mode other than 0 or 1 leaves
 * the views as inflated.
 */
package com.dravelio.ring.user.touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityTouchGuideBinding;
import com.dravelio.ring.user.indicatorlight.IndicatorLightActivity;

import statusbar.StatusBarHelper;

public class GuideActivity extends BaseVbActivity<ActivityTouchGuideBinding> {
    /**
     * Index of the clip now playing in mode 0, cycling 0, 1, 2; the value 3 tells the end listener
     * to cancel instead of advancing.
     */
    int startIndex = 0;
    /**
     * Set in loadData from the "guide_mode" extra, defaulting to 0 when the extra is absent.
     */
    int mode = 0;

    /**
     * The intent carries no "guide_mode" extra, so an activity started from it always runs mode 0.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, GuideActivity.class);
    }

    private void initAnim() {
        if (mode == 0) {
            binding.llGuideToSetting.setVisibility(View.VISIBLE);
            binding.tvAnimGuideDescription.setText(R.string.touch_control_operation_guide_touch_area);
            // 动画状态
            binding.animGuide.setVisibility(View.VISIBLE);
            binding.tvAnimGuideTitle.setVisibility(View.GONE);
            binding.vvTapMotionGuide.setVisibility(View.GONE);
            // 描述状态
            binding.smartTouchHint.touchControlLayout.setVisibility(View.VISIBLE);
            binding.tapMotionHint.layoutTapMotion.setVisibility(View.GONE);

            // Only the first clip is started here; every later clip and text change is driven from
            // the end listener below.
            binding.animGuide.setAnimation(R.raw.touch_guide_1);
            binding.animGuide.playAnimation();
            binding.animGuide.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    // Each clip end advances the index and plays the next clip, so clips 1, 2, 3
                    // loop forever; for example, when clip 1 ends, startIndex 0 becomes 1, clip 2
                    // plays and the text slides to the indicator-area hint. After clip 3 the index
                    // wraps to 0.
                    if (startIndex == 0) {
                        startIndex++;
                        binding.animGuide.setAnimation(R.raw.touch_guide_2);
                        changeDescriptionText(GuideActivity.this, R.string.touch_control_operation_guide_indicator_area);
                        binding.animGuide.playAnimation();
                    } else if (startIndex == 1) {
                        startIndex++;
                        binding.animGuide.setAnimation(R.raw.touch_guide_3);
                        changeDescriptionText(GuideActivity.this, R.string.touch_control_operation_guide_measurement_area);
                        binding.animGuide.playAnimation();
                    } else if (startIndex == 2) {
                        startIndex = 0;
                        binding.animGuide.setAnimation(R.raw.touch_guide_1);
                        changeDescriptionText(GuideActivity.this, R.string.touch_control_operation_guide_touch_area);
                        binding.animGuide.playAnimation();
                    } else {
                        binding.animGuide.cancelAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
        } else if (mode == 1) {
            binding.llGuideToSetting.setVisibility(View.GONE);
            binding.tvAnimGuideDescription.setText(R.string.tap_motion_content);
            // 动画状态
            binding.animGuide.setVisibility(View.GONE);
            binding.tvAnimGuideTitle.setVisibility(View.VISIBLE);
            binding.vvTapMotionGuide.setVisibility(View.VISIBLE);
            // 描述状态
            binding.smartTouchHint.touchControlLayout.setVisibility(View.GONE);
            binding.tapMotionHint.layoutTapMotion.setVisibility(View.VISIBLE);

            // 视频
            binding.vvTapMotionGuide.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131886133"));
            // Playback starts only once the player is prepared, because starting earlier would
            // have no loaded media.
            binding.vvTapMotionGuide.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                            // The vVideoView background stays in place until the first video frame
                            // is drawn, then becomes transparent so the frame shows through;
                            // returning true marks the info event as handled.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                binding.vVideoView.setBackgroundColor(Color.TRANSPARENT);
                            }
                            return true;
                        }
                    });
                    binding.vvTapMotionGuide.start();
                }
            });
            // Restarting on completion makes the tap-motion video loop for as long as the screen
            // is shown.
            binding.vvTapMotionGuide.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    binding.vvTapMotionGuide.start();
                }
            });
        }
    }

    private void initView() {
        initAnim();
        // The button sits in llGuideToSetting, which is visible only in mode 0.
        binding.btnToIndicatorLightSetting.setOnClickListener(v -> {
            Intent intent = new Intent(GuideActivity.this, IndicatorLightActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void initBinding() {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_f7));
        setTitle();
    }

    private void setTitle() {
        binding.bar.tvTitle.setText(R.string.touch_control_operation_guide);
        binding.bar.ivTitleBack.setImageResource(R.drawable.ic_close);
    }

    /**
     * Static entry point used by the anonymous clip listener to reach textAnim through an explicit
     * activity reference.
     */
    static void changeDescriptionText(GuideActivity guideActivity, int hintResId) {
        guideActivity.textAnim(hintResId);
    }

    /**
     * Swaps the description in two 300 ms phases, 600 ms in all: the old text slides down and
     * fades out, the text is replaced, then the new text drops in from above and fades in.
     * viewHeight is captured once at the start, while each frame divides by the view's current
     * height.
     */
    private void textAnim(int text) {
        // 获取TextView的高度
        float viewHeight = binding.tvAnimGuideDescription.getHeight();

        // 创建透明度和平移动画
        ValueAnimator animator = ValueAnimator.ofFloat(viewHeight, 0);
        animator.setDuration(300);
        // Phase one animates value from height h to 0, so translationY = h - value goes 0 to h and
        // alpha = value / h goes 1 to 0; with h = 60, the midpoint value 30 gives a 30 px shift at
        // alpha 0.5.
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            binding.tvAnimGuideDescription.setTranslationY(binding.tvAnimGuideDescription.getHeight() - value);
            binding.tvAnimGuideDescription.setAlpha(value / binding.tvAnimGuideDescription.getHeight());
        });
        animator.start();

        // 监听淡出动画结束
        animator.addListener(new AnimatorListenerAdapter() {
            // The text is replaced only when the view is fully faded, so the change itself is
            // never visible.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 淡出动画结束，更改文本内容

                binding.tvAnimGuideDescription.setText(text);

                // 创建下降动画
                ValueAnimator animator = ValueAnimator.ofFloat(0, viewHeight);
                animator.setDuration(300);
                // Phase two animates 0 to h, so translationY = value - h goes from -h to 0 and
                // alpha goes 0 to 1; with h = 60, value 15 puts the text 45 px above its place at
                // alpha 0.25.
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        // 设置透明度与文本框的高度之比
                        binding.tvAnimGuideDescription.setTranslationY(value - binding.tvAnimGuideDescription.getHeight());
                        binding.tvAnimGuideDescription.setAlpha(value / binding.tvAnimGuideDescription.getHeight());

                    }
                });
                animator.start();
            }
        });
    }


    @Override
    protected void loadData() {
        // The mode must be read before initView, because initAnim branches on it.
        mode = this.getIntent().getIntExtra("guide_mode", 0);
        initView();
    }

    /**
     * Also reached from the title bar close icon, so both ways out halt the clip cycle.
     */
    @Override
    public void onBackPressed() {
        // 使动画结束时不再切换到下一段
        startIndex = 3;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing the listeners keeps a clip that ends after destruction from starting another
        // clip or changing the description.
        binding.animGuide.removeAllAnimatorListeners();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the tap-motion video whenever the activity leaves the foreground; in mode 0 the
        // video view has no source.
        if (this.binding.vvTapMotionGuide != null) {
            this.binding.vvTapMotionGuide.stopPlayback();
        }
    }

    @Override
    protected void setActionBar() {
        // The app bar and toolbar take the same colour as the status bar set in initBinding, and
        // the back icon, which setTitle replaces with a close icon, goes through onBackPressed.
        setSupportActionBar(binding.bar.toolbar);
        int color = ContextCompat.getColor(this, R.color.main_bg_f7);
        binding.bar.appbar.setBackgroundColor(color);
        binding.bar.toolbar.setBackgroundColor(color);
        binding.bar.ivTitleBack.setOnClickListener(v -> onBackPressed());
    }

}
