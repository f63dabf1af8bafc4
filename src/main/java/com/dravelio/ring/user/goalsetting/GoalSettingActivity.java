/*
 * Lets the user edit daily goals (steps, calories, exercise time) and optional training-day goals
 * with a weekday selection, all through single-item wheel pickers. initBinding sets up the title,
 * app bar insets, pickers and listeners, and then loadData fills the training-day switch, the
 * daily pickers and the training-day pickers from TrainingGoals. The four hour and minute fields
 * shadow the exercise picker positions so the selection callbacks can keep at least minute
 * position 10 when the hour position is 0. On back, the picker values are persisted locally, sent
 * to the ring over BLE on an io thread, and used to recompute the goal completion ratios of the
 * current activity record before listeners are notified.
 */
package com.dravelio.ring.user.goalsetting;

import app.text.Vibrations;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.util.DecimalUtils;
import app.util.DensityUtils;

import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.common.component.wheelpicker.widgets.MyWheelPicker;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.event.ActivityRefreshDispatcher;
import com.dravelio.ring.databinding.ActivityGoalSettingBinding;

import app.notification.NotificationHelper;
import app.db.proxy.ActivityRepository;
import app.prefs.TrainingGoals;
import analytics.Analytics;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 目標設定。
 *
 * @see TrainingGoals 讀取目標
 */
