/*
 * Maps SleepChronotypeEntity objects to a five-column SQLite table for greenDAO's AbstractDao. It
 * mixes nullable boxed fields (id, saveDate, bedtime), which may be stored as NULL, with primitive
 * fields (sleepChronotype, highConfidence) stored in NOT NULL columns. bindValues writes these in
 * ordinal order and readEntity reads them back at the matching offsets. The Date is stored as
 * epoch milliseconds and the boolean as 1 or 0.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.SleepChronotypeEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for SLEEP_CHRONOTYPE_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class SleepChronotypeEntityDao extends AbstractDao<SleepChronotypeEntity, Long> {
    public static final String TABLENAME = "SLEEP_CHRONOTYPE_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property saveDateProperty = new Property(1, Date.class, "saveDate", false, "SAVE_DATE");
        /**
         * sleepChronotype is a primitive int and maps to a NOT NULL column, while bedtime is a
         * boxed Integer and may be NULL. Their reads and binds differ accordingly.
         */
        public static final Property sleepChronotypeProperty = new Property(2, int.class, "sleepChronotype", false, "SLEEP_CHRONOTYPE");
        public static final Property bedtimeProperty = new Property(3, Integer.class, "bedtime", false, "BEDTIME");
        public static final Property highConfidenceProperty = new Property(4, boolean.class, "highConfidence", false, "HIGH_CONFIDENCE");
    }

    public SleepChronotypeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SLEEP_CHRONOTYPE and HIGH_CONFIDENCE are NOT NULL, matching the two primitive
        // properties.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_CHRONOTYPE_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"SAVE_DATE\" INTEGER,\"SLEEP_CHRONOTYPE\" INTEGER NOT NULL ,\"BEDTIME\" INTEGER,\"HIGH_CONFIDENCE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_CHRONOTYPE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepChronotypeEntity entity) {
        // Clearing is needed because parameters 1, 2 and 4 are skipped when their fields are null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date saveDate = entity.getSaveDate();
        if (saveDate != null) {
            stmt.bindLong(2, saveDate.getTime());
        }
        // This parameter is bound without a null check because getSleepChronotype returns a
        // primitive.
        stmt.bindLong(3, entity.getSleepChronotype());
        Integer bedtime = entity.getBedtime();
        // A null bedtime leaves parameter 4 unbound and is stored as NULL. A bedtime of 0 is
        // stored as 0, so the two stay distinct.
        if (bedtime != null) {
            stmt.bindLong(4, bedtime);
        }
        // highConfidence is stored as 1 or 0 and read back as true for any non-zero value.
        stmt.bindLong(5, entity.getHighConfidence() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepChronotypeEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SleepChronotypeEntity readEntity(Cursor cursor, int offset) {
        SleepChronotypeEntity entity = new SleepChronotypeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepChronotypeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // The stored milliseconds are turned back into a Date, so 60000 becomes a Date one minute
        // after the epoch.
        entity.setSaveDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        // This column is read with no isNull check, matching its NOT NULL declaration.
        entity.setSleepChronotype(cursor.getInt(offset + 2));
        entity.setBedtime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHighConfidence(cursor.getShort(offset + 4) != 0);
    }

    /**
     * The entity takes the rowid SQLite assigned, and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SleepChronotypeEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepChronotypeEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SleepChronotypeEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
