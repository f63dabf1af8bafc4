/*
 * Persists HeartRateAlertEntity objects in HEART_RATE_ALERT_ENTITY with a _id key, a nullable
 * Boolean enable flag and a nullable integer hr. The flag is written as 1 or 0 in an INTEGER
 * column and read back as true for any nonzero value. Both data columns allow NULL, so a missing
 * value is read back as null.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for HEART_RATE_ALERT_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class HeartRateAlertEntityDao extends AbstractDao<HeartRateAlertEntity, Long> {
    public static final String TABLENAME = "HEART_RATE_ALERT_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property enableProperty = new Property(1, Boolean.class, "enable", false, "ENABLE");
        public static final Property hrProperty = new Property(2, Integer.class, "hr", false, "HR");
    }

    public HeartRateAlertEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean column type, so ENABLE is declared INTEGER; neither data column is
        // NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_ALERT_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"ENABLE\" INTEGER,\"HR\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_ALERT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateAlertEntity entity) {
        // The statement is reused, so clearing first makes a null enable or hr bind as NULL rather
        // than a prior value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Boolean enable = entity.getEnable();
        if (enable != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(2, enable ? 1L : 0L);
        }
        Integer hr = entity.getHr();
        if (hr != null) {
            stmt.bindLong(3, hr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateAlertEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at offset, or null when the column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HeartRateAlertEntity readEntity(Cursor cursor, int offset) {
        HeartRateAlertEntity entity = new HeartRateAlertEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeartRateAlertEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // getShort(...) != 0 maps a stored 1 to true and 0 to false; a NULL stays null instead of
        // becoming false.
        entity.setEnable(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setHr(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HeartRateAlertEntity entity, long rowId) {
        // Copies SQLite's row id for the new row into the entity so later calls can address it by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeartRateAlertEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HeartRateAlertEntity entity) {
        // Requires a non-null entity; returns false until an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
