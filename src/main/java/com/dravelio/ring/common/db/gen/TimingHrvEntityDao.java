/*
 * Maps TimingHrvEntity objects to and from rows of the TIMING_HRV_ENTITY SQLite table, through the
 * hooks greenDAO's AbstractDao calls when it inserts, updates, loads and refreshes entities. On a
 * write, bindValues copies the entity's getters into 1-based statement slots. On a read,
 * readEntity rebuilds an entity, or refreshes one, from consecutive cursor columns that start at
 * an offset. Dates are stored as epoch milliseconds and Float fields as REAL. The Properties
 * ordinals, the column order in createTable, the bind slots (ordinal plus one) and the read
 * offsets must all agree, so a column change has to touch each of them.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.TimingHrvEntity;

import java.util.Date;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;

public class TimingHrvEntityDao extends AbstractDao<TimingHrvEntity, Long> {

    public static final String TABLENAME = "TIMING_HRV_ENTITY";

    /**
     * Column descriptors used in query conditions and ordering; each one gives its ordinal, Java
     * type, field name, primary-key flag and column name, and only id is flagged as the key.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property date = new Property(1, Date.class, "date", false, "DATE");
        public final static Property hrvStr = new Property(2, String.class, "hrvStr", false, "HRV_STR");
        public final static Property average = new Property(3, Float.class, "average", false, "AVERAGE");
        public final static Property max = new Property(4, Float.class, "max", false, "MAX");
        public final static Property min = new Property(5, Float.class, "min", false, "MIN");
        public final static Property address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property updateDate = new Property(7, Date.class, "updateDate", false, "UPDATE_DATE");
    }


    public TimingHrvEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With false the CREATE fails if the table already exists; with true, repeated calls are
        // harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert with no bound id gets a
        // fresh row id; UPDATE_DATE is the only column that rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMING_HRV_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"HRV_STR\" TEXT," + // 2: hrvStr
                "\"AVERAGE\" REAL," + // 3: average
                "\"MAX\" REAL," + // 4: max
                "\"MIN\" REAL," + // 5: min
                "\"ADDRESS\" TEXT," + // 6: address
                "\"UPDATE_DATE\" INTEGER NOT NULL );"); // 7: updateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMING_HRV_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimingHrvEntity entity) {
        // Statements are reused, and a slot left unbound keeps its old value until it is cleared,
        // so this step is what turns each skipped null below into SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns the row id, which
            // updateKeyAfterInsert then writes back to the entity.
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // Stored as milliseconds since the epoch, so a date 1,500 ms after the epoch is stored
            // as 1500.
            stmt.bindLong(2, date.getTime());
        }
 
        String hrvStr = entity.getHrvStr();
        if (hrvStr != null) {
            stmt.bindString(3, hrvStr);
        }
 
        Float average = entity.getAverage();
        if (average != null) {
            // The Float is widened to double for REAL storage, and readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(4, average);
        }
 
        Float max = entity.getMax();
        if (max != null) {
            stmt.bindDouble(5, max);
        }
 
        Float min = entity.getMin();
        if (min != null) {
            stmt.bindDouble(6, min);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        // This line has no null check, so updateDate must be set before an insert or update, or
        // getTime throws NullPointerException.
        stmt.bindLong(8, entity.getUpdateDate().getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimingHrvEntity entity) {
        // Android's own statement type; the slots here must match the DatabaseStatement overload
        // exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        String hrvStr = entity.getHrvStr();
        if (hrvStr != null) {
            stmt.bindString(3, hrvStr);
        }
 
        Float average = entity.getAverage();
        if (average != null) {
            stmt.bindDouble(4, average);
        }
 
        Float max = entity.getMax();
        if (max != null) {
            stmt.bindDouble(5, max);
        }
 
        Float min = entity.getMin();
        if (min != null) {
            stmt.bindDouble(6, min);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        stmt.bindLong(8, entity.getUpdateDate().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimingHrvEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity in column order starting at offset, so with offset 3 the date comes
        // from column 4 and updateDate from column 10; updateDate is read unguarded, relying on
        // its NOT NULL column.
        TimingHrvEntity entity = new TimingHrvEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hrvStr
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // average
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // max
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // min
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            new Date(cursor.getLong(offset + 7)) // updateDate
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TimingHrvEntity entity, long rowId) {
        // Receives the row id from the insert, so the in-memory entity carries the same key as its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TimingHrvEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */   
    @Override
    public boolean hasKey(TimingHrvEntity entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO refresh an existing instance in place through the three-argument
        // readEntity.
        return true;
    }
    

    @Override
    public void readEntity(Cursor cursor, TimingHrvEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same positions the constructor
        // path uses, so a NULL column becomes a null field.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setHrvStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAverage(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setMax(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setMin(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Unlike the constructor path, this checks updateDate for NULL and can set it to null.
        entity.setUpdateDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }
}
