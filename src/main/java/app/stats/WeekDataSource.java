/*
 * Supplies the current date and timed samples: all of them, one day's, a range's, or one by id.
 */
package app.stats;

import java.util.Date;
import java.util.List;

public interface WeekDataSource {
    Date getToday();

    List getRecords();

    List getRecordsOn(Date date);

    List getRecordsBetween(Date start, Date end);

    TimedSample getRecord(long id);
}
