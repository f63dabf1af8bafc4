/*
 * Implements StressQuery by delegating to the StressRepository from app.db.proxy and turning null
 * lists into an empty list.
 */
package app.stress;

import app.db.proxy.StressRepository;

import com.dravelio.ring.common.db.entity.StressEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DefaultStressQuery
        implements StressQuery {

    /**
     * This type is app.db.proxy.StressRepository through the import, not
     * app.stress.StressRepository of the same package, which itself builds on this query.
     */
    private final StressRepository repository;

    public DefaultStressQuery() {
        this(new StressRepository());
    }

    DefaultStressQuery(StressRepository repository) {
        this.repository = repository;
    }

    @Override
    public StressEntity getStressById(long id) {
        return repository.getById(id);
    }

    @Override
    public List getNormalStress(Date date, int limit) {
        List records = repository.getLatestFromDate(date, limit);
        // Collections.emptyList is immutable, so callers cannot add to the result when the
        // repository returned null.
        return records == null ? Collections.emptyList() : records;
    }

    @Override
    public List getTimingStress(Date date, int limit) {
        List records = repository.getDayRecordsLimited(date, limit);
        return records == null ? Collections.emptyList() : records;
    }

    @Override
    public List getAll() {
        List records = repository.getAll();
        return records == null ? Collections.emptyList() : records;
    }
}
