package app.db.proxy;

import com.dravelio.ring.common.db.entity.InsightEntity;
import com.dravelio.ring.common.db.gen.InsightEntityDao;

import app.util.DateUtils;
import db.DbManager;

import java.util.Date;
import java.util.List;

/**
 * The day's insight, found by the day of its save time.
 */
public class InsightRepository {
    private final InsightEntityDao dao;

    public InsightRepository() {
        dao = DbManager.getInstance().getDaoSession().getInsightDao();
    }

    /**
     * The newest insight saved on date's day, or null.
     */
    public InsightEntity getByDate(Date date) {
        List<InsightEntity> list = dao.queryBuilder()
                .where(InsightEntityDao.Properties.saveTimeProperty.ge(DateUtils.getDayStart(date)),
                        InsightEntityDao.Properties.saveTimeProperty.le(DateUtils.getDayEnd(date)))
                .orderDesc(InsightEntityDao.Properties.saveTimeProperty)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public InsightEntity getInsightByDate(Date date) {
        return getByDate(date);
    }

    public InsightEntity queryByDate(Date date) {
        return getByDate(date);
    }

    public boolean hasRecordOn(Date date) {
        return getByDate(date) != null;
    }

    public void insert(InsightEntity entity) {
        dao.insert(entity);
    }

    /**
     * Sets the state of date's insight; nothing happens when that day has none.
     */
    public void updateClarifyState(Date date, int state) {
        InsightEntity entity = getByDate(date);
        if (entity != null) {
            entity.setState(state);
            dao.update(entity);
        }
    }

    /**
     * Sets the reminder time of date's insight; nothing happens when that day has none.
     */
    public void updateSetTime(Date date, long time) {
        InsightEntity entity = getByDate(date);
        if (entity != null) {
            entity.setSetTime(time);
            dao.update(entity);
        }
    }
}
