/*
 * Shows the statistics screen for a single band data type. The type, along with date, history
 * flag, record id and training type, is read from intent extras into fields. initNavGraph picks a
 * navigation start destination, title and icons by dataType, then passes the same values to the
 * graph as start arguments. The title-bar click handlers branch on dataType as well. Most of them
 * throw IllegalStateException for types they do not list. selectedDate is shared state, updated
 * from extras, from a fragment result and from RingApplication.eventViewModel live data. onCreate
 * forwards type 22 to BloodPressureStatisticsActivity before any of this runs.
 */
package com.dravelio.ring.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.databinding.ActivityBandDataStatisticsBinding;
import com.dravelio.ring.health.bloodoxygen.BloodOxygenRecordsActivity;
import com.dravelio.ring.health.bloodpressure.BloodPressureRecordsActivity;
import com.dravelio.ring.health.bloodpressure.BloodPressureStatisticsActivity;
import com.dravelio.ring.health.calendar.BaseCalendarHistoryActivity;
import com.dravelio.ring.health.heartrate.ui.records.HeartRateMeasureRecordsActivity;
import com.dravelio.ring.health.hrv.ui.legacy.HrvMeasureRecordsActivity;
import com.dravelio.ring.health.recovery.RecoveryTipsDialog;
import com.dravelio.ring.health.stress.StressMeasureRecordsActivity;
import com.dravelio.ring.health.workout.WorkOutRecordsActivity;
import com.dravelio.ring.health.workout.WorkOutTrainingType;

import java.util.Date;

import logging.AppLogger;
import app.util.DateUtils;

public class BandDataStatisticsActivity extends BaseDbActivity<ActivityBandDataStatisticsBinding> {

    /**
     * Set by getExtra, which substitutes the current date when the extra is absent. Later replaced
     * by live-data and fragment-result callbacks.
     */
    private Date selectedDate;

    private int dataType;
    private boolean isDataFromHistory;
    /**
     * -1 means no record. It is also the default when extra_id is missing.
     */
    private int recordId = -1;
    private int trainingType;

