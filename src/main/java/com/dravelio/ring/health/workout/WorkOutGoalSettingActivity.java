/*
 * Lets the user pick one workout goal of a single kind (distance, time, pace or calories) from a
 * tabbed grid of six presets, and returns it to the caller. initBinding builds the tabs, then the
 * grid, then calls onTabChanged for the first tab. Each tab switch rebuilds that kind's six
 * presets, reselects the preset last chosen for that kind from goalValues (or preset 1 by
 * default), and displays it through showGoal. Grid clicks record the choice for its kind and move
 * the highlight. showGoal keeps goalsType and goalValue current, and the Enter button sends
 * exactly those two values back with RESULT_OK.
 */
package com.dravelio.ring.health.workout;

import app.text.TabLayoutStyler;
import app.util.DecimalUtils;
import app.prefs.MeasurementSystemSettings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityWorkoutGoalSettingBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import statusbar.StatusBarHelper;

import workout.WorkoutTarget;

public class WorkOutGoalSettingActivity extends BaseVbActivity<ActivityWorkoutGoalSettingBinding> {

    /**
     * Intent extra keys: WORKOUT_TYPE and TRAINING_TYPE are read from the starting intent, and the
     * two goal keys are written to the result intent in onEnterClick.
     */
    private static final String WORKOUT_TYPE = "extra_workout_type";
    private static final String TRAINING_TYPE = "training_type";
    private static final String TRAINING_GOAL_TYPE = "training_goal_type";
    private static final String TRAINING_GOAL_VALUE = "training_goal_value";
    WorkoutGoalSettingAdapter adapter = new WorkoutGoalSettingAdapter();
    /**
     * Stays 2 until initBinding reads the extra. In initEnterButton, 2 selects popular-workout
     * styling and every other value selects GPS styling. The value is also copied into each preset
     * through setGoalValue.
     */
    private int workoutType = 2;

    /**
     * The goal currently shown and sent back by Enter; only showGoal writes these two fields.
     */
    private CRPGoalsType goalsType = CRPGoalsType.NOT_GOALS;
    private float goalValue = 0;
    /**
     * Last picked value per goal kind, keyed by CRPGoalsType with Float values, so switching away
     * from a tab and back reselects the same preset. rememberGoal adds entries on click, and
     * restoreSelection adds one the first time a kind is shown.
     */
    private final Map goalValues = new HashMap<>();
    /**
     * Tab titles in the order distance, time, pace, calories. onTabChanged identifies a tab by
     * comparing its text with these strings, so these indexes must match the CRPGoalsType chosen
     * there.
     */
    private final int[] titleResIds = {R.string.gps_training_goal_setting_distance_title, R.string.gps_training_goal_setting_time_title, R.string.gps_training_goal_setting_pace_title, R.string.gps_training_goal_setting_calories_title};

    /**
     * The chosen goal comes back through setResult in onEnterClick, under TRAINING_GOAL_TYPE and
     * TRAINING_GOAL_VALUE.
     */
    public static Intent getStartIntent(Context context, int trainingType, int workoutType) {
        Intent intent = new Intent(context, WorkOutGoalSettingActivity.class);
        intent.putExtra(TRAINING_TYPE, trainingType);
        intent.putExtra(WORKOUT_TYPE, workoutType);
        return intent;
    }

    /**
     * Returns -1 when the extra is absent. initTabLayout passes this value to WorkOutTrainingType
     * to decide whether the distance and pace tabs exist.
     */
    private int getTrainingType() {
        return getIntent().getIntExtra(TRAINING_TYPE, -1);
    }

    private void initRecycler() {
        // Three columns, so the six presets of each kind fill two rows.
        binding.rcvGoals.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rcvGoals.setAdapter(adapter);
        // Turning off change animations stops the notifyItemChanged calls in onGoalItemClick from
        // cross-fading every cell when the highlight moves.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.rcvGoals.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // This list is replaced moments later when initEnterButton calls onTabChanged for the
        // first tab. For example, it becomes the time presets when the training type has no
        // distance tab.
        adapter.setNewInstance(createDistanceGoals());
        adapter.setOnItemClickListener(this::onGoalItemClick);
    }

