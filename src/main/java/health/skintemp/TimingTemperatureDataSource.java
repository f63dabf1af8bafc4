/*
 * Wraps the timing temperature DAO for SkinTempRepository, returning empty lists wherever the DAO
 * returns null. findByDate results pass through unchanged and may be null, which the repository's
 * conversion maps to a null summary.
 */
package health.skintemp;

import app.db.proxy.TimingTemperatureDao;

import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class TimingTemperatureDataSource {

    private final TimingTemperatureDao dao;

    public TimingTemperatureDataSource() {
        this(new TimingTemperatureDao());
    }

    /**
     * Package-private so a different DAO can be supplied. The public constructor creates its own.
     */
    TimingTemperatureDataSource(TimingTemperatureDao dao) {
        this.dao = dao;
    }

    public TimingTemperatureEntity getTimingTemperature(Date day) {
        return dao.findByDate(day);
    }

    public List<TimingTemperatureEntity> getTimingTemperatures() {
        List<TimingTemperatureEntity> list = dao.findAll();
        return list == null ? Collections.emptyList() : list;
    }

    public List<TimingTemperatureEntity> getTimingTemperaturesOfDay(Date day) {
        List<TimingTemperatureEntity> list = dao.findOfDay(day);
        return list == null ? Collections.emptyList() : list;
    }

    public List<TimingTemperatureEntity> getTimingTemperaturesSince(Date start) {
        List<TimingTemperatureEntity> list = dao.findSince(start);
        return list == null ? Collections.emptyList() : list;
    }
}
