/*
 * Persists ClassesHistoryEntity records in CLASSES_HISTORY_ENTITY. The primitive fields classesId,
 * classesType, spentKcal, spentTime and startTimestamp map to NOT NULL columns and are bound and
 * read with no null handling. The title, introduction, JSON text and completeDate are nullable.
 * completeDate is stored as epoch milliseconds and rebuilt into a Date on read, and
 * updateKeyAfterInsert gives a new entity its row id.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.ClassesHistoryEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for CLASSES_HISTORY_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class ClassesHistoryEntityDao extends AbstractDao<ClassesHistoryEntity, Long> {
    public static final String TABLENAME = "CLASSES_HISTORY_ENTITY";

    /**
     * Query descriptors; classIdProperty, classTypeProperty and dateProperty describe the
     * classesId, classesType and completeDate fields, so go by the field and column arguments
     * rather than the constant names.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property classIdProperty = new Property(1, int.class, "classesId", false, "CLASSES_ID");
        public static final Property classTypeProperty = new Property(2, int.class, "classesType", false, "CLASSES_TYPE");
        public static final Property classesTitleProperty = new Property(3, String.class, "classesTitle", false, "CLASSES_TITLE");
        public static final Property classesIntroductionProperty = new Property(4, String.class, "classesIntroduction", false, "CLASSES_INTRODUCTION");
        public static final Property classesJsonProperty = new Property(5, String.class, "classesJson", false, "CLASSES_JSON");
        public static final Property spentKcalProperty = new Property(6, int.class, "spentKcal", false, "SPENT_KCAL");
        public static final Property spentTimeProperty = new Property(7, int.class, "spentTime", false, "SPENT_TIME");
        public static final Property startTimestampProperty = new Property(8, long.class, "startTimestamp", false, "START_TIMESTAMP");
        public static final Property dateProperty = new Property(9, Date.class, "completeDate", false, "COMPLETE_DATE");
    }

    public ClassesHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Five columns are NOT NULL, one per primitive field; bindValues binds each of them on
        // every call, so inserts always supply them.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASSES_HISTORY_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"CLASSES_ID\" INTEGER NOT NULL ,\"CLASSES_TYPE\" INTEGER NOT NULL ,\"CLASSES_TITLE\" TEXT,\"CLASSES_INTRODUCTION\" TEXT,\"CLASSES_JSON\" TEXT,\"SPENT_KCAL\" INTEGER NOT NULL ,\"SPENT_TIME\" INTEGER NOT NULL ,\"START_TIMESTAMP\" INTEGER NOT NULL ,\"COMPLETE_DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASSES_HISTORY_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassesHistoryEntity entity) {
        // The statement is reused, so clearing first makes every nullable field skipped below bind
        // as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints are bound on every call; there is no null case to skip.
        stmt.bindLong(2, entity.getClassesId());
        stmt.bindLong(3, entity.getClassesType());
        String classesTitle = entity.getClassesTitle();
        if (classesTitle != null) {
            stmt.bindString(4, classesTitle);
        }
        String classesIntroduction = entity.getClassesIntroduction();
        if (classesIntroduction != null) {
            stmt.bindString(5, classesIntroduction);
        }
        String classesJson = entity.getClassesJson();
        if (classesJson != null) {
            stmt.bindString(6, classesJson);
        }
        stmt.bindLong(7, entity.getSpentKcal());
        stmt.bindLong(8, entity.getSpentTime());
        // startTimestamp is a primitive long stored as given, unlike completeDate below, which is
        // a nullable Date.
        stmt.bindLong(9, entity.getStartTimestamp());
        Date completeDate = entity.getCompleteDate();
        if (completeDate != null) {
            // Stored as getTime() milliseconds at index 10, the last column.
            stmt.bindLong(10, completeDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassesHistoryEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at offset, or null when the column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ClassesHistoryEntity readEntity(Cursor cursor, int offset) {
        ClassesHistoryEntity entity = new ClassesHistoryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassesHistoryEntity entity, int offset) {
        // With offset 0, the key is column 0 and COMPLETE_DATE is column 9. A nonzero offset
        // shifts every index by the same amount; for example, offset 3 puts COMPLETE_DATE at 12.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setClassesId(cursor.getInt(offset + 1));
        entity.setClassesType(cursor.getInt(offset + 2));
        entity.setClassesTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassesIntroduction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassesJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The NOT NULL integer columns are read directly into primitive setters.
        entity.setSpentKcal(cursor.getInt(offset + 6));
        entity.setSpentTime(cursor.getInt(offset + 7));
        entity.setStartTimestamp(cursor.getLong(offset + 8));
        // A NULL COMPLETE_DATE stays null; a stored 2000 becomes new Date(2000).
        entity.setCompleteDate(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassesHistoryEntity entity, long rowId) {
        // Sets the id SQLite chose for the inserted row so the entity is keyed from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassesHistoryEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ClassesHistoryEntity entity) {
        // Requires a non-null entity; false means no id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
