/*
 * Three Robolectric tests drive the real MainActivity through its bottom navigation and read
 * values off the resumed day page inside the Recovery or Exertion tab. The ring's features come
 * either from a ConfigBandModel built on a feature byte array or from the local server's band list
 * plus a simulated ring that is bound. The tests then insert or sync data and idle the loopers
 * until the asynchronous results reach the views. The band model is process-wide, so tearDown
 * clears it after every test. The exertion test also restores the server's band features and
 * unbinds the ring in its finally block.
 */
package com.dravelio.ring.health.recovery;

import static com.dravelio.ring.health.VitalsJobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.BandConnectService;
import com.dravelio.ring.common.ble.BandModelFactory;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.ConfigBandModel;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.BandConfigEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.health.VitalsJobs;
import com.dravelio.ring.health.calendar.BaseCalendarHistoryActivity;
import com.dravelio.ring.health.recovery.exertion.RecoveryExertionDetailFragment;
import com.dravelio.ring.user.ScreenWaits;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import app.db.proxy.ActivityRepository;
import app.db.proxy.SleepRepository;
import app.db.proxy.TimingPhysicalStrengthDaoProxy;
import app.db.proxy.TimingStepsDaoProxy;
import app.device.BandManager;
import app.health.timing.ConfigPreferences;
import app.util.DateUtils;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;
import ringsim.RingShadows;
import stubs.server.LocalServer;

