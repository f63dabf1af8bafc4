/*
 * Renders a detail screen for one selected day. It shows the recovery score and text, accumulated
 * exertion against its goal, sleep against the recommended amount, resting heart rate and HRV
 * against 30-day baselines, the previous day's steps, daily events and two trend charts. Values
 * come from two sources: synchronous repository reads (`load30DaySleepData`, `renderActivity`,
 * `refreshRecovery`) and LiveData observers registered in `loadData` and `registerEvent`. Shared
 * app-wide events call `setDate` and `loadRecoveryStatistics` again to refresh everything. The
 * `date` field and the two baseline fields are the shared state, and the baselines must be filled
 * before `renderHrv` and `renderRestingHeart` can compare against them. Tapping the AI icon speaks
 * the recovery text through `TtsSynthesizer` and `AudioPlayer`, with the `speaking` flag
 * coordinating the click, callback and stop paths.
 */
package com.dravelio.ring.health.recovery.exertion;

import android.app.Application;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.convert.TimingHeartRateConverter;
import app.convert.TimingHrvConverter;
import app.db.proxy.ActivityRepository;
import app.db.proxy.RecoveryDaoProxy;
import app.health.timing.ConfigPreferences;
import app.prefs.BandSettings;
import app.recovery.RecoveryCalculator;
import app.util.DateUtils;
import app.util.DecimalUtils;
import app.voice.AudioPlayer;
import app.voice.AuthManager;
import app.voice.TtsCallback;
import app.voice.TtsSynthesizer;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.component.dialog.RecoveryReminderDialog;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.databinding.FragmentRecoveryExertionDetailBinding;
import com.dravelio.ring.health.recovery.DailyEventsAdapter;
import com.dravelio.ring.health.recovery.RecoveryExertionTipsDialog;
import com.dravelio.ring.health.recovery.RecoveryViewModel;
import com.dravelio.ring.health.recovery.tts.AuthConfigInfo;
import com.dravelio.ring.health.sleep.SleepDayViewModel;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;
import com.dravelio.ring.health.sleep.SleepViewBinder;
import com.dravelio.ring.health.sleep.data.SleepMetricsRepository;
import com.dravelio.ring.health.sleep.domain.SleepMetricsRequester;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsUiState;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class RecoveryExertionDetailFragment extends BaseVbFragment<FragmentRecoveryExertionDetailBinding> {
    /**
     * Top of the exertion chart's Y axis and the 100% point of both exertion progress bars; for
     * example, an accumulated exertion of 18 fills the bar to 50%.
     */
    private static final float MAX_EXERTION = 36f;
    /**
     * Sleep hours that map to the top of the sleep chart's Y axis and to 100% of the sleep
     * progress bar; for example, 9 hours draws at 75%.
     */
    private static final float MAX_SLEEP = 12f;
    /**
     * Created in `initViewModel` and null before that, which is why `setDate` checks it before
     * use.
     */
    private SleepDayViewModel sleepDayViewModel;
    private RecoveryViewModel recoveryViewModel;
    /**
     * Built when the fragment is constructed, using the application context, so `setDate` can use
     * it without a null check. Its metrics UI state feeds `renderMetricsState`.
     */
    private final SleepStaticsViewModel sleepStaticsViewModel =
            new SleepStaticsViewModel((Application) RingApplication.getAppContext());
    /**
     * Used only by `load30DaySleepData`, which calls it once for each of the 30 baseline days.
     */
    private SleepMetricsRequester sleepMetricsRequester =
            new SleepMetricsRequester(new SleepMetricsRepository());

    /**
     * Created lazily by `initTtsHelpers` on the first AI icon tap and reused after that; it stays
     * null until then.
     */
    @Nullable
    private AudioPlayer ttsAudioManager;
    /**
     * Also created lazily by `initTtsHelpers`. `stopTts` null-checks it because a stop can arrive
     * before any tap.
     */
    @Nullable
    private TtsSynthesizer ttsHelper;
    /**
     * True from an accepted AI icon tap until completion, error or stop. It is volatile so that
     * writes from the TTS callback paths are seen by the click handler.
     */
    private volatile boolean speaking = false;
    /**
     * 30-day baselines written by `load30DaySleepData`. A value of 0 means no qualifying day, and
     * the render methods then show only the current value without a comparison.
     */
    int averageHrv30 = 0;
    int averageMinHr30 = 0;
    /**
     * Holds the record for the day before `getDate()`, reassigned on every `renderActivity` call,
     * including to null when there is no record.
     */
    ActivityEntity activityEntity;
    /**
     * Filled by `renderDailyEvents` from the view model's events list.
     */
    private DailyEventsAdapter dailyEventsAdapter =
            new DailyEventsAdapter((Application) RingApplication.getAppContext());
    /**
     * Selected day. Null is treated as "now" by `getDate`.
     */
    private Date date;
    /**
     * Builds the 30-day baselines from the 30 days ending at getDate(); i = 0 is that day itself.
     * Each day with long-sleep records counts from the first record's fall-asleep time to the last
     * record's wake-up time. If no day qualifies, the matching field is reset to 0. This runs
     * synchronously on the calling thread and makes three queries per day.
     */
    private void load30DaySleepData() {
        // Heart-rate and HRV days are counted separately, because a day can have HRV samples but
        // no positive heart rate, or the reverse.
        int sumHr = 0;
        int dayNum = 0;
        int sumHrv = 0;
        int dayHrvNum = 0;
        for (int i = 0; i < 30; i++) {
            Date queryDate = DateUtils.addDays(getDate(), -i);
            List<SleepRecord> sleepRecordList = sleepMetricsRequester.dayLongSleepRecords(queryDate);
            if (sleepRecordList != null && !sleepRecordList.isEmpty()) {
                // The window runs from the first record's start to the last record's end, so any
                // gaps between several long-sleep records fall inside it.
                int startTime = 0, endTime = 0;
                for (int j = 0; j < sleepRecordList.size(); j++) {
                    SleepRecord record = sleepRecordList.get(j);
                    // With a single record, both branches fire at `j == 0`, so that record
                    // supplies both ends of the window.
                    if (j == 0) {
                        startTime = record.getFallAsleepTime();
                    }
                    if (j == sleepRecordList.size() - 1) {
                        endTime = record.getWakeUpTime();
                    }
                }
                List<Float> hrvs = TimingHrvConverter.loadHrvs(queryDate, startTime, endTime);
                int tempAverageHrv = 0;
                int tempHrvCount = 0;
                // Samples that truncate to 0 or below are skipped, so empty slots do not drag the
                // day's mean down.
                for (int k = 0; k < hrvs.size(); k++) {
                    int hrv = hrvs.get(k).intValue();
                    if (hrv > 0) {
                        tempHrvCount++;
                        tempAverageHrv += hrv;
                    }
                }
                if (tempHrvCount != 0) {
                    // The per-day mean uses integer division; for example, samples 40, 45 and 46
                    // sum to 131, and 131 / 3 gives 43.
                    tempAverageHrv = tempAverageHrv / tempHrvCount;
                    sumHrv += tempAverageHrv;
                    dayHrvNum++;
                }
                List<Float> heartRates = TimingHeartRateConverter.loadHeartRates(queryDate, startTime, endTime);
                // Returns 0 when the window has no positive heart-rate sample.
                int daySleepMinHr = minPositiveValue(heartRates);
                if (daySleepMinHr != 0) {
                    dayNum++;
                }
                // Adding 0 for a day without heart rate leaves the sum unchanged, and `dayNum`
                // only counts nonzero days, so those days do not lower the average.
                sumHr += daySleepMinHr;
            }
        }
        if (dayNum > 0) {
            // Integer division again; for example, daily minimums of 52, 55 and 58 give 165 / 3 =
            // 55.
            averageMinHr30 = sumHr / dayNum;
        } else {
            averageMinHr30 = 0;
        }
        if (dayHrvNum > 0) {
            averageHrv30 = sumHrv / dayHrvNum;
        } else {
            averageHrv30 = 0;
        }
        AppLogger.info("get30DaySleepData:::averageHrv30 " + averageHrv30 + " averageMinHR30 " + averageMinHr30);
    }

    /**
     * Returns the smallest positive value after truncating each value to int, or 0 when the list
     * is empty or holds no positive value. The `count == 0` branch seeds `min` with the first
     * positive value, so the initial 0 never wins. Example: [58.7, 0, 55.2, 61] becomes 58, skip,
     * 55, 61, giving 55.
     */
    private static int minPositiveValue(List<Float> values) {
        int min = 0;
        int count = 0;
        for (int i = 0; i < values.size(); i++) {
            int value = values.get(i).intValue();
            if (value <= 0) {
                continue;
            }
            if (count == 0) {
                min = value;
            }
            if (value < min) {
                min = value;
            }
            count++;
        }
        return min;
    }

    /**
     * A null date is ignored and changes nothing. The baselines are recomputed before the sleep
     * statistics requests, so metrics rendered afterwards compare against the new day's 30-day
     * window. This method does not reload recovery statistics; its callers do that separately.
     */
    public void setDate(Date date) {
        if(date == null){
            return;
        }
        this.date = date;
        load30DaySleepData();
        renderActivity();
        if (sleepDayViewModel != null) {
            sleepDayViewModel.getSleepStatisticsData(date);
        }
        sleepStaticsViewModel.getSleepStatisticsData(date);
        refreshRecovery();
    }

    /**
     * When no date is set, each call builds a new Date, so two calls can return slightly different
     * instants.
     */
    protected Date getDate() {
        if (date == null) {
            return new Date();
        }
        return date;
    }

    @Override
    protected void initBinding() {
        if (getArguments() != null) {
            // The date arrives as a Serializable under the `extra_date` key.
            date = (Date) getArguments().getSerializable("extra_date");
        }
        // Fall back to today when no date argument is given.
        if (date == null) {
            date = new Date();
        }
        // The baselines are computed synchronously here, before the click handlers and charts are
        // wired.
        load30DaySleepData();
        binding.ivExertionTips.setOnClickListener(this::showTipsDialog);
        renderActivity();
        refreshRecovery();
        registerEvent();

        // The gradient runs from color 2 through color 1 and back to color 2.
        binding.recoveryProgressChart.setGradientColors(
                getResources().getColor(R.color.color_progress_gradient_2),
                getResources().getColor(R.color.color_progress_gradient_1),
                getResources().getColor(R.color.color_progress_gradient_2));
        binding.ryRecyclerDailyEventList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Stops this RecyclerView from saving and restoring its own view state; the list is always
        // refilled from the view model.
        binding.ryRecyclerDailyEventList.setSaveEnabled(false);
        binding.ryRecyclerDailyEventList.setAdapter(dailyEventsAdapter);
        // Posted so it runs after the text view has its text and layout. The null check covers a
        // view destroyed before the runnable runs.
        binding.tvAiInfo.post(new Runnable() {
            @Override
            public void run() {
                if (binding == null) {
                    return;
                }
                Paint paint = binding.tvAiInfo.getPaint();
                float width = paint.measureText(binding.tvAiInfo.getText().toString());
                int startColor = ContextCompat.getColor(getContext(), R.color.color_progress_gradient_2);
                int endColor = ContextCompat.getColor(getContext(), R.color.color_progress_gradient_1);
                // The gradient spans exactly the measured text width, and CLAMP repeats the end
                // colors beyond it.
                Shader shader = new LinearGradient(0, 0, width, 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                binding.tvAiInfo.invalidate();
            }
        });
        // The auth configuration is pushed before the AI icon click handler is bound.
        setupAuthInfo();
        bindAiIconClick();
    }

    @Override
    protected void initViewModel() {
        sleepDayViewModel = new SleepDayViewModel((Application) RingApplication.getAppContext());
        recoveryViewModel = new RecoveryViewModel((Application) RingApplication.getAppContext());
    }

    @Override
    protected void loadData() {
        // Day-of-month values and weekday labels for the X axis, both derived from the selected
        // date.
        List<String> lastWeek = RecoveryCalculator.getRecentDayOfMonths(getDate());
        List<String> lastWeekDays = RecoveryCalculator.getWeekdayLabels(getDate(), getContext());
        // 转换为String[]
        String[] xValues = lastWeek.toArray(new String[0]);
        String[] xLabels = lastWeekDays.toArray(new String[0]);
        binding.lineChartExertion.setupChart(
                xLabels,
                xValues, getResources().getColor(R.color.recovery_assist_1),
                getResources().getColor(R.color.recovery_assist_2)
                );
        // Fixes the exertion Y axis to 0–36 so values line up with the progress bars that use the
        // same `MAX_EXERTION`.
        binding.lineChartExertion.setYAxisRange(0f, MAX_EXERTION, false);
        binding.lineChartExertion.setXAxisLineColor(R.color.assist_assist_1_22);

        binding.lineChartSleep.setupChart(
                xLabels,
                xValues, getResources().getColor(R.color.recovery_assist_3),
                getResources().getColor(R.color.recovery_assist_4)
        );
        // Sleep Y axis fixed to 0–12 hours, matching `MAX_SLEEP`.
        binding.lineChartSleep.setYAxisRange(0f, MAX_SLEEP, true);
        binding.lineChartSleep.setXAxisLineColor(R.color.assist_assist_1_22);

        // A global date selection routes to `onDateChanged`, which re-renders the whole screen.
        RingApplication.eventViewModel.selectedDateEvent.observe(getViewLifecycleOwner(), this::onDateChanged);
        binding.setSleepDayViewModel(sleepDayViewModel);
        sleepDayViewModel.getSleepStatisticsData(getDate());
        // Resting heart rate and HRV come from this state. The request on the next line triggers
        // it for the current date.
        sleepStaticsViewModel.getMetricsUiState().observe(getViewLifecycleOwner(), this::renderMetricsState);
        sleepStaticsViewModel.getSleepStatisticsData(getDate());
        recoveryViewModel.getEventsData().observe(getViewLifecycleOwner(), this::renderDailyEvents);
        // The yesterday recommendation feeds the "needed" title and marker; the today
        // recommendation on the next line feeds the recommendation card.
        recoveryViewModel.getYesterdayRecommendSleepData().observe(getViewLifecycleOwner(), this::renderSleepNeeded);
        recoveryViewModel.getTodayRecommendSleepData().observe(getViewLifecycleOwner(), this::renderSleepCommendation);
        recoveryViewModel.getTodayExertionScoreData().observe(getViewLifecycleOwner(), this::renderRecoveryScore);
        recoveryViewModel.getExertionGoalData().observe(getViewLifecycleOwner(), this::renderExertionGoal);
        recoveryViewModel.getExertionAccumulateData().observe(getViewLifecycleOwner(), this::renderExertion);
        // The sleep chart's main line is the recommended-sleep list and its second line is the
        // actual sleep-hours list; in the exertion chart below, strength is the main line and
        // recovery the second.
        recoveryViewModel.getSleepHoursListData().observe(getViewLifecycleOwner(), this::renderSleepSeriesAlt);
        recoveryViewModel.getRecommendSleepListData().observe(getViewLifecycleOwner(), this::renderSleepSeries);
        recoveryViewModel.getStrengthListData().observe(getViewLifecycleOwner(), this::renderExertionChart);
        recoveryViewModel.getRecoveryListData().observe(getViewLifecycleOwner(), this::renderExertionSeries);
        recoveryViewModel.getTodayRealSleepData().observe(getViewLifecycleOwner(), this::renderSleepDuration);

    }


    /**
     * When detached, the task is posted to the root view instead, or dropped if binding is null.
     */
    private void runOnUiSafe(@NonNull Runnable task) {
        // While attached, this uses the activity's UI thread, which runs the task at once if
        // already on it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(task);
        } else if (binding != null) {
            // fallback when no activity is attached
            binding.getRoot().post(task);
        }
    }


    /**
     * Unlike `runOnUiSafe`, this drops the task, with only a debug log, whenever the fragment is
     * not added or its binding or root view is gone.
     */
    private void runOnUiIfAdded(@NonNull Runnable task) {
        if (!isAdded() || binding == null || binding.getRoot() == null) {
            // Fragment 已销毁，直接忽略
            AppLogger.debug("Fragment 已销毁，忽略 UI 回调");
            return;
        }
        requireActivity().runOnUiThread(task);
    }

    /**
     * The `finally` clears `speaking` even if cancelling the animation throws. Audio stop errors
     * are swallowed so the flag is always reset.
     */
    private void resetTtsView() {
        try {
            // 停止 AI 图标动画
            if (binding.laAiIcon != null) {
                binding.laAiIcon.cancelAnimation();
                binding.laAiIcon.setProgress(0f);
            }
            // 停止音频
            if (ttsAudioManager != null) {
                try {
                    ttsAudioManager.stopAudio(false);
                } catch (Exception ignored) {
                }
            }
        } finally {
            speaking = false;
        }
    }

    /**
     * A null or empty list swaps the recycler for the no-data text. The adapter keeps its previous
     * items in that case.
     */
    private void renderDailyEvents(List eventList) {
        if (eventList == null || eventList.isEmpty()) {
            binding.ryRecyclerDailyEventList.setVisibility(View.GONE);
            binding.tvDailyEventNoData.setVisibility(View.VISIBLE);
        } else {
            binding.ryRecyclerDailyEventList.setVisibility(View.VISIBLE);
            binding.tvDailyEventNoData.setVisibility(View.GONE);
            dailyEventsAdapter.setList(eventList);
        }
    }

    private void hideRecoveryInfo() {
        // The title becomes INVISIBLE, keeping its space, while the description and AI row are
        // removed from layout.
        binding.tvRecoveryTitle.setVisibility(View.INVISIBLE);
        binding.svRecoveryDesc.setVisibility(View.GONE);
        binding.llAiInfo.setVisibility(View.GONE);
    }

    /**
     * Null or empty input leaves the chart's current main line untouched.
     */
    private void renderExertionChart(List<Double> exertionList) {
        if (exertionList != null && !exertionList.isEmpty()) {
            float[] data = new float[exertionList.size()];

            for (int i = 0; i < exertionList.size(); i++) {
                data[i] = exertionList.get(i).floatValue();
            }
            binding.lineChartExertion.setLineData(data, true);
        }
    }

    /**
     * Draws the recovery list as the exertion chart's second line. Null or empty input changes
     * nothing.
     */
    private void renderExertionSeries(List<Double> exertionList) {
        if (exertionList != null && !exertionList.isEmpty()) {
            float[] data = new float[exertionList.size()];

            for (int i = 0; i < exertionList.size(); i++) {
                data[i] = exertionList.get(i).floatValue();
            }
            binding.lineChartExertion.setSecondLineData(data, false);
        }
    }

    /**
     * The check truncates, so a score below 1, such as 0.6, is treated as missing and blanked.
     */
    private void renderRecoveryScore(Double totalScore) {
        if (totalScore == null || totalScore.intValue() <= 0) {
            binding.ivRecoveryIcon.setVisibility(View.GONE);
            binding.tvRecoveryValue.setVisibility(View.GONE);
            binding.tvRecoveryScore.setText(getString(R.string.data_blank));
            binding.recoveryProgressChart.setBar1Progress(0);
            return;

        }
        // The text rounds but the bar truncates. For example, 89.6 shows "90" text, an 89 bar and
        // the "good" label, because 89.6 is below 90.
        binding.tvRecoveryScore.setText(String.valueOf((int)Math.round(totalScore)));
        binding.recoveryProgressChart.setBar1Progress(totalScore.intValue());
        // Bands are 90 and above for excellent, 75 to under 90 for good, 60 to under 75 for
        // medium, and below 60 for poor.
        if (totalScore >= 90) {
            binding.tvRecoveryValue.setText(R.string.recovery_excellent);
        } else if (75 <= totalScore) {
            binding.tvRecoveryValue.setText(R.string.recovery_good);
        } else if (60 <= totalScore) {
            binding.tvRecoveryValue.setText(R.string.recovery_mediun);
        } else {
            binding.tvRecoveryValue.setText(R.string.recovery_poor);
        }
        binding.tvRecoveryValue.setVisibility(View.VISIBLE);
        binding.ivRecoveryIcon.setVisibility(View.VISIBLE);
    }

    private void renderSleepCommendation(Double sleepValue) {
        // Under one hour counts as no value. With at least 7 qualifying days, the data card shows
        // blanks; otherwise the no-data card shows progress such as "4/7".
        if (sleepValue == null || sleepValue.intValue() == 0) {
            if (recoveryViewModel.getMeetConditionCount() >= 7) {
                binding.clSleepCommendationData.setVisibility(View.VISIBLE);
                binding.clSleepCommendationNoData.setVisibility(View.GONE);
                binding.tvTodaySleepCommendedGoalTimeHour.setText(getString(R.string.data_blank));
                binding.tvTodaySleepCommendedGoalTimeMinute.setText(getString(R.string.data_blank));
            } else {
                binding.clSleepCommendationData.setVisibility(View.GONE);
                binding.clSleepCommendationNoData.setVisibility(View.VISIBLE);
                binding.tvTodaySleepCommendedNum.setText(recoveryViewModel.getMeetConditionCount() + "/7");
            }
            return;
        }
        AppLogger.info("setTodayRecommendedSleep recommendedSleepTime: " + sleepValue);
        binding.clSleepCommendationData.setVisibility(View.VISIBLE);
        binding.clSleepCommendationNoData.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // When the selected day is today and the local hour is before 18, the recommendation stays
        // blank even though a value exists.
        if (DateUtils.isToday(getDate()) && hour < 18) {
            binding.tvTodaySleepCommendedGoalTimeHour.setText(getString(R.string.data_blank));
            binding.tvTodaySleepCommendedGoalTimeMinute.setText(getString(R.string.data_blank));
        } else {
            // Splits decimal hours into hours and minutes; for example, 7.75 gives 7 h and 0.75 ×
            // 60 = 45 min.
            int recommendHour = sleepValue.intValue();
            double minuteValue = sleepValue - recommendHour;
            int sleepHoursInt = (int) Math.round(minuteValue * 60f);

            binding.tvTodaySleepCommendedGoalTimeHour.setText(String.valueOf(recommendHour));
            binding.tvTodaySleepCommendedGoalTimeMinute.setText(String.valueOf(sleepHoursInt));
        }
    }

    /**
     * The recommended-sleep list becomes the sleep chart's main line. Null or empty input leaves
     * it unchanged.
     */
    private void renderSleepSeries(List<Double> seriesList) {
        if (seriesList != null && !seriesList.isEmpty()) {
            // 转换为 float[]
            float[] data = new float[seriesList.size()];

            for (int i = 0; i < seriesList.size(); i++) {
                data[i] = seriesList.get(i).floatValue();
            }
            binding.lineChartSleep.setLineData(data, false);
        }
    }

    /**
     * Actual sleep hours become the sleep chart's second line.
     */
    private void renderSleepSeriesAlt(List<Double> seriesList) {
        if (seriesList != null && !seriesList.isEmpty()) {
            // 转换为 float[]
            float[] data = new float[seriesList.size()];

            for (int i = 0; i < seriesList.size(); i++) {
                data[i] = seriesList.get(i).floatValue();

            }
            binding.lineChartSleep.setSecondLineData(data, false);
        }
    }

    private void renderExertionGoal(Double goalValue) {
        // A goal below 1 after truncation blanks the title and value and moves the marker to 0.
        // The null text and value row keep whatever visibility they had.
        if (goalValue == null || goalValue.intValue() <= 0) {
            String title = getString(R.string.recovery_exertion_goal, getString(R.string.data_blank));
            binding.tvExertionGoal.setText(title);
            binding.tvExertionGoalValue.setText(getString(R.string.data_blank));
            binding.progressExertionValue.setMakerProgress(0);
            return;
        }
        // The marker is `goal / 36 × 100`; for example, a goal of 12 puts it at 33.3%.
        String title = getString(R.string.recovery_exertion_goal, String.valueOf(RecoveryCalculator.roundToInt(goalValue)));
        binding.tvExertionGoal.setText(title);
        binding.tvExertionNull.setVisibility(View.GONE);
        binding.llExertionValue.setVisibility(View.VISIBLE);
        binding.tvExertionGoalValue.setText(String.valueOf((int)Math.round(goalValue)));
        binding.progressExertionValue.setMakerProgress((float) (goalValue / MAX_EXERTION * 100f));
    }

    private void renderExertion(Double exertionAccumulate) {
        // Zero, negative or null input blanks both texts and empties the bar. `refreshRecovery`
        // relies on this when passing 0, which returns before any view model access.
        if (exertionAccumulate == null || exertionAccumulate <= 0) {
            binding.tvExertionActual.setText(getString(R.string.data_blank));
            binding.tvExertionRealValue.setText(getString(R.string.data_blank));
            binding.progressExertionValue.setProgress(0);
            return;
        }

        // The default of 0 is a time that is never today, so the first check on a fresh install
        // passes.
        long time = ConfigPreferences.getInstance().getLong("last_exertion_show_time", 0L);

        // The reminder is considered only when viewing today, inside the reminder window, when it
        // has not been shown today, and once a goal value exists.
        if (DateUtils.isToday(getDate()) && DateUtils.isReminderWindow() &&
            !DateUtils.isToday(new Date(time)) &&
            recoveryViewModel.getExertionGoalData().getValue() != null) {

            Double goalValue = recoveryViewModel.getExertionGoalData().getValue();

            // The dialog appears when exertion is at least 50% or at most 15% of the goal. With a
            // goal of 20, that means 10 or more, or 3 or less. Values in between neither show it
            // nor store the timestamp, so a later update the same day can still trigger it.
            if (goalValue != null && goalValue > 0 && (exertionAccumulate >= goalValue * 0.5 || exertionAccumulate <= goalValue * 0.15)) {
                AppLogger.info("RecoveryFragment RecoveryReminderDialog exertionAccumulate:" + exertionAccumulate + " goalValue:" + goalValue);
                new RecoveryReminderDialog(requireActivity()).setProgressAndGoal(RecoveryCalculator.roundToOneDecimal(exertionAccumulate),
                                RecoveryCalculator.roundToInt(goalValue)
                        ).show();
                // Storing the show time limits the reminder to once per calendar day.
                ConfigPreferences.getInstance().putLong("last_exertion_show_time", System.currentTimeMillis());
            }
        }

        binding.tvExertionActual.setText(String.valueOf(RecoveryCalculator.roundToOneDecimal(exertionAccumulate)));
        binding.tvExertionRealValue.setText(String.valueOf(RecoveryCalculator.roundToOneDecimal(exertionAccumulate)));
        // For example, an exertion of 9.0 fills the bar to 9 / 36 × 100 = 25%.
        binding.progressExertionValue.setProgress((float) (exertionAccumulate / MAX_EXERTION * 100f));
    }

    private void renderSleepNeeded(Double neededValue) {
        // Below one hour, only the title is blanked. The hour and minute fields and the marker
        // keep their previous values.
        if (neededValue == null || neededValue.intValue() == 0) {
            String title = getString(R.string.recovery_needed, getString(R.string.data_blank), getString(R.string.data_blank));
            binding.tvSleepTimeNeeded.setText(title);
            return;
        }
        // For example, 8.5 hours gives 8 h 30 min and a marker at 8.5 / 12 × 100 ≈ 70.8%.
        int hour = neededValue.intValue();
        double minuteValue = neededValue - hour;
        int sleepHoursInt = (int) Math.round(minuteValue * 60f);

        String title = getString(R.string.recovery_needed, String.valueOf(hour), String.valueOf(sleepHoursInt));
        binding.tvSleepTimeNeeded.setText(title);
        binding.tvSleepCommendedGoalTimeHour.setText(String.valueOf(hour));
        binding.tvSleepCommendedGoalTimeMinute.setText(String.valueOf(sleepHoursInt));
        binding.progressSleepDuration.setMakerProgress((float) (neededValue / MAX_SLEEP * 100f));
    }

    private void renderSleepDuration(Double todaySleepValue) {
        if (todaySleepValue == null || todaySleepValue == 0) {
            binding.tvSleepTimeHour.setText(R.string.data_blank);
            binding.tvSleepTimeMinute.setText(R.string.data_blank);
            binding.tvSleepCommendedTimeHour.setText(R.string.data_blank);
            binding.tvSleepCommendedTimeMinute.setText(R.string.data_blank);
            binding.progressSleepDuration.setProgress(0);
            return;
        }
        // Hours are truncated to whole minutes; for example, 7.6 h becomes 456 min.
        int duration = (int) (todaySleepValue * 60);
        SleepViewBinder.bindTotalSleepTimeView(duration, binding.tvSleepTimeHour, binding.tvSleepTimeMinute);
        SleepViewBinder.bindTotalSleepTimeView(duration, binding.tvSleepCommendedTimeHour, binding.tvSleepCommendedTimeMinute);
        // `duration / 60` is integer division, so the bar moves in whole hours. 456 min gives 7 /
        // 12 × 100 ≈ 58.3%.
        binding.progressSleepDuration.setProgress((float) ((duration / 60 / (double) MAX_SLEEP) * 100.0));
    }

    /**
     * Each metric is rendered only when its own value is present, so one missing value does not
     * blank the other.
     */
    private void renderMetricsState(SleepMetricsUiState state) {
        if (state == null) {
            return;
        }
        if (state.getMinHeartRateValue() != null) {
            renderRestingHeart(state.getMinHeartRateValue());
        }
        if (state.getAverageHrvValue() != null) {
            renderHrv(state.getAverageHrvValue());
        }
    }

    /**
     * Shows the day before getDate(). With no record or zero steps it clears the steps and goal
     * views and returns.
     */
    private void renderActivity() {
        Date yesDate = DateUtils.addDays(getDate(), -1);

        ActivityEntity yesEntity = ActivityRepository.getInstance().getRecordByDay(yesDate);

        activityEntity  = yesEntity;
        if (activityEntity == null || activityEntity.getSteps() == 0) {
            binding.tvActivitySteps.setText(R.string.data_blank);
            binding.tvActivityGoal.setVisibility(View.GONE);
            return;
        }
        // A goal of 0 leaves the goal view's visibility unchanged. 8000 steps of a 10000 goal
        // gives 80.0, shown as "80%".
        if (activityEntity.getGoalSteps() != 0) {
            float todayProgress = activityEntity.getSteps() * 100f / activityEntity.getGoalSteps();
            binding.tvActivityGoal.setVisibility(View.VISIBLE);
            binding.tvActivityGoal.setText(requireContext().getString(R.string.recovery_goal_achieved, DecimalUtils.formatWithPattern(todayProgress, "0") + "%"));
        }
        binding.tvActivitySteps.setText(DecimalUtils.formatFloor(activityEntity.getSteps()));
    }

    private void renderHrv(Integer averageHrv) {
        // Negative values are ignored. With no baseline, only the value is shown and the
        // comparison views keep their previous state.
        if (averageHrv < 0){
            return;
        }
        binding.tvHrvBpm.setText(String.valueOf(averageHrv));
        if (averageHrv30 == 0) {
            return;
        }
        AppLogger.info("renderRestingHeart averageHrv=" + averageHrv + " averageHrv30=" + averageHrv30);
        // Integer percent change against the baseline; for example, 38 against 50 gives -1200 / 50
        // = -24.
        int percent = (averageHrv - averageHrv30) * 100 / averageHrv30;
        binding.tvHrvAvg.setVisibility(View.VISIBLE);
        binding.tvHrvGrade.setVisibility(View.VISIBLE);
        // The grade starts as "good"; only the branch below -20% overrides it, so any rise is
        // graded good.
        binding.tvHrvGrade.setText(requireContext().getString(R.string.recovery_data_type_good));
        binding.tvHrvGrade.setTextColor(ContextCompat.getColor(requireContext(), R.color.assist_24));
        binding.tvHrvGrade.setBackgroundResource(R.drawable.bg_warn_green_2);

        // A change of exactly 0% takes the down-arrow branch.
        if (percent <= 0) {
            binding.ivHrvAvg.setImageResource(R.drawable.ic_recovery_arrow_low);
            binding.tvHrvAvg.setText(requireContext().getString(R.string.recovery_than_avg, Math.abs(percent)));
            if (percent < -20) {
                binding.tvHrvGrade.setText(requireContext().getString(R.string.recovery_date_type_pay_attention));
                binding.tvHrvGrade.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_main_assist));
                binding.tvHrvGrade.setBackgroundResource(R.drawable.bg_warn_red_2);
            }
        } else {
            binding.ivHrvAvg.setImageResource(R.drawable.ic_recovery_arrow_high);
            binding.tvHrvAvg.setText(requireContext().getString(R.string.recovery_than_avg, Math.abs(percent)));
        }
    }

    /**
     * Unlike HRV, this compares the absolute difference in bpm. It is graded "pay attention" when
     * more than 10 below or more than 6 above the baseline.
     */
    private void renderRestingHeart(Integer averageHeartRate) {
        if (averageHeartRate < 0){
            return;
        }
        binding.tvHeartBpm.setText(String.valueOf(averageHeartRate));
        if (averageMinHr30 == 0) {
            return;
        }
        AppLogger.info("renderRestingHeart minHeartRate=" + averageHeartRate + " averageMinHR30=" + averageMinHr30);
        // For example, 62 against a baseline of 55 gives +7, which is above 6, so attention; 60
        // gives +5, which is good.
        int minHr = averageHeartRate - averageMinHr30;
        binding.tvHeartAvg.setVisibility(View.VISIBLE);
        binding.tvHeartGrade.setVisibility(View.VISIBLE);
        // A difference of 0 goes to the up-arrow branch.
        if (minHr < 0) {
            binding.ivHeartAvg.setImageResource(R.drawable.ic_recovery_arrow_low);
            binding.tvHeartAvg.setText(requireContext().getString(R.string.recovery_than_avg, Math.abs(minHr)));
            if(minHr < -10){
                binding.tvHeartGrade.setText(requireContext().getString(R.string.recovery_date_type_pay_attention));
                binding.tvHeartGrade.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_main_assist));
                binding.tvHeartGrade.setBackgroundResource(R.drawable.bg_warn_red_2);
                return;
            }
            binding.tvHeartGrade.setText(requireContext().getString(R.string.recovery_data_type_good));
            binding.tvHeartGrade.setTextColor(ContextCompat.getColor(requireContext(), R.color.assist_24));
            binding.tvHeartGrade.setBackgroundResource(R.drawable.bg_warn_green_2);

        } else {
            binding.ivHeartAvg.setImageResource(R.drawable.ic_recovery_arrow_high);
            binding.tvHeartAvg.setText(requireContext().getString(R.string.recovery_than_avg, Math.abs(minHr)));
            if(minHr > 6){
                binding.tvHeartGrade.setText(requireContext().getString(R.string.recovery_date_type_pay_attention));
                binding.tvHeartGrade.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_main_assist));
                binding.tvHeartGrade.setBackgroundResource(R.drawable.bg_warn_red_2);
                return;
            }
            binding.tvHeartGrade.setText(requireContext().getString(R.string.recovery_data_type_good));
            binding.tvHeartGrade.setTextColor(ContextCompat.getColor(requireContext(), R.color.assist_24));
            binding.tvHeartGrade.setBackgroundResource(R.drawable.bg_warn_green_2);
        }
    }
    /**
     * Reads the stored recovery for the selected date synchronously. This controls the text block
     * and actual sleep, while the LiveData observers fill the other fields.
     */
    private void refreshRecovery() {
        RecoveryDaoProxy dao = new RecoveryDaoProxy();
        RecoveryEntity recoveryEntity = dao.getRecoveryByDate(getDate());
        // With no entity or no positive exertion score, every area is reset through each render
        // method's blank branch, using zero inputs.
        if (recoveryEntity == null || (recoveryEntity.getExertionScore() == null ||recoveryEntity.getExertionScore() <= 0)) {
            hideRecoveryInfo();
            renderSleepDuration(0d);
            renderSleepNeeded(0d);
            renderExertionGoal(0d);
            renderExertion(0d);
            return;
        }
        // The recovery text needs a positive overall score even when the exertion score is
        // present.
        if(recoveryEntity.getScore() != null && recoveryEntity.getScore() > 0){
            renderRecoveryText(recoveryEntity);
        }else{
            hideRecoveryInfo();
        }
        if (recoveryEntity.getRealSleep() != null && recoveryEntity.getRealSleep() > 0) {
            renderSleepDuration(recoveryEntity.getRealSleep());
        } else {
            renderSleepDuration(0d);
        }
    }

    /**
     * Each observer is bound to the view lifecycle owner. The plain `observe` calls stop
     * delivering once the view is destroyed.
     */
    private void registerEvent() {

        RingApplication.eventViewModel.todayProgressInfoEvent.observeEvent(getViewLifecycleOwner(), this::onProgressInfoChanged);
        RingApplication.eventViewModel.recoveryUpdateEvent.observeEvent(getViewLifecycleOwner(), this::onRecoveryChanged);
        RingApplication.eventViewModel.physicalStrengthEvent.observeEvent(getViewLifecycleOwner(), this::onPhysicalStrengthChanged);

        RingApplication.eventViewModel.dailyEventsData.observe(getViewLifecycleOwner(), this::onDailyEventsChanged);
        RingApplication.eventViewModel.tabSelectedEvent.observe(getViewLifecycleOwner(), this::onTabSelected);
        RingApplication.eventViewModel.visibilityEvent.observe(getViewLifecycleOwner(), this::onVisibilityChanged);
    }

    private void onDateChanged(Date newDate) {
        if (newDate != null) {
            // The date is set before `setDate` runs, so even the scroll reset sees the new day.
            date = newDate;
            binding.nsvContent.scrollTo(0, 0);
            setDate(newDate);
            if (recoveryViewModel != null) {
                recoveryViewModel.loadRecoveryStatistics(newDate, false);
            }
        }
    }

    private void onProgressInfoChanged(TodayProgressBarHelper.InfoType info) {
        AppLogger.info("RecoveryLog:::isHrComplete " + info);
        // Re-renders the current day on each progress update. Statistics are reloaded only after
        // the helper reports no pending responses, not after every partial update.
        setDate(getDate());
        if (!TodayProgressBarHelper.getInstance().hasPendingResponses()) {
            recoveryViewModel.loadRecoveryStatistics(getDate(), false);
        }
    }

    private void onRecoveryChanged(RecoveryEntity entity) {
        // Recovery updates for any other day are ignored.
        if(!DateUtils.isSameDay(entity.getDate(), getDate())){
           return;
        }
        if(entity.getScore() == null || entity.getScore() <= 0) {
            hideRecoveryInfo();
            return;
        }
        renderRecoveryText(entity);
        // Progress is reported only once the recovery text has been shown with a positive score.
        TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.RECOVERY);
    }

    private void onPhysicalStrengthChanged(TimingPhysicalStrengthEntity strengthEntity) {
        if (strengthEntity == null) {
            return;
        }
        if (recoveryViewModel != null) {
            recoveryViewModel.loadRecoveryStatistics(getDate(), true);
        }
    }

    /**
     * The event list itself is unused; any change only recomputes the exertion goal for the
     * selected date.
     */
    private void onDailyEventsChanged(List events) {
        recoveryViewModel.updateExertionGoal(getDate(), true);
    }

    private void onTabSelected(Bundle bundle) {
        // Leaving this tab stops any speech, and selecting it reloads the statistics.
        if (bundle.getInt("extra_tab_item_id") != R.id.navigation_recovery_exertion) {
            stopTts();
        }
        if (bundle.getInt("extra_tab_item_id") == R.id.navigation_recovery_exertion) {
            recoveryViewModel.loadRecoveryStatistics(getDate(), false);
        }
    }

    private void onVisibilityChanged(Boolean isVisible) {
        // The visibility value is not read; every change re-renders the current date and reloads
        // statistics with `true`.
        setDate(getDate());
        if (recoveryViewModel != null) {
            recoveryViewModel.loadRecoveryStatistics(getDate(), true);
        }
    }

    private void renderRecoveryText(RecoveryEntity recoveryEntity) {
        binding.tvRecoveryTitle.setVisibility(View.VISIBLE);
        binding.llAiInfo.setVisibility(View.VISIBLE);
        binding.svRecoveryDesc.setVisibility(View.VISIBLE);
        binding.tvRecoveryTitle.setText(recoveryEntity.getTitle());
        // This is the same concatenation that `onAiIconClick` sends to speech synthesis.
        binding.tvRecoveryDesc.setText(recoveryEntity.getDesc() + recoveryEntity.getSuggest()+recoveryEntity.getEncourage());
    }

    private void stopTts() {
        // The flag is cleared first, so a tap arriving during shutdown starts a new request
        // instead of stopping again. Each stop is wrapped separately so a failed cancel still
        // stops the audio.
        speaking = false;
        try {
            if (ttsHelper != null) {
                ttsHelper.cancel();
            }
        } catch (Exception ignored) {
        }
        try {
            if (ttsAudioManager != null) {
                ttsAudioManager.stopAudio(true);
            }
        } catch (Exception ignored) {
        }

        // UI reset（注意 runOnUiThread 需要有 Activity）
        runOnUiIfAdded(this::resetAiIconView);
    }

    /**
     * Only the icon is reset here. The flag and audio were already handled by `stopTts`.
     */
    private void resetAiIconView() {
        if (binding == null) {
            return;
        }
        if (binding.laAiIcon != null) {
            binding.laAiIcon.cancelAnimation();
            binding.laAiIcon.setProgress(0f);
        }
    }


    /**
     * The helpers are created once and reused on later taps.
     */
    private void initTtsHelpers() {
        if (ttsHelper == null) {
            ttsHelper = new TtsSynthesizer();
        }
        if (ttsAudioManager == null) {
            ttsAudioManager = new AudioPlayer();
        }
    }

    /**
     * `resetTtsView` also stops audio and clears `speaking`. It is routed through `runOnUiSafe`,
     * so it can still run via the root view when no activity is attached.
     */
    private void resetTtsUi() {
        runOnUiSafe(this::resetTtsView);
    }

    private void bindAiIconClick() {
        binding.laAiIcon.setOnClickListener(this::onAiIconClick);
    }

    private void setupAuthInfo() {
        // Empty settings are replaced by the blank placeholder. The ANDROID_ID is passed as
        // returned.
        String appVersion = android.text.TextUtils.isEmpty(BandSettings.getBandVersion())
                ? getString(R.string.data_blank)
                : BandSettings.getBandVersion();

        String macAddress = android.text.TextUtils.isEmpty(BandSettings.getMacAddress())
                ? getString(R.string.data_blank)
                : BandSettings.getMacAddress();

        String deviceId = Settings.Secure.getString(
                RingApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        String deviceModel = android.text.TextUtils.isEmpty(BandSettings.getBoundDeviceName())
                ? getString(R.string.data_blank)
                : BandSettings.getBoundDeviceName();

        AuthConfigInfo authConfigInfo =
                new AuthConfigInfo(appVersion, macAddress, deviceId, deviceModel);

        AuthManager.getInstance().updateConfig(authConfigInfo);
    }

    private void showTipsDialog(final View view) {
        RecoveryExertionTipsDialog.show(requireActivity());
    }

    private void onAiIconClick(View view) {
        // The icon toggles: a tap while speaking stops playback, and otherwise a new request
        // starts.
        if (speaking) {
            AppLogger.info("laAiIcon setOnClickListener isSpeaking stopTTSAndAudio");
            stopTts();
            return;
        }
        // The text is re-read from the database for the selected date rather than taken from the
        // views.
        RecoveryEntity recoveryEntity = (new RecoveryDaoProxy()).getRecoveryByDate(getDate());

        // Only an empty description blocks speech; suggestion and encouragement are not checked.
        if (recoveryEntity == null || TextUtils.isEmpty(recoveryEntity.getDesc())) {
            AppLogger.info("no recovery or empty desc");
            return;
        }
        // The flag is set before synthesis starts, so a second tap while loading stops the request
        // instead of starting another one.
        speaking = true;
        initTtsHelpers();
        ttsAudioManager.startLoading();
        // 请求tts 并播放
        try {
            ttsHelper.speakLongText(
                    recoveryEntity.getDesc() + recoveryEntity.getSuggest()+recoveryEntity.getEncourage(),
                    new AiTtsCallback(this)
            );
        } catch (Exception e) {
            AppLogger.error("tts start error", e);
            // A synchronous start failure resets the icon, audio and flag through the UI thread.
            resetTtsUi();
            return;
        }
    }

    /**
     * A static nested class holding an explicit fragment reference, which still reaches the
     * fragment's private fields and helpers.
     */
    private static class AiTtsCallback implements TtsCallback {
        private final RecoveryExertionDetailFragment fragment;

        AiTtsCallback(RecoveryExertionDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAudioSaved(File file) {
            AppLogger.info("onTTSResult +++ file=" + (file == null ? "null" : file.getPath()));
            // A missing or absent file resets the UI and clears `speaking` instead of attempting
            // playback.
            if (file == null || !file.exists()) {
                AppLogger.warning("TTS file is null or does not exist");
                fragment.resetTtsUi();
                return;
            }
            try {
                fragment.ttsAudioManager.playAudio(file.getPath());
            } catch (Exception e) {
                AppLogger.error("audioManager play error", e);
                fragment.resetTtsUi();
                return;
            }
            // Keep play animation on UI thread.
            fragment.runOnUiIfAdded(this::playAiAnimation);
        }

        @Override
        public void onComplete() {
            AppLogger.info("TTSHelper onComplete +++");
            // Clearing `speaking` and marking the player stopped sit in `finally`, so they happen
            // even if cancelling the animation throws.
            fragment.runOnUiSafe(this::onTtsAnimationCancelled);
        }

        @Override
        public void onError(int errorCode) {
            AppLogger.warning("TTS onError code=" + errorCode);
            // Both calls run: the UI reset through `runOnUiSafe`, then `stopTts` also cancels the
            // synthesizer and stops audio.
            fragment.resetTtsUi();
            fragment.stopTts();
        }

        private void playAiAnimation() {
            try {
                if (fragment.binding != null && fragment.binding.laAiIcon != null) {
                    fragment.binding.laAiIcon.playAnimation();
                }
            } catch (Exception e) {
                AppLogger.error("播放动画失败", e);
            }
        }

        private void onTtsAnimationCancelled() {
            try {
                if (fragment.binding.laAiIcon != null) {
                    fragment.binding.laAiIcon.cancelAnimation();
                    fragment.binding.laAiIcon.setProgress(0f);
                }
            } catch (Exception e) {
                AppLogger.error("cancel animation error", e);
            } finally {
                fragment.speaking = false;
                fragment.ttsAudioManager.setStopped(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Speech is stopped whenever the fragment pauses.
        stopTts();
    }


    @Override
    public void onResume() {
        super.onResume();
        // `entityId` is used as the timestamp of the last full-day strength query. After 30
        // minutes (1,800,000 ms), or when the stored time is that far ahead, today's strength is
        // queried and the timestamp is reset.
        long entityId = RecoveryCalculator.getInstance().getEntityId();
        long l = Math.abs(System.currentTimeMillis() - entityId);
        if (l >= 30 * 60 * 1000) {
            RingBleManager.getInstance().queryFullDayPhysicalStrength(CRPHistoryDay.TODAY);
            RecoveryCalculator.getInstance().setEntityId(System.currentTimeMillis());
        }
        // Statistics reload on every resume, whether or not a new query was issued.
        recoveryViewModel.loadRecoveryStatistics(getDate(), false);
    }
}
