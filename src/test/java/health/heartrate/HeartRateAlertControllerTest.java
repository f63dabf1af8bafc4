package health.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.proxy.HeartRateAlertDao;
import app.prefs.HeartRateSettings;
import db.TestDatabase;

/**
 * Heart rate settings without a ring: an alert that can't be sent is not stored, and timed
 * measuring keeps its last interval when switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateAlertControllerTest {

    @Test
    public void unsentAlertIsNotStoredAndOffKeepsTheInterval() {
        TestDatabase.open();
        HeartRateAlertController controller = new HeartRateAlertController();

        assertFalse(controller.setAlert(140, true));
        assertNull(new HeartRateAlertDao().get());
        HeartRateAlertEntity fallback = controller.getAlert();
        assertEquals(Integer.valueOf(160), fallback.getHr());
        assertEquals(Boolean.FALSE, fallback.getEnable());

        // Index 3 of the interval table is 20 minutes, sent as four 5-minute units.
        controller.applyAlertSettings(true, 3);
        assertEquals(4, HeartRateSettings.getIntervalUnits());
        controller.applyAlertSettings(false, 6);
        assertFalse(controller.isAlertEnabled());
        assertEquals(3, controller.getAlertThreshold());
        assertEquals(20, controller.getAlertThresholdAt(controller.getAlertThreshold()));
    }
}