    /**
     * Carries no date, so getExtra falls back to the current date. trainingType only affects the
     * title for type 12.
     */
    public static Intent getStatisticsIntent(Context context, int id, int trainingTypeInt, int type, boolean isFromHistory) {
        Intent intent = new Intent(context, BandDataStatisticsActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("training_type", trainingTypeInt);
        intent.putExtra("extra_band_data_type", type);
        intent.putExtra("extra_data_from_history", isFromHistory);
        return intent;
    }

    /**
     * For types 8, 9, 6 and 11, the icon switches to ic_data unless the screen was opened from
     * history. Clicks always go to onRecordClick.
     */
    private void setupRecordButton() {
        binding.barTitle.ivRecord.setOnClickListener(this::onRecordClick);
        if (dataType == 8
                || dataType == 9
                || dataType == 6
                || dataType == 11) {
            if (!isDataFromHistory) {
                binding.barTitle.ivRecord.setImageResource(R.drawable.ic_data);
            }
        }
    }

    private void showDate(Date date) {
        String pattern = getString(R.string.global_date_format);
        binding.barTitleRecovery.tvTitleDate.setText(DateUtils.format(selectedDate, pattern));
        // Resets the scroll to the top each time the shared display date changes.
        binding.nsvContent.scrollTo(0, 0);
    }


    private void onRecordClick(View view) {
        // Types 7, 12, 3, 10 and 32 do nothing here. Any type not listed throws IllegalStateException.
        switch (dataType) {
            case 8:
                startActivity(HeartRateMeasureRecordsActivity.getCallingIntent(this));
                break;
            case 9:
                startActivity(HrvMeasureRecordsActivity.getCallingIntent(this));
                break;
            case 6:
                startActivity(BloodOxygenRecordsActivity.getCallingIntent(this));
                break;
            case 7:
                break;
            case 11:
                startActivity(StressMeasureRecordsActivity.getCallingIntent(this));
                break;
            case 22:
                startActivity(BloodPressureRecordsActivity.getCallingIntent(this));
                break;
            case 12:
            case 3:
            case 10:
            case 32:
                break;
            default: {
                throw new IllegalStateException("Unexpected value: " + dataType);
            }
        }
    }

    private void onDateSelectionResult(String requestKey, Bundle result) {
        Date date = (Date) result.getSerializable("activity_selected_date");
        // A result without a date, or with a null date, keeps the current selectedDate.
        if (date != null) {
            selectedDate = date;
        }
    }

    private void setSelectedDate(Date date) {
        selectedDate = date;
    }

    /**
     * Keeps the field and the recovery bar's visible date in step.
     */
    private void updateSelectedDate(Date date) {
        selectedDate = date;
        String pattern = getString(R.string.global_date_format);
        binding.barTitleRecovery.tvTitleDate.setText(DateUtils.format(date, pattern));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onTipsClick(View view) {
        RecoveryTipsDialog.show(this);
    }

    private void onCalendarClick(View view) {
        Intent intent =
                BaseCalendarHistoryActivity.getCallingIntent(this, selectedDate, dataType);
        startActivity(intent);
        // finish after starting, so the calendar replaces this screen rather than stacking on top
        // of it.
        finish();
    }

    private void onHistoryClick(View view) {
        // Types 12, 22 and 7 open a records list on top of this screen. The calendar group
        // replaces it instead. Any other type that reaches here, such as 10 or 32, throws
        // IllegalStateException.
        switch (dataType) {
            case 12:
                startActivity(WorkOutRecordsActivity.getCallingIntent(this));
                break;
            case 22:
                startActivity(BloodPressureRecordsActivity.getCallingIntent(this));
                break;
            case 7:
                startActivity(HeartRateMeasureRecordsActivity.getCallingIntent(this));
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 11:
            case 33:
                startActivity(BaseCalendarHistoryActivity.getCallingIntent(this, selectedDate, dataType));
                finish();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + dataType);
        }
    }

    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    /**
     * Recovery types 15, 34 and 33 swap the standard bar for the recovery bar and ignore titleRes
     * and the icon. Other types get the title, plus the icon on ivRecord when not from history and
     * showHistoryIcon is true. Example: type 6 not from history gets blood_oxygen_title and
     * ic_data.
     */
    private void configureNavGraph(NavGraph navGraph, int startDestinationId, int titleRes, int historyIconRes, boolean showHistoryIcon) {
        navGraph.setStartDestination(startDestinationId);
        if (dataType == 15
                || dataType == 34
                || dataType == 33) {
            binding.barTitle.appbar.setVisibility(View.GONE);
            binding.barTitleRecovery.appbar.setVisibility(View.VISIBLE);
        } else {
            binding.barTitle.tvTitle.setText(titleRes);
            if (!isDataFromHistory && showHistoryIcon) {
                binding.barTitle.ivRecord.setImageResource(historyIconRes);
            }
        }
    }

    private void initNavGraph() {
        // Needs the content layout with the nav_host_band_data container already in place. It runs
        // from initBinding and again from onNewIntent.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_band_data);
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.navigation_health_statistics);
        Bundle bundle = new Bundle();

        // Types not listed, including the 0 that getExtra gives when the type extra is missing,
        // throw.
        switch (dataType) {
            case 3:
                binding.barTitle.ivHistory.setImageResource(R.drawable.ic_date);
                configureNavGraph(graph, R.id.navigation_sleep_fragment, R.string.sleep_title, R.drawable.ic_date, false);
                break;
            case 4:
                configureNavGraph(graph, R.id.navigation_activity_detail_fragment, R.string.activity_title, R.drawable.ic_date, false);
                break;
            case 5:
                configureNavGraph(graph, R.id.navigation_sleep_detail_fragment, R.string.sleep_title, R.drawable.ic_date, false);
                break;
            case 6:
                configureNavGraph(graph, R.id.navigation_blood_oxygen_fragment, R.string.blood_oxygen_title, R.drawable.ic_data, true);
                break;
            case 7:
                // Type 7 bypasses configureNavGraph, so it gets no recovery-bar switch and no
                // record icon.
                graph.setStartDestination(R.id.navigation_once_heart_rate_fragment);
                binding.barTitle.tvTitle.setText(R.string.heart_rate_title);
                break;
            case 10:
                configureNavGraph(graph, R.id.navigation_hrv_once_fragment, R.string.hrv_title, R.drawable.ic_data, true);
                break;
            case 32:
                configureNavGraph(graph, R.id.navigation_temp_once_fragment, R.string.skin_temperature_title, R.drawable.ic_data, true);
                break;
            case 15:
                configureNavGraph(graph, R.id.navigation_recovery_fragment, R.string.recovery_title, R.drawable.ic_nav_tips, false);
                break;
            case 34:
                configureNavGraph(graph, R.id.navigation_recovery_fragment, R.string.recovery_title, R.drawable.ic_nav_tips, false);
                break;
            case 33:
                configureNavGraph(graph, R.id.navigation_recovery_exertion_fragment, R.string.recovery_title, R.drawable.ic_title_tips, false);
                break;
            case 11:
                configureNavGraph(graph, R.id.navigation_stress_fragment, R.string.stress_title, R.drawable.ic_data, true);
                break;
            case 12:
                graph.setStartDestination(R.id.navigation_popular_workout_fragment);
                if (!isDataFromHistory) {
                    binding.barTitle.ivHistory.setImageResource(R.drawable.ic_data);
                }
                // Index i of the enum is used to index the string array, so the array must follow
                // the enum's order and be at least as long. If no enum value matches trainingType,
                // the title stays unchanged.
                String[] workOutName = getResources().getStringArray(R.array.training_names128);
                WorkOutTrainingType[] workOutTrainingTypes = WorkOutTrainingType.values();
                for (int i = 0; i < workOutTrainingTypes.length; i++) {
                    if (trainingType == workOutTrainingTypes[i].getValue()) {
                        binding.barTitle.tvTitle.setText(workOutName[i]);
                    }
                }
                break;
            case 22:
                configureNavGraph(graph, R.id.navigation_blood_pressure_fragment, R.string.blood_pressure_title, R.drawable.ic_data, true);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + dataType);
        }

