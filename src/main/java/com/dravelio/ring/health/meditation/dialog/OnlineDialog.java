/*
 * Shows details for one online meditation course and lets the user download or start it. The
 * static show method builds the dialog, asks the view model to load the course by id, then shows
 * the dialog. The view model's state stream drives the detail views and the download or start
 * controls, and its effect stream opens the player or shows a network toast. Button clicks go back
 * to the view model. The view model lives in a store owned by this dialog, while its observers use
 * the host activity as lifecycle owner, so dismiss removes them and clears the store.
 */
package com.dravelio.ring.health.meditation.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.bumptech.glide.Glide;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogOnlineBinding;
import com.dravelio.ring.health.classes.ClassesViewModelFactories;
import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;
import com.dravelio.ring.health.meditation.activity.OnlineClassPlayActivity;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;
import com.dravelio.ring.health.meditation.ui.detail.MeditationDetailEffect;
import com.dravelio.ring.health.meditation.ui.detail.MeditationDetailViewModel;

import course.CourseDownloadUiState;

import logging.AppLogger;

/**
 * 在线课程详情弹窗
 */

public class OnlineDialog extends BaseDialog<DialogOnlineBinding> {

    private MeditationDetailViewModel viewModel;
    private AppCompatActivity activity;
    private final String logTag = "OnlineDialog.Class";
    private OnlineClassBean onlineClass;
    private ViewModelStore viewModelStore;

    public OnlineDialog(Context context) {
        super(context);
        // The activity is both the observer lifecycle owner and the launcher for the player, so
        // any other context throws here; show filters out such contexts first.
        if (!(context instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("OnlineDialog requires AppCompatActivity");
        }
        this.activity = (AppCompatActivity) context;
        setupViewModel();
    }

    private void setupViewModel() {
        // A new store for each dialog gives every dialog its own view model instead of one shared
        // through the activity.
        viewModelStore = new ViewModelStore();
        viewModel = new ViewModelProvider(viewModelStore, ClassesViewModelFactories.createMeditationDetailFactory()).get(MeditationDetailViewModel.class);

        // 观察状态变化
        viewModel.getState().observe(activity, this::handleState);

        // 观察 Effect
        viewModel.getEffects().observe(activity, this::handleEffect);
    }

    private void handleEffect(MeditationDetailEffect meditationDetailEffect) {
        // Any other effect type, or START_COURSE arriving before a course has been loaded, ends in
        // the network error toast.
        if (meditationDetailEffect.getType() == MeditationDetailEffect.Type.START_COURSE && onlineClass != null) {
            // 跳转到 OnlineClassPlayActivity 执行播放
            OnlineClassPlayActivity.start(activity, onlineClass);
        } else {
            // 网络错误提示
            showNetworkError();
        }
    }

    private void updateDownloadState(CourseDownloadState downloadState) {
        // Until a course has arrived, the button area is left untouched.
        if (onlineClass == null) return;

        if (downloadState.isReady()) {
            showStartButton();
        } else {
            // The in-progress branch hides slStart again, so it stays visible here only when the
            // download button is shown.
            binding.slStart.setVisibility(View.VISIBLE);

            if (downloadState.isInProgress()) {
                // 显示下载进度
                binding.tvStart.setVisibility(View.GONE);
                binding.tvDownload.setVisibility(View.GONE);
                binding.slStart.setVisibility(View.GONE);

                binding.pbAudio.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.VISIBLE);
                binding.pbAudio.setProgress(downloadState.getProgress());
                binding.tvProgress.setText(R.string.fitness_course_downloading);
            } else {
                // 显示下载按钮
                binding.tvStart.setVisibility(View.GONE);
                binding.tvDownload.setVisibility(View.VISIBLE);
                binding.pbAudio.setVisibility(View.GONE);
                binding.tvProgress.setVisibility(View.GONE);
            }
        }
    }

