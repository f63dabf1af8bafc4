/*
 * Maps BandConfigEntity objects to rows of BAND_CONFIG_ENTITY, whose key column is named _id.
 * bindValues fills a reused statement in column order and leaves each null field unbound, so it is
 * stored as NULL. readEntity reads the columns back from a cursor, starting at an offset the
 * caller gives, and turns NULL columns into null fields. No non-key column is NOT NULL, including
 * the FEATURES byte array, so an entity with only an id is a valid row.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.BandConfigEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for BAND_CONFIG_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class BandConfigEntityDao extends AbstractDao<BandConfigEntity, Long> {
    public static final String TABLENAME = "BAND_CONFIG_ENTITY";

    /**
     * Query descriptors whose constant names differ from the fields they describe. For example,
     * addressProperty is the firmwareType field on column FIRMWARE_TYPE, so go by the field and
     * column arguments.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property indexProperty = new Property(1, Integer.class, "bandId", false, "BAND_ID");
        public static final Property nameProperty = new Property(2, String.class, "broadcastName", false, "BROADCAST_NAME");
        public static final Property addressProperty = new Property(3, String.class, "firmwareType", false, "FIRMWARE_TYPE");
        public static final Property updateTimeProperty = new Property(4, Long.class, "updateTime", false, "UPDATE_TIME");
        public static final Property pidProperty = new Property(5, Integer.class, "pid", false, "PID");
        public static final Property mcuProperty = new Property(6, Integer.class, "mcu", false, "MCU");
        public static final Property mcuPlatformProperty = new Property(7, Integer.class, "mcuPlatform", false, "MCU_PLATFORM");
        public static final Property featuresProperty = new Property(8, byte[].class, "features", false, "FEATURES");
    }

    public BandConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * _id is INTEGER PRIMARY KEY, which SQLite treats as the row id. Passing ifNotExists false
     * makes a second call fail once the table exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BAND_CONFIG_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"BAND_ID\" INTEGER,\"BROADCAST_NAME\" TEXT,\"FIRMWARE_TYPE\" TEXT,\"UPDATE_TIME\" INTEGER,\"PID\" INTEGER,\"MCU\" INTEGER,\"MCU_PLATFORM\" INTEGER,\"FEATURES\" BLOB);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BAND_CONFIG_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BandConfigEntity entity) {
        // Clears earlier parameters first, because a field skipped below must end up NULL and not
        // inherit the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer bandId = entity.getBandId();
        if (bandId != null) {
            stmt.bindLong(2, bandId);
        }
        String broadcastName = entity.getBroadcastName();
        if (broadcastName != null) {
            stmt.bindString(3, broadcastName);
        }
        String firmwareType = entity.getFirmwareType();
        if (firmwareType != null) {
            stmt.bindString(4, firmwareType);
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(5, updateTime);
        }
        Integer pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(6, pid);
        }
        Integer mcu = entity.getMcu();
        if (mcu != null) {
            stmt.bindLong(7, mcu);
        }
        Integer mcuPlatform = entity.getMcuPlatform();
        if (mcuPlatform != null) {
            stmt.bindLong(8, mcuPlatform);
        }
        byte[] features = entity.getFeatures();
        if (features != null) {
            // The byte array is bound as a BLOB and comes back through getBlob in readEntity.
            stmt.bindBlob(9, features);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BandConfigEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, so it is read at offset
        // itself, with null for NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BandConfigEntity readEntity(Cursor cursor, int offset) {
        BandConfigEntity entity = new BandConfigEntity();
        // Delegates to the in-place overload so both paths share one column mapping; the entity
        // class needs a no-argument constructor.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BandConfigEntity entity, int offset) {
        // With offset 0, BAND_ID comes from column 1 and FEATURES from column 8. Each read checks
        // isNull first because no column is NOT NULL.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBandId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBroadcastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirmwareType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMcu(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMcuPlatform(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFeatures(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(BandConfigEntity entity, long rowId) {
        // Copies SQLite's assigned row id into the entity so it can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BandConfigEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BandConfigEntity entity) {
        // Requires a non-null entity; returns false before the first insert assigns an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
