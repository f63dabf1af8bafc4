/*
 * Query contract for stress data: the current time, a sample by id, recent samples, and day, week,
 * month and hourly groupings anchored on a date.
 */
package app.stress.data;

import java.util.Date;
import java.util.List;

public interface StressDataSource {
    Date currentTime();
    StressSample findSample(long sampleId);
    List<StressSample> findRecentSamples(Date now, int limit);
    DailyStressSamples findDaily(Date anchor);
    List<DailyStressSamples> findWeekReadings(Date anchor);
    List<DailyStressSamples> findMonthReadings(Date anchor);
    List findHourlyReadings(Date anchor, int maxRecords);
    List getReadings();
}