        // These keys repeat the intent extra names, so the start fragment reads the same values
        // the activity received.
        bundle.putSerializable("extra_date", selectedDate);
        bundle.putInt("extra_band_data_type", dataType);
        bundle.putBoolean("extra_data_from_history", isDataFromHistory);
        bundle.putInt("extra_id", recordId);
        // setGraph replaces any earlier graph, so a call from onNewIntent restarts at the new
        // type's start destination.
        navController.setGraph(graph, bundle);

    }


    /**
     * Sets no extra_id, so recordId stays -1.
     */
    public static Intent getCallingIntent(Context context, Date date, int dataType, boolean isDataFromHistory) {
        Intent intent = new Intent(context, BandDataStatisticsActivity.class);
        intent.putExtra("extra_date", date);
        intent.putExtra("extra_band_data_type", dataType);
        intent.putExtra("extra_data_from_history", isDataFromHistory);
        return intent;
    }

    private void getExtra(Intent intent) {
        selectedDate = (Date) intent.getSerializableExtra("extra_date");
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        recordId = intent.getIntExtra("extra_id", -1);
        dataType = intent.getIntExtra("extra_band_data_type", 0);
        trainingType = intent.getIntExtra("training_type", 0);
        isDataFromHistory = intent.getBooleanExtra("extra_data_from_history", false);

        AppLogger.log("getExtra data :" + selectedDate);
        AppLogger.log("getExtra id :" + recordId);
        AppLogger.log("getExtra type :" + dataType);
        AppLogger.log("getExtra isFromHistory :" + isDataFromHistory);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_band_data_statistics;
    }

    /**
     * Recovery types wire only the recovery bar and return. Other types style the standard bar and
     * attach its handlers.
     */
    @Override
    protected void setActionBar() {
        if (dataType == 15
                || dataType == 34
                || dataType == 33) {
            binding.barTitleRecovery.ivTitleBack.setOnClickListener(this::onBackClick);
            binding.barTitleRecovery.ivRecord.setOnClickListener(this::onTipsClick);
            binding.barTitleRecovery.ivCalender.setOnClickListener(this::onCalendarClick);
            return;
        }
        binding.barTitle.tvExpandedTitle.setVisibility(View.GONE);
        int backgroundColor = ContextCompat.getColor(this, R.color.main_bg_ff);
        binding.barTitle.appbar.setBackgroundColor(backgroundColor);
        binding.barTitle.toolbarLayout.setBackgroundColor(backgroundColor);
        binding.barTitle.toolbar.setBackgroundColor(backgroundColor);
        setupRecordButton();
        binding.barTitle.ivHistory.setOnClickListener(this::onHistoryClick);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onTitleBackClick);
    }

    @Override
    protected void initBinding() {
        binding.activityMain.setBackground(ContextCompat.getDrawable(this, R.color.main_bg_ff));
        getExtra(getIntent());
        initNavGraph();
        AppLogger.log("initBinding :");
        // loadData observes the same live data with updateSelectedDate, so each change reaches
        // both observers.
        RingApplication.eventViewModel.displayDateLiveData.observe(this, this::showDate);
    }

    @Override
    protected void loadData() {
        // A date picked on another page arrives under this request key.
        getSupportFragmentManager().setFragmentResultListener("activity_page_selection_result", this, (requestKey, result) -> onDateSelectionResult(requestKey, result));
        RingApplication.eventViewModel.selectedDateLiveData.observe(this, this::setSelectedDate);
        RingApplication.eventViewModel.displayDateLiveData.observe(this, this::updateSelectedDate);
    }

    @Override
    public void onBackPressed() {
        // Resets the shared display date to today, so other observers stop showing the date chosen
        // here.
        RingApplication.eventViewModel.displayDateLiveData.setValue(new Date());
        // A workout opened outside history returns to MainActivity instead of the previous
        // back-stack entry.
        if (dataType == 12 && !isDataFromHistory) {
            startActivity(MainActivity.getCallingIntent(this));
            finish();
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // For type 22 the redirect is started and this activity finishes right after
        // super.onCreate. A null intent gives -1 and continues normally.
        Intent intent = getIntent();
        int param = intent == null ? -1 : intent.getIntExtra("extra_band_data_type", -1);
        // 血压强制使用BloodPressureStatisticsActivity
        if (param == 22) {
            // hasExtra decides the branch, so an extra_id even of -1 is forwarded by id and the
            // date is ignored.
            if(intent.hasExtra("extra_id")){
                startActivity(BloodPressureStatisticsActivity.getCallingIntentById(this, intent.getIntExtra("extra_id", -1), param, true));
            }else {
                Date date =  (Date) intent.getSerializableExtra("extra_date");
                if(date == null){
                    date = new Date();
                }
                startActivity(BloodPressureStatisticsActivity.getCallingIntent(this, date, param, true));
            }
            // super.onCreate must still run, because an Activity that skips it fails at creation
            // even when it finishes at once.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads every field from the new intent and rebuilds the graph. Title-bar click
        // handlers read dataType at click time, so they follow the new type.
        super.onNewIntent(intent);
        getExtra(intent);
        initNavGraph();
    }
}