    private void handleState(CourseDownloadUiState uiState) {
        OnlineClassBean course = uiState.getCourse();
        // Compared by reference: the detail views are rebuilt only when a different course object
        // arrives, while the download state is applied on every emission, including ones with a
        // null course.
        if (course != null && course != onlineClass) {
            this.onlineClass = course;
            showDetailUI();
        }
        updateDownloadState(uiState.getDownloadState());
    }

    private void showDetailUI() {
        binding.llDuration.setVisibility(View.VISIBLE);
        binding.svContext.setVisibility(View.VISIBLE);
        binding.tvDuration.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(onlineClass.getThumbUrl()).into(binding.ivThumb);
        binding.tvTitle.setText(onlineClass.getTitle());
        binding.tvDescription.setText(Html.fromHtml(onlineClass.getDescription()));
        // Duration is the raw number followed by the localized time unit, for example 15 followed
        // by that unit string.
        binding.tvDuration.setText(onlineClass.getDuration() + getContext().getString(R.string.gps_training_goal_setting_time_unit));
        AppLogger.d(logTag, "showDetailUI: " + onlineClass.getSkill());
        // The skill section is filled and shown only for non-empty skill text; otherwise those
        // views keep their layout visibility.
        if (!TextUtils.isEmpty(onlineClass.getSkill())) {
            binding.tvSkill.setText(Html.fromHtml(onlineClass.getSkill()));
            binding.tvSkill.setVisibility(View.VISIBLE);
            binding.tvSkillTitle.setVisibility(View.VISIBLE);
            binding.tvSkillTitle.setText(getContext().getResources().getString(R.string.meditation_online_class_skill_title));
        }
    }

    private void showNetworkError() {
        Context appCtx = getContext().getApplicationContext();
        Toast.makeText(appCtx, R.string.classes_network_exception, Toast.LENGTH_SHORT).show();
    }

    private void showStartButton() {
        binding.slStart.setVisibility(View.VISIBLE);
        binding.tvStart.setVisibility(View.VISIBLE);
        binding.tvDownload.setVisibility(View.GONE);
        binding.pbAudio.setVisibility(View.GONE);
        binding.tvProgress.setVisibility(View.GONE);
    }

    public static void show(Activity activity, int classId) {
        // Returns without showing anything for an activity that is not an AppCompatActivity or for
        // a non-positive id such as 0.
        if (!(activity instanceof AppCompatActivity) || classId <= 0) {
            return;
        }
        OnlineDialog dialog = new OnlineDialog(activity);
        // Loading starts before the dialog is shown; the result reaches the views only through the
        // state observer.
        dialog.viewModel.loadCourse(classId);
        dialog.show();
    }

    @Override
    public void dismiss() {
        // 移除所有观察者
        if (viewModel != null && activity != null) {
            // The observers are bound to the activity, not to the dialog, so without removal they
            // would keep updating this dismissed dialog for as long as the activity lives.
            viewModel.getState().removeObservers(activity);
            viewModel.getEffects().removeObservers(activity);
        }
        if (viewModelStore != null) {
            // Clearing the store clears the view model; setting the store to null keeps a repeated
            // dismiss from clearing it twice.
            viewModelStore.clear();
            viewModelStore = null;
        }
        super.dismiss();
    }

    @Override
    protected DialogOnlineBinding getViewBinding() {
        return DialogOnlineBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        setShow95Percent();
        binding.ivClose.setOnClickListener(view -> dismiss());
        binding.ivThumb.setTopLeftCornerRadius(12);
        binding.ivThumb.setTopRightCornerRadius(12);
        binding.ivThumb.setBottomLeftCornerRadius(12);
        binding.ivThumb.setBottomRightCornerRadius(12);
        
        // 设置按钮点击事件
        binding.tvStart.setOnClickListener(v -> viewModel.startCourse());
        binding.tvDownload.setOnClickListener(v -> viewModel.downloadCourse());
    }
}
