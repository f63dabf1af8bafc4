/*
 * Applies the reading mode reported by the band to the stored smart-touch model JSON, writes the
 * model back, and publishes it.
 */
package app.ble.callback;

import com.caltenex.ble.conn.callback.CRPReadBookModeCallback;
import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.user.touch.SmartTouchModel;

import logging.AppLogger;
import app.prefs.SmartTouchSettings;
import app.text.JsonUtils;

public class ReadBookModeCallback implements CRPReadBookModeCallback {
    @Override
    public void onReadBookMode(CRPReadBookMode mode) {
        AppLogger.info("onReadBookMode");
        SmartTouchModel smartTouchModel = JsonUtils.fromJsonSafe(SmartTouchSettings.getSmartTouchModel(), SmartTouchModel.class);
        // When no model can be read from settings, the mode is dropped and nothing is posted; no
        // new model is created here.
        if (smartTouchModel != null) {
            smartTouchModel.setReadBookMode(mode);
            SmartTouchSettings.setSmartTouchModel(JsonUtils.toJsonString(smartTouchModel));
            RingApplication.eventViewModel.smartTouchModel.postValue(smartTouchModel);
        }
    }
}
