/*
 * Query contract for HRV entities: the newest one, one by id, those for a date, a span from a
 * start date, or all of them.
 */
package app.hrv;

import com.dravelio.ring.common.db.entity.HrvEntity;

import java.util.Date;
import java.util.List;

public interface HrvDao {
    HrvEntity findLatest();

    HrvEntity findById(long id);

    List<HrvEntity> findByDate(Date date);

    List<HrvEntity> findByDateRange(Date start, int days);

    List<HrvEntity> getAll();
}
