/*
 * Passes alert settings to a HeartRateAlertController. checkSettings hands over a FlaggedValue's
 * value and enabled flag and returns setAlert's result, and setMeasureOption forwards enable and
 * time.
 */
package measure;

import androidx.annotation.VisibleForTesting;

import health.heartrate.HeartRateAlertController;

import app.model.FlaggedValue;

public class MeasureSettingsHelper {
    private final HeartRateAlertController delegate;

    @VisibleForTesting
    public MeasureSettingsHelper(HeartRateAlertController delegate) {
        this.delegate = delegate;
    }

    public boolean checkSettings(FlaggedValue alertSetting) {
        return delegate.setAlert(alertSetting.getValue(), alertSetting.getEnabled());
    }

    public void setMeasureOption(boolean enable, int time) {
        delegate.applyAlertSettings(enable, time);
    }
}
