package tmpcheck14;

import static org.junit.Assert.*;

import app.activity.data.*;
import app.activity.stats.StatisticsSource;
import app.statistics.RecordsState;
import app.statistics.StatsTotals;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator.Period;
import org.junit.Test;
import java.util.*;

public class Scratch14bTest {
    static Date at(int m, int d, int h) { Calendar c = Calendar.getInstance(); c.clear(); c.set(2026, m - 1, d, h, 0, 0); return c.getTime(); }
    final List<ActivityHistory.Day> days = new ArrayList<>();
    final List<ActivityStats.Entry> ws = new ArrayList<>();
    Date lastBegin, lastEnd;
    final StatisticsSource src = new StatisticsSource() {
        public boolean hasData() { return false; }
        public boolean isAutoSync() { return false; }
        public int getGoal() { return 0; }
        public ActivityHistory.Goal getSettings() { return new ActivityHistory.Goal(8000, 300, 40); }
        public List getDailyRecords(Date day) { return null; }
        public List getHourlyRecords(Date day) { return null; }
        public List getRecordsForDays(Date anchorDay, int n) { List r = new ArrayList(); for (ActivityHistory.Day d : days) if (!d.getDate().after(anchorDay)) r.add(d); return r; }
        public List getWeekRecords(Date a) { return null; }
        public List getMonthRecords(Date a) { return null; }
        public List getYearRecords(Date a) { return null; }
        public List getRecordsBetween(Date from, Date to) { lastBegin = from; lastEnd = to; List r = new ArrayList(); for (ActivityStats.Entry e : ws) if (!e.getStartDate().before(from) && !e.getStartDate().after(to)) r.add(e); return r; }
        public List getSleepRecords(Date a) { return null; }
        public ActivityTopStatisticsCalculator.DailyRecord getTopStatistics(Date a) { return null; }
        public Date getEarliestDate() { return null; }
    };
    @Test public void week() {
        days.add(new ActivityHistory.Day(at(3, 9, 10), 5000, 120f, 25, new ActivityHistory.Goal(6000, 300, 30)));
        days.add(new ActivityHistory.Day(at(3, 11, 18), 9000, 120f, 25, new ActivityHistory.Goal(6000, 300, 30)));
        ActivityTrendRepository t = new ActivityTrendRepository(src, new ActivityHistory());
        List<ActivityHistory.Day> w = t.loadDay(at(3, 11, 12)).blockingGet().getRecords();
        assertEquals(7, w.size()); assertEquals(Calendar.SUNDAY, w.get(0).getDayOfWeek());
        assertEquals(5000, w.get(1).getSteps()); assertEquals(9000, w.get(3).getSteps()); assertTrue(w.get(3).isChecked());
        assertEquals(8000, w.get(6).getGoal().getSteps());
        ActivityTrendRepository.RecordsResult r = t.loadRange(at(3, 12, 0), at(3, 15, 0)).blockingGet();
        assertEquals(7, r.getRecords().size()); assertEquals(9, r.getRecords().get(0).getDate().getDate()); assertTrue(r.getRecords().get(3).isChecked());
        RecordsState s = RecordsState.createEmpty().withRecordsAt(r.getRecords(), r.getStepGoal());
        assertEquals(5000 * 100f / 6000, s.getRecords().get(0).getStepCompletionPercent(), 0.01f);
        assertEquals(3, s.getSelectedIndex()); assertEquals(8000 * 31, s.getScaledWidth(31));
        assertEquals(7, t.buildInitialRecords(at(3, 11, 0), null).size());
    }
    @Test public void workouts() {
        ws.add(new ActivityStats.Entry(1, at(3, 11, 7), null, 210.4f, 0, 1830, 100, 0, 1, 0, false, null));
        ws.add(new ActivityStats.Entry(2, at(3, 12, 7), null, 50f, 0, 600, 100, 0, 1, 0, true, 2));
        ws.add(new ActivityStats.Entry(3, at(3, 12, 9), null, 50f, 0, 600, 100, 0, 1, 0, true, 0));
        ws.add(new ActivityStats.Entry(4, at(3, 13, 7), null, 80f, 0, 600, 100, 0, 1, 1, false, null));
        ws.add(new ActivityStats.Entry(5, at(3, 16, 7), null, 90f, 0, 900, 100, 0, 1, 0, false, null));
        ActivityStatisticsRepository r = new ActivityStatisticsRepository(src, new ActivityStats(0));
        assertEquals(1, r.loadWorkouts(at(3, 11, 12), Period.DAY).blockingGet().size());
        List<ActivityStats.Entry> w = r.loadWorkouts(at(3, 11, 12), Period.WEEK).blockingGet();
        assertEquals(2, w.size());
        assertEquals(3, r.loadWorkouts(at(3, 11, 12), Period.MONTH).blockingGet().size());
        StatsTotals tot = RecordsState.createEmpty().withStats(w).getTotals();
        assertEquals(2, tot.getTimes()); assertEquals(260, tot.getKcal()); assertEquals(41, tot.getDuration());
        assertEquals(1, RecordsState.createEmpty().withStats(w).getDayRecords().get(0).getTimestamp());
    }
}
