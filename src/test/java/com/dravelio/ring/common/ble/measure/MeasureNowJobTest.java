package com.dravelio.ring.common.ble.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.BandConnectService;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.db.entity.BloodPressureEntity;
import com.dravelio.ring.health.BandDataAdapter;
import com.dravelio.ring.health.WearReminderActivity;
import com.dravelio.ring.health.skintemperature.domain.SkinTempMeasurementStartResult;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.db.proxy.BloodPressureDaoProxy;
import app.db.proxy.HeartRateDaoProxy;
import app.db.proxy.TemperatureDaoProxy;
import app.device.BandManager;
import app.prefs.BandSettings;
import health.heartrate.HeartRateController;
import health.skintemp.SkinTempMeasurementSource;
import ringsim.RingShadows;
import ringsim.SimulatedRing;

/**
 * Job 6 against the ring stand-in: with the bound ring connected, measurements started on the
 * Today cards, the heart rate screen and the skin temperature screen come back with the ring's
 * readings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureNowJobTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The link lives in the app's singletons: unbinding closes it for the next test. */
    @After
    public void unbind() {
        BandManager.unbindBand(RuntimeEnvironment.getApplication());
        idle();
    }

    @Test
    public void measurementsComeBackWithTheRingsReadings() {
        Application app = RuntimeEnvironment.getApplication();
        SimulatedRing ring = RingShadows.install(app);
        RingShadows.freshApp(app);
        // the ring is bound, as BandManager.addBand leaves it
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        BandSettings.setFirmwareType("R1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(BandConnectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // the sync that follows the connection rebuilds the cards for the connected ring
        for (int i = 0; i < 40; i++) {
            idle();
        }
        assertTrue(BleConnectionManager.getInstance().isConnected());
        RecyclerView cards = main.findViewById(R.id.rcv_band_data);
        BandDataAdapter adapter = (BandDataAdapter) cards.getAdapter();
        // the Today cards with a measure button: HRV, blood oxygen, stress, blood pressure
        int[] kinds = {9, 6, 11, 22};
        String[] shown = {String.valueOf(ring.getLiveHrv()), String.valueOf(ring.getLiveBloodOxygen()),
                String.valueOf(ring.getLiveStress()), null};
        for (int k = 0; k < kinds.length; k++) {
            int position = adapter.getHeaderLayoutCount();
            while (adapter.getData().get(position - adapter.getHeaderLayoutCount()).getCardId() != kinds[k]) {
                position++;
            }
            cards.scrollToPosition(position);
            idle();
            cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fl_measure).performClick();
            ShadowActivity.IntentForResult reminder = shadowOf(main).getNextStartedActivityForResult();
            while (reminder != null && !new ComponentName(main, WearReminderActivity.class).equals(reminder.intent.getComponent())) {
                reminder = shadowOf(main).getNextStartedActivityForResult();
            }
            if (reminder != null) {
                // the first measurement shows the wear reminder, which returns to the card
                WearReminderActivity wear = Robolectric.buildActivity(WearReminderActivity.class, reminder.intent).setup().get();
                wear.findViewById(R.id.btn_ok).performClick();
                shadowOf(main).receiveResult(reminder.intent, shadowOf(wear).getResultCode(), null);
            }
            idle();
            idle();
            if (shown[k] != null) {
                TextView value = cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_data_part_two_value);
                assertEquals(shown[k], value.getText().toString());
            }
        }
        // the blood pressure card reads the stored reading when it binds
        BloodPressureEntity pressure = new BloodPressureDaoProxy().getLatestValid();
        assertEquals(ring.getLiveSystolic() + "/" + ring.getLiveDiastolic(), pressure.getSbp() + "/" + pressure.getDbp());

        // heart rate is measured on its own screen, temperature on the skin temperature screen
        assertEquals(ManualMeasureStartResult.STARTED, new HeartRateController().startManualMeasure());
        idle();
        assertEquals(ring.getLiveHeartRate(), (int) new HeartRateDaoProxy().queryAll().get(0).getHeartRate());
        assertEquals(SkinTempMeasurementStartResult.STARTED, new SkinTempMeasurementSource().startMeasurement());
        idle();
        assertEquals(36.5f, new TemperatureDaoProxy().getLatest().getSkinTemp(), 0.01f);
    }
}
