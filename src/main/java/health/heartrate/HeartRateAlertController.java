/*
 * Connects heart-rate alert settings to the ring. It sends the alert threshold over BLE and keeps
 * a single stored alert row in step with it. When no row exists, it reads back a default of 160.
 * It also updates the timed heart-rate preferences and pushes the resulting interval to the
 * device. Each call builds its own DAO, so no state is kept between calls.
 */
package health.heartrate;

import app.db.proxy.HeartRateAlertDao;
import app.prefs.HeartRateSettings;
import app.prefs.HeightOptions;

import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.BleCommandManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;

import java.util.List;

public class HeartRateAlertController {

    /**
     * The row is written only after the device accepts the command. A zero or negative value falls
     * back to the same 160 default that getAlert reports. The value is narrowed to a byte for the
     * command but stored as the int.
     */
    private boolean saveAlert(int value, boolean enable, HeartRateAlertEntity template) {
        int effectiveValue = value > 0 ? value : 160;
        if (!BleCommandManager.getInstance().sendHeartRateAlert((byte) effectiveValue, enable)) {
            return false;
        }
        HeartRateAlertDao dao = new HeartRateAlertDao();
        // A given template is updated in place. Otherwise the stored row is reused, or a fresh
        // entity when none is stored.
        HeartRateAlertEntity entity = template != null ? template : dao.get();
        if (entity == null) {
            entity = new HeartRateAlertEntity();
        }
        entity.setHr(effectiveValue);
        entity.setEnable(enable);
        // Insert or update is decided by whether a row exists at this moment, not by where the
        // entity came from.
        if (dao.get() == null) {
            dao.insert(entity);
        } else {
            dao.update(entity);
        }
        return true;
    }

    public HeartRateAlertEntity getAlert() {
        HeartRateAlertDao dao = new HeartRateAlertDao();
        HeartRateAlertEntity entity = dao.get();
        if (entity == null) {
            entity = new HeartRateAlertEntity();
            entity.setEnable(false);
            entity.setHr(160);
        }
        return entity;
    }

    public List<String> getAlertTimes() {
        return HeightOptions.getHeightList();
    }

    public int getAlertValue(int position) {
        return HeightOptions.toHeightIndex(position);
    }

    public int getAlertThreshold() {
        return HeartRateSettings.getTimingHrInterval();
    }

    public int getAlertThresholdAt(int position) {
        return HeartRateSettings.getIntervalAt(position);
    }

    public boolean isAlertSupported() {
        return BleConnectionManager.getInstance().isConnected();
    }

    public boolean isAlertEnabled() {
        return HeartRateSettings.isTimingHrEnabled();
    }

    public void syncAlerts() {
        RingBleManager.getInstance().queryTimingHeartRateState();
        BleCommandManager.getInstance().queryHeartRateAlert();
    }

    public boolean setAlert(int value, boolean enable) {
        return saveAlert(value, enable, null);
    }

    /**
     * The threshold is saved only when enabling, so disabling keeps the previous threshold. The
     * enabled flag is written before getIntervalUnits is read. When disabled, the ring receives an
     * interval of 0.
     */
    public void applyAlertSettings(boolean enabled, int threshold) {
        if (enabled) {
            HeartRateSettings.setTimingHrInterval(threshold);
        }
        HeartRateSettings.setTimingHrEnabled(enabled);
        int interval = enabled ? HeartRateSettings.getIntervalUnits() : 0;
        RingBleManager.getInstance().sendTimingHeartRateInterval(interval);
    }
}
