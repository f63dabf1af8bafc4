/*
 * Converts TimingRecoveryEntity objects to and from TIMING_RECOVERY_ENTITY rows on behalf of
 * greenDAO's AbstractDao. bindValues writes the fields into statement slots 1 to 6, and the
 * readEntity methods read them back from cursor columns offset to offset plus 5. Two columns
 * differ from the nullable ones: updateDate and the primitive wakefulnessRecovery are both NOT
 * NULL, so both are always bound and read without a NULL check. The column order must match across
 * Properties, createTable, binding and reading.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.TimingRecoveryEntity;

import java.util.Date;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;

public class TimingRecoveryEntityDao extends AbstractDao<TimingRecoveryEntity, Long> {

    public static final String TABLENAME = "TIMING_RECOVERY_ENTITY";

    /**
     * wakefulnessRecovery is typed with primitive float.class, unlike the boxed types of the other
     * fields, which is why it can never be null.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property date = new Property(1, Date.class, "date", false, "DATE");
        public final static Property recoverys = new Property(2, String.class, "recoverys", false, "RECOVERYS");
        public final static Property address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property updateDate = new Property(4, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property wakefulnessRecovery = new Property(5, float.class, "wakefulnessRecovery", false, "WAKEFULNESS_RECOVERY");
    }


    public TimingRecoveryEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UPDATE_DATE and WAKEFULNESS_RECOVERY are NOT NULL; _id as INTEGER PRIMARY KEY is the
        // rowid, so an unbound id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMING_RECOVERY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"RECOVERYS\" TEXT," + // 2: recoverys
                "\"ADDRESS\" TEXT," + // 3: address
                "\"UPDATE_DATE\" INTEGER NOT NULL ," + // 4: updateDate
                "\"WAKEFULNESS_RECOVERY\" REAL NOT NULL );"); // 5: wakefulnessRecovery
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // IF EXISTS keeps this from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMING_RECOVERY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimingRecoveryEntity entity) {
        // The statement is reused, so the old bindings must be cleared before the null-skipping
        // binds below can leave NULL in a slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // Stores the Date as epoch milliseconds.
            stmt.bindLong(2, date.getTime());
        }
 
        String recoverys = entity.getRecoverys();
        if (recoverys != null) {
            stmt.bindString(3, recoverys);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        // The update date is bound without a check, so a null updateDate throws here.
        stmt.bindLong(5, entity.getUpdateDate().getTime());
        // A primitive float always has a value, so slot 6 is always bound; a value of 0.5f is
        // stored as REAL 0.5.
        stmt.bindDouble(6, entity.getWakefulnessRecovery());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimingRecoveryEntity entity) {
        // Identical slot layout to the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        String recoverys = entity.getRecoverys();
        if (recoverys != null) {
            stmt.bindString(3, recoverys);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        stmt.bindLong(5, entity.getUpdateDate().getTime());
        stmt.bindDouble(6, entity.getWakefulnessRecovery());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key is the column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimingRecoveryEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, updateDate is read from column 4 and wakefulnessRecovery from column 5,
        // both with no NULL check because both columns are NOT NULL.
        TimingRecoveryEntity entity = new TimingRecoveryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recoverys
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            new Date(cursor.getLong(offset + 4)), // updateDate
            cursor.getFloat(offset + 5) // wakefulnessRecovery
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TimingRecoveryEntity entity, long rowId) {
        // Copies the row id from the insert into the entity, so it now has a key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TimingRecoveryEntity entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */   
    @Override
    public boolean hasKey(TimingRecoveryEntity entity) {
        // Dereferences the entity, so it must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True permits in-place refresh through the three-argument readEntity.
        return true;
    }
    

    @Override
    public void readEntity(Cursor cursor, TimingRecoveryEntity entity, int offset) {
        // Refreshes an existing entity from the same positions the constructor path reads.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setRecoverys(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        // No NULL check, matching the NOT NULL REAL column and the primitive setter.
        entity.setWakefulnessRecovery(cursor.getFloat(offset + 5));
    }
}
