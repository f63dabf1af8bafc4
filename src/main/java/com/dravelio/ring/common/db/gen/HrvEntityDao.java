/*
 * Converts between HrvEntity objects and rows of the HRV_ENTITY table, as the hooks greenDAO's
 * AbstractDao calls when it inserts, updates and loads. A row holds an id, a nullable date kept as
 * epoch milliseconds, an int hrv and a long rawTime. bindValues fills a prepared statement in
 * column order, and readEntity reads that order back from a cursor starting at a given offset.
 * updateKeyAfterInsert stores the new rowid in the entity, so getKey and hasKey see it afterwards.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.HrvEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for HRV_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class HrvEntityDao extends AbstractDao<HrvEntity, Long> {
    public static final String TABLENAME = "HRV_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        public static final Property hrvProperty = new Property(2, int.class, "hrv", false, "HRV");
        public static final Property rawTimeProperty = new Property(3, long.class, "rawTime", false, "RAW_TIME");
    }

    public HrvEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HRV and RAW_TIME are NOT NULL to match the primitive int and long fields, which
        // bindValues always binds. Only _id and DATE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HRV_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"HRV\" INTEGER NOT NULL ,\"RAW_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HRV_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HrvEntity entity) {
        // Without this reset, skipping the id or date bind for a null field would leave whatever
        // an earlier call bound at index 1 or 2.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getHrv());
        stmt.bindLong(4, entity.getRawTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HrvEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Only the key column is read, so a key can be taken from a row without building an entity. A
     * NULL id yields null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HrvEntity readEntity(Cursor cursor, int offset) {
        HrvEntity entity = new HrvEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HrvEntity entity, int offset) {
        // offset is the cursor column where this table's columns begin, 0 for a plain select of
        // this table. With offset 3, for example, the hrv value comes from column 5.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setHrv(cursor.getInt(offset + 2));
        entity.setRawTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(HrvEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HrvEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HrvEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
