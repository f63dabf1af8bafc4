/*
 * Checks that the cycle guide's answers are stored through the view model and the period
 * repository, and pins the day offsets that the reminder manager derives from a period start and a
 * cycle length. The first test takes one view model through loading, the three answers and saving.
 * It then reads the values back with a second, fresh view model, and saves a later start date
 * through it, which adds a second period row. The test database is opened before each test.
 */
package app.period.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.db.proxy.PeriodRepository;
import app.util.DateUtils;
import calendar2.CalendarReminderManager;
import calendar2.PhysiologicalGuide;
import db.TestDatabase;

/** The cycle settings are saved and read back, and the predicted days follow them. */
@RunWith(RobolectricTestRunner.class)
public class CycleSettingViewModelTest {

    /**
     * Day start three days back; the stored and read-back dates are compared with equals, so the
     * time of day is cut off.
     */
    private final Date start = DateUtils.getDayStart(DateUtils.addDays(new Date(), -3));

    @Before
    public void setUp() {
        // Runs before every test, so each test works against the test database that the repository
        // and the view models read.
        TestDatabase.open();
    }

    @Test
    public void guideSettingsAreStoredAndReadBack() {
        CycleSettingViewModel guide = new CycleSettingViewModel();
        guide.loadSettings();
        // Nothing is answered yet, and the date plus the menstrual length still leave the setting
        // incomplete; the cycle length is the answer that completes it.
        assertFalse(guide.isSettingComplete());
        guide.saveLastPeriodDate(start);
        guide.saveMenstrualLength(5);
        assertFalse(guide.isSettingComplete());
        guide.saveCycleLength(28);
        assertTrue(guide.isSettingComplete());
        guide.saveSettings();
        // It is saveSettings, not the answers alone, that marks the guide complete.
        assertTrue(PhysiologicalGuide.isGuideComplete());

        CycleSettingViewModel settings = new CycleSettingViewModel();
        settings.loadSettings();
        assertEquals(start, settings.getLastMenstrualDate().getValue());
        // The lengths come back as strings, not as numbers.
        assertEquals("5", settings.getMenstrualDays().getValue());
        assertEquals("28", settings.getCycleDays().getValue());
        assertEquals(1, new PeriodRepository().getAll().size());

        // A new period start keeps the earlier cycle as history.
        Date next = DateUtils.addDays(start, 1);
        settings.setLastMenstrualDate(next);
        settings.save();
        assertEquals(2, new PeriodRepository().getAll().size());
        assertEquals(next, new PeriodRepository().getLastPeriod().getLastMenstrualDate());
    }

    @Test
    public void predictedDaysFollowTheCycleLength() {
        // For one start date and a 28-day cycle the four derived days are pinned as fixed offsets
        // from the start.
        assertEquals(DateUtils.addDays(start, 27), CalendarReminderManager.getPeriodEnd(start, 28));
        assertEquals(DateUtils.addDays(start, 8), CalendarReminderManager.getFertileEnd(start, 28));
        assertEquals(DateUtils.addDays(start, 13), CalendarReminderManager.getFertileStart(start, 28));
        assertEquals(DateUtils.addDays(start, 19), CalendarReminderManager.getOvulationDate(start, 28));
    }
}
