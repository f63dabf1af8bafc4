/*
 * Shows a coach course's detail screen, driven by CoachDetailViewModel. initBinding creates the
 * view model, observes its state and effects, and wires the buttons and the horizontal related
 * list; loadData then asks for the course whose id came in the intent. Each state refreshes the
 * related list, then fills the course fields and the button row once a course exists. A
 * START_COURSE effect opens the player with the loaded course, and any other effect shows a
 * network error toast.
 */
package com.dravelio.ring.health.classes.coach;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityCoachCourseDetailBinding;
import com.dravelio.ring.health.classes.ClassesViewModelFactories;
import com.dravelio.ring.health.classes.coach.adapter.CoachRelatedCourseAdapter;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.coach.model.net.RelatedCourseResp;
import com.dravelio.ring.health.classes.coach.playing.CoachCoursePlayingActivity;
import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;
import com.dravelio.ring.health.classes.ui.detail.CoachDetailEffect;
import com.dravelio.ring.health.classes.ui.detail.CoachDetailViewModel;

import app.course.model.CourseState;
import app.util.StatusBarUtils;
import app.utils.ImageLoader;
import app.utils.TimeFormatter;

import java.util.ArrayList;

/**
 * A coach course's detail: its summary, its actions and related courses, and the button that
 * downloads the course's videos and then starts it. The state and effects come from
 * CoachDetailViewModel.
 */
public class CoachCourseDetailActivity extends BaseVbActivity<ActivityCoachCourseDetailBinding> {
    private CoachDetailViewModel viewModel;
    private final CoachRelatedCourseAdapter relatedAdapter = new CoachRelatedCourseAdapter();

    /**
     * The id travels as the courseId extra; loadData reads it back, getting 0 when the extra is
     * missing.
     */
    public static void start(Context context, int courseId) {
        Intent intent = new Intent(context, CoachCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        // The view model is created here, so this has to run before loadData, which uses it.
        viewModel = new ViewModelProvider(this, ClassesViewModelFactories.createDetailFactory())
                .get(CoachDetailViewModel.class);
        viewModel.getState().observe(this, this::renderState);
        viewModel.getEffects().observe(this, this::handleEffect);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvDownload.setOnClickListener(v -> viewModel.startDownload());
        binding.tvStart.setOnClickListener(v -> viewModel.openCourse());
        binding.tvDescription.setOnClickListener(this::showDescription);
        binding.tvActions.setOnClickListener(this::showActions);
        binding.rvRelated.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvRelated.setAdapter(relatedAdapter);
        // A related course opens a new detail screen on top of this one rather than reloading this
        // one.
        relatedAdapter.setOnItemClickListener((adapter, view, position) ->
                start(this, relatedAdapter.getItem(position).getId()));
    }

    @Override
    protected void loadData() {
        viewModel.loadDetail(getIntent().getIntExtra("courseId", 0));
    }

    private void renderState(CourseState state) {
        CoachCourseBean course = state.getCourse();
        // The related list is refreshed before the null check, so it updates even while the course
        // itself is still missing.
        relatedAdapter.setNewData(new ArrayList<RelatedCourseResp>(state.getItems()));
        if (course == null) {
            return;
        }
        ImageLoader.loadImage(binding.ivCover, course.getCoverUrl(), R.drawable.shape_net_img_placeholder,
                StatusBarUtils.dp(343.0F), StatusBarUtils.dp(200.0F));
        binding.tvTitle.setText(course.getTitle());
        binding.tvDescription.setText(course.getDescription());
        binding.tvDuration.setText(TimeFormatter.formatMinutes(this, course.getTotalDuration()));
        binding.tvKcal.setText(TimeFormatter.formatKcal(this, course.getKcal()));
        binding.tvLevel.setText(TimeFormatter.getLevelTitle(this, course.getLevel()));
        // Counts every action across all action types, as flattened by getActionList in play
        // order.
        binding.tvActions.setText(String.valueOf(CoachActionBean.getActionList(course).size()));
        renderDownload(state.getDownloadState());
    }

    /** Start once the videos are unpacked, the progress while they come, else Download. */
    private void renderDownload(CourseDownloadState downloadState) {
        boolean ready = downloadState.isReady();
        boolean inProgress = downloadState.isInProgress();
        binding.tvStart.setVisibility(ready ? View.VISIBLE : View.GONE);
        binding.tvProgress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        // With both flags false only Download shows; with exactly one flag set only its own view
        // shows.
        binding.tvDownload.setVisibility(!ready && !inProgress ? View.VISIBLE : View.GONE);
        if (inProgress) {
            // The text is the downloading label, a space, the progress and a percent sign, such as
            // the label followed by 45%.
            binding.tvProgress.setText(getString(R.string.fitness_course_downloading) + " " + downloadState.getProgress() + "%");
        }
    }

    private void handleEffect(CoachDetailEffect effect) {
        // Only START_COURSE opens the player, passing the course from the current state; every
        // other effect type falls through to the network error toast.
        if (effect.getType() == CoachDetailEffect.Type.START_COURSE) {
            CoachCoursePlayingActivity.launch(this, viewModel.getState().getValue().getCourse());
        } else {
            Toast.makeText(this, R.string.classes_network_exception, Toast.LENGTH_SHORT).show();
        }
    }

    private void showDescription(View view) {
        CoachCourseBean course = viewModel.getState().getValue().getCourse();
        // Until the detail has loaded there is no course, and the click does nothing.
        if (course != null) {
            CoachCourseDescriptionDialog dialog = new CoachCourseDescriptionDialog(this);
            dialog.bind(course.getTitle(), course.getDescription());
            dialog.show();
        }
    }

    private void showActions(View view) {
        CoachCourseBean course = viewModel.getState().getValue().getCourse();
        if (course != null) {
            new CoachActionTypeDialog(this, course).show();
        }
    }
}
