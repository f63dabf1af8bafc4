/*
 * Thin pass-through over BloodPressureDaoProxy: each method forwards to exactly one proxy query
 * and returns its result unchanged. It adds no filtering, sorting or null handling;
 * BloodPressureRepository does that work on top.
 */
package bloodpressure;

import app.db.proxy.BloodPressureDaoProxy;

import com.dravelio.ring.common.db.entity.BloodPressureEntity;

import java.util.Date;
import java.util.List;

public final class BloodPressureQuery {

    private final BloodPressureDaoProxy store = new BloodPressureDaoProxy();

    public List getAll() {
        return store.getListFromNow();
    }

    public BloodPressureEntity getLatest() {
        return store.getLatestValid();
    }

    public BloodPressureEntity getById(long id) {
        return store.getByTime(id);
    }

    public List getByDateRange(Date startInclusive, Date endExclusive) {
        return store.getListBetween(startInclusive, endExclusive);
    }

    public List getByDate(Date date) {
        return store.getListOfDay(date);
    }
}
