/*
 * Maps DeviceScanRecordEntity objects to a four-column SQLite table through greenDAO's
 * AbstractDao: a Long id key in the _id column and three nullable text columns for address, name
 * and scanRecordBytes. Writes go through the two bindValues overloads with 1-based parameters, and
 * reads go through readEntity and readKey with 0-based cursor offsets; both follow the column
 * order fixed by Properties and createTable. After an insert, updateKeyAfterInsert copies the
 * SQLite row id into the entity's id.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.DeviceScanRecordEntity;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeviceScanRecordEntityDao extends AbstractDao<DeviceScanRecordEntity, Long> {

    public static final String TABLENAME = "DEVICE_SCAN_RECORD_ENTITY";

    /**
     * Properties of entity DeviceScanRecordEntity.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * The key property lives in the "_id" column; ordinal 0 lines up with cursor offset 0 and
         * bind parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Declared as String and stored in a TEXT column, so the entity's text is stored and read
         * back unchanged.
         */
        public final static Property ScanRecordBytes = new Property(3, String.class, "scanRecordBytes", false, "SCAN_RECORD_BYTES");
    }

    public DeviceScanRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so an insert with a null id gets an id
        // assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_SCAN_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADDRESS\" TEXT," + // 1: address
                "\"NAME\" TEXT," + // 2: name
                "\"SCAN_RECORD_BYTES\" TEXT);"); // 3: scanRecordBytes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_SCAN_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceScanRecordEntity entity) {
        // Resetting every parameter to NULL means a null field below, which is not bound, is
        // stored as SQL NULL rather than keeping an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            // Only null is skipped; an empty string is bound and stored as empty TEXT, which reads
            // back as "" and not as null.
            stmt.bindString(2, address);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String scanRecordBytes = entity.getScanRecordBytes();
        if (scanRecordBytes != null) {
            stmt.bindString(4, scanRecordBytes);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceScanRecordEntity entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's Database abstraction; indexes
        // and null handling must match it exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String scanRecordBytes = entity.getScanRecordBytes();
        if (scanRecordBytes != null) {
            stmt.bindString(4, scanRecordBytes);
        }
    }

    @Override
    public Long getKey(DeviceScanRecordEntity entity) {
        // A null entity yields null; otherwise id, which stays null until the row is inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceScanRecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public DeviceScanRecordEntity readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row; each NULL column
        // becomes a null field.
        DeviceScanRecordEntity entity = new DeviceScanRecordEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // scanRecordBytes
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceScanRecordEntity entity, long rowId) {
        // Writing SQLite's row id into id keeps the entity's key equal to its row's _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public void readEntity(Cursor cursor, DeviceScanRecordEntity entity, int offset) {
        // Refills an existing entity with the same offsets as the constructor path above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScanRecordBytes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
}
