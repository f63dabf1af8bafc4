/*
 * Query methods over stored skin-temperature data that the loaders in this package call: raw
 * measurements (all, for a date, the latest, or by sequence number), per-day summaries (all, one
 * day, or a period around a date), and the latest date with data.
 */
package app.skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempData;

import java.util.Date;
import java.util.List;

public interface SkinTempDataSource {
    List<SkinTempMeasurement> getMeasurements();

    List<SkinTempMeasurement> getMeasurementsOn(Date date);

    SkinTempMeasurement getLatestMeasurement();

    SkinTempMeasurement findMeasurement(long seq);

    List<SkinTempDaySummary> getSummaries();

    SkinTempDaySummary getDaySummary(Date date);

    List<SkinTempDaySummary> getPeriodReadings(Date date, SkinTempData.Period period);

    Date getLatestDate();
}
