/*
 * Loads and saves the recording settings for auto transcription, auto recording and the recording
 * time limit, publishing each through an EventLiveData. Values are persisted through RecordUtil.
 * Changes to auto recording or the time limit are also pushed to RecordingManager. The time limit
 * is stored as an index into the record_settings_limit_time string array, which supplies the label
 * shown.
 */
package com.dravelio.ring.health.record.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.common.event.EventLiveData;
import com.dravelio.ring.health.record.util.RecordUtil;

import logging.AppLogger;

public class RecordSettingsViewModel extends AndroidViewModel {
    private final EventLiveData<Boolean> transcriptionEnableData = new EventLiveData<>();

    private final EventLiveData<Boolean> autoRecordData = new EventLiveData<>();

    private final EventLiveData<String> recordTimeData = new EventLiveData<>();

    public RecordSettingsViewModel(Application application) {
        super(application);
    }

    public EventLiveData<Boolean> getAutoTranscriptionData() {
        return transcriptionEnableData;
    }

    public EventLiveData<String> getRecordTimeData() {
        return recordTimeData;
    }

    public EventLiveData<Boolean> getAutoRecordData() {
        return autoRecordData;
    }

    public void loadAutoTranscription() {
        transcriptionEnableData.setValue(RecordUtil.getAutoTranscriptionEnable());
    }

    public void loadRecordTime() {
        String[] recordTimeArray = getApplication().getResources()
                .getStringArray(R.array.record_settings_limit_time);
        // The stored index must lie within the string array, or the lookup below throws
        // ArrayIndexOutOfBoundsException.
        int indexRecordTime = RecordUtil.getRecordTime();

        recordTimeData.setValue(recordTimeArray[indexRecordTime]);
    }

    public void loadAutoRecord() {
        boolean enable = RecordUtil.getAutoRecordEnable();

        AppLogger.d("RecordSettingsViewModel setRecordTimeSettingEnableData enable: " + enable);

        autoRecordData.setValue(enable);
    }

    public void setAutoTranscriptionEnable(boolean enable) {
        RecordUtil.saveAutoTranscriptionEnable(enable);

        transcriptionEnableData.setValue(enable);
    }

    public void setRecordTime(int which, String item) {
        // The index is saved before the label is published, and the label passed in is shown as
        // given rather than looked up.
        RecordUtil.saveRecordTime(which);

        recordTimeData.setValue(item);

        int recordTime = RecordUtil.getRecordTimeForIndex(which);

        // RecordUtil turns the index into the time value passed here. The config is always sent
        // with recording enabled, whatever the saved auto-record flag is.
        RecordingManager.getInstance().setRecordingConfig(true, recordTime);
    }

    public void setAutoRecordEnable(boolean enable) {
        RecordUtil.saveAutoRecordEnable(enable);

        autoRecordData.setValue(enable);

        String[] recordTimeArray = getApplication().getResources()
                .getStringArray(R.array.record_settings_limit_time);
        int indexRecordTime = RecordUtil.getRecordTime();

        // Enabling reapplies the saved time through setRecordTime, which saves the index again,
        // republishes its label and sends it to RecordingManager. Disabling sends false with a
        // time of 0.
        if (enable) {
            setRecordTime(indexRecordTime, recordTimeArray[indexRecordTime]);
        } else {
            RecordingManager.getInstance().setRecordingConfig(false, 0);
        }
    }
}
