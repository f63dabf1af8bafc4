package app.hrv2;

import io.reactivex.Observable;

public interface HrvSettingsView {
    void setIntervalMinutes(int minutes);

    void reset();

    /**
     * Raw Observable; the presenter hands it out unchanged through observeData.
     */
    Observable observe();

    HrvSettingsState getSettings();

    void setEnabled(boolean enabled);
}
