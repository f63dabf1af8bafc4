/*
 * Read access to stress records: one by id, two date-based lists with a limit, and all records.
 */
package app.stress;

import com.dravelio.ring.common.db.entity.StressEntity;

import java.util.Date;
import java.util.List;

public interface StressQuery {
    StressEntity getStressById(long id);

    List getNormalStress(Date date, int limit);

    List getTimingStress(Date date, int limit);

    List getAll();
}
