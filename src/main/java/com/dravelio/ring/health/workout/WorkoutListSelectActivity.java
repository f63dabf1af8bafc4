/*
 * Lists the workout types the connected ring supports, with GPS types first, and opens the GPS
 * reminder screen or the regular prepare screen when one is tapped. loadData either builds the
 * list at once or asks the ring for its supported types; the list is rebuilt whenever
 * trainingTypesUpdated emits. While the first-wear flag in DeviceStatus is set, a tap stores the
 * choice in the pending fields and shows the wear-help dialog instead. A fragment result from that
 * dialog then starts the stored workout and clears the flag. The pending fields are written to and
 * read back from the saved instance state so a choice survives activity recreation.
 */
package com.dravelio.ring.health.workout;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.prefs.DeviceStatus;
import app.prefs.TrainingTypeSettings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.databinding.ActivityWorkoutListSelectBinding;
import com.dravelio.ring.health.ui.dialog.HealthMeasurementWearHelpDialogFragment;
import com.dravelio.ring.health.workout.gps.GpsWorkOutReminderActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkOutPrepareActivity;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarHelper;

import workout.TrainingItem;

public class WorkoutListSelectActivity extends BaseVbActivity<ActivityWorkoutListSelectBinding> implements OnItemClickListener {

    /**
     * Created with the activity and attached to the RecyclerView in setupRecyclerView; its data is
     * replaced on each loadWorkoutList call.
     */
    WorkoutListSelectAdapter adapter = new WorkoutListSelectAdapter();

