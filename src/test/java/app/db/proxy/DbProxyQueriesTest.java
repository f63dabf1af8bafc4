/*
 * Exercises the database queries behind the health screens and sync through their repositories and
 * DAO proxies. The test database is opened before every test, and entities are dated with
 * local-time instants built by at(). The tests check that day, week and month lookups keep rows
 * inside the right bounds. They also check how same-day saves, profile edits, sync flags and
 * repeated history readings are stored, and which blood pressure reading counts as latest.
 */
package app.db.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caltenex.ble.conn.bean.CRPHistoryHrvInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.BloodPressureEntity;
import com.dravelio.ring.common.db.entity.HrvEntity;
import com.dravelio.ring.common.db.entity.SleepChronotypeEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;
import com.dravelio.ring.common.db.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import db.TestDatabase;

/**
 * The queries that the health jobs rest on, through the proxies as the screens and sync call them.
 */
@RunWith(RobolectricTestRunner.class)
public class DbProxyQueriesTest {

    @Before
    public void setUp() {
        // Opened before every test so each test's inserts start from a database opened just for
        // it.
        TestDatabase.open();
    }

    /**
     * The month argument is 1-based and is shifted to Calendar's 0-based month. clear() zeroes
     * seconds and milliseconds, so at(2026, 3, 10, 0, 0) is exactly midnight at the start of 10
     * March in the default zone.
     */
    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTime();
    }

    private static ActivityEntity activity(Date date, int steps) {
        ActivityEntity entity = new ActivityEntity();
        entity.setDate(date);
        entity.setSteps(steps);
        return entity;
    }

    @Test
    public void dayRecordTakesOnlyRowsWithinThatDay() {
        ActivityRepository repository = new ActivityRepository();
        // Rows at 23:59 on the 9th and at midnight on the 11th frame the 10th. Asking at 15:00 on
        // the 10th must return only the midnight-of-the-10th row (1000 steps), so the day's start
        // is included and the next midnight is not.
        repository.insert(activity(at(2026, 3, 9, 23, 59), 900));
        repository.insert(activity(at(2026, 3, 10, 0, 0), 1000));
        repository.insert(activity(at(2026, 3, 11, 0, 0), 1100));

        ActivityEntity record = repository.getRecordByDay(at(2026, 3, 10, 15, 0));

        assertEquals(1000, (int) record.getSteps());
        // A day with no row yields null rather than an empty entity.
        assertNull(repository.getRecordByDay(at(2026, 3, 12, 12, 0)));
    }

    @Test
    public void updatedDayRecordKeepsItsRow() {
        ActivityRepository repository = new ActivityRepository();
        repository.insert(activity(at(2026, 3, 10, 8, 0), 1000));
        ActivityEntity record = repository.getRecordByDay(at(2026, 3, 10, 20, 0));
        record.setSteps(2500);
        // The fetched entity keeps its id, so the update rewrites that row. The month count of 1
        // shows no second row appeared.
        repository.update(record);

        assertEquals(2500, (int) repository.getRecordByDay(at(2026, 3, 10, 20, 0)).getSteps());
        assertEquals(1, repository.getMonthRecords(at(2026, 3, 1, 0, 0)).size());
    }

    private static TimingHeartRateEntity timing(Date date, int average) {
        TimingHeartRateEntity entity = new TimingHeartRateEntity();
        entity.setDate(date);
        entity.setAverage(average);
        entity.setUpdateDate(date);
        return entity;
    }

    @Test
    public void monthListRunsFromTheFirstToTheLastDayOfTheMonth() {
        TimingHeartRateDaoProxy proxy = new TimingHeartRateDaoProxy();
        // Readings at 23:00 on 28 Feb and 00:01 on 1 Apr fall just outside March, while 00:00 on 1
        // Mar and 23:00 on 31 Mar fall just inside. The list comes back ascending by date (61,
        // then 62).
        proxy.insertEntity(timing(at(2026, 2, 28, 23, 0), 60));
        proxy.insertEntity(timing(at(2026, 3, 1, 0, 0), 61));
        proxy.insertEntity(timing(at(2026, 3, 31, 23, 0), 62));
        proxy.insertEntity(timing(at(2026, 4, 1, 0, 1), 63));

        List<TimingHeartRateEntity> march = proxy.getMonthList(at(2026, 3, 15, 12, 0));

        assertEquals(2, march.size());
        assertEquals(61, (int) march.get(0).getAverage());
        assertEquals(62, (int) march.get(1).getAverage());
        // A lookup at 18:00 on 1 March finds the midnight row, so getByDate matches the whole day
        // rather than the exact time.
        assertEquals(61, (int) proxy.getByDate(at(2026, 3, 1, 18, 0)).getAverage());
    }

    @Test
    public void weekListHoldsSevenDaysFromTheWeekStart() {
        TimingHeartRateDaoProxy proxy = new TimingHeartRateDaoProxy();
        // One reading a minute before the week start, seven daily readings (70 to 76) from it, and
        // one a minute past the seventh day after it. Only the seven daily ones must come back, in
        // day order.
        Date weekStart = app.util.DateUtils.getWeekStartCalendar(at(2026, 3, 11, 12, 0)).getTime();
        proxy.insertEntity(timing(new Date(weekStart.getTime() - 60_000L), 50));
        for (int day = 0; day < 7; day++) {
            proxy.insertEntity(timing(app.util.DateUtils.addDays(weekStart, day), 70 + day));
        }
        proxy.insertEntity(timing(new Date(app.util.DateUtils.addDays(weekStart, 7).getTime() + 60_000L), 90));

        List<TimingHeartRateEntity> week = proxy.getWeekList(at(2026, 3, 11, 12, 0));

        assertEquals(7, week.size());
        assertEquals(70, (int) week.get(0).getAverage());
        assertEquals(76, (int) week.get(6).getAverage());
    }

    @Test
    public void stressWeekEndsBeforeTheNextWeeksFirstDay() {
        // Ring days are stored at their start, so the next week's first day sits on the bound.
        TimingStressDaoProxy repository = new TimingStressDaoProxy();
        Date weekStart = app.util.DateUtils.getWeekStartCalendar(at(2026, 3, 11, 12, 0)).getTime();
        // Days 0 through 7 inclusive, eight rows. The last kept row is day 6 with average 30 + 6 =
        // 36.
        for (int day = 0; day <= 7; day++) {
            TimingStressEntity entity = new TimingStressEntity();
            entity.setDate(app.util.DateUtils.addDays(weekStart, day));
            entity.setAverage(30 + day);
            repository.insertEntity(entity);
        }

        List<TimingStressEntity> week = repository.getList(at(2026, 3, 11, 12, 0));

        assertEquals(7, week.size());
        assertEquals(36, (int) week.get(6).getAverage());
    }

    private static SleepChronotypeEntity chronotype(Date saveDate, int type) {
        SleepChronotypeEntity entity = new SleepChronotypeEntity();
        entity.setSaveDate(saveDate);
        entity.setSleepChronotype(type);
        return entity;
    }

    @Test
    public void chronotypeOfTheSameDayReplacesTheLatestAndANewDayAddsARow() {
        SleepChronotypeDaoProxy proxy = new SleepChronotypeDaoProxy();
        // Two saves on 10 March: the later one must become the latest chronotype rather than leave
        // the first in place.
        proxy.saveChronotype(chronotype(at(2026, 3, 10, 7, 0), 1));
        proxy.saveChronotype(chronotype(at(2026, 3, 10, 22, 0), 2));

        SleepChronotypeEntity latest = proxy.getLatestChronotype();
        assertEquals(2, latest.getSleepChronotype());
        long firstId = latest.getId();

        // A save on a new day adds a row whose id directly follows the stored one.
        proxy.saveChronotype(chronotype(at(2026, 3, 11, 7, 0), 3));

        latest = proxy.getLatestChronotype();
        assertEquals(3, latest.getSleepChronotype());
        assertEquals(firstId + 1, (long) latest.getId());
    }

    @Test
    public void savedProfileIsReadBackAndKeptInOneRow() {
        UserRepository repository = new UserRepository();
        // An empty user table gives null, not a default user.
        assertNull(repository.findUser());
        UserEntity user = new UserEntity();
        user.setGender(1);
        user.setHeightCm(172);
        repository.saveUser(user);

        UserEntity edited = new UserEntity();
        // The edit carries the stored row's id, so saving it overwrites that row; the DAO count of
        // 1 below confirms it.
        edited.setId(repository.findUser().getId());
        edited.setGender(0);
        edited.setHeightCm(180);
        repository.saveUser(edited);

        UserEntity stored = repository.getUser();
        assertNotNull(stored);
        assertEquals(0, (int) stored.getGender());
        assertEquals(180, (int) stored.getHeightCm());
        assertEquals(1, db.DbManager.getInstance().getDaoSession().getUserDao().count());
    }

    @Test
    public void syncedDayFlagsAreKeptPerDayAndAddedTogether() {
        // The proxy is a shared instance, and its flags are kept per history day. Marking steps
        // must not clear heart rate, and yesterday's marks must not show for today.
        DeviceDataQueryDaoProxy proxy = DeviceDataQueryDaoProxy.getInstance();
        proxy.markHeartRate(CRPHistoryDay.YESTERDAY);
        proxy.markSteps(CRPHistoryDay.YESTERDAY);

        assertTrue(proxy.hasHeartRate(CRPHistoryDay.YESTERDAY));
        assertTrue(proxy.hasSteps(CRPHistoryDay.YESTERDAY));
        assertFalse(proxy.hasHrv(CRPHistoryDay.YESTERDAY));
        assertFalse(proxy.hasHeartRate(CRPHistoryDay.TODAY));
    }

    @Test
    public void historyReadingsSkipZerosAndRepeatsAndComeBackByDay() {
        HrvDaoProxy proxy = new HrvDaoProxy();
        Date morning = at(2026, 3, 10, 8, 0);
        Date evening = at(2026, 3, 10, 20, 0);
        // Inserted out of order: the evening 45 first, a morning 40 twice with different second
        // values, a morning reading of 0, and one on the next day. Only the first morning 40 and
        // the evening 45 remain for the 10th, ordered morning first. The zero and the repeat are
        // skipped, and the 11th is outside the day.
        proxy.insertAll(Arrays.asList(
                new CRPHistoryHrvInfo(evening, 200_000L, 45),
                new CRPHistoryHrvInfo(morning, 100_000L, 40),
                new CRPHistoryHrvInfo(morning, 105_000L, 40),
                new CRPHistoryHrvInfo(morning, 110_000L, 0),
                new CRPHistoryHrvInfo(at(2026, 3, 11, 8, 0), 300_000L, 50)));

        List<HrvEntity> day = proxy.findByDate(at(2026, 3, 10, 12, 0));

        assertEquals(2, day.size());
        assertEquals(40, day.get(0).getHrv());
        assertEquals(45, day.get(1).getHrv());
        // The range query from 23:00 on the 10th with a count of 1 must return the evening reading
        // first.
        assertEquals(45, proxy.findByDateRange(at(2026, 3, 10, 23, 0), 1).get(0).getHrv());
        assertTrue(proxy.contains(day.get(0)));
    }

    private static BloodPressureEntity pressure(Date date, int sbp, int dbp) {
        BloodPressureEntity entity = new BloodPressureEntity();
        entity.setDate(date);
        entity.setSbp(sbp);
        entity.setDbp(dbp);
        return entity;
    }

    @Test
    public void latestPressureIsTheNewestCompleteReadingUpToNow() {
        BloodPressureDaoProxy proxy = new BloodPressureDaoProxy();
        // The 9:00 reading has systolic 0 and the last one lies an hour in the future, so the
        // newest complete reading up to now is 121/79 from 8:00 on the 10th.
        proxy.insertEntity(pressure(at(2026, 3, 9, 8, 0), 118, 76));
        proxy.insertEntity(pressure(at(2026, 3, 10, 8, 0), 121, 79));
        proxy.insertEntity(pressure(at(2026, 3, 10, 9, 0), 0, 80));
        proxy.insertEntity(pressure(new Date(System.currentTimeMillis() + 3_600_000L), 130, 85));

        BloodPressureEntity latest = proxy.getLatestValid();

        assertEquals(121, (int) latest.getSbp());
        // The day list still holds both rows of the 10th, including the incomplete one, so only
        // the latest lookup skips it.
        assertEquals(2, proxy.getListOfDay(at(2026, 3, 10, 12, 0)).size());
    }
}
