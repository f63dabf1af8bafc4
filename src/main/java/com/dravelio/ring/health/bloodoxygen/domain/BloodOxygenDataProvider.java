/*
 * Declares where the blood oxygen screens read stored data: single measurements (latest, by id,
 * all, by days or by range), timed day data for a period or a date, and the last sync time.
 */
package com.dravelio.ring.health.bloodoxygen.domain;

import java.util.Date;
import java.util.List;

/**
 * Where the blood oxygen screens read stored measurements and timed day data from.
 */
public interface BloodOxygenDataProvider {
    BloodOxygenData.Measurement getLatestDetail();

    BloodOxygenData.Measurement getDayDetail(long id);

    List<BloodOxygenData.Measurement> getAllRecords();

    List<BloodOxygenData.Measurement> getRecordsForDays(Date date, int n);

    List<BloodOxygenData.Measurement> getRecordsForRange(Date startDate, int rangeDays);

    List<BloodOxygenData.DayData> getSummaries(Date date, BloodOxygenData.Period period);

    BloodOxygenData.DayData getRecordOn(Date date);

    Date getLastSyncTime();
}
