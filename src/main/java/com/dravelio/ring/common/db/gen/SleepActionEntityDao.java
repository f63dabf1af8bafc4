/*
 * Maps SleepActionEntity objects to a five-column SQLite table for greenDAO's AbstractDao. Every
 * column except _id is nullable. bindValues leaves a null field's parameter unbound so it is
 * stored as NULL, and readEntity checks isNull on every column so that NULL comes back as null.
 * The two Date fields are stored as epoch milliseconds and the two String fields as TEXT. After an
 * insert, updateKeyAfterInsert copies the rowid into the entity.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.SleepActionEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for SLEEP_ACTION_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class SleepActionEntityDao extends AbstractDao<SleepActionEntity, Long> {
    public static final String TABLENAME = "SLEEP_ACTION_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * ACTION_STR and ADDRESS are the table's only TEXT columns; the two Date properties map to
         * INTEGER columns holding milliseconds.
         */
        public static final Property actionStrProperty = new Property(1, String.class, "actionStr", false, "ACTION_STR");
        public static final Property dateProperty = new Property(2, Date.class, "date", false, "DATE");
        public static final Property addressProperty = new Property(3, String.class, "address", false, "ADDRESS");
        public static final Property updateDateProperty = new Property(4, Date.class, "updateDate", false, "UPDATE_DATE");
    }

    public SleepActionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, so an entity with every field null still inserts, and SQLite then
        // assigns _id.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_ACTION_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"ACTION_STR\" TEXT,\"DATE\" INTEGER,\"ADDRESS\" TEXT,\"UPDATE_DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_ACTION_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepActionEntity entity) {
        // Clearing is needed because each of the five parameters below can be skipped, and a
        // skipped one must bind as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String actionStr = entity.getActionStr();
        if (actionStr != null) {
            // Strings are bound as they are. An empty string is stored as an empty value, which
            // differs from the NULL stored when actionStr is null.
            stmt.bindString(2, actionStr);
        }
        Date date = entity.getDate();
        if (date != null) {
            // The date is written with getTime, so a Date 5000 ms after the epoch is stored as
            // 5000.
            stmt.bindLong(3, date.getTime());
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // Index 5 is the last parameter and matches ordinal 4 of updateDateProperty.
            stmt.bindLong(5, updateDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepActionEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Reads the key alone from the _id column at offset, returning null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SleepActionEntity readEntity(Cursor cursor, int offset) {
        SleepActionEntity entity = new SleepActionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepActionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setActionStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepActionEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepActionEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * The entity must be non-null, because this method calls getId on it directly, while getKey
     * returns null for a null entity.
     */
    @Override
    public boolean hasKey(SleepActionEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
