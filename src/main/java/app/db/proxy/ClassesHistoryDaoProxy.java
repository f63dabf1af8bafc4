/*
 * Eager singleton that reads class history rows and saves new ones. INSTANCE is built during class
 * initialization, and its dao field is filled from DbManager at that point, so the database
 * session must be ready before this class is first touched. Saving also posts a
 * SportTimeUpdateEvent on the default EventBus.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.ClassesHistoryEntity;
import com.dravelio.ring.common.db.gen.ClassesHistoryEntityDao;
import com.dravelio.ring.health.meditation.model.SportTimeUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import db.DbManager;

import java.util.List;

public class ClassesHistoryDaoProxy {

    private static final ClassesHistoryDaoProxy INSTANCE = new ClassesHistoryDaoProxy();

    public static ClassesHistoryDaoProxy getInstance() {
        return INSTANCE;
    }

    private final ClassesHistoryEntityDao dao = DbManager
            .getInstance()
            .getDaoSession()
            .getClassesHistoryDao();

    private ClassesHistoryDaoProxy() {
    }

    public List<ClassesHistoryEntity> getAllList() {
        return this.dao.queryBuilder().orderDesc(ClassesHistoryEntityDao.Properties.dateProperty).build().list();
    }

    public ClassesHistoryEntity getByKey(int classId) {
        // Matches on classId alone with no order clause, so if rows of different class types share
        // the id, which one comes back is not fixed.
        List<ClassesHistoryEntity> list = this.dao.queryBuilder().where(ClassesHistoryEntityDao.Properties.classIdProperty.eq(classId)).build().list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public ClassesHistoryEntity getByKeyPair(int classType, int classId) {
        // Both type and id must match; among several such rows the newest by date is returned.
        List<ClassesHistoryEntity> list = this.dao.queryBuilder().where(ClassesHistoryEntityDao.Properties.classTypeProperty.eq(classType), ClassesHistoryEntityDao.Properties.classIdProperty.eq(classId)).orderDesc(ClassesHistoryEntityDao.Properties.dateProperty).limit(1).list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * The event is posted only after insert returns, so subscribers see the saved row. If insert
     * throws, no event is sent.
     */
    public void saveAndNotify(ClassesHistoryEntity classesHistoryEntity) {
        this.dao.insert(classesHistoryEntity);
        EventBus.getDefault().post(new SportTimeUpdateEvent());
    }
}
