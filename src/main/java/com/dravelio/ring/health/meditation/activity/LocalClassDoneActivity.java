/*
 * Shows the summary screen after a local breathing class, reached right after playback through
 * start or from the history list through startFromHistory. Both launchers pass the class bean and
 * settings as intent extras. loadData reads them back to fill the title, the texts, the duration,
 * the completion date and a background chosen by white-noise id. A history launch shows the replay
 * and exit controls and hides the done button, and a fresh launch does the reverse.
 */
package com.dravelio.ring.health.meditation.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityMeditationLocalClassDoneBinding;
import com.dravelio.ring.health.meditation.model.LocalClassBean;

import java.util.Date;

import app.util2.TimeFormatUtil;

public class LocalClassDoneActivity extends BaseVbActivity<ActivityMeditationLocalClassDoneBinding> {

    /**
     * 复练本地课程
     */
    private void startPlayAgain() {
        // Reads the same bean that loadData used; if it is missing, no play screen starts, but
        // this screen still closes.
        LocalClassBean bean = (LocalClassBean) getIntent().getSerializableExtra(LocalClassBean.class.getName());
        if (bean != null) {
            Intent intent = new Intent(this, LocalClassPlayActivity.class);
            intent.putExtra("streed", bean.getId());
            startActivity(intent);
        }
        finish();
    }

    /**
     * Picks one of four date patterns from the 12/24-hour setting and whether the configured
     * language is Chinese, then formats the millisecond timestamp with it.
     */
    private String formatCompleteDate(long timestamp) {
        String format;
        boolean is12 = TimeFormatUtil.is12HourFormat(getApplicationContext());
        if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
            format = is12 ? getString(R.string.classes_time_format_12_zh) : getString(R.string.classes_time_format_24_zh);
        } else {
            format = is12 ? getString(R.string.classes_time_format_12) : getString(R.string.classes_time_format_24);
        }
        return DateUtils.format(new Date(timestamp), format);
    }

    /**
     * Ids 1 through 4 each map to their own scene; any other value, including the default 0 when
     * the extra is absent, falls to the fire scene.
     */
    private int getBreathBackground(int whiteNoiseId) {
        if (whiteNoiseId == 1) {
            return R.drawable.img_class_meditation_breath_stress;
        } else if (whiteNoiseId == 2) {
            return R.drawable.img_class_meditation_breath_scene_ocean;
        } else if (whiteNoiseId == 3) {
            return R.drawable.img_class_meditation_breath_scene_birds;
        } else if (whiteNoiseId == 4) {
            return R.drawable.img_class_meditation_breath_scene_rain;
        } else {
            return R.drawable.img_class_meditation_breath_scene_fire;
        }
    }

    /**
     * Used right after a session finishes, so loadData shows the current time as the completion
     * date; the extra keys must match those loadData reads.
     */
    public static void start(Context context, LocalClassBean bean,
                             int whiteNoiseId,
                             int totalDuration,
                             int breathedDuration) {
        Intent intent = new Intent(context, LocalClassDoneActivity.class);
        intent.putExtra(LocalClassBean.class.getName(), bean);
        intent.putExtra("whiteNoiseId", whiteNoiseId);
        intent.putExtra("classDuration", totalDuration);
        intent.putExtra("classPlayedDuration", breathedDuration);
        context.startActivity(intent);
    }

    /**
     * Sets the isFromHistory flag, which switches the visible buttons and makes loadData show the
     * stored completion date instead of now; the argument order differs from start.
     */
    public static void startFromHistory(Context context, LocalClassBean bean,
                             int breatedDuration,
                             int whiteNoiseId,
                             Long completeDate) {

        Intent intent = new Intent(context, LocalClassDoneActivity.class);
        intent.putExtra("isFromHistory", true);
        intent.putExtra(LocalClassBean.class.getName(), bean);
        intent.putExtra("classPlayedDuration", breatedDuration);
        intent.putExtra("whiteNoiseId", whiteNoiseId);
        intent.putExtra("completeDate", completeDate);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding.tvDone.setOnClickListener(v -> finish());
        binding.tvLocalAgain.setOnClickListener(v -> startPlayAgain());
        binding.ivExit.setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        boolean isFromHistory = getIntent().getBooleanExtra("isFromHistory", false);
        binding.tvDone.setVisibility(isFromHistory ? View.GONE : View.VISIBLE);
        binding.tvLocalAgain.setVisibility(isFromHistory ? View.VISIBLE : View.GONE);
        binding.ivExit.setVisibility(isFromHistory ? View.VISIBLE : View.GONE);

        // 完成时间
        long completeDate = isFromHistory ? getIntent().getLongExtra("completeDate", System.currentTimeMillis())
                : System.currentTimeMillis();
        // A history launch shows the stored date; otherwise the date is the moment this screen
        // loads, and a missing stored value also falls back to now.
        binding.tvDate.setText(formatCompleteDate(completeDate));

        LocalClassBean bean = (LocalClassBean) getIntent().getSerializableExtra(LocalClassBean.class.getName());
        // Without a bean nothing can be shown, so the screen closes before any bean field is read.
        if (bean == null) {
            finish();
            return;
        }
        int whiteNoiseId = getIntent().getIntExtra("whiteNoiseId", 0);
        // Defaults to 1 when absent and is shown as minutes, so 5 becomes "5" followed by the
        // localized minute unit.
        int breatedDuration = getIntent().getIntExtra("classPlayedDuration", 1);
        binding.tvTitle.setText(bean.getTitle());
        // Class id 0 selects the stress-relief texts; any other id selects the falling-asleep
        // texts.
        binding.tvCompliment.setText(bean.getId() == 0 ? R.string.meditation_local_class_stressed_end_title : R.string.meditation_local_class_fallingasleep_end_title);
        binding.tvSummaryDescription.setText(bean.getId() == 0 ? R.string.meditation_local_class_stressed_postscript_subtitle : R.string.meditation_local_class_fallingasleep_postscript_subtitle);
        binding.tvBreathedDuration.setText(breatedDuration + getString(R.string.unit_minute));
        binding.ivBg.setBackground(ContextCompat.getDrawable(this, getBreathBackground(whiteNoiseId)));
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }
}
