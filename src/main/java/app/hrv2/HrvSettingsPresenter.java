/*
 * Forwards each settings call and the settings stream straight to HrvSettingsView, with no checks,
 * caching or threading of its own, so interval and enabled values reach the view as given.
 */
package app.hrv2;

import io.reactivex.Observable;

public final class HrvSettingsPresenter {
    private final HrvSettingsView view;

    public HrvSettingsPresenter(HrvSettingsView view) {
        this.view = view;
    }

    public HrvSettingsState loadSettings() {
        return view.getSettings();
    }

    public Observable<HrvSettingsState> observeData() {
        return view.observe();
    }

    public void reset() {
        view.reset();
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public void setIntervalMinutes(int minutes) {
        view.setIntervalMinutes(minutes);
    }
}
