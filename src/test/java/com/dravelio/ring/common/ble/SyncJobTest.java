package com.dravelio.ring.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.health.LoadingProgressView;

import java.time.Duration;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.proxy.ActivityRepository;
import app.db.proxy.SleepRepository;
import app.db.proxy.StressRepository2;
import app.db.proxy.TimingBloodOxygenDaoProxy;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.db.proxy.TimingHrvDaoProxy;
import app.db.proxy.TimingTemperatureDao;
import app.device.BandManager;
import app.prefs.BandSettings;
import ringsim.RingShadows;
import ringsim.SimulatedRing;

/**
 * Job 4 against the ring stand-in: with a ring bound, the main screen starts the band service,
 * which connects it; the connection's sync stores the ring's history, and the sync bar on the main
 * screen shows its progress.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {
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
    public void connectingStoresTheRingsHistoryWithProgressOnTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        RingShadows.install(app);
        RingShadows.freshApp(app);
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadingProgressView bar = main.findViewById(R.id.pb_synchronize_data);
        View syncBar = main.findViewById(R.id.ll_today_pb);
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BandConnectService.class, service).create().startCommand(0, 1);
        Set<Integer> shown = new TreeSet<>();
        for (int i = 0; i < 80 && (shown.isEmpty() || syncBar.getVisibility() == View.VISIBLE); i++) {
            idle();
            if (syncBar.getVisibility() == View.VISIBLE) {
                shown.add(bar.getProgress());
            }
        }
        // the bar showed while the kinds answered, and hid when all had
        assertTrue(shown.toString(), shown.size() > 2);
        assertEquals(View.GONE, syncBar.getVisibility());
        assertTrue(BleConnectionManager.getInstance().isConnected());

        Date today = new Date();
        assertEquals(SimulatedRing.stepsOfDay(0), (int) ActivityRepository.getInstance().getRecordByDay(today).getSteps());
        assertFalse(SleepRepository.getInstance().getDayRecords(today).isEmpty());
        assertNotNull(new TimingHeartRateDaoProxy().getByDate(today));
        assertNotNull(new TimingHrvDaoProxy().getByDate(today));
        assertNotNull(new TimingBloodOxygenDaoProxy().getByDate(today));
        assertNotNull(new StressRepository2().getByDate(today));
        assertFalse(new TimingTemperatureDao().findOfDay(today).isEmpty());
    }
}
