package app.db.dao;

import com.dravelio.ring.health.classes.db.ClassesHistory;

import db.DbManager;

/**
 * Stores finished classes in CLASSES_HISTORY_ENTITY.
 */
public class ClassesHistoryDao {

    /**
     * Sets the history's id to its new row.
     */
    public void insert(ClassesHistory history) {
        DbManager.getInstance().getDaoSession().getClassesHistoryDao().insert(history);
    }
}
