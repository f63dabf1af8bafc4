package app.db.proxy;

import com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.gen.HeartRateEntityDao;

import db.DbManager;

import java.util.Date;
import java.util.List;

/**
 * Single heart rate readings: measured now or read from the ring's history.
 */
public class HeartRateDaoProxy {
    private final HeartRateEntityDao dao;

    public HeartRateDaoProxy() {
        dao = DbManager.getInstance().getDaoSession().getHeartRateDao();
    }

    /**
     * The same value with a raw time less than 10000 away counts as already stored.
     */
    public boolean contains(HeartRateEntity entity) {
        return isStored(entity.getHeartRate(), entity.getRawTime());
    }

    private boolean isStored(int heartRate, long rawTime) {
        List<HeartRateEntity> list = dao.queryBuilder()
                .where(HeartRateEntityDao.Properties.heartRateProperty.eq(heartRate))
                .list();
        for (HeartRateEntity stored : list) {
            if (Math.abs(stored.getRawTime() - rawTime) < 10000) {
                return true;
            }
        }
        return false;
    }

    public void insertEntity(HeartRateEntity entity) {
        dao.insert(entity);
    }

    /**
     * Takes the ring's history list. Readings of 0 or less and stored ones are skipped.
     */
    public void insertAll(List historyList) {
        if (historyList == null) {
            return;
        }
        for (Object item : historyList) {
            CRPHistoryHeartRateInfo info = (CRPHistoryHeartRateInfo) item;
            if (info.getHr() > 0 && !isStored(info.getHr(), info.getRawTime())) {
                HeartRateEntity entity = new HeartRateEntity();
                entity.setHeartRate(info.getHr());
                entity.setDate(info.getDate());
                entity.setRawTime(info.getRawTime());
                insertEntity(entity);
            }
        }
    }

    /**
     * The newest count readings taken at or before date, newest first.
     */
    public List<HeartRateEntity> queryPage(Date date, int count) {
        return dao.queryBuilder()
                .where(HeartRateEntityDao.Properties.dateProperty.le(date))
                .orderDesc(HeartRateEntityDao.Properties.dateProperty)
                .limit(count)
                .list();
    }

    public HeartRateEntity queryById(long id) {
        return dao.load(id);
    }

    public List<HeartRateEntity> queryAll() {
        return dao.queryBuilder().orderDesc(HeartRateEntityDao.Properties.dateProperty).list();
    }
}
