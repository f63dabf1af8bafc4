/*
 * Query contract for timed HRV rows: one for a date, a week or month from a start date, a limited
 * span, or all of them.
 */
package app.hrv;

import com.dravelio.ring.common.db.entity.TimingHrvEntity;

import java.util.Date;
import java.util.List;

public interface TimingHrvDao {
    TimingHrvEntity findTimingByDate(Date date);

    List<TimingHrvEntity> findByMonth(Date monthStart);

    List<TimingHrvEntity> findByWeek(Date weekStart);

    List<TimingHrvEntity> findByDateRange(Date startDate, int limit);

    List<TimingHrvEntity> getAll();
}
