/*
 * Lazily created singleton that reads a day's physical strength row and saves or updates rows.
 * Reads use an inclusive date range sorted oldest first.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;
import com.dravelio.ring.common.db.gen.TimingPhysicalStrengthEntityDao;

import app.util.DateUtils;
import db.DbManager;

import java.util.Date;
import java.util.List;

public class TimingPhysicalStrengthDaoProxy {

    /**
     * INSTANCE, and with it the DAO lookup, is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final TimingPhysicalStrengthDaoProxy INSTANCE = new TimingPhysicalStrengthDaoProxy();

        private static TimingPhysicalStrengthDaoProxy getInstance() {
            return INSTANCE;
        }
    }


    public static TimingPhysicalStrengthDaoProxy getInstance() {
        return SingletonHolder.getInstance();
    }

    private final TimingPhysicalStrengthEntityDao dao = DbManager
            .getInstance()
            .getDaoSession()
            .getTimingPhysicalStrengthDao();

    private List<TimingPhysicalStrengthEntity> queryBetween(Date start, Date end) {
        return dao.queryBuilder().where(TimingPhysicalStrengthEntityDao.Properties.date.le(end), TimingPhysicalStrengthEntityDao.Properties.date.ge(start)).orderAsc(TimingPhysicalStrengthEntityDao.Properties.date).list();
    }

    public TimingPhysicalStrengthEntity getByDate(Date date) {
        // Returns the earliest row between the DateUtils day start and day end, or null when the
        // day has none.
        List<TimingPhysicalStrengthEntity> list = queryBetween(DateUtils.getDayStart(date), DateUtils.getDayEnd(date));
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public void insertEntity(TimingPhysicalStrengthEntity timingPhysicalStrengthEntity) {
        // insertOrReplace overwrites any row with the same key.
        dao.insertOrReplace(timingPhysicalStrengthEntity);
    }

    public void updateEntity(TimingPhysicalStrengthEntity timingPhysicalStrengthEntity) {
        dao.update(timingPhysicalStrengthEntity);
    }
}
