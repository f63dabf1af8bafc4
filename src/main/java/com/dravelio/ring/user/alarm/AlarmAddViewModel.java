/*
 * Serves the alarm list screen. Deleting an alarm clears its switch cache entry, tells the
 * connected device, removes the row from storage and then reports the row position. List refreshes
 * go through an app-wide event, and the alarm limit is fixed at 8.
 */
package com.dravelio.ring.user.alarm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.db.entity.AlarmEntity;
import com.dravelio.ring.common.event.EventLiveData;

import java.util.List;

import alarm.AlarmSwitchCache;

import app.db.proxy.AlarmRepository;

public class AlarmAddViewModel extends AndroidViewModel {

    private int maxCount = 8;
    private final AlarmRepository alarmRepository = new AlarmRepository();
    private final EventLiveData<List<AlarmEntity>> alarmListEvent = new EventLiveData<>();
    private final EventLiveData<Integer> deleteEvent = new EventLiveData<>();

    public AlarmAddViewModel(Application application) {
        super(application);
    }

    public void deleteAlarm(AlarmEntity entity, int position) {
        if (entity != null) {
            AlarmSwitchCache.invalidate(entity.getAlarm_id());
            // The id is narrowed to a byte for the device, so ids above 127 wrap, e.g. 200 becomes
            // -56.
            BleConnectionManager.getInstance().deleteAlarm((byte) entity.getAlarm_id());
            alarmRepository.delete(entity);
            deleteEvent.setValue(position);
        }
    }


    public void postAlarmList() {
        // Reads all alarms on the calling thread and uses postValue, so observers receive the list
        // on the main thread.
        RingApplication.eventViewModel.alarmListChangeEvent.postValue(alarmRepository.getAll());
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isFull() {
        return maxCount == 8;
    }

    public void reload() {
        postAlarmList();
    }

}
