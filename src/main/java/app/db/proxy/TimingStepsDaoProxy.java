/*
 * Reads one steps row per day and saves or updates rows, with a DAO looked up on each
 * construction.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.TimingStepsEntity;
import com.dravelio.ring.common.db.gen.TimingStepsEntityDao;

import app.util.DateUtils;
import db.DbManager;

import java.util.Date;
import java.util.List;

public class TimingStepsDaoProxy {

    private final TimingStepsEntityDao dao = DbManager
            .getInstance()
            .getDaoSession()
            .getTimingStepsDao();

    public TimingStepsEntity getByDate(Date date) {
        Date dayStart = DateUtils.getDayStart(date);
        Date dayEnd = DateUtils.getDayEnd(date);
        // Both day bounds are inclusive and no order is set, so with several rows in a day, which
        // one comes first is not fixed.
        List<TimingStepsEntity> list = this.dao.queryBuilder().where(TimingStepsEntityDao.Properties.date.ge(dayStart), TimingStepsEntityDao.Properties.date.le(dayEnd)).list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public void insertEntity(TimingStepsEntity timingStepsEntity) {
        dao.insertOrReplace(timingStepsEntity);
    }

    public void updateEntity(TimingStepsEntity timingStepsEntity) {
        dao.update(timingStepsEntity);
    }
}
