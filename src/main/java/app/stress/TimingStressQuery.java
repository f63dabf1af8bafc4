/*
 * Read access to timing stress records: one per date, two date-based lists and all records.
 */
package app.stress;

import com.dravelio.ring.common.db.entity.TimingStressEntity;

import java.util.Date;
import java.util.List;

public interface TimingStressQuery {
    TimingStressEntity getTimingStressByDate(Date date);

    List getTimingStressRange(Date date);

    List getTimingStressList(Date date);

    List getAll();
}