/**
 * On a ring with recovery, the synced night (450 minutes asleep) and yesterday's activity
 * go to the insights service when the Today tab loads; the Recovery tab shows the report that came
 * back (score 7.5 h / 8 h = 94), and its tips open.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTabJobTest {

    @After
    public void tearDown() {
        // The BandModelManager singleton outlives the test, so one test's feature set would
        // otherwise decide which tabs the next test's main screen offers.
        BandModelManager.getInstance().setBandModel(null);
    }

    @Test
    public void recoveryTabShowsTheReportForTheSyncedData() throws Exception {
        // The test database, the local server and a default user are set up before any row is
        // written or any request is made.
        TestDatabase.open();
        LocalServer.start();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        BandConfigEntity config = new BandConfigEntity();
        config.setFeatures(new byte[]{0, 0, 0, 1});
        BandModelManager.getInstance().setBandModel(new ConfigBandModel("Ring", "00:11:22:33:44:55", config));
        ConfigPreferences prefs = ConfigPreferences.getInstance();
        for (String key : new String[]{"sleep", "hrv", "hr", "step"}) {
            // Each of the four data types gets a last-sync time of now before the main screen
            // starts.
            prefs.putLong(key + "_last_sync_time", System.currentTimeMillis());
        }
        prefs.putBoolean("main_nav_record_tab_slot", false);

        // Yesterday's activity reached 6000 of 8000 steps, 250 of 300 kcal and 40 of 60 minutes; a
        // cumulative step array for the same day goes in beside it.
        Date yesterday = DateUtils.addDays(new Date(), -1);
        ActivityEntity activity = new ActivityEntity();
        activity.setDate(yesterday);
        activity.setSteps(6000);
        activity.setCalories(250f);
        activity.setTime(40);
        activity.setGoalSteps(8000);
        activity.setGoalCalories(300);
        activity.setGoalDuration(60);
        ActivityRepository.getInstance().insert(activity);
        TimingStepsEntity steps = new TimingStepsEntity();
        steps.setDate(yesterday);
        steps.setSteps("[0,300,600]");
        steps.setUpdateDate(new Date());
        new TimingStepsDaoProxy().insertEntity(steps);
        Calendar wakeUp = Calendar.getInstance();
        wakeUp.setTime(VitalsJobs.todayAt(7));
        // The night runs from 23:00 to 07:00 and is keyed on today's 07:00. Deep 120 + light 240 +
        // REM 90 = 450 minutes asleep; the 30 awake minutes are not included. 450 min is 7.5 h,
        // and 7.5 / 8 = 93.75, shown as 94.
        SleepEntity night = new SleepEntity();
        night.setDate(wakeUp.getTime());
        night.setUpdateDate(wakeUp.getTime());
        night.setFallAsleepTime(23 * 60);
        night.setWakeUpTime(7 * 60);
        night.setDeep(120);
        night.setLight(240);
        night.setRem(90);
        night.setAwake(30);
        night.setNapTime(0);
        night.setSleepType(0);
        night.setIsGoMore(false);
        SleepRepository.getInstance().insert(night);

        // setup() runs create, start and resume. Today is selected and idled before Recovery, so
        // its request is already under way when the Recovery tab is opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        tabs.setSelectedItemId(R.id.navigation_today);
        idle();
        tabs.setSelectedItemId(R.id.navigation_recovery);
        idle();

        // The visible tab fragment is the primary navigation fragment of the NavHostFragment's
        // child manager.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        HomeRecoveryDetailFragment recoveryTab = (HomeRecoveryDetailFragment) host.getChildFragmentManager()
                .getPrimaryNavigationFragment();
        View dayPage = null;
        // The tab's pager keeps several day pages as child fragments; only a resumed one is on
        // screen, and the loop keeps the last resumed page it meets.
        for (Fragment page : recoveryTab.getChildFragmentManager().getFragments()) {
            if (page instanceof RecoveryDetailFragment && page.isResumed()) {
                dayPage = page.requireView();
            }
        }
        TextView score = dayPage.findViewById(R.id.tv_recovery_score);
        // the report comes from the insights service on the app's threads: the page shows it when it is back
        ScreenWaits.idleUntil(() -> !score.getText().toString().equals(main.getString(R.string.data_blank)));
        // Both the score and the title come from the report returned by the insights service.
        assertEquals("94", score.getText().toString());
        assertEquals("Recovered", ((TextView) dayPage.findViewById(R.id.tv_recovery_title)).getText().toString());

        // The tips icon sits on the tab's own view, not on the day page, and its dialog is found
        // through ShadowDialog's latest dialog.
        recoveryTab.requireView().findViewById(R.id.iv_tips).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecoveryTipsDialog);
    }

    /**
     * Exertion: the band list marks the ring for exertion, so the main screen offers the
     * Exertion tab; after the ring stand-in's history is synced, yesterday's page shows the ring's
     * energy after waking (89.0 at 07:00), the energy spent since and the night's lowest heart rate,
     * and its tips open.
     */
    @Test
    public void exertionTabShowsTheSyncedRingsEnergy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        // The server's first band gets nine features all set to 1. The configVersion bump makes
        // the change visible to the app's next read of the band list, and the old features are
        // kept for the finally block.
        Map<String, Object> band = server.product.bands.get(0);
        Object features = band.get("features");
        band.put("features", Arrays.asList(1, 1, 1, 1, 1, 1, 1, 1, 1));
        server.product.configVersion++;
        try {
            RingShadows.bindRing(app, "R1");
            // The band list is read in on its own thread: the main screen starts once it is there.
            for (int i = 0; i < 20 && !(new BandModelFactory().getSavedModel() instanceof ConfigBandModel
                    && new BandModelFactory().getSavedModel().hasExertion()); i++) {
                RingShadows.idle(1);
            }
            BandModelManager.getInstance().setBandModel(null);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Robolectric only records started services, so the next one started on the
            // application is taken from the shadow and driven by hand through create and
            // startCommand.
            Robolectric.buildService(BandConnectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            Date sixDaysAgo = DateUtils.addDays(new Date(), -6);
            // The wait is at most 80 rounds. It stops once the exertion record from six days ago
            // is stored and TodayProgressBarHelper has no responses pending, which the test takes
            // as the history sync having finished.
            for (int i = 0; i < 80 && (TimingPhysicalStrengthDaoProxy.getInstance().getByDate(sixDaysAgo) == null
                    || TodayProgressBarHelper.getInstance().hasPendingResponses()); i++) {
                RingShadows.idle(1);
            }
            ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_recovery_exertion);
            RingShadows.idle(2);
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            Fragment exertionTab = host.getChildFragmentManager().getPrimaryNavigationFragment();
            ViewPager2 days = exertionTab.requireView().findViewById(R.id.vp_statistics_content);
            // The second-to-last page is selected without animation and then read as yesterday's
            // page.
            days.setCurrentItem(days.getAdapter().getItemCount() - 2, false);
            RingShadows.idle(4);
            View yesterday = null;
            for (Fragment page : exertionTab.getChildFragmentManager().getFragments()) {
                if (page instanceof RecoveryExertionDetailFragment && page.isResumed()) {
                    yesterday = page.requireView();
                }
            }
            // 89.0 is shown as "89", and "55" is the night's lowest heart rate. The energy spent
            // is only required to parse as a number above zero.
            assertEquals("89", ((TextView) yesterday.findViewById(R.id.tv_recovery_score)).getText().toString());
            assertTrue(Double.parseDouble(((TextView) yesterday.findViewById(R.id.tv_exertion_actual)).getText().toString()) > 0);
            assertEquals("55", ((TextView) yesterday.findViewById(R.id.tv_heart_bpm)).getText().toString());
            yesterday.findViewById(R.id.iv_exertion_tips).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof RecoveryExertionTipsDialog);
        } finally {
            // Putting the old features back and bumping configVersion again lets later tests read
            // the server's original band list.
            band.put("features", features);
            server.product.configVersion++;
            BandManager.unbindBand(app);
            // With the ring's touch control on, unbinding resets the band half a second after the
            // ring took the command: that happens here, not in the next test.
            RingShadows.idle(20);
        }
    }

    /**
     * An empty history: on a ring whose reports are asked for by hand, a past day picked in the
     * Recovery tab's calendar that has no report shows the history card, not a score.
     */
    @Test
    public void aPastDayWithoutAReportShowsTheEmptyHistoryCard() {
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        BandConfigEntity config = new BandConfigEntity();
        // Unlike the first test, no server is started, no data is inserted and nothing is marked
        // as synced, so the picked past day has no report.
        config.setFeatures(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1});
        BandModelManager.getInstance().setBandModel(new ConfigBandModel("Ring", "00:11:22:33:44:55", config));
        // The controller is kept so that a new intent can be delivered to the running activity
        // later on.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_recovery);
        idle();
        // Robolectric records the calendar launch instead of running it; the test checks its
        // component and then acts out the return by hand.
        main.findViewById(R.id.iv_calender).performClick();
        assertEquals(BaseCalendarHistoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The picked day is the start of the day three days back, which is the date compared
        // against the page's "extra_date" argument.
        Date pastDay = DateUtils.getDayStart(DateUtils.addDays(new Date(), -3));
        // the day the user picks in the calendar comes back to the running main screen
        controller.newIntent(MainActivity.getCallingIntent(main, pastDay, 16, true));
        idle();

        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        Fragment recoveryTab = host.getChildFragmentManager().getPrimaryNavigationFragment();
        View dayPage = null;
        for (Fragment page : recoveryTab.getChildFragmentManager().getFragments()) {
            if (page instanceof RecoveryDetailFragment && page.isResumed()) {
                dayPage = page.requireView();
                // The resumed page must carry the picked day in its "extra_date" argument, which
                // shows the new intent moved the pager to that day.
                assertTrue(DateUtils.isSameDay(pastDay, (Date) page.requireArguments().getSerializable("extra_date")));
            }
        }
        // Without a report, the history card is visible and the report card is gone.
        assertEquals(View.VISIBLE, dayPage.findViewById(R.id.include_recovery_history_card).getVisibility());
        assertEquals(View.GONE, dayPage.findViewById(R.id.include_recovery_report_card).getVisibility());
    }
}
