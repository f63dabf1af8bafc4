/*
 * Declares the HRV queries that the loaders and use cases run: day summaries, single readings,
 * period summaries and recent summaries. Methods marked Nullable may return null, which callers
 * such as HrvSnapshotLoader check for.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.hrv.domain.HrvData;

import java.util.Date;
import java.util.List;

public interface HrvRepository {
    Date getCurrentDate();

    @Nullable
    DaySummary getDaySummary(Date date);

    @Nullable
    SingleReading getLatestReading();

    @Nullable
    SingleReading getSingleReading(long measurementId);

    List<SingleReading> getSingleReadings(Date expectedDate);

    List<DaySummary> getSummaries(Date selectedDate, HrvData.Period period);

    List<SingleReading> getRecentSummaries(Date endTime, int days);

    List<DaySummary> getSummariesSince(Date startTime, int days);

    List<SingleReading> getHistory();
}
