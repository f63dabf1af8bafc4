/*
 * Contract that lists recently read classes synchronously and maps a chosen record to its
 * navigation destination.
 */
package classes;

import app.model2.ReadingRecord;

import com.dravelio.ring.health.classes.domain.model.RecentClassDestination;

import java.util.List;

public interface RecentClassProvider {

    List<ReadingRecord> getRecentClasses();

    RecentClassDestination resolveDestination(ReadingRecord record);
}
