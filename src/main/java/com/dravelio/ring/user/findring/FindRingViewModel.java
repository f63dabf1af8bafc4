/*
 * Holds the find state as event live data and ties each state change to the matching BLE command
 * on the shared BleCommandManager.
 */
package com.dravelio.ring.user.findring;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dravelio.ring.common.ble.manager.BleCommandManager;
import com.dravelio.ring.common.event.EventLiveData;

public class FindRingViewModel extends AndroidViewModel {

    private final EventLiveData findStateEvent = new EventLiveData<>();
    private final EventLiveData secondaryEvent = new EventLiveData<>();

    public FindRingViewModel(Application app) {
        super(app);
    }

    public EventLiveData getFindState() {
        return findStateEvent;
    }

    public void setFindState(int state) {
        findStateEvent.setValue(state);
    }

    public void startFind() {
        // State 1 is published before the start command is sent, so the finding panel appears
        // straight away.
        findStateEvent.setValue(1);
        BleCommandManager.getInstance().startFindDevice();
    }

    public void stopFind() {
        findStateEvent.setValue(0);
        BleCommandManager.getInstance().stopFindDevice();
    }
}
