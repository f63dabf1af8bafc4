package app.hrv2;

import io.reactivex.Observable;

public interface HrvSettingsView {
    void setIntervalMinutes(int minutes);

    void reset();

    /**
     * Emits the stored settings each time the ring reports its HRV interval; the presenter hands
     * it out unchanged through observeData.
     */
    Observable<HrvSettingsState> observe();

    HrvSettingsState getSettings();

    void setEnabled(boolean enabled);
}
