package app.db.proxy;

import com.caltenex.ble.conn.bean.CRPHistoryHrvInfo;
import com.dravelio.ring.common.db.entity.HrvEntity;
import com.dravelio.ring.common.db.gen.HrvEntityDao;

import app.util.DateUtils;
import db.DbManager;

import java.util.Date;
import java.util.List;

/**
 * Single HRV readings: measured now or read from the ring's history.
 */
public class HrvDaoProxy {
    private final HrvEntityDao dao;

    public HrvDaoProxy() {
        dao = DbManager.getInstance().getDaoSession().getHrvDao();
    }

    /**
     * The same value with a raw time less than 10000 away counts as already stored.
     */
    public boolean contains(HrvEntity entity) {
        return isStored(entity.getHrv(), entity.getRawTime());
    }

    private boolean isStored(int hrv, long rawTime) {
        List<HrvEntity> list = dao.queryBuilder()
                .where(HrvEntityDao.Properties.hrvProperty.eq(hrv))
                .list();
        for (HrvEntity stored : list) {
            if (Math.abs(stored.getRawTime() - rawTime) < 10000) {
                return true;
            }
        }
        return false;
    }

    public void insertEntity(HrvEntity entity) {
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
            CRPHistoryHrvInfo info = (CRPHistoryHrvInfo) item;
            if (info.getHrv() > 0 && !isStored(info.getHrv(), info.getRawTime())) {
                HrvEntity entity = new HrvEntity();
                entity.setHrv(info.getHrv());
                entity.setDate(info.getDate());
                entity.setRawTime(info.getRawTime());
                insertEntity(entity);
            }
        }
    }

    public HrvEntity findById(long id) {
        return dao.load(id);
    }

    public HrvEntity findLatest() {
        List<HrvEntity> list = findByDateRange(new Date(), 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The newest limit readings taken at or before date, newest first.
     */
    public List<HrvEntity> findByDateRange(Date date, int limit) {
        return dao.queryBuilder()
                .where(HrvEntityDao.Properties.dateProperty.le(date))
                .orderDesc(HrvEntityDao.Properties.dateProperty)
                .limit(limit)
                .list();
    }

    /**
     * The readings of date's day, oldest first.
     */
    public List<HrvEntity> findByDate(Date date) {
        return dao.queryBuilder()
                .where(HrvEntityDao.Properties.dateProperty.ge(DateUtils.getDayStart(date)),
                        HrvEntityDao.Properties.dateProperty.le(DateUtils.getDayEnd(date)))
                .orderAsc(HrvEntityDao.Properties.dateProperty)
                .list();
    }

    public List<HrvEntity> getAll() {
        return dao.queryBuilder().orderAsc(HrvEntityDao.Properties.dateProperty).list();
    }
}
