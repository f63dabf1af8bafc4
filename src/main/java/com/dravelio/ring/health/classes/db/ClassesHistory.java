package com.dravelio.ring.health.classes.db;

import com.dravelio.ring.common.db.entity.ClassesHistoryEntity;

/**
 * A finished class as the classes screens pass it around; it is stored as a row of
 * CLASSES_HISTORY_ENTITY.
 */
public class ClassesHistory extends ClassesHistoryEntity {
}
