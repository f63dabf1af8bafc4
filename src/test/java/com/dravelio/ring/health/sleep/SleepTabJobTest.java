/*
 * Drives the main screen under Robolectric to check that a night stored in the test database shows
 * on the Sleep tab's day and week pages. The same test follows the week's heart rate tips to the
 * patterns page, then picks an empty day in the history calendar and expects the no-data state.
 * Two smaller tests cover the sync path: a night the ring sends without details still marks the
 * sync done, and a night saved for the linked ring replaces another ring's night of the same day.
 * The idle and shownPage helpers let the UI test wait for loads and find the page in front among
 * nested fragments.
 */
package com.dravelio.ring.health.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caltenex.ble.conn.bean.CRPHistorySleepTimeInfo;
import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.listener.SleepChangeListener;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.helper.SleepSaver;
import com.dravelio.ring.health.VitalsJobs;
import com.dravelio.ring.health.calendar.SleepCalendarHistoryDialogFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.db.proxy.SleepRepository;
import app.prefs.BandSettings;
import app.util.DateUtils;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;

/**
 * The night that a sync stored (23:00 to 07:00: 120 deep, 240 light, 90 REM, 30 awake
 * minutes) shows on the main screen's Sleep tab, on the day page that opens first, and in its
 * week; the week's sleep heart rate tips open the heart rate patterns page; a night picked in the
 * history calendar with no data shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTabJobTest {

    @Test
    public void sleepTabShowsTheStoredNightsTotalsAndStages() throws InterruptedException {
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        // A ring that an earlier test of this JVM linked may have synced its own night into today.
        BleConnectionManager.getInstance().disconnect(false);
        // and a ring that records, bound by an earlier test, leaves Record in the tab's slot
        BandSettings.setRecordTabSlot(false);
        // Clearing today's rows leaves the night inserted below as the only one for today, so the
        // page's totals come from it alone.
        SleepRepository.getInstance().deleteToday();
        Calendar wakeUp = Calendar.getInstance();
        // The night is keyed by its wake-up, today at 07:00, which is how a night starting at
        // 23:00 belongs to today.
        wakeUp.setTime(VitalsJobs.todayAt(7));
        SleepEntity night = new SleepEntity();
        night.setDate(wakeUp.getTime());
        night.setUpdateDate(wakeUp.getTime());
        night.setFallAsleepTime(23 * 60);
        night.setWakeUpTime(7 * 60);
        night.setDeep(120);
        night.setLight(240);
        night.setRem(90);
        night.setAwake(30);
        night.setSleepType(0);
        night.setIsGoMore(false);
        // The four spans run back to back from 23:00 to 07:00, and their totals, 30, 120, 240 and
        // 90, match the awake, deep, light and REM fields, 480 minutes in all.
        night.setDetail("{\"detail\":[{\"start\":\"23:00\",\"end\":\"23:30\",\"total\":30,\"type\":0},"
                + "{\"start\":\"23:30\",\"end\":\"01:30\",\"total\":120,\"type\":2},"
                + "{\"start\":\"01:30\",\"end\":\"05:30\",\"total\":240,\"type\":1},"
                + "{\"start\":\"05:30\",\"end\":\"07:00\",\"total\":90,\"type\":3}]}");
        SleepRepository.getInstance().insert(night);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the activity's posted start-up work before the tab is
        // switched.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_sleep);
        idle();

        // The day page sits under the Sleep tab's fragments, so shownPage searches nested fragment
        // managers for it.
        View dayPage = shownPage(main, SleepDayStatisticsFragment.class);
        assertNotNull(dayPage);
        // 450 minutes asleep of 480 in bed
        assertEquals("7", text(dayPage, R.id.tv_sleep_time_hour));
        assertEquals("30", text(dayPage, R.id.tv_sleep_time_minute));
        assertEquals("23:00", text(dayPage, R.id.tv_stage_start_time));
        assertEquals("07:00", text(dayPage, R.id.tv_stage_end_time));
        // Deep 120 minutes reads as 2 hours, light 240 as 4, and REM 90 as 1 hour with 30 in the
        // minute field.
        assertEquals("2", text(dayPage, R.id.tv_restful_hour));
        assertEquals("4", text(dayPage, R.id.tv_light_hour));
        assertEquals("30", text(dayPage, R.id.tv_rem_minute));
        // The restful share is deep time over time in bed: 120 / 480 = 25%.
        assertEquals("25", text(dayPage, R.id.tv_restful_percent));

        // The week averages its one night; its sleep heart rate tips lead to the patterns page.
        TabLayout periods = main.findViewById(R.id.tab_sleep_bar);
        // Tab 1 is the week; with one night in it, the average equals that night's 7 h 30.
        periods.selectTab(periods.getTabAt(1));
        idle();
        View weekPage = shownPage(main, SleepWeekStatisticsFragment.class);
        assertEquals("7", text(weekPage, R.id.tv_sleep_time_hour));
        assertEquals("30", text(weekPage, R.id.tv_sleep_time_minute));
        // The tips view sits inside the sleep_heart_rate card; its dialog's learn-more link starts
        // the patterns activity, which is then built from the captured intent so its content can
        // be checked.
        weekPage.findViewById(R.id.sleep_heart_rate).findViewById(R.id.view_tips).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_learn_more).performClick();
        Intent patterns = shadowOf(main).getNextStartedActivity();
        SleepHRPatternsActivity patternsPage = Robolectric.buildActivity(SleepHRPatternsActivity.class, patterns).setup().get();
        ViewGroup content = patternsPage.findViewById(R.id.nsv_content);
        // The description is expected as the first child of the first child inside nsv_content.
        assertEquals(main.getString(R.string.sleep_heart_rate_patterns_desc),
                ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());

        // A night picked weeks back in the history calendar, with no data: the empty state.
        periods.selectTab(periods.getTabAt(0));
        idle();
        // Back on the day tab, the history button opens the calendar dialog as a child of one of
        // the top-level fragments.
        main.findViewById(R.id.iv_history).performClick();
        idle();
        // Only one level of child fragments is searched; the date is handed to the dialog as if
        // the user had picked it, 20 days before today's wake-up.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : fragment.getChildFragmentManager().getFragments()) {
                if (inner instanceof SleepCalendarHistoryDialogFragment) {
                    ((SleepCalendarHistoryDialogFragment) inner).onStatisticsDate(DateUtils.addDays(wakeUp.getTime(), -20));
                }
            }
        }
        idle();
        // The day page is looked up again after the date change rather than reusing the earlier
        // view.
        dayPage = shownPage(main, SleepDayStatisticsFragment.class);
        assertEquals(DateUtils.format(DateUtils.addDays(wakeUp.getTime(), -20), main.getString(R.string.global_date_format)),
                ((TextView) main.findViewById(R.id.tv_date)).getText().toString());
        // With no row for that day, the hour field shows the placeholder and the stage chart's
        // no-data text is visible.
        assertEquals("--", text(dayPage, R.id.tv_sleep_time_hour));
        assertEquals(View.VISIBLE, dayPage.findViewById(R.id.tv_sleep_stage_no_data).getVisibility());
    }

    /**
     * Six rounds, each advancing the main looper by 500 ms and pausing the test thread 50 ms, give
     * about 3 s of looper time; the pauses let work off the main thread post its results before
     * the next round.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    /** The page of the given kind that is on screen, under the main screen's Sleep tab. */
    private static View shownPage(FragmentActivity activity, Class<?> kind) {
        return shownPage(activity.getSupportFragmentManager(), kind);
    }

    /**
     * Depth-first: a fragment of the wanted kind counts only when resumed, so pages kept but not
     * in front are passed over, and every fragment's children are searched too. Returns null when
     * nothing matches.
     */
    private static View shownPage(FragmentManager manager, Class<?> kind) {
        for (Fragment fragment : manager.getFragments()) {
            if (kind.isInstance(fragment) && fragment.isResumed()) {
                return fragment.requireView();
            }
            View inner = shownPage(fragment.getChildFragmentManager(), kind);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        // Throws if the id is not on the page or is not a TextView.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aNightTheRingSendsNoDetailsForStillEndsTheSync() {
        TestDatabase.open();
        BleConnectionManager.getInstance().disconnect(false);
        // Starting from false makes the final check prove that the listener set the flag.
        RingApplication.eventViewModel.syncDoneLive.setValue(false);
        SleepChangeListener listener = new SleepChangeListener();
        // A night from 24 hours ago, given to the ring's history entry both in milliseconds and in
        // seconds.
        long night = System.currentTimeMillis() - 86_400_000L;
        listener.onHistorySleepListChange(Collections.singletonList(new CRPHistorySleepTimeInfo(night, night / 1000)));
        // Null details stand for a night the ring sends no stage data for.
        listener.onSleepDetails(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, RingApplication.eventViewModel.syncDoneLive.getValue());
    }

    @Test
    public void aNightOfAnotherRingOnTheSameDayMakesWayForTheLinkedRingsNight() {
        TestDatabase.open();
        // Both nights are identical GoMore nights dated today at 07:00, from 23:00 to 07:00, type
        // 0.
        SleepEntity[] nights = new SleepEntity[2];
        for (int i = 0; i < 2; i++) {
            nights[i] = new SleepEntity();
            nights[i].setDate(VitalsJobs.todayAt(7));
            nights[i].setFallAsleepTime(23 * 60);
            nights[i].setWakeUpTime(7 * 60);
            nights[i].setSleepType(0);
            nights[i].setIsGoMore(true);
        }
        // Only the first night carries an address, of a ring other than the linked one, and it
        // goes straight into the repository.
        nights[0].setAddress("AA:BB:CC:DD:EE:FF");
        SleepRepository.getInstance().insert(nights[0]);
        // The second goes through the save path a sync uses; the day is then expected to hold one
        // record carrying the linked ring's address from BandSettings, so the other ring's night
        // makes way.
        new SleepSaver().saveGomoreSleep(nights[1], null, 0L);
        List<SleepEntity> day = SleepRepository.getInstance().getDayGoMoreRecords(nights[1].getDate());
        assertEquals(1, day.size());
        assertEquals(BandSettings.getMacAddress(), day.get(0).getAddress());
    }
}