    private void initEnterButton() {
        if (workoutType == 2) {
            binding.btnEnter.setBackgroundResource(R.drawable.selector_btn_enter_popular_workout_bg);
            binding.tabGoalsBar.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.function_popular_workout));
        } else {
            binding.btnEnter.setBackgroundResource(R.drawable.selector_btn_enter_gps_workout_bg);
            binding.tabGoalsBar.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.function_gps_workout));
        }
        binding.btnEnter.setOnClickListener(this::onEnterClick);
        // The tab listener is added after the tabs, so TabLayout's automatic selection of the
        // first added tab never reaches onTabChanged. Calling it here fills the grid and the shown
        // goal for that first tab.
        TabLayout.Tab firstTab = binding.tabGoalsBar.getTabAt(0);
        if (firstTab != null) {
            onTabChanged(String.valueOf(firstTab.getText()));
        }
    }

    /**
     * Stores the clicked value for its kind, shows it, and makes it the only highlighted cell. The
     * loop assumes exactly six items, which is what each create*Goals method produces.
     */
    private void onGoalItemClick(BaseQuickAdapter adapter, View view, int position) {
        WorkoutTarget target = (WorkoutTarget) adapter.getItem(position);
        rememberGoal(target);
        showGoal(target);
        for (int i = 0; i < 6; i++) {
            ((WorkoutTarget) adapter.getData().get(i)).setGoalEnabled(i == position);
            adapter.notifyItemChanged(i);
        }
    }

    private void onEnterClick(View view) {
        Intent intent = new Intent();
        // CRPGoalsType goes in as a Serializable extra and goalValue as a float. If nothing was
        // clicked, they hold the default preset set by the last onTabChanged.
        intent.putExtra(TRAINING_GOAL_TYPE, goalsType);
        intent.putExtra(TRAINING_GOAL_VALUE, goalValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onNavClick(View view) {
        onBackPressed();
    }

    /**
     * Picks the preset set from the tab text; any text that matches none of the first three titles
     * falls to calories. The local goalsType only chooses which stored value to restore, while the
     * field is updated through showGoal. restoreSelection runs before setNewInstance so the
     * enabled flags are already set when the adapter binds the new list.
     */
    private void onTabChanged(String tabText) {
        ArrayList targetList = new ArrayList<>();
        CRPGoalsType goalsType;
        if (tabText.equals(getString(titleResIds[0]))) {
            goalsType = CRPGoalsType.DISTANCE;
            targetList.addAll(createDistanceGoals());
        } else if (tabText.equals(getString(titleResIds[1]))) {
            goalsType = CRPGoalsType.TIME;
            targetList.addAll(createTimeGoals());
        } else if (tabText.equals(getString(titleResIds[2]))) {
            goalsType = CRPGoalsType.PACE;
            targetList.addAll(createPaceGoals());
        } else {
            goalsType = CRPGoalsType.CALORIES;
            targetList.addAll(createCalorieGoals());
        }
        showGoal(restoreSelection(targetList, goalsType));
        adapter.setNewInstance(targetList);
    }

    /**
     * Keys by the item's own type and stores getDistance, which holds the numeric preset value for
     * every kind, not only distance.
     */
    private void rememberGoal(WorkoutTarget target) {
        goalValues.put(target.getGoalType(), target.getDistance());
    }

    /**
     * Chooses the unit text by kind. Time uses a fixed string. Pace uses one of two strings
     * depending on MeasurementSystemSettings.isImperial(), since pace presets carry an empty
     * description. Distance and calories show the preset's own description.
     */
    private void showGoal(WorkoutTarget target) {
        binding.tvGoalValue.setText(target.getLabel());
        if (target.getGoalType() == CRPGoalsType.TIME) {
            binding.tvGoalUnit.setText(R.string.gps_training_goal_setting_time_current_unit);
        } else if (target.getGoalType() == CRPGoalsType.PACE) {
            if (MeasurementSystemSettings.isImperial()) {
                binding.tvGoalUnit.setText(R.string.gps_training_goal_setting_pace_current_mi_unit);
            } else {
                binding.tvGoalUnit.setText(R.string.gps_training_goal_setting_pace_current_unit);
            }
        } else {
            binding.tvGoalUnit.setText(target.getDescription());
        }
        this.goalsType = target.getGoalType();
        this.goalValue = target.getDistance();
    }

    private void initTabLayout() {
        // Fixed mode gives equal width to the two to four tabs: time and calories always, distance
        // and pace only when the training type has that data.
        binding.tabGoalsBar.setTabMode(TabLayout.MODE_FIXED);
        if (WorkOutTrainingType.hasDistanceData(getTrainingType())) {
            binding.tabGoalsBar.addTab(binding.tabGoalsBar.newTab().setText(titleResIds[0]));
        }
        binding.tabGoalsBar.addTab(binding.tabGoalsBar.newTab().setText(titleResIds[1]));
        if (WorkOutTrainingType.hasPaceData(getTrainingType())) {
            binding.tabGoalsBar.addTab(binding.tabGoalsBar.newTab().setText(titleResIds[2]));
        }
        binding.tabGoalsBar.addTab(binding.tabGoalsBar.newTab().setText(titleResIds[3]));
        binding.tabGoalsBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText() != null) {
                    String tabText = tab.getText().toString();
                    onTabChanged(tabText);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        TabLayoutStyler.applyStyle(binding.tabGoalsBar);
    }

    private void setTitle() {
        binding.bar.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.bar.tvToolbarTitle.setText(R.string.user_goal_setting_title);
        binding.bar.toolbar.setNavigationOnClickListener(this::onNavClick);
    }

    /**
     * Returns the preset to show for a freshly built list and sets each item's enabled flag so
     * only that one is highlighted. With no stored value for this kind it picks index 1 and
     * records its value; for metric distance, a first visit shows 5 and stores 5f.
     */
    private WorkoutTarget restoreSelection(List targetList, CRPGoalsType goalsType) {
        int position;
        Float value = (Float) goalValues.get(goalsType);
        if (value != null) {
            position = findGoalIndex(targetList, value);
        } else {
            goalValues.put(goalsType, ((WorkoutTarget) targetList.get(1)).getDistance());
            position = 1;
        }
        for (int index = 0; index < targetList.size(); index++) {
            ((WorkoutTarget) targetList.get(index)).setGoalEnabled(index == position);
        }
        return (WorkoutTarget) targetList.get(position);
    }

    /**
     * Matches by exact float equality against values that were read from the same literal arrays.
     * When no preset has the value, it falls back to index 1, the same default as a first visit.
     */
    private int findGoalIndex(List goals, float value) {
        for (int i = 0; i < goals.size(); i++) {
            if (((WorkoutTarget) goals.get(i)).getDistance() == value) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Six calorie presets, each named by the matching entry in caloricNames. Index 1 (300) starts
     * enabled, but restoreSelection resets every flag afterwards.
     */
    private ArrayList createCalorieGoals() {
        ArrayList goals = new ArrayList<>();
        int[] calories = {150, 300, 350, 400, 500, 700};
        int[] caloricNames = {R.string.gps_training_goal_setting_calories_toast, R.string.gps_training_goal_setting_calories_fries, R.string.gps_training_goal_setting_calories_chessecake, R.string.gps_training_goal_setting_calories_pizza, R.string.gps_training_goal_setting_calories_drumstick, R.string.gps_training_goal_setting_calories_hamburger};
        for (int i = 0; i < 6; i++) {
            WorkoutTarget goal = new WorkoutTarget();
            goal.setDescription(getString(R.string.gps_training_goal_setting_calories_unit));
            goal.setDistance(calories[i]);
            goal.setLabel(formatCalories(calories[i]));
            goal.setName(getString(caloricNames[i]));
            if (i == 1) {
                goal.setGoalEnabled(true);
            }
            goal.setGoalValue(workoutType);
            goals.add(goal);
            goal.setGoalType(CRPGoalsType.CALORIES);
        }
        return goals;
    }

    /**
     * The metric list is 3, 5, 10 and 15 plus the half and full marathon lengths. Imperial swaps
     * in a parallel mile list and unit. Only indexes 4 and 5 get a name.
     */
    private ArrayList createDistanceGoals() {
        ArrayList goals = new ArrayList<>();
        // metric distances
        float[] distances = {3, 5, 10, 15, 21.0975f, 42.195f};
        String unit;
        // imperial distances (miles)
        if (MeasurementSystemSettings.isImperial()) {
            distances = new float[]{2, 3, 6, 10, 13.11f, 26.22f};
            unit = getString(R.string.unit_miles);
        } else {
            unit = getString(R.string.unit_km);
        }
        for (int i = 0; i < distances.length; i++) {
            float distance = distances[i];
            WorkoutTarget goal = new WorkoutTarget();
            goal.setDescription(unit); // km / miles
            goal.setDistance(distance);
            goal.setLabel(formatDistance(distance));
            if (i == 1) {
                goal.setGoalEnabled(true);
            }
            if (i == 4) {
                goal.setName(getString(R.string.gps_training_goal_setting_distance_half_marathon));
            }
            if (i == 5) {
                goal.setName(getString(R.string.gps_training_goal_setting_distance_marathon));
            }
            goal.setGoalValue(workoutType);
            goal.setGoalType(CRPGoalsType.DISTANCE);
            goals.add(goal);
        }
        return goals;
    }

    /**
     * Durations are stored through setDistance as raw numbers and labelled by formatTime.
     */
    private ArrayList createTimeGoals() {
        ArrayList goals = new ArrayList<>();
        int[] durations = {10, 20, 30, 60, 90, 120};
        for (int i = 0; i < 6; i++) {
            int duration = durations[i];
            WorkoutTarget goal = new WorkoutTarget();
            goal.setDescription(getString(R.string.gps_training_goal_setting_time_unit));
            goal.setDistance(duration);
            goal.setLabel(formatTime(duration));
            goals.add(goal);
            if (i == 1) {
                goal.setGoalEnabled(true);
            }
            goal.setGoalValue(workoutType);
            goal.setGoalType(CRPGoalsType.TIME);
        }
        return goals;
    }

    /**
     * Paces run from the largest number to the smallest, and the imperial array replaces the
     * metric one entirely. The description is empty because showGoal supplies the pace unit.
     */
    private ArrayList createPaceGoals() {
        ArrayList goals = new ArrayList<>();
        // metric paces (min/km)
        int[] paces = {10, 8, 6, 5, 4, 3};
        // imperial paces (min/mile)
        int[] mileupinPaces = {16, 13, 10, 8, 6, 5};
        if (MeasurementSystemSettings.isImperial()) {
            paces = mileupinPaces;
        }
        for (int i = 0; i < paces.length; i++) {
            int pace = paces[i];
            WorkoutTarget goal = new WorkoutTarget();
            goal.setDescription("");
            goal.setDistance(pace);
            goal.setLabel(formatPace(pace));
            goals.add(goal);
            if (i == 1) {
                goal.setGoalEnabled(true);
            }
            goal.setGoalValue(workoutType);
            goal.setGoalType(CRPGoalsType.PACE);
        }
        return goals;
    }

    protected String formatCalories(float calories) {
        return DecimalUtils.formatWithPattern(calories, "00");
    }

    /**
     * Only whole-number paces are supported: the seconds part is always 0. So 8 yields the
     * formatted 8, a minute mark, the formatted 0 and a seconds mark.
     */
    protected String formatPace(float speed) {
        return DecimalUtils.formatWithPattern(speed, "00") + "'" + DecimalUtils.formatWithPattern(0.0, "00") + "\"";
    }

    /**
     * Splits on 60: 90 becomes 1 and 30, and 20 becomes 0 and 20. Each part is formatted with
     * pattern 00 and the two are joined with a colon.
     */
    protected String formatTime(float time) {
        return DecimalUtils.formatWithPattern((int) (time / 60), "00") + ":" + DecimalUtils.formatWithPattern((int) (time % 60), "00");
    }

    /**
     * String.valueOf keeps the float form, so 5 shows as 5.0 and 21.0975f as 21.0975.
     */
    protected String formatDistance(float distance) {
        return String.valueOf(distance);
    }

    @Override
    protected void initBinding() {
        // Read first, because initRecycler and onTabChanged build presets that copy workoutType,
        // and initEnterButton styles by it. initTabLayout must also run before initEnterButton,
        // which reads tab 0.
        workoutType = getIntent().getIntExtra(WORKOUT_TYPE, 2);
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_ff));
        setTitle();
        initTabLayout();
        initRecycler();
        initEnterButton();
    }

    @Override
    protected void loadData() {
    }
}
