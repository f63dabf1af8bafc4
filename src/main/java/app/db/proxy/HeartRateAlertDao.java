package app.db.proxy;

import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;
import com.dravelio.ring.common.db.gen.HeartRateAlertEntityDao;

import db.DbManager;

import java.util.List;

/**
 * The heart rate alert setting. One row is kept; the getters all return it, or null when none is
 * stored.
 */
public class HeartRateAlertDao {
    private final HeartRateAlertEntityDao dao;

    public HeartRateAlertDao() {
        dao = DbManager.getInstance().getDaoSession().getHeartRateAlertDao();
    }

    public HeartRateAlertEntity get() {
        List<HeartRateAlertEntity> list = dao.queryBuilder()
                .orderAsc(HeartRateAlertEntityDao.Properties.idProperty)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public HeartRateAlertEntity query() {
        return get();
    }

    public HeartRateAlertEntity getAlert() {
        return get();
    }

    public HeartRateAlertEntity getCurrent() {
        return get();
    }

    public HeartRateAlertEntity getHeartRateAlert() {
        return get();
    }

    public void insert(HeartRateAlertEntity entity) {
        dao.insert(entity);
    }

    public void update(HeartRateAlertEntity entity) {
        dao.update(entity);
    }

    /**
     * Writes over the stored row, taking its id, so only one row is ever kept.
     */
    public void save(HeartRateAlertEntity entity) {
        HeartRateAlertEntity stored = get();
        if (stored != null) {
            entity.setId(stored.getId());
        }
        dao.insertOrReplace(entity);
    }

    public void saveHeartRateAlert(HeartRateAlertEntity entity) {
        save(entity);
    }
}
