/*
 * Keeps the heart rate alert entity and the measurement interval index in memory, loads them from
 * the alert controller, and turns them into immutable state snapshots. Loads, syncs and saves all
 * run on one single-thread executor, so they happen in the order they were submitted. Each change
 * follows the same path through `runSave`. First the fields are changed and a saving state is
 * posted. Then the device write runs on the executor. If it throws a `RuntimeException`, a
 * rollback restores the earlier fields. Either way a final state and effects are posted. Every
 * state is rebuilt from the current fields by `buildState`.
 */
package com.dravelio.ring.health.heartrate.ui.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import health.heartrate.HeartRateAlertController;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;

import app.model.FlaggedValue;

import measure.MeasureSettingsHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.HeartRateSettingState;

public class HeartRateSettingViewModel extends ViewModel {

    private final HeartRateAlertController repository = new HeartRateAlertController();
    private final MeasureSettingsHelper alertManager = new MeasureSettingsHelper(repository);
    private final MutableLiveData<HeartRateSettingState> state = new MutableLiveData<>();
    /**
     * Effects go into `UnPeekLiveData`, so one-shot events are not replayed to an observer that
     * subscribes again.
     */
    private final UnPeekLiveData<HeartRateSettingEffect> effects = new UnPeekLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Stays null until the first load. It is written on both the calling thread and the executor,
     * and read by `buildState`.
     */
    private HeartRateAlertEntity alertEntity;
    /**
     * Index into the controller's threshold table, not a number of minutes;
     * `getMeasurementIntervalValue` does the conversion.
     */
    private int measurementInterval;

    public void load() {
        // Placeholder state: loading, both switches off, interval index 0, maximum 160, no error.
        state.postValue(new HeartRateSettingState(true, false, false, 0, 160, null));
        executor.execute(this::loadAsync);
    }

    public void refresh() {
        executor.execute(this::syncSettings);
    }

    public void setAlertEnabled(boolean enabled) {
        if (!isConnected()) {
            effects.postValue(HeartRateSettingEffect.of(HeartRateSettingEffect.Type.SHOW_DISCONNECTED));
            return;
        }
        // The snapshot is taken before the entity is changed. Because `copyEntity` never returns
        // null, a failed first save rolls back to an empty entity rather than to null.
        HeartRateAlertEntity previousEntity = copyEntity(alertEntity);
        if (alertEntity == null) {
            alertEntity = new HeartRateAlertEntity();
        }
        alertEntity.setEnable(enabled);
        saveAlert(enabled, previousEntity);
    }

    public void setAllDayEnabled(boolean enabled) {
        if (!isConnected()) {
            effects.postValue(HeartRateSettingEffect.of(HeartRateSettingEffect.Type.SHOW_DISCONNECTED));
            return;
        }
        int previousInterval = measurementInterval;
        // Turning all-day monitoring on with an interval of 0 or less bumps it to 1 before saving.
        // For example, with an interval of 0 the device is sent index 1; if the save fails,
        // `restoreInterval` puts 0 back.
        if (enabled && measurementInterval <= 0) {
            measurementInterval = 1;
        }
        runSave(
                () -> applyAllDay(enabled),
                () -> restoreInterval(previousInterval)
        );
    }

    public void setMeasurementInterval(int index) {
        if (!isConnected()) {
            effects.postValue(HeartRateSettingEffect.of(HeartRateSettingEffect.Type.SHOW_DISCONNECTED));
            return;
        }
        int previousInterval = measurementInterval;
        // Set before the save so the saving state already shows the new index.
        measurementInterval = index;
        runSave(
                () -> applyInterval(index),
                () -> restoreIntervalValue(previousInterval)
        );
    }

    public void setMaximumHeartRate(int value) {
        HeartRateAlertEntity previousEntity = copyEntity(alertEntity);
        if (alertEntity == null) {
            alertEntity = new HeartRateAlertEntity();
        }
        alertEntity.setHr(value);
        // Unlike the other setters, the heart rate is written first and then undone with the
        // snapshot if disconnected.
        if (!isConnected()) {
            alertEntity = previousEntity;
            effects.postValue(HeartRateSettingEffect.of(HeartRateSettingEffect.Type.SHOW_DISCONNECTED));
            return;
        }
        // Saving a new maximum always sends the alert as enabled.
        saveAlert(true, previousEntity);
    }

    public LiveData<HeartRateSettingState> getState() {
        return state;
    }

    public LiveData<HeartRateSettingEffect> getEffects() {
        return effects;
    }

    public List<String> getMaximumHeartRateOptions() {
        return repository.getAlertTimes();
    }

