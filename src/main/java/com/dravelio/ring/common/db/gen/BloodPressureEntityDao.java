/*
 * Persists BloodPressureEntity objects in BLOOD_PRESSURE_ENTITY. Each row holds a _id key, a date
 * kept as epoch milliseconds, and three nullable integer fields named sbp, dbp and hr. Every
 * column except the key accepts NULL, so each field is bound only when present and read back as
 * null when its column is NULL. The base class drives the calls: bindValues on insert and update,
 * readKey and readEntity on queries, and updateKeyAfterInsert after an insert.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.BloodPressureEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for BLOOD_PRESSURE_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class BloodPressureEntityDao extends AbstractDao<BloodPressureEntity, Long> {
    public static final String TABLENAME = "BLOOD_PRESSURE_ENTITY";

    /**
     * Query descriptors; systolicProperty and diastolicProperty refer to the sbp and dbp fields on
     * columns SBP and DBP.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        public static final Property systolicProperty = new Property(2, Integer.class, "sbp", false, "SBP");
        public static final Property diastolicProperty = new Property(3, Integer.class, "dbp", false, "DBP");
        public static final Property hrProperty = new Property(4, Integer.class, "hr", false, "HR");
    }

    public BloodPressureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column besides _id is NOT NULL, so a row can hold a reading with any field missing.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_PRESSURE_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"SBP\" INTEGER,\"DBP\" INTEGER,\"HR\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_PRESSURE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressureEntity entity) {
        // Statements are reused, so clearing first ensures a field skipped below binds as NULL
        // rather than keeping an earlier value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date date = entity.getDate();
        if (date != null) {
            // DATE stores getTime(), the milliseconds since the epoch.
            stmt.bindLong(2, date.getTime());
        }
        Integer sbp = entity.getSbp();
        if (sbp != null) {
            stmt.bindLong(3, sbp);
        }
        Integer dbp = entity.getDbp();
        if (dbp != null) {
            stmt.bindLong(4, dbp);
        }
        Integer hr = entity.getHr();
        if (hr != null) {
            stmt.bindLong(5, hr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressureEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at offset, or null when the column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BloodPressureEntity readEntity(Cursor cursor, int offset) {
        BloodPressureEntity entity = new BloodPressureEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodPressureEntity entity, int offset) {
        // Each value is read at offset plus its ordinal, for example hr at offset + 4. isNull
        // turns a NULL column into a null field rather than 0.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setSbp(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDbp(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHr(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(BloodPressureEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes can
        // address it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodPressureEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BloodPressureEntity entity) {
        // Requires a non-null entity; returns false until an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
