/*
 * Eager singleton storing ZenneVik rows whose dates are reduced to the day start on insert, so
 * each day maps to one date value. Inserting an entity dated today also pushes it to the
 * zenneVikLiveData of RingApplication's event view model.
 */
package app.db.proxy;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;
import com.dravelio.ring.common.db.gen.ZenneVikEntityDao;

import app.util.DateUtils;
import db.DbManager;
import logging.AppLogger;

import java.util.Date;
import java.util.List;

public class ZenneVikDaoProxy {

    private static final ZenneVikDaoProxy INSTANCE = new ZenneVikDaoProxy();

    public static ZenneVikDaoProxy getInstance() {
        return INSTANCE;
    }

    private final ZenneVikEntityDao dao = DbManager
            .getInstance()
            .getDaoSession()
            .getZenneVikDao();

    private ZenneVikDaoProxy() {
    }


    public List<ZenneVikEntity> getListFromNow() {
        return this.dao.queryBuilder().where(ZenneVikEntityDao.Properties.dateProperty.le(new Date())).orderAsc(ZenneVikEntityDao.Properties.dateProperty).build().list();
    }

    public ZenneVikEntity getByDate(Date date) {
        Date dayStart = DateUtils.getDayStart(date);
        // Exact equality works because insertEntity stores every date as its day start.
        List<ZenneVikEntity> list = this.dao.queryBuilder().where(ZenneVikEntityDao.Properties.dateProperty.eq(dayStart)).build().list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public ZenneVikEntity getLatest() {
        // Returns the newest row by date with no upper bound, unlike getListFromNow.
        List<ZenneVikEntity> list = this.dao.queryBuilder().orderDesc(ZenneVikEntityDao.Properties.dateProperty).limit(1).build().list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public void insertEntity(ZenneVikEntity zenneVikEntity) {
        // The same-day check reads the date before it is reset below. postValue passes this same
        // object, which is changed and saved afterwards, so observers may receive it before or
        // after the save, with the day-start date.
        if (DateUtils.isSameDay(zenneVikEntity.getDate(), new Date())) {
            RingApplication.eventViewModel.zenneVikLiveData.postValue(zenneVikEntity);
        }
        AppLogger.log("ZenneVikLog:::insert:::entity" + zenneVikEntity);
        zenneVikEntity.setDate(DateUtils.getDayStart(zenneVikEntity.getDate()));
        this.dao.insertOrReplace(zenneVikEntity);
    }
}