public class GoalSettingActivity extends BaseGrayStatusBarVbActivity<ActivityGoalSettingBinding>
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Wheel positions, not hour or minute values, of the daily exercise pickers; set by
     * loadDailyGoals and by the selection callbacks, and read only by the minimum-minute checks.
     */
    private int dailyExerciseHour = 0;
    private int dailyExerciseMinute = 0;
    /**
     * Training-day counterparts of the daily position fields, set by loadTrainingDayGoals and the
     * training picker callbacks.
     */
    private int trainingExerciseHour = 0;

    private int trainingExerciseMinute = 0;

    /**
     * Returns 0 whenever the training-day switch is off, otherwise a 7-bit mask with bit 0 for
     * Sunday through bit 6 for Saturday; for example Monday and Wednesday checked give 2 + 8 = 10,
     * and all seven give 127, which still fits the byte sent to the ring.
     */
    private int getTrainingDaysMask() {
        if (!binding.sbtnTrainingDay.isChecked()) {
            return 0;
        }

        // 第 0 位為週日，依次至第 6 位為週六
        int trainingDay = 0;
        if (binding.cbSunday.isChecked()) {
            trainingDay += (int) Math.pow(2, 0);
        }
        if (binding.cbMonday.isChecked()) {
            trainingDay += (int) Math.pow(2, 1);
        }
        if (binding.cbTuesday.isChecked()) {
            trainingDay += (int) Math.pow(2, 2);
        }
        if (binding.cbWednesday.isChecked()) {
            trainingDay += (int) Math.pow(2, 3);
        }
        if (binding.cbThursday.isChecked()) {
            trainingDay += (int) Math.pow(2, 4);
        }
        if (binding.cbFriday.isChecked()) {
            trainingDay += (int) Math.pow(2, 5);
        }
        if (binding.cbSaturday.isChecked()) {
            trainingDay += (int) Math.pow(2, 6);
        }
        return trainingDay;
    }

    /**
     * Splits the stored daily duration into an hour part and a minute part, for example 90 minutes
     * into 1 and 30, and maps each through hourValue/minuteValue to picker positions. The fields
     * are assigned before the pickers are filled so the minimum-minute checks see the loaded
     * values.
     */
    private void loadDailyGoals() {
        // 讀取目標清單
        List<Integer> stepsGoalOptions = TrainingGoals.getStepsGoalOptions();
        List<Integer> caloriesGoalOptions = TrainingGoals.getCaloriesGoalOptions();
        List<Integer> hourList = TrainingGoals.getHourOptions();
        List<Integer> minuteList = TrainingGoals.getMinuteOptions();

        // 讀取目標
        int steps = TrainingGoals.getUserStepsGoal();
        int calories = TrainingGoals.getUserCaloriesGoal();
        int exerciseTimeInMinute = TrainingGoals.getUserDurationGoal();

        dailyExerciseHour = TrainingGoals.hourValue(exerciseTimeInMinute / 60);
        dailyExerciseMinute = TrainingGoals.minuteValue(exerciseTimeInMinute % 60);

        // set
        int stepsGoalIndex = TrainingGoals.stepsGoalToIndex(steps);
        int caloriesGoalIndex = TrainingGoals.caloriesGoalToIndex(calories);
        setDailySteps(stepsGoalOptions, stepsGoalIndex);
        setDailyCalories(caloriesGoalOptions, caloriesGoalIndex);
        setDailyExercise(hourList, dailyExerciseHour, minuteList, dailyExerciseMinute);
    }

    /**
     * Shared picker look: one visible item, no wrap-around, the same colour for selected and
     * unselected text, and 18sp text converted to pixels.
     */
    private void setupPicker(MyWheelPicker picker) {
        picker.setCyclic(false);
        picker.setAtmospheric(true);
        picker.setCurtain(false);
        picker.setCurved(false);
        picker.setItemTextColor(ContextCompat.getColor(this, R.color.main_main));
        picker.setSelectedItemTextColor(ContextCompat.getColor(this, R.color.main_main));
        picker.setItemTextSize(DensityUtils.spToPx(this, 18.0F));
        picker.setItemSpace(0);
        picker.setIndicator(false);
        picker.setVisibleItemCount(1);
    }

    /**
     * Always adds the status bar's top inset to the app bar's captured original top padding, so
     * repeated inset passes never stack; for example original top 0 and a 24px status bar always
     * give 24px. The insets are returned as received so they continue to the rest of the view
     * tree.
     */
    private WindowInsetsCompat applyInsetPadding(
            int initialLeft,
            int initialTop,
            int initialRight,
            int initialBottom,
            View v,
            WindowInsetsCompat insets
    ) {
        Insets sysBar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        binding.bar.appbar.setPadding(
                initialLeft,
                initialTop + sysBar.top,
                initialRight,
                initialBottom
        );
        return insets;
    }

    /**
     * Turning the switch on reloads the stored training-day goals into the pickers and weekday
     * boxes, replacing unsaved edits; turning it off only hides the layout, because
     * loadTrainingDayGoals returns at once when the switch is off.
     */
    private void onTrainingDayToggled(CompoundButton buttonView, boolean isChecked) {
        Vibrations.getInstance().vibrateShort(this);

        // 切換 訓練日 頁面
        setExerciseLayoutVisible(isChecked);

        // 讀取 訓練日 目標
        loadTrainingDayGoals();
    }

    /**
     * If the hour position is 0 and the minute position is below 10, the minute picker is moved to
     * position 10, so a zero-hour duration cannot be picked below that position.
     */
    private void onDailyMinuteSelected(MyWheelPicker picker, Object data, int position) {
        dailyExerciseMinute = position;

        // 如果是0小時，那最少應該要10分鐘
        if (dailyExerciseHour == 0 && dailyExerciseMinute < 10) {
            binding.dailyGoal.wpDailyExerciseMin.setSelectedItemPosition(10);
        }
    }

    /**
     * The same rule is re-checked on hour change, so moving the hour back to position 0 while the
     * minute position is below 10 also snaps the minute picker.
     */
    private void onDailyHourSelected(MyWheelPicker picker, Object data, int position) {
        dailyExerciseHour = position;

        if (dailyExerciseMinute < 10 && dailyExerciseHour == 0) {
            binding.dailyGoal.wpDailyExerciseMin.setSelectedItemPosition(10);
        }
    }

    /**
     * Training-day version of the minimum-minute rule, using the training position fields and the
     * training minute picker.
     */
    private void onTrainingMinuteSelected(MyWheelPicker picker, Object data, int position) {
        trainingExerciseMinute = position;

        // 如果是0小時，那最少應該要10分鐘
        if (trainingExerciseHour == 0 && trainingExerciseMinute < 10) {
            binding.trainingDayGoal.wpTrainingExerciseMin.setSelectedItemPosition(10);
        }

    }

    /**
     * Re-checks the training minimum when the hour changes, mirroring onDailyHourSelected.
     */
    private void onTrainingHourSelected(MyWheelPicker picker, Object data, int position) {
        trainingExerciseHour = position;
        if (trainingExerciseMinute < 10 && trainingExerciseHour == 0) {
            binding.trainingDayGoal.wpTrainingExerciseMin.setSelectedItemPosition(10);
        }
    }

    /**
     * 保存使用者對目標的修改。
     *
     * @see #onBackPressed() 返回时
     * @see #sendDailyGoals(int, int, int) 發送至手環
     * @see #sendTrainingGoals(int, int, int) 發送至手環
     * @see TrainingGoals#setUserGoals(int, int, int) 本地持久化
     * @see TrainingGoals#setTrainingDayGoals(int, int, int) 本地持久化
     * @see TrainingGoals#clearTrainingDayGoals() 非训练日时删除训练日目标
     */
    private void saveGoals() {
        // 每日目標
        // 1. daily steps
        int dailyStepsIndex = binding.dailyGoal.wpDailyStep.getCurrentItemPosition();
        int dailySteps = (int) binding.dailyGoal.wpDailyStep.getData().get(dailyStepsIndex);

        // 2. daily calories
        int dailyCaloriesIndex = binding.dailyGoal.wpDailyCalories.getCurrentItemPosition();
        int dailyCalories = (int) binding.dailyGoal.wpDailyCalories.getData().get(dailyCaloriesIndex);

        // 3. daily exercise time
        // 3.1 hours
        int dailyExerciseHourIndex = binding.dailyGoal.wpDailyExerciseHour
                .getCurrentItemPosition();
        String exerciseTimeHourString = (String) binding.dailyGoal
                .wpDailyExerciseHour.getData().get(dailyExerciseHourIndex);
        // 3.2 min
        int dailyExerciseMinIndex = binding.dailyGoal.wpDailyExerciseMin
                .getCurrentItemPosition();
        String exerciseTimeMinString = (String) binding.dailyGoal
                .wpDailyExerciseMin.getData().get(dailyExerciseMinIndex);
        // 3.3 total min (止于分钟精度)
        int dailyExerciseTime = Integer.parseInt(exerciseTimeHourString) * 60
                + Integer.parseInt(exerciseTimeMinString);

        // 4. set daily goals
        TrainingGoals.setUserGoals(dailySteps, dailyCalories, dailyExerciseTime);
        sendDailyGoals(dailySteps, dailyCalories, dailyExerciseTime);

        // 訓練日目標
        if (binding.sbtnTrainingDay.isChecked()) {
            // 1. training day steps
            int trainingDayStepsIndex = binding.trainingDayGoal.wpTrainingStep
                    .getCurrentItemPosition();
            // Runs only with the training-day switch on, reading the training pickers the same way
            // as the daily ones.
            int trainingDaySteps = (int) binding.trainingDayGoal.wpTrainingStep.getData()
                    .get(trainingDayStepsIndex);

            // 2. training day calories
            int trainingDayCaloriesIndex = binding.trainingDayGoal.wpTrainingCalories
                    .getCurrentItemPosition();
            int trainingDayCalories = (int) binding.trainingDayGoal
                    .wpTrainingCalories.getData().get(trainingDayCaloriesIndex);

            // 3. training day exercise time
            // 3.1 hours
            int trainingDayExerciseHourIndex = binding.trainingDayGoal.wpTrainingExerciseHour
                    .getCurrentItemPosition();
            String tWpTrainingExerciseHourString = (String) binding.trainingDayGoal
                    .wpTrainingExerciseHour.getData().get(trainingDayExerciseHourIndex);
            // 3.2 min
            int trainingDayMinIndex = binding.trainingDayGoal.wpTrainingExerciseMin
                    .getCurrentItemPosition();
            String trainingDayExerciseTimeMinString = (String) binding.trainingDayGoal
                    .wpTrainingExerciseMin.getData().get(trainingDayMinIndex);

            // 3.3 total min (止于分钟精度)
            int trainingDayExerciseTime = Integer
                    .parseInt(tWpTrainingExerciseHourString) * 60
                    + Integer.parseInt(trainingDayExerciseTimeMinString);

            // sendTrainingGoals also reads the switch and the weekday checkboxes itself, so the
            // mask sent matches what onBackPressed stores afterwards.
            sendTrainingGoals(trainingDaySteps, trainingDayCalories, trainingDayExerciseTime);

            // 刷新训练日目标本地配置
            TrainingGoals.setTrainingDayGoals(trainingDaySteps, trainingDayCalories, trainingDayExerciseTime);
        } else {
            // With the switch off, stored training-day goals are cleared and nothing
            // training-related is sent to the ring.
            TrainingGoals.clearTrainingDayGoals();
        }
    }

    /**
     * The training-day layout and its divider line are always shown or hidden together; GONE also
     * frees their space.
     */
    private void setExerciseLayoutVisible(boolean visible) {
        if (visible) {
            binding.layoutExerciseDay.setVisibility(View.VISIBLE);
            binding.vLine.setVisibility(View.VISIBLE);
        } else {
            binding.layoutExerciseDay.setVisibility(View.GONE);
            binding.vLine.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        // Only the switch and the four exercise pickers get dedicated handlers; step and calorie
        // pickers have no selection listener because their values are read only when saving.
        binding.sbtnTrainingDay.setOnCheckedChangeListener((buttonView, isChecked) -> onTrainingDayToggled(buttonView, isChecked));
        binding.dailyGoal.wpDailyExerciseMin.setOnItemSelectedListener((picker, data, position) -> onDailyMinuteSelected(picker, data, position));
        binding.dailyGoal.wpDailyExerciseHour.setOnItemSelectedListener((picker, data, position) -> onDailyHourSelected(picker, data, position));
        binding.trainingDayGoal.wpTrainingExerciseMin.setOnItemSelectedListener((picker, data, position) -> onTrainingMinuteSelected(picker, data, position));
        binding.trainingDayGoal.wpTrainingExerciseHour.setOnItemSelectedListener((picker, data, position) -> onTrainingHourSelected(picker, data, position));

        // All seven weekday boxes share this activity's onCheckedChanged, which only vibrates; the
        // weekday mask is read from the boxes when saving.
        binding.cbMonday.setOnCheckedChangeListener(this);
        binding.cbTuesday.setOnCheckedChangeListener(this);
        binding.cbWednesday.setOnCheckedChangeListener(this);
        binding.cbThursday.setOnCheckedChangeListener(this);
        binding.cbFriday.setOnCheckedChangeListener(this);
        binding.cbSaturday.setOnCheckedChangeListener(this);
        binding.cbSunday.setOnCheckedChangeListener(this);
    }

    private void initView() {
        // 每日目標 - daily step, daily calories, daily exercise
        setupPicker(binding.dailyGoal.wpDailyStep);
        setupPicker(binding.dailyGoal.wpDailyCalories);
        setupPicker(binding.dailyGoal.wpDailyExerciseHour);
        setupPicker(binding.dailyGoal.wpDailyExerciseMin);

        // 訓練日目標- training day step, training day calories, training day exercise
        setupPicker(binding.trainingDayGoal.wpTrainingStep);
        setupPicker(binding.trainingDayGoal.wpTrainingCalories);
        setupPicker(binding.trainingDayGoal.wpTrainingExerciseHour);
        setupPicker(binding.trainingDayGoal.wpTrainingExerciseMin);
    }

    private void setTitle() {
        // The same title string goes to both the collapsed and the expanded title views that
        // setActionBar links to the app bar offset.
        binding.bar.tvTitle.setText(R.string.goal_setting_title);
        binding.bar.tvExpandedTitle.setText(R.string.goal_setting_title);
        binding.bar.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    /**
     * 如果是數字則均補零成兩位數
     *
     * @see DecimalUtils#formatWithPattern(int, String) ("00")
     */
    private List formatNumbers(List numbers) {
        // Casts each element to int and formats it with pattern "00", for example 5 to "05" and 12
        // to "12"; the list is raw, so every element must be an Integer or the cast fails, and
        // saveGoals parses these strings back.
        List newHourList = new ArrayList<>();
        for (Object number : numbers) {
            newHourList.add(DecimalUtils.formatWithPattern(((int) number), "00"));
        }
        return newHourList;
    }

    /**
     * 應用 {@code activity_goal_setting} 對 AppBar 設定
     */
    private void applyAppBarStyle() {
        // step1. 暫存原始填充值，供後續增量計算使用
        final int initialLeft = binding.bar.appbar.getPaddingLeft();
        // Padding is captured once, before any inset pass, so applyInsetPadding always starts from
        // the layout's own values.
        final int initialTop = binding.bar.appbar.getPaddingTop();
        final int initialRight = binding.bar.appbar.getPaddingRight();
        final int initialBottom = binding.bar.appbar.getPaddingBottom();

        // step2. 同步設定背景顏色，三者使用一致的顏色
        int whiteBg = ContextCompat.getColor(this, R.color.main_bg_ff);
        // App bar, collapsing layout and toolbar get the same colour, which getStatusBarColor also
        // returns.
        binding.bar.appbar.setBackgroundColor(whiteBg);
        binding.bar.toolbarLayout.setBackgroundColor(whiteBg);
        binding.bar.toolbar.setBackgroundColor(whiteBg);

        // step3. 套用 Window Insets 監聽，頂部填充加上狀態列高度
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> applyInsetPadding(
                initialLeft,
                initialTop,
                initialRight,
                initialBottom,
                v,
                insets
        ));

        // step4. 請求 Insets 套用
        ViewCompat.requestApplyInsets(binding.getRoot());
    }


    /**
     * 讀取 訓練日 目標
     */
    public void loadTrainingDayGoals() {
        // -1. 邊緣檢驗: 訓練日開關不在開啟狀態
        if (!binding.sbtnTrainingDay.isChecked()) {
            // With the switch off, the training pickers and weekday boxes are left exactly as they
            // were.
            return;
        }

        // -1 讀取目標清單
        List<Integer> stepsGoalOptions = TrainingGoals.getStepsGoalOptions();
        List<Integer> caloriesGoalOptions = TrainingGoals.getCaloriesGoalOptions();
        List<Integer> hourList = TrainingGoals.getHourOptions();
        List<Integer> minuteList = TrainingGoals.getMinuteOptions();

        // -2 讀取目標
        int steps = TrainingGoals.getTrainingDayStepsGoal();
        int calories = TrainingGoals.getTrainingDayCaloriesGoal();
        int exerciseTimeInMinuteTrainingDay = TrainingGoals.getTrainingDayDurationGoal();

        // The stored training duration is split into hours and minutes, for example 75 into 1 and
        // 15, before being mapped to picker positions.
        int exerciseHourTrainingDay = exerciseTimeInMinuteTrainingDay / 60;
        int exerciseMinTrainingDay = exerciseTimeInMinuteTrainingDay % 60;

        // 4. 轉換成wheel index
        exerciseHourTrainingDay = TrainingGoals.hourValue(exerciseHourTrainingDay);
        exerciseMinTrainingDay = TrainingGoals.minuteValue(exerciseMinTrainingDay);

        // Stored in the fields so the training minimum-minute checks use the loaded positions.
        trainingExerciseHour = exerciseHourTrainingDay;
        trainingExerciseMinute = exerciseMinTrainingDay;

        // 5. set
        int stepsGoalIndex = TrainingGoals.stepsGoalToIndex(steps);
        int caloriesGoalIndex = TrainingGoals.caloriesGoalToIndex(calories);
        setTrainingSteps(stepsGoalOptions, stepsGoalIndex);
        setTrainingCalories(caloriesGoalOptions, caloriesGoalIndex);
        setTrainingExercise(hourList, exerciseHourTrainingDay, minuteList, exerciseMinTrainingDay);

        // Weekday boxes are restored from the stored mask after the pickers, using the same
        // Sunday-first order as getTrainingDaysMask.
        setWeekdayChecks(TrainingGoals.parseTrainingDays(TrainingGoals.getTrainingDay()));
    }

    public void setDailyCalories(List dailyCalories, int currentItem) {
        // Data is set before the position in each setter so the position refers to the new list.
        binding.dailyGoal.wpDailyCalories.setData(dailyCalories);
        binding.dailyGoal.wpDailyCalories.setSelectedItemPosition(currentItem);
    }

    public void setDailyExercise(List hours, int currentHour, List minutes, int currentMin) {
        // Hour and minute options are shown as zero-padded strings, which is why saveGoals parses
        // them instead of casting.
        binding.dailyGoal.wpDailyExerciseHour.setData(formatNumbers(hours));
        binding.dailyGoal.wpDailyExerciseMin.setData(formatNumbers(minutes));
        binding.dailyGoal.wpDailyExerciseHour.setSelectedItemPosition(currentHour);
        binding.dailyGoal.wpDailyExerciseMin.setSelectedItemPosition(currentMin);
    }

    public void setDailySteps(List dailySteps, int currentItem) {
        binding.dailyGoal.wpDailyStep.setData(dailySteps);
        binding.dailyGoal.wpDailyStep.setSelectedItemPosition(currentItem);
    }

    /**
     * Each box's listener is removed around setChecked so restoring the stored days does not
     * vibrate; index 0 is Sunday, indexes above 6 are ignored, and a shorter array leaves the
     * later boxes unchanged.
     */
    public void setWeekdayChecks(boolean[] valueOfDays) {
        for (int i = 0; i < valueOfDays.length; i++) {
            boolean value = valueOfDays[i];
            switch (i) {
                case 0:
                    // Sunday
                    binding.cbSunday.setOnCheckedChangeListener(null);
                    binding.cbSunday.setChecked(value);
                    binding.cbSunday.setOnCheckedChangeListener(this);
                    break;
                case 1:
                    // Monday
                    binding.cbMonday.setOnCheckedChangeListener(null);
                    binding.cbMonday.setChecked(value);
                    binding.cbMonday.setOnCheckedChangeListener(this);
                    break;
                case 2:
                    // Tuesday
                    binding.cbTuesday.setOnCheckedChangeListener(null);
                    binding.cbTuesday.setChecked(value);
                    binding.cbTuesday.setOnCheckedChangeListener(this);
                    break;
                case 3:
                    // Wednesday
                    binding.cbWednesday.setOnCheckedChangeListener(null);
                    binding.cbWednesday.setChecked(value);
                    binding.cbWednesday.setOnCheckedChangeListener(this);
                    break;
                case 4:
                    // Thursday
                    binding.cbThursday.setOnCheckedChangeListener(null);
                    binding.cbThursday.setChecked(value);
                    binding.cbThursday.setOnCheckedChangeListener(this);
                    break;
                case 5:
                    // Friday
                    binding.cbFriday.setOnCheckedChangeListener(null);
                    binding.cbFriday.setChecked(value);
                    binding.cbFriday.setOnCheckedChangeListener(this);
                    break;
                case 6:
                    // Saturday
                    binding.cbSaturday.setOnCheckedChangeListener(null);
                    binding.cbSaturday.setChecked(value);
                    binding.cbSaturday.setOnCheckedChangeListener(this);
                    break;
                default:
                    break;
            }
        }
    }

    public void setTrainingCalories(List trainingCalories, int currentItem) {
        binding.trainingDayGoal.wpTrainingCalories.setData(trainingCalories);
        binding.trainingDayGoal.wpTrainingCalories.setSelectedItemPosition(currentItem);
    }

    public void setTrainingExercise(List hours, int currentHour, List mins, int currentMin) {
        // Same layout as setDailyExercise, applied to the training-day pickers.
        binding.trainingDayGoal.wpTrainingExerciseHour.setData(formatNumbers(hours));
        binding.trainingDayGoal.wpTrainingExerciseMin.setData(formatNumbers(mins));
        binding.trainingDayGoal.wpTrainingExerciseHour.setSelectedItemPosition(currentHour);
        binding.trainingDayGoal.wpTrainingExerciseMin.setSelectedItemPosition(currentMin);
    }

    public void setTrainingSteps(List trainingSteps, int currentItem) {
        binding.trainingDayGoal.wpTrainingStep.setData(trainingSteps);
        binding.trainingDayGoal.wpTrainingStep.setSelectedItemPosition(currentItem);
    }

    public void refreshTrainingDayState() {
        // Restores the stored switch state and layout visibility; loadData then calls
        // loadTrainingDayGoals itself, which depends on this switch state.
        boolean isTrainingDay = TrainingGoals.isTrainingDayState();
        binding.sbtnTrainingDay.setCheckedNoEvent(isTrainingDay);
        setExerciseLayoutVisible(isTrainingDay);
    }

    /**
     * @see BleConnectionManager#sendDailyGoals(CRPDailyGoalsInfo) 同步下發至手環
     */
    public void sendDailyGoals(int steps, int calories, int trainingTime) {
        // The goal object is built on the calling thread; the ignored string emitted by
        // Observable.just only serves to run the BLE send on an io scheduler thread instead of the
        // UI thread.
        CRPDailyGoalsInfo dailyGoals = new CRPDailyGoalsInfo();
        dailyGoals.setSteps(steps);
        dailyGoals.setCalories(calories);
        dailyGoals.setTrainingTime(trainingTime);
        Observable.just("").observeOn(Schedulers.io()).subscribe(
                s -> BleConnectionManager.getInstance().sendDailyGoals(dailyGoals)
        );
    }

    /**
     * @see BleConnectionManager#sendTrainingGoals(CRPTrainingDayGoalsInfo) 同步下發至手環
     */
    public void sendTrainingGoals(int steps, int calories, int trainingTime) {
        // saveGoals calls this only with the switch on, so the enable flag read here is true on
        // that path.
        CRPTrainingDayGoalsInfo crpTrainingGoals = new CRPTrainingDayGoalsInfo();
        // 训练日开启与否
        boolean trianingDayState = binding.sbtnTrainingDay.isChecked();
        crpTrainingGoals.setEnable(trianingDayState);
        // 訓練日：每週訓練天數 選定哪幾日為訓練日，並非訓練目標
        int trainingDay = getTrainingDaysMask();
        // The mask is at most 127, so the cast to byte keeps every bit.
        crpTrainingGoals.setTrainingDays(((byte) trainingDay));
        // 訓練日：目標步數，訓練日：目標卡路里，訓練日：目標運動時間（分鐘）
        crpTrainingGoals.setSteps(steps);
        crpTrainingGoals.setCalories(calories);
        crpTrainingGoals.setTrainingTime(trainingTime);
        Observable.just("").observeOn(Schedulers.io()).subscribe(
                s -> BleConnectionManager.getInstance().sendTrainingDayGoals(crpTrainingGoals)
        );
    }

    @Override
    protected int getStatusBarColor() {
        // Matches the white background applied to the app bar in applyAppBarStyle.
        return ContextCompat.getColor(this, R.color.main_bg_ff);
    }

    @Override
    protected void initBinding() {
        // 應用 activity_goal_setting 對 ToolBar 設定
        setTitle();
        // 應用 activity_goal_setting 對 AppBar 設定
        applyAppBarStyle();

        // View 初始化
        initView();
        // 綁定監聽器
        setListeners();
    }

    @Override
    protected void loadData() {
        // 初始化訓練日開關
        refreshTrainingDayState();

        // 初始化日常目標
        loadDailyGoals();

        // 初始化訓練日目標
        loadTrainingDayGoals();
    }
    /**
     * 保存使用者對目標的修改
     */
    @Override
    public void onBackPressed() {
        // Saves the goals, then stores the switch state and weekday mask, all before the
        // current...Goal values are read below.
        saveGoals();
        TrainingGoals.setTrainingDayState(binding.sbtnTrainingDay.isChecked());
        TrainingGoals.setTrainingDay(getTrainingDaysMask());

        ActivityRepository repository = new ActivityRepository();
        ActivityEntity currentEntity = repository.getCurrentRecord();
        if (currentEntity != null) {
            currentEntity.setGoalSteps(TrainingGoals.getCurrentStepsGoal());
            // Completion is achieved divided by goal and set to 1.0 once achieved reaches the
            // goal; for example 4000 of 8000 steps give 0.5 and 9000 give 1.0.
            float stepCompletion = (float) currentEntity.getSteps() / TrainingGoals.getCurrentStepsGoal();
            stepCompletion = currentEntity.getSteps() >= TrainingGoals.getCurrentStepsGoal() ? 1.0f : stepCompletion;
            currentEntity.setStepCompletion(stepCompletion);
            currentEntity.setGoalDuration(TrainingGoals.getCurrentDurationGoal());
            // A null time counts as 0, both in the ratio and in the reached-goal check.
            float timeCompletion = (float) (currentEntity.getTime() == null ? 0 : currentEntity.getTime())
                    / TrainingGoals.getCurrentDurationGoal();
            timeCompletion = ((currentEntity.getTime() == null ? 0 : currentEntity.getTime()) >= TrainingGoals.getCurrentDurationGoal()) ? 1.0f : timeCompletion;
            currentEntity.setTimeCompletion(timeCompletion);
            currentEntity.setGoalCalories(TrainingGoals.getCurrentCaloriesGoal());
            float caloriesCompletion = currentEntity.getCalories() / TrainingGoals.getCurrentCaloriesGoal();
            caloriesCompletion = currentEntity.getCalories() >= TrainingGoals.getCurrentCaloriesGoal() ? 1.0f : caloriesCompletion;
            currentEntity.setCaloriesCompletion(caloriesCompletion);
            // The record is written back only when a current record exists; otherwise only the
            // notifications below run.
            repository.update(currentEntity);
        }

        // After saving, the steps notification is rebuilt and both the shared goalChanged value
        // and the refresh dispatcher announce the new goals.
        NotificationHelper.buildStepsNotification(this);
        RingApplication.eventViewModel.goalChanged.setValue(true);

        // 通知刷新目标数据
        ActivityRefreshDispatcher.getInstance().notifyGoalsChanged();

        // Called last so every save and notification happens before the activity closes.
        super.onBackPressed();
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Fires only for the weekday boxes, since the switch has its own lambda, and only gives
        // haptic feedback.
        Vibrations.getInstance().vibrateShort(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String classStringId = "GoalSettingActivity";

        // Records this screen under a fixed key as an analytics user property each time it
        // resumes.
        Analytics.getInstance().setUserProperty(classStringId, "目标设置页");
    }

    @Override
    protected void setActionBar() {
        // 绑定 appbar 偏移与标题
        AppBarLinkage appBarLinkage = new AppBarLinkage(binding.bar.appbar);
        // Links the collapsed and expanded titles to the app bar's scroll offset.
        appBarLinkage.bindOffsetListener(binding.bar.tvTitle, binding.bar.tvExpandedTitle);

        setSupportActionBar(binding.bar.toolbar);
        // The toolbar back icon goes through onBackPressed, so it saves exactly like the system
        // back action.
        binding.bar.ivTitleBack.setOnClickListener(view -> onBackPressed());
    }
}
