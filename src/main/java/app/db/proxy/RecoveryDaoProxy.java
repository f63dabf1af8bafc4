/*
 * Stores daily recovery rows keyed by calendar day. insertRecovery moves every date to the
 * DateUtils start of day, so getRecoveryByDate, which normalises its argument the same way, can
 * find a row by equality. The other queries read rows up to now or within two months before a
 * given date.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.db.gen.RecoveryEntityDao;

import app.util.DateUtils;
import db.DbManager;
import logging.AppLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecoveryDaoProxy {
    private final RecoveryEntityDao recoveryDao;

    /**
     * Created on the first getInstance call; volatile makes the finished instance visible to other
     * threads.
     */
    private static volatile RecoveryDaoProxy instance;

    public RecoveryDaoProxy() {
        recoveryDao = DbManager.getInstance().getDaoSession().getRecoveryDao();
    }

    public static synchronized RecoveryDaoProxy getInstance() {
        if (instance == null) {
            synchronized (RecoveryDaoProxy.class) {
                if (instance == null) {
                    instance = new RecoveryDaoProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Rows dated after the current instant are left out; results run oldest first.
     */
    public List<RecoveryEntity> getAllRecoveries() {
        Date today = new Date();

        return recoveryDao.queryBuilder()
                .where(RecoveryEntityDao.Properties.Date.le(today))
                .orderAsc(RecoveryEntityDao.Properties.Date)
                .build()
                .list();
    }

    // 获取参数日期之前两个月内的记录
    public List<RecoveryEntity> getRecentRecoveries(Date date) {
        // 计算出date两个月前的日期
        Calendar calendar = Calendar.getInstance();
        // Calendar month arithmetic clamps the day and keeps the time of day: 30 April minus two
        // months becomes 28 or 29 February.
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -2);
        Date twoMonthsAgo = calendar.getTime();

        // Both ends are inclusive. Only rows with a positive exertion score and positive real
        // sleep are kept, oldest first.
        return recoveryDao.queryBuilder()
                .where(RecoveryEntityDao.Properties.Date.between(twoMonthsAgo, date),
                        RecoveryEntityDao.Properties.ExertionScore.gt(0),
                        RecoveryEntityDao.Properties.RealSleep.gt(0))
                .orderAsc(RecoveryEntityDao.Properties.Date)
                .list();
    }

    public RecoveryEntity getRecoveryByDate(Date date) {
        // Normalised to match the start-of-day dates written by insertRecovery; if several rows
        // share the day, the first listed is returned.
        date = DateUtils.getStartOfDay(date);
        List<RecoveryEntity> list = recoveryDao.queryBuilder()
                .where(RecoveryEntityDao.Properties.Date.eq(date))
                .build()
                .list();

        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public void insertRecovery(RecoveryEntity recoveryData) {

        // A missing date is taken as today, so the row is filed under the current day.
        if (recoveryData.getDate() == null) {
            recoveryData.setDate(DateUtils.getStartOfDay(new Date()));

        } else {
            recoveryData.setDate(DateUtils.getStartOfDay(recoveryData.getDate()));
        }

        AppLogger.debug("RecoveryLog:::insert:entity " + recoveryData);

        // Replaces any row with the same key; the passed entity's date has already been changed in
        // place.
        recoveryDao.insertOrReplace(recoveryData);
    }

    /**
     * Each entity goes through insertRecovery, so each gets its date normalised and is written
     * separately.
     */
    public void insertRecoveries(List<RecoveryEntity> recoveries) {
        for (RecoveryEntity recovery : recoveries) {
            insertRecovery(recovery);

        }
    }

}
