/*
 * Reads and writes sleep action rows. A day lookup matches any row whose date falls inclusively
 * between the DateUtils start and end of that day. insertSleepAction overwrites by key, while
 * updateSleepAction writes to an existing row found by the entity's key.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.SleepActionEntity;
import com.dravelio.ring.common.db.gen.SleepActionEntityDao;

import app.text.JsonUtils;
import app.util.DateUtils;
import db.DbManager;
import logging.AppLogger;

import java.util.Date;
import java.util.List;

public class SleepActionDaoProxy {

    private final SleepActionEntityDao sleepActionDao;

    public SleepActionDaoProxy() {
        sleepActionDao = DbManager.getInstance().getDaoSession().getSleepActionDao();
    }

    /**
     * The range runs from the DateUtils start to the end of the given day. If several rows match,
     * only the first is returned.
     */
    public SleepActionEntity getSleepActionByDate(Date date) {
        Date dateStart = DateUtils.getStartOfDay(date);
        Date dateEnd = DateUtils.getEndOfDay(date);
        // No order is set, so which matching row comes first depends on the database.
        List<SleepActionEntity> sleepActionList = sleepActionDao.queryBuilder().
                where(SleepActionEntityDao.Properties.dateProperty.ge(dateStart),
                        SleepActionEntityDao.Properties.dateProperty.le(dateEnd))
                .list();
        if (sleepActionList == null || sleepActionList.isEmpty()) {
            return null;
        }
        // The whole matching list is logged as JSON before only one row is returned.
        AppLogger.debug("getSleepAction: " + JsonUtils.toJsonString(sleepActionList));
        return sleepActionList.get(0);
    }

    public void insertSleepAction(SleepActionEntity sleepAction) {
        sleepActionDao.insertOrReplace(sleepAction);
    }

    public void updateSleepAction(SleepActionEntity sleepAction) {
        // Writes by primary key, so the entity needs the key of a stored row.
        sleepActionDao.update(sleepAction);
    }

}