    public int getMaximumHeartRate() {
        // Uses the stored heart rate, or 160 when there is none, and maps it through the
        // controller to a picker position.
        return repository.getAlertValue(alertEntity == null || alertEntity.getHr() == null
                ? 160
                : alertEntity.getHr());
    }

    public int getMeasurementIntervalValue() {
        return repository.getAlertThresholdAt(measurementInterval);
    }

    public boolean isConnected() {
        return repository.isAlertSupported();
    }

    private void loadAsync() {
        try {
            loadSettings();
            postState(null, false);
        } catch (RuntimeException e) {
            // Load failures reach the UI only as an error in the state, never as an effect.
            postState(e, false);
        }
    }

    private void syncSettings() {
        try {
            // Syncs alerts with the device first, then rereads local settings so the state
            // reflects the synced values.
            repository.syncAlerts();
            loadSettings();
            postState(null, false);
        } catch (RuntimeException e) {
            postState(e, false);
        }
    }

    private void loadSettings() {
        alertEntity = repository.getAlert();
        measurementInterval = repository.getAlertThreshold();
    }

    private void saveAlert(boolean enabled, HeartRateAlertEntity previousEntity) {
        runSave(
                () -> applyAlert(enabled),
                () -> restoreEntity(previousEntity)
        );
    }

    private void applyAlert(boolean enabled) {
        int value = alertEntity == null || alertEntity.getHr() == null ? 160 : alertEntity.getHr();
        boolean saved = alertManager.checkSettings(new FlaggedValue(value, enabled));
        if (!saved) {
            // Turns a rejected check into an exception so that `runWithRollback` treats it like
            // any other failed save.
            throw new IllegalStateException("heart rate alert rejected");
        }
    }

    private void applyInterval(int index) {
        // Choosing an interval always sends all-day monitoring as enabled along with the chosen
        // index.
        alertManager.setMeasureOption(true, index);
    }

    private void applyAllDay(boolean enabled) {
        // Reads `measurementInterval` when the task runs on the executor, so it sees the value
        // bumped in `setAllDayEnabled`.
        alertManager.setMeasureOption(enabled, measurementInterval);
    }

    private void restoreInterval(int index) {
        measurementInterval = index;
        postState(null, false);
    }

    // Posts a busy state, then applies the change on the executor and rolls it back on failure.
    private void runSave(Runnable applyLocalChange, Runnable rollbackLocalChange) {
        // The saving state is built on the caller's thread right after the fields change, so it
        // already shows the new values.
        state.postValue(buildState(true, null));
        executor.execute(() -> runWithRollback(applyLocalChange, rollbackLocalChange));
    }

    private void runWithRollback(Runnable applyLocalChange, Runnable rollbackLocalChange) {
        try {
            applyLocalChange.run();
            postState(null, false);
            effects.postValue(HeartRateSettingEffect.of(HeartRateSettingEffect.Type.SAVE_SUCCEEDED));
        } catch (RuntimeException e) {
            // The rollback runs first and posts its own state; the error state and the two effects
            // follow it.
            rollbackLocalChange.run();
            postState(e, false);
            effects.postValue(HeartRateSettingEffect.saveFailed(e));
            effects.postValue(HeartRateSettingEffect.of(HeartRateSettingEffect.Type.RESTORE_PREVIOUS_VALUE));
        }
    }

    private void restoreEntity(HeartRateAlertEntity entity) {
        alertEntity = entity;
        postState(null, false);
    }

    private void restoreIntervalValue(int index) {
        measurementInterval = index;
        postState(null, false);
    }

    private void postState(Throwable error, boolean saving) {
        state.postValue(buildState(saving, error));
    }

    private HeartRateSettingState buildState(boolean saving, Throwable error) {
        // The all-day flag comes from the controller, while the alert flag counts only if the
        // entity's `enable` is `Boolean.TRUE`. A null entity or heart rate becomes 160.
        return new HeartRateSettingState(
                saving,
                repository.isAlertEnabled(),
                alertEntity != null && Boolean.TRUE.equals(alertEntity.getEnable()),
                measurementInterval,
                alertEntity == null || alertEntity.getHr() == null ? 160 : alertEntity.getHr(),
                error
        );
    }

    /**
     * Copies only the id, heart rate and enable fields; a null input gives an empty entity.
     */
    private static HeartRateAlertEntity copyEntity(HeartRateAlertEntity entity) {
        HeartRateAlertEntity copy = new HeartRateAlertEntity();
        if (entity != null) {
            copy.setId(entity.getId());
            copy.setHr(entity.getHr());
            copy.setEnable(entity.getEnable());
        }
        return copy;
    }

    @Override
    protected void onCleared() {
        // Interrupts a running task and drops queued loads or saves once the screen's view model
        // is cleared.
        executor.shutdownNow();
        super.onCleared();
    }
}
