package com.dravelio.ring.health.classes.coach.playing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityCoachCourseRestBinding;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;

import app.utils.TimeFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The rest between two actions of a coach course: counts the rest down, names the action that
 * follows, and returns how many seconds were rested, when the time is up or on Skip.
 */
public class CoachCourseRestActivity extends BaseVbActivity<ActivityCoachCourseRestBinding> {
    private static final int REQUEST_REST = 4104;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tickRunnable = this::tick;
    private int restSeconds;
    private int restedSeconds;

    /**
     * Opens the rest screen in the playing screen's orientation, for REQUEST_REST. pos is the
     * index of the action just finished in actions; the screen names the one after it.
     */
    public static void startForResult(Activity activity, int orientation, int restSeconds, String actionName,
                                      String courseResources, List actions, int pos, int total) {
        Intent intent = new Intent(activity, CoachCourseRestActivity.class);
        intent.putExtra("orientation", orientation);
        intent.putExtra("restSeconds", restSeconds);
        intent.putExtra("actions", (Serializable) new ArrayList<>(actions));
        intent.putExtra("pos", pos);
        activity.startActivityForResult(intent, REQUEST_REST);
    }

    @Override
    protected void initBinding() {
        setRequestedOrientation(getIntent().getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT)
                == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding.tvSkip.setOnClickListener(v -> finishRest());
    }

    @Override
    protected void loadData() {
        restSeconds = getIntent().getIntExtra("restSeconds", 0);
        List<CoachActionBean> actions = (List<CoachActionBean>) getIntent().getSerializableExtra("actions");
        int next = getIntent().getIntExtra("pos", 0) + 1;
        // After the last action there is nothing to name.
        binding.tvNextAction.setText(actions != null && next < actions.size() ? actions.get(next).getTitle() : "");
        showRemaining();
        handler.postDelayed(tickRunnable, 1000L);
    }

    private void tick() {
        restedSeconds++;
        showRemaining();
        if (restedSeconds >= restSeconds) {
            finishRest();
            return;
        }
        handler.postDelayed(tickRunnable, 1000L);
    }

    private void showRemaining() {
        binding.tvCountdown.setText(TimeFormatter.formatDurationMs(TimeUnit.SECONDS.toMillis(restSeconds - restedSeconds)));
    }

    private void finishRest() {
        handler.removeCallbacks(tickRunnable);
        setResult(RESULT_OK, new Intent().putExtra("restedSeconds", restedSeconds));
        finish();
    }

    @Override
    public void onBackPressed() {
        finishRest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tickRunnable);
    }
}
