/*
 * Keeps one reminder row through the DAO taken from the shared DbManager session. getRemind
 * returns the stored row with the lowest id, or a new 10:00 reminder when the table is empty. That
 * default is not written until it is passed to saveRemind.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.PhysiologicalRemindEntity;
import com.dravelio.ring.common.db.gen.PhysiologicalRemindEntityDao;

import db.DbManager;

import java.util.List;

public class PhysiologicalRemindDaoProxy {

    private PhysiologicalRemindEntityDao remindDao;

    public PhysiologicalRemindDaoProxy() {
        remindDao = DbManager.getInstance().getDaoSession().getPhysiologicalRemindDao();
    }

    /**
     * A null enable flag counts as enabled, so only an explicit false turns the reminder off; the
     * remind argument itself must not be null.
     */
    public static boolean isEnabled(PhysiologicalRemindEntity remind) {
        return remind.getEnable() == null || remind.getEnable();
    }

    public PhysiologicalRemindEntity getRemind() {
        List<PhysiologicalRemindEntity> list = remindDao.queryBuilder().orderAsc(PhysiologicalRemindEntityDao.Properties.idProperty).limit(1).list();
        return list == null || list.isEmpty() ? createDefaultRemind() : list.get(0);
    }

    /**
     * Has no id and is not saved here, so repeated calls on an empty table each return a fresh
     * 10:00 object.
     */
    private PhysiologicalRemindEntity createDefaultRemind() {
        PhysiologicalRemindEntity remind = new PhysiologicalRemindEntity();
        remind.setHour(10);
        remind.setMinute(0);
        return remind;
    }

    /**
     * insertOrReplace overwrites any row with the same key, or inserts when the key is absent, and
     * returns the row id.
     */
    public long saveRemind(PhysiologicalRemindEntity remind) {
        return remindDao.insertOrReplace(remind);
    }

}
