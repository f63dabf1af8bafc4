/*
 * Implements TimingStressQuery on top of TimingStressDaoProxy; the single lookup passes straight
 * through, and list queries return an empty list instead of null.
 */
package app.stress;

import app.db.proxy.TimingStressDaoProxy;

import com.dravelio.ring.common.db.entity.TimingStressEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DefaultTimingStressQuery implements TimingStressQuery {
    private final TimingStressDaoProxy repo;

    /**
     * The default constructor uses the shared TimingStressDaoProxy instance.
     */
    public DefaultTimingStressQuery() {
        this(TimingStressDaoProxy.getInstance());
    }

    /**
     * Package-private so code in this package can pass in another proxy instance.
     */
    DefaultTimingStressQuery(TimingStressDaoProxy repository) {
        this.repo = repository;
    }

    @Override
    public TimingStressEntity getTimingStressByDate(Date date) {
        // No null check here; StressRepository turns a null entity into a null daily result.
        return repo.getByDate(date);
    }

    @Override
    public List getTimingStressRange(Date date) {
        List result = repo.getRange(date);
        // The empty fallback is immutable, so callers must not add to it.
        return result == null ? Collections.emptyList() : result;
    }

    @Override
    public List getTimingStressList(Date date) {
        List result = repo.getList(date);
        return result == null ? Collections.emptyList() : result;
    }

    @Override
    public List getAll() {
        List records = repo.getAll();
        return records == null ? Collections.emptyList() : records;
    }
}
