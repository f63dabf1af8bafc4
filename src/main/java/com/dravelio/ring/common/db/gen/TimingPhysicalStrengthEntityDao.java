/*
 * Persists TimingPhysicalStrengthEntity objects in the six-column TIMING_PHYSICAL_STRENGTH_ENTITY
 * table for greenDAO's AbstractDao. Entity fields go out through bindValues into 1-based slots and
 * come back through readEntity from cursor columns counted from an offset. Dates are stored as
 * epoch-millisecond INTEGERs, strengthStr and address as TEXT, and max as REAL. Properties,
 * createTable, both bindValues overloads and both readEntity methods share one column order, and
 * that order must stay the same in all of them.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;

import java.util.Date;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;

public class TimingPhysicalStrengthEntityDao extends AbstractDao<TimingPhysicalStrengthEntity, Long> {

    public static final String TABLENAME = "TIMING_PHYSICAL_STRENGTH_ENTITY";

    /**
     * Property ordinals 0 to 5 are also the read offsets, and each bind slot is the ordinal plus
     * one; only id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property date = new Property(1, Date.class, "date", false, "DATE");
        public final static Property strengthStr = new Property(2, String.class, "strengthStr", false, "STRENGTH_STR");
        public final static Property max = new Property(3, Float.class, "max", false, "MAX");
        public final static Property address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property updateDate = new Property(5, Date.class, "updateDate", false, "UPDATE_DATE");
    }


    public TimingPhysicalStrengthEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid; every column except UPDATE_DATE accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMING_PHYSICAL_STRENGTH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"STRENGTH_STR\" TEXT," + // 2: strengthStr
                "\"MAX\" REAL," + // 3: max
                "\"ADDRESS\" TEXT," + // 4: address
                "\"UPDATE_DATE\" INTEGER NOT NULL );"); // 5: updateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // The IF EXISTS prefix stops the drop from failing when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMING_PHYSICAL_STRENGTH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimingPhysicalStrengthEntity entity) {
        // Clearing drops the previous entity's values from this reused statement, so each null
        // field skipped below is written as NULL rather than as stale data.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // The Date becomes its epoch milliseconds, the same INTEGER form readEntity turns back
            // into a Date.
            stmt.bindLong(2, date.getTime());
        }
 
        String strengthStr = entity.getStrengthStr();
        if (strengthStr != null) {
            stmt.bindString(3, strengthStr);
        }
 
        Float max = entity.getMax();
        if (max != null) {
            // max is a Float bound as a double; it is read back with getFloat.
            stmt.bindDouble(4, max);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        // updateDate is bound unconditionally, so it must be non-null here or getTime throws.
        stmt.bindLong(6, entity.getUpdateDate().getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimingPhysicalStrengthEntity entity) {
        // Same six slots as the DatabaseStatement overload; the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        String strengthStr = entity.getStrengthStr();
        if (strengthStr != null) {
            stmt.bindString(3, strengthStr);
        }
 
        Float max = entity.getMax();
        if (max != null) {
            stmt.bindDouble(4, max);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        stmt.bindLong(6, entity.getUpdateDate().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimingPhysicalStrengthEntity readEntity(Cursor cursor, int offset) {
        // Reads the columns from offset onward into the constructor; with offset 2, strengthStr
        // comes from column 4 and updateDate from column 7, the latter read with no NULL check
        // because its column is NOT NULL.
        TimingPhysicalStrengthEntity entity = new TimingPhysicalStrengthEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // strengthStr
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // max
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            new Date(cursor.getLong(offset + 5)) // updateDate
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TimingPhysicalStrengthEntity entity, long rowId) {
        // Writes the row id from the insert back into id, so later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TimingPhysicalStrengthEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */   
    @Override
    public boolean hasKey(TimingPhysicalStrengthEntity entity) {
        // The entity must be non-null here; false means no id has been assigned.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows in-place refreshes through the three-argument readEntity.
        return true;
    }
    

    @Override
    public void readEntity(Cursor cursor, TimingPhysicalStrengthEntity entity, int offset) {
        // Uses the same column positions as the constructor path, but sets each field on an
        // existing entity.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setStrengthStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMax(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Here updateDate is guarded and becomes null for a NULL column.
        entity.setUpdateDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
    }
}
