/*
 * Stores BloodOxygenEntity readings in BLOOD_OXYGEN_ENTITY for the greenDAO base class. The date
 * field is kept as epoch milliseconds in an INTEGER column and rebuilt as a Date on read. rawTime
 * is a primitive long that is always written, and it is read without a null check.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.BloodOxygenEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for BLOOD_OXYGEN_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class BloodOxygenEntityDao extends AbstractDao<BloodOxygenEntity, Long> {
    public static final String TABLENAME = "BLOOD_OXYGEN_ENTITY";

    /**
     * Descriptors for building queries, one per column in ordinal order.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        public static final Property bloodOxygenProperty = new Property(2, Integer.class, "bloodOxygen", false, "BLOOD_OXYGEN");
        public static final Property rawTimeProperty = new Property(3, long.class, "rawTime", false, "RAW_TIME");
    }

    public BloodOxygenEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RAW_TIME is declared NOT NULL, matching the primitive long field; the other columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_OXYGEN_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"BLOOD_OXYGEN\" INTEGER,\"RAW_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_OXYGEN_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodOxygenEntity entity) {
        // Clearing first matters because the statement is reused, and a null field skipped below
        // must bind as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date date = entity.getDate();
        if (date != null) {
            // The Date is stored as its getTime() milliseconds; for example, a Date 1,500 ms after
            // the epoch is stored as 1500.
            stmt.bindLong(2, date.getTime());
        }
        Integer bloodOxygen = entity.getBloodOxygen();
        if (bloodOxygen != null) {
            stmt.bindLong(3, bloodOxygen);
        }
        // rawTime is bound unconditionally because a primitive long has no null state.
        stmt.bindLong(4, entity.getRawTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodOxygenEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BloodOxygenEntity readEntity(Cursor cursor, int offset) {
        BloodOxygenEntity entity = new BloodOxygenEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodOxygenEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // A NULL DATE stays null; otherwise the stored milliseconds, such as 1500, become new
        // Date(1500).
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setBloodOxygen(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // Read without isNull because the column is NOT NULL.
        entity.setRawTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(BloodOxygenEntity entity, long rowId) {
        // Writes the row id from the insert back into the entity's id so the object is keyed from
        // then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodOxygenEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BloodOxygenEntity entity) {
        // Requires a non-null entity; false means it has not been inserted with an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
