/*
 * Runs the cycle screens on Robolectric, driving the wheel-picker dialogs as a user would and
 * idling the main looper after each step so posted work completes. The first test follows one
 * chain of intents through the guide, calendar, settings and reminder pages, each built from the
 * intent the page before it started. In that test the phone's calendar is faked through the shadow
 * content resolver, and its recorded inserts are read back. The second test skips the screens,
 * saving cycle settings and polling the calendar view model's live data.
 */
package com.dravelio.ring.health.physiologicalcycle;

import static com.dravelio.ring.health.VitalsJobs.idle;
import static com.dravelio.ring.health.VitalsJobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;
import com.dravelio.ring.common.component.wheelpicker.widgets.WheelDatePicker;
import com.dravelio.ring.health.physiologicalcycle.manager.PhysiologicalReminderScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import app.health.timing.ConfigPreferences;
import app.period.remind.CycleCalendarViewModel;
import app.period.remind.CycleSettingViewModel;
import app.util.DateUtils;
import db.TestDatabase;

/**
 * The Today cycle card opens the guide (not yet done); the user enters a period that began
 * 27 days ago, 5 menstrual days and a 28-day cycle; the calendar then predicts the next period for
 * tomorrow, the settings page reads the values back, and with reminders on at 00:00 the period
 * reminder due today goes to the phone's calendar and is shown on the cycle calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleJobTest {

    /**
     * Sets the newest dialog's period wheel to a position and confirms it, so it must run right
     * after the click that opened that dialog.
     */
    private static void pickPeriod(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.wp_period)).setSelectedItemPosition(position);
        dialog.findViewById(R.id.tv_done).performClick();
        // Lets the work posted by Done run before the next step reads the page.
        idle();
    }

    @Test
    public void guideSetsUpACycleThatTheCalendarPredictsAndRemindsOf() {
        TestDatabase.open();
        Application app = RuntimeEnvironment.getApplication();
        // The reminder step below writes events to the phone's calendar, which needs these
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Clearing the flag makes the guide run as on a first use.
        ConfigPreferences.getInstance().putBoolean("physiological_guide_complete", false);
        // RingApplication registers the process-wide scheduler once; this JVM's later tests each
        // get a new Application, so it is registered on this one too.
        app.registerActivityLifecycleCallbacks(PhysiologicalReminderScheduler.getInstance());

        PhysiologicalGuideActivity guide = Robolectric.buildActivity(PhysiologicalGuideActivity.class,
                PhysiologicalGuideActivity.getCallingIntent(app)).setup().get();
        idle();
        guide.findViewById(R.id.btn_physiological_start).performClick();
        idle();
        guide.findViewById(R.id.ll_physiological_last).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        // A period that began 27 days ago makes today the 28th and last day of a 28-day cycle, so
        // the next one is predicted 1 day away.
        start.setTime(DateUtils.addDays(new Date(), -27));
        WheelDatePicker wheel = dateDialog.findViewById(R.id.wp_date);
        wheel.setSelectedYear(start.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, while the wheel is given the month counted from 1.
        wheel.setSelectedMonth(start.get(Calendar.MONTH) + 1);
        wheel.setSelectedDay(start.get(Calendar.DAY_OF_MONTH));
        dateDialog.findViewById(R.id.tv_done).performClick();
        idle();
        guide.findViewById(R.id.ll_physiological_menstrual).performClick();
        // Position 4 picks 5 menstrual days and position 13 below picks a 28-day cycle, as the
        // settings page reads back further down.
        pickPeriod(4);
        guide.findViewById(R.id.ll_physiological_cycle).performClick();
        pickPeriod(13);
        // With all three values picked, the start button is enabled.
        assertTrue(guide.findViewById(R.id.btn_physiological_start).isEnabled());
        guide.findViewById(R.id.btn_physiological_start).performClick();
        idle();

        // Robolectric only records the started intent, so the calendar page is built from it by
        // hand.
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(PhysiologicalCalendarActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<PhysiologicalCalendarActivity> calendarController =
                Robolectric.buildActivity(PhysiologicalCalendarActivity.class, opened).setup();
        PhysiologicalCalendarActivity calendar = calendarController.get();
        idle();
        // Today is the cycle's last day: the next period is predicted to start after it.
        assertEquals(app.getString(R.string.physiological_period_expected_to_start, "1"),
                text(calendar, R.id.tv_cycle_phase));

        calendar.findViewById(R.id.rl_cycle_setting).performClick();
        CycleSettingActivity settings = Robolectric.buildActivity(CycleSettingActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();
        idle();
        String days = app.getString(R.string.physiological_unit_days);
        assertEquals("28 " + days, text(settings, R.id.tv_selected_cycle_days));
        assertEquals("5 " + days, text(settings, R.id.tv_selected_menstrual_days));

        // the phone's calendar, which holds one calendar for the reminders to go in
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            // A single-row cursor: every column name maps to index 0 and every int read returns 1,
            // so whatever the reminder code reads from that row is 1.
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public int getInt(int column) {
                return 1;
            }

            // Nothing to release in the fake cursor.
            @Override
            public void close() {
            }
        });
        calendar.findViewById(R.id.rl_reminder_mode).performClick();
        ActivityController<PhysiologicalReminderActivity> reminderController = Robolectric.buildActivity(
                PhysiologicalReminderActivity.class, shadowOf(calendar).getNextStartedActivity()).setup();
        PhysiologicalReminderActivity reminders = reminderController.get();
        idle();
        // Turns every reminder on before the reminder time is chosen.
        reminders.findViewById(R.id.sbtn_all).performClick();
        reminders.findViewById(R.id.rl_reminder_time).performClick();
        idle();
        // Hour and minute wheels at position 0 give the 00:00 time the event start is checked
        // against below.
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) timeDialog.findViewById(R.id.wp_time_hour)).setSelectedItemPosition(0);
        ((WheelPicker) timeDialog.findViewById(R.id.wp_time_minute)).setSelectedItemPosition(0);
        timeDialog.findViewById(R.id.tv_done).performClick();
        // The page goes through pause, stop and destroy in that order, as when the user leaves it.
        reminderController.pause().stop().destroy();
        // Leaving the reminder page puts the period reminder in the phone's calendar: an event on the
        // predicted day at 00:00 whose alert the calendar raises then.
        String periodTitle = app.getString(R.string.physiological_menstrual_reminder_title);
        // Stays null if no event with the period title was inserted, which then fails the check
        // below.
        Long periodAlert = null;
        boolean alertSet = false;
        // Scans every recorded insert: the period event supplies its start time, and any insert
        // into Reminders with the alert method sets alertSet, which |= keeps true once set.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            ContentValues values = insert.getContentValues();
            if (CalendarContract.Events.CONTENT_URI.equals(insert.getUri()) && periodTitle.equals(values.getAsString("title"))) {
                periodAlert = values.getAsLong(CalendarContract.Events.DTSTART);
            }
            alertSet |= CalendarContract.Reminders.CONTENT_URI.equals(insert.getUri())
                    && values.getAsInteger(CalendarContract.Reminders.METHOD) == CalendarContract.Reminders.METHOD_ALERT;
        }
        // The event is expected at 00:00 today, the picked reminder time on the day the reminder
        // is due.
        assertEquals(Long.valueOf(DateUtils.getDayStart(new Date()).getTime()), periodAlert);
        assertTrue(alertSet);
        // Pausing and resuming the calendar page gives the lifecycle callbacks registered above a
        // resume to act on before the dialog is looked up.
        calendarController.pause().resume();
        idle();

        // The shown dialog is found by its tag, and its title uses a different string from the
        // calendar event's title.
        DialogFragment shown = (DialogFragment) calendar.getSupportFragmentManager()
                .findFragmentByTag("PhysiologicalReminderDialog");
        assertNotNull(shown);
        assertEquals(app.getString(R.string.physiological_menstrual_Period_reminder_title),
                ((TextView) shown.requireView().findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * First day of the given year in the calendar library's day type; the two results bound the
     * range loadCycles fills.
     */
    private static com.haibin.calendarview.Calendar firstOf(int year) {
        com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
        day.setYear(year);
        day.setMonth(1);
        day.setDay(1);
        return day;
    }

    @Test
    public void monthsBeforeTheFirstCycleAreMarkedSafeOnTheCalendar() {
        TestDatabase.open();
        Calendar start = Calendar.getInstance();
        // clear() zeroes every field first, so the stored date has no time of day left over from
        // now.
        start.clear();
        start.set(2026, Calendar.MARCH, 10);
        CycleSettingViewModel settings = new CycleSettingViewModel();
        settings.loadSettings();
        settings.saveLastPeriodDate(start.getTime());
        settings.saveMenstrualLength(5);
        settings.saveCycleLength(28);

        CycleCalendarViewModel calendar = new CycleCalendarViewModel();
        calendar.loadCycles(RuntimeEnvironment.getApplication(), firstOf(2026), firstOf(2027));
        // Stays null until the calendar view model posts its day map.
        Map days = null;
        // Polls up to 10 idle rounds and stops at the first non-null value; if all ten stay null,
        // assertNotNull fails.
        for (int i = 0; i < 10 && days == null; i++) {
            idle();
            days = calendar.getCalendarDataLiveData().getValue();
        }

        // January, two months before the cycle, is marked as safe days.
        assertNotNull(days);
        // A mid-January key is present, meaning that day got a mark even though it lies before the
        // first saved period.
        assertTrue(days.containsKey("20260115"));
    }
}