    /**
     * The two ints default to -1 and are only read by startPendingWorkout when this flag is true.
     */
    private boolean pendingWearReminder;
    private int pendingWorkoutType = -1;
    private int pendingTrainingType = -1;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, WorkoutListSelectActivity.class);
    }

    private void setupRecyclerView(){
        binding.rcvWorkout.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvWorkout.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void setTitle() {
        binding.bar.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.bar.tvToolbarTitle.setText(R.string.workouts_records_select_workout_title);
        binding.bar.toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    /**
     * The Boolean is ignored: any emission of trainingTypesUpdated rebuilds the whole list from
     * the cached training types.
     */
    private void onWearStatusChanged(Boolean isDetected) {
        loadWorkoutList();
    }

    /**
     * Neither the key nor the bundle is inspected; any result under the registered key tries to
     * start the pending workout.
     */
    private void onWearHelpConfirmed(String requestKey, Bundle result) {
        startPendingWorkout();
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * Each cached code i is used directly as an index into the icon array, the name array and
     * values(). It must therefore be below each array's length, and values()[i] is the constant
     * whose getValue() is i only for codes 0 to 127. For example, code 31 takes iconName[31],
     * resolves to GPS_RUNNING, gets rank 1 and joins the GPS list, while code 12 resolves to YOGA,
     * gets rank 2 and joins the other list.
     */
    private void loadWorkoutList(){
        ArrayList<TrainingItem> workoutItemList_other = new ArrayList<>();
        ArrayList<TrainingItem> workoutItemList_gps = new ArrayList<>();
        TypedArray icons = getResources().obtainTypedArray(R.array.training_icons128);
        String[] iconName = getResources().getStringArray(R.array.training_names128);
        WorkOutTrainingType[] workOutTrainingTypes = WorkOutTrainingType.values();
        for (int i : (List<Integer>) TrainingTypeSettings.getTrainingTypes()) {
            // Falls back to the walking icon when the typed array has no resource at position i.
            TrainingItem trainingItem = new TrainingItem(iconName[i], icons.getResourceId(i, R.drawable.ic_training_01_walking));
            trainingItem.setTrainingType(workOutTrainingTypes[i]);
            // Rank 1 marks GPS types and rank 2 marks all others; startWorkout later uses the rank
            // to choose which screen to open.
            if (WorkOutTrainingType.isGpsWorkOut(workOutTrainingTypes[i].getValue())){
                trainingItem.setRank(1);
            }else{
                trainingItem.setRank(2);
            }
            if (WorkOutTrainingType.isGpsWorkOut(trainingItem.getTrainingType().getValue())) {
                workoutItemList_gps.add(trainingItem);
            } else {
                workoutItemList_other.add(trainingItem);
            }
        }
        ArrayList<TrainingItem> workoutItemList = new ArrayList<>();
        // GPS items come first and other items after, each group keeping the order in which the
        // cached codes were returned.
        workoutItemList.addAll(workoutItemList_gps);
        workoutItemList.addAll(workoutItemList_other);
        // The TypedArray is released once every icon id has been read; it must not be used after
        // this call.
        icons.recycle();
        // Ends the loading indicator started in loadData, which stays visible until this method
        // runs.
        hideLoading();
        adapter.setNewInstance(workoutItemList);
    }

    /**
     * Returns when no choice is pending. The flag is cleared before starting, so a second result
     * for the same dialog opens nothing. The first-wear flag is turned off, so later taps go
     * straight to startWorkout.
     */
    private void startPendingWorkout() {
        if (!pendingWearReminder) {
            return;
        }
        int rank = pendingWorkoutType;
        int trainingType = pendingTrainingType;
        pendingWearReminder = false;
        DeviceStatus.setFirstWearReminder(false);
        startWorkout(rank, trainingType);
    }

    /**
     * A rank of 1 opens the GPS reminder screen; any other rank, including the -1 default, opens
     * the regular prepare screen.
     */
    private void startWorkout(int rank, int trainingType) {
        Intent intent;
        if (rank == 1) {
            intent = GpsWorkOutReminderActivity.createIntent(
                    WorkoutListSelectActivity.this, trainingType);
        } else {
            //普通运动
            intent = PopularWorkOutPrepareActivity.createIntent(
                    WorkoutListSelectActivity.this, trainingType);
        }
        startActivity(intent);
    }

    /**
     * The tapped choice is stored before checking for an existing dialog, so the latest tap is the
     * one started. The tag lookup keeps a second dialog from being stacked on the first.
     */
    private void requestWearHelp(TrainingItem trainingItem) {
        pendingWearReminder = true;
        pendingWorkoutType = trainingItem.getRank();
        pendingTrainingType = trainingItem.getTrainingType().getValue();
        if (getSupportFragmentManager().findFragmentByTag("HealthMeasurementWearHelpDialog") != null) {
            return;
        }
        new HealthMeasurementWearHelpDialogFragment().show(
                getSupportFragmentManager(),
                "HealthMeasurementWearHelpDialog"
        );
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter only holds TrainingItem entries, so the cast matches the list built in
        // loadWorkoutList.
        TrainingItem trainingItem = (TrainingItem) adapter.getItem(position);
        if (DeviceStatus.isFirstWearReminder()) {
            requestWearHelp(trainingItem);
            return;
        }
        int rank = trainingItem.getRank();
        int trainingType = trainingItem.getTrainingType().getValue();

        startWorkout(rank, trainingType);
    }


    @Override
    protected void initBinding() {
        setTitle();
        setupRecyclerView();
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.main_bg_ff));
        StatusBarHelper.setColor(this, getResources().getColor(R.color.main_bg_ff));
        // The observer is bound to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        RingApplication.eventViewModel.trainingTypesUpdated.observe(this, this::onWearStatusChanged);
        // Registered against this activity's fragment manager with the activity as lifecycle
        // owner; a result posted under this key calls onWearHelpConfirmed.
        getSupportFragmentManager().setFragmentResultListener(
                "health_measurement_wear_help_confirmed",
                this,
                (requestKey, result) -> onWearHelpConfirmed(requestKey, result)
        );
    }

    @Override
    protected void loadData() {
        showLoading();
        // With no cached types and a live connection, the ring is queried and the list is built
        // later by the trainingTypesUpdated observer. Otherwise it is built immediately, even when
        // disconnected with nothing cached.
        if (!TrainingTypeSettings.hasTrainingTypes() && BleConnectionManager.getInstance().isConnected()) {
            RingBleManager.getInstance().querySupportTraining();
        } else {
            loadWorkoutList();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The defaults of false and -1 match the fields' initial values, so a bundle missing these
        // keys restores the no-pending state.
        pendingWearReminder = savedInstanceState.getBoolean("pending_wear_reminder");
        pendingWorkoutType = savedInstanceState.getInt("pending_workout_type", -1);
        pendingTrainingType = savedInstanceState.getInt("pending_training_type", -1);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pending_wear_reminder", pendingWearReminder);
        outState.putInt("pending_workout_type", pendingWorkoutType);
        outState.putInt("pending_training_type", pendingTrainingType);
    }

}
