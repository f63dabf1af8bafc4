/*
 * Wraps the temperature DAO proxy and turns null list results into empty lists, so
 * SkinTempRepository can loop without checks. Single-entity lookups pass the DAO result through
 * unchanged.
 */
package health.skintemp;

import app.db.proxy.TemperatureDaoProxy;

import com.dravelio.ring.common.db.entity.TemperatureEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class TemperatureDataSource {

    private final TemperatureDaoProxy dao;

    public TemperatureDataSource() {
        this(new TemperatureDaoProxy());
    }

    /**
     * Package-private so a different DAO can be supplied. The public constructor creates its own.
     */
    TemperatureDataSource(TemperatureDaoProxy dao) {
        this.dao = dao;
    }

    public List<TemperatureEntity> getTemperatures() {
        List<TemperatureEntity> list = dao.getListFromNow();
        return list == null ? Collections.emptyList() : list;
    }

    public TemperatureEntity getLatestTemperature() {
        return dao.getLatest();
    }

    public TemperatureEntity getTemperatureById(long id) {
        return dao.getEntityByTime(id);
    }

    public List<TemperatureEntity> getTemperaturesSince(Date day) {
        List<TemperatureEntity> list = dao.getListOfDay(day);
        return list == null ? Collections.emptyList() : list;
    }
}
