package com.dravelio.ring.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.common.db.entity.BloodPressureEntity;
import com.dravelio.ring.health.BandDataAdapter;
import com.dravelio.ring.health.ItemData;
import com.dravelio.ring.health.editcard.BandEditCardAdapter;
import com.dravelio.ring.health.LoadingProgressView;
import com.dravelio.ring.health.WearReminderActivity;
import com.dravelio.ring.health.skintemperature.domain.SkinTempMeasurementStartResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.card.EditCardMetric;
import app.db.proxy.ActivityRepository;
import app.db.proxy.BloodPressureDaoProxy;
import app.db.proxy.HeartRateDaoProxy;
import app.db.proxy.SleepRepository;
import app.db.proxy.TemperatureDaoProxy;
import app.db.proxy.TimingBloodOxygenDaoProxy;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.db.proxy.TimingHrvDaoProxy;
import app.db.proxy.TimingStressDaoProxy;
import app.db.proxy.TimingTemperatureDao;
import app.device.BandManager;
import app.media.PreferenceStore;
import app.prefs.BandSettings;
import health.heartrate.HeartRateController;
import health.skintemp.SkinTempMeasurementSource;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;

/**
 * The sync and measurements against the ring stand-in, on a phone with the ring bound (as BandManager.addBand
 * leaves it): the main screen starts the band service, which connects the ring.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundRingJobsTest {
    private SimulatedRing ring;
    private MainActivity main;

    @Before
    public void openTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // the shared test database, before the app's stores first bind to one, with the start's
        // default user
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        ring = RingShadows.install(app);
        RingShadows.freshApp(app);
        // the Today cards as they come: an earlier test of this JVM may have edited them
        PreferenceStore.getInstance().remove("band_today_card_list");
        PreferenceStore.getInstance().remove("band_today_card_not_in_home_index");
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        BandSettings.setFirmwareType("R1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(BandConnectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /** The link lives in the app's singletons: unbinding closes it for the next test. */
    @After
    public void unbind() {
        BandManager.unbindBand(RuntimeEnvironment.getApplication());
        RingShadows.idle(1);
    }

    @Test
    public void syncStoresTheRingsHistoryWithProgressOnTheMainScreen() {
        LoadingProgressView bar = main.findViewById(R.id.pb_synchronize_data);
        View syncBar = main.findViewById(R.id.ll_today_pb);
        Set<Integer> shown = new TreeSet<>();
        for (int i = 0; i < 80 && (shown.isEmpty() || syncBar.getVisibility() == View.VISIBLE); i++) {
            RingShadows.idle(1);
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
        assertNotNull(new TimingStressDaoProxy().getByDate(today));
        assertFalse(new TimingTemperatureDao().findOfDay(today).isEmpty());
    }

    /** Two cards swapped in Edit cards and saved: the open Today list takes the saved order. */
    @Test
    public void savedCardEditReordersTheOpenTodayList() {
        RingShadows.idle(40);
        BandDataAdapter today = (BandDataAdapter) ((RecyclerView) main.findViewById(R.id.rcv_band_data)).getAdapter();
        today.getFooterLayout().findViewById(R.id.rl_today_edit_btn).performClick();
        RingShadows.idle(1);
        Fragment todayTab = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        DialogFragment edit = (DialogFragment) todayTab.getChildFragmentManager().findFragmentByTag("BandTodayEditCardDialog");
        RecyclerView rows = edit.requireView().findViewById(R.id.rcv_card_edit_list);
        BandEditCardAdapter editor = (BandEditCardAdapter) rows.getAdapter();
        int row = 0;
        while (!editor.onItemMove(row, row + 1)) {
            row++;
        }
        List<EditCardMetric> order = new ArrayList<>(editor.buildConfig().getPinnedCards());
        order.addAll(editor.buildConfig().getSecondaryCards());
        int moved = 0;
        while (today.getData().indexOf(new ItemData(order.get(moved).getType())) < 0) {
            moved++;
        }
        ItemData first = new ItemData(order.get(moved).getType());
        ItemData second = new ItemData(order.get(moved + 1).getType());
        assertTrue(today.getData().indexOf(first) > today.getData().indexOf(second));
        rows.findViewById(R.id.btn_confirm).performClick();
        RingShadows.idle(1);
        assertTrue(today.getData().indexOf(first) < today.getData().indexOf(second));
    }

    private static boolean isOneOf(int cardId, int[] kinds) {
        return Arrays.stream(kinds).anyMatch(kind -> kind == cardId);
    }

    @Test
    public void measurementsComeBackWithTheRingsReadings() {
        // the sync that follows the connection rebuilds the Today cards for the connected ring
        RingShadows.idle(40);
        assertTrue(BleConnectionManager.getInstance().isConnected());
        RecyclerView cards = main.findViewById(R.id.rcv_band_data);
        BandDataAdapter adapter = (BandDataAdapter) cards.getAdapter();
        // the Today cards with a measure button: HRV, blood oxygen, stress, blood pressure; once the
        // ring has said that it measures blood oxygen and stress on a timer, their 24-hour cards
        int[][] kinds = {{9}, {6, 23}, {11, 24}, {22}};
        String[] shown = {String.valueOf(ring.getLiveHrv()), String.valueOf(ring.getLiveBloodOxygen()),
                String.valueOf(ring.getLiveStress()), null};
        for (int k = 0; k < kinds.length; k++) {
            int position = adapter.getHeaderLayoutCount();
            while (!isOneOf(adapter.getData().get(position - adapter.getHeaderLayoutCount()).getCardId(), kinds[k])) {
                position++;
            }
            cards.scrollToPosition(position);
            RingShadows.idle(1);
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
            RingShadows.idle(2);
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
        RingShadows.idle(1);
        assertEquals(ring.getLiveHeartRate(), new HeartRateDaoProxy().queryAll().get(0).getHeartRate());
        assertEquals(SkinTempMeasurementStartResult.STARTED, new SkinTempMeasurementSource().startMeasurement());
        RingShadows.idle(1);
        assertEquals(36.5f, new TemperatureDaoProxy().getLatest().getSkinTemp(), 0.01f);
    }
}
