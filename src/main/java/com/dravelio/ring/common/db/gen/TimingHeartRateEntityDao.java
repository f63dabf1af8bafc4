/*
 * Maps TimingHeartRateEntity objects to the thirteen columns of TIMING_HEART_RATE_ENTITY for
 * greenDAO's AbstractDao. bindValues copies each field into an insert statement at its Property
 * ordinal plus one. readEntity builds or refreshes an entity from a cursor starting at a given
 * offset, readKey pulls only the _id, and updateKeyAfterInsert writes the rowid SQLite assigned
 * back into the entity. Every field is an object type, and all but updateDate are checked for null
 * before binding. The ordinal list, the createTable column order, bind indices 1 to 13 and cursor
 * offsets 0 to 12 must keep the same order.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;

import java.util.Date;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class TimingHeartRateEntityDao extends AbstractDao<TimingHeartRateEntity, Long> {
    public static final String TABLENAME = "TIMING_HEART_RATE_ENTITY";

    /**
     * Ordinals 0 to 12 follow the createTable column order; the rate and count fields are Integer
     * rather than int, which lets them map to nullable INTEGER columns.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        /**
         * heartRate is a String stored as TEXT; this class only copies it through and never parses
         * it.
         */
        public static final Property heartRateProperty = new Property(2, String.class, "heartRate", false, "HEART_RATE");
        public static final Property minHeartRateProperty = new Property(3, Integer.class, "minHeartRate", false, "MIN_HEART_RATE");
        public static final Property maxHeartRateProperty = new Property(4, Integer.class, "maxHeartRate", false, "MAX_HEART_RATE");
        public static final Property averageProperty = new Property(5, Integer.class, "average", false, "AVERAGE");
        public static final Property lightCountProperty = new Property(6, Integer.class, "lightCount", false, "LIGHT_COUNT");
        public static final Property weightCountProperty = new Property(7, Integer.class, "weightCount", false, "WEIGHT_COUNT");
        public static final Property aerobicCountProperty = new Property(8, Integer.class, "aerobicCount", false, "AEROBIC_COUNT");
        public static final Property anaerobicCountProperty = new Property(9, Integer.class, "anaerobicCount", false, "ANAEROBIC_COUNT");
        public static final Property maxCountProperty = new Property(10, Integer.class, "maxCount", false, "MAX_COUNT");
        public static final Property addressProperty = new Property(11, String.class, "address", false, "ADDRESS");
        public static final Property updateDateProperty = new Property(12, Date.class, "updateDate", false, "UPDATE_DATE");
    }

    public TimingHeartRateEntityDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only UPDATE_DATE carries NOT NULL, so an insert needs the entity's update date set,
        // while every other column may be left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMING_HEART_RATE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"HEART_RATE\" TEXT,\"MIN_HEART_RATE\" INTEGER,\"MAX_HEART_RATE\" INTEGER,\"AVERAGE\" INTEGER,\"LIGHT_COUNT\" INTEGER,\"WEIGHT_COUNT\" INTEGER,\"AEROBIC_COUNT\" INTEGER,\"ANAEROBIC_COUNT\" INTEGER,\"MAX_COUNT\" INTEGER,\"ADDRESS\" TEXT,\"UPDATE_DATE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMING_HEART_RATE_ENTITY\"");
    }

    /**
     * Binds for greenDAO's statement wrapper; the SQLiteStatement overload below repeats the same
     * thirteen bindings, and their indices must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, TimingHeartRateEntity timingHeartRateEntity) {
        // Without this clear, a field skipped below on a reused statement would keep the value
        // bound for the previous entity instead of becoming NULL.
        databaseStatement.clearBindings();
        Long id = timingHeartRateEntity.getId();
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        Date date = timingHeartRateEntity.getDate();
        if (date != null) {
            databaseStatement.bindLong(2, date.getTime());
        }
        String heartRate = timingHeartRateEntity.getHeartRate();
        if (heartRate != null) {
            databaseStatement.bindString(3, heartRate);
        }
        // Each Integer is unboxed and widened to long only when present; a minHeartRate of 58
        // binds 58 at index 4, while null leaves index 4 NULL.
        Integer minHeartRate = timingHeartRateEntity.getMinHeartRate();
        if (minHeartRate != null) {
            databaseStatement.bindLong(4, minHeartRate.intValue());
        }
        Integer maxHeartRate = timingHeartRateEntity.getMaxHeartRate();
        if (maxHeartRate != null) {
            databaseStatement.bindLong(5, maxHeartRate.intValue());
        }
        Integer average = timingHeartRateEntity.getAverage();
        if (average != null) {
            databaseStatement.bindLong(6, average.intValue());
        }
        Integer lightCount = timingHeartRateEntity.getLightCount();
        if (lightCount != null) {
            databaseStatement.bindLong(7, lightCount.intValue());
        }
        Integer weightCount = timingHeartRateEntity.getWeightCount();
        if (weightCount != null) {
            databaseStatement.bindLong(8, weightCount.intValue());
        }
        Integer aerobicCount = timingHeartRateEntity.getAerobicCount();
        if (aerobicCount != null) {
            databaseStatement.bindLong(9, aerobicCount.intValue());
        }
        Integer anaerobicCount = timingHeartRateEntity.getAnaerobicCount();
        if (anaerobicCount != null) {
            databaseStatement.bindLong(10, anaerobicCount.intValue());
        }
        Integer maxCount = timingHeartRateEntity.getMaxCount();
        if (maxCount != null) {
            databaseStatement.bindLong(11, maxCount.intValue());
        }
        String address = timingHeartRateEntity.getAddress();
        if (address != null) {
            databaseStatement.bindString(12, address);
        }
        // Bound unconditionally because UPDATE_DATE is NOT NULL; a null getUpdateDate() throws
        // NullPointerException here, so no row is written.
        databaseStatement.bindLong(13, timingHeartRateEntity.getUpdateDate().getTime());
    }

    @Override
    public boolean hasKey(TimingHeartRateEntity timingHeartRateEntity) {
        return timingHeartRateEntity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public TimingHeartRateEntity readEntity(Cursor cursor, int offset) {
        Long id;
        Date date;
        String heartRate;
        if (cursor.isNull(offset)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(offset));
        }
        int dateIndex = offset + 1;
        if (cursor.isNull(dateIndex)) {
            date = null;
        } else {
            date = new Date(cursor.getLong(dateIndex));
        }
        int heartRateIndex = offset + 2;
        if (cursor.isNull(heartRateIndex)) {
            heartRate = null;
        } else {
            heartRate = cursor.getString(heartRateIndex);
        }
        // The Integer columns at offsets 3 to 10 all follow one pattern: isNull gives null, and
        // otherwise getInt is boxed; with offset 0, AVERAGE is column 5 and MAX_COUNT is column
        // 10.
        int minHeartRateIndex = offset + 3;
        Integer minHeartRate = cursor.isNull(minHeartRateIndex) ? null : Integer.valueOf(cursor.getInt(minHeartRateIndex));
        int maxHeartRateIndex = offset + 4;
        Integer maxHeartRate = cursor.isNull(maxHeartRateIndex) ? null : Integer.valueOf(cursor.getInt(maxHeartRateIndex));
        int averageIndex = offset + 5;
        Integer average = cursor.isNull(averageIndex) ? null : Integer.valueOf(cursor.getInt(averageIndex));
        int lightCountIndex = offset + 6;
        Integer lightCount = cursor.isNull(lightCountIndex) ? null : Integer.valueOf(cursor.getInt(lightCountIndex));
        int weightCountIndex = offset + 7;
        Integer weightCount = cursor.isNull(weightCountIndex) ? null : Integer.valueOf(cursor.getInt(weightCountIndex));
        int aerobicCountIndex = offset + 8;
        Integer aerobicCount = cursor.isNull(aerobicCountIndex) ? null : Integer.valueOf(cursor.getInt(aerobicCountIndex));
        int anaerobicCountIndex = offset + 9;
        Integer anaerobicCount = cursor.isNull(anaerobicCountIndex) ? null : Integer.valueOf(cursor.getInt(anaerobicCountIndex));
        int maxCountIndex = offset + 10;
        Integer maxCount = cursor.isNull(maxCountIndex) ? null : Integer.valueOf(cursor.getInt(maxCountIndex));
        int addressIndex = offset + 11;
        // UPDATE_DATE at offset 12 is read without an isNull check because the column is NOT NULL,
        // and its milliseconds become a new Date.
        return new TimingHeartRateEntity(id, date, heartRate, minHeartRate, maxHeartRate, average, lightCount, weightCount, aerobicCount, anaerobicCount, maxCount, cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex), new Date(cursor.getLong(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(TimingHeartRateEntity timingHeartRateEntity, long rowId) {
        timingHeartRateEntity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (cursor.isNull(offset)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset));
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, TimingHeartRateEntity timingHeartRateEntity) {
        statement.clearBindings();
        Long id = timingHeartRateEntity.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        Date date = timingHeartRateEntity.getDate();
        if (date != null) {
            statement.bindLong(2, date.getTime());
        }
        String heartRate = timingHeartRateEntity.getHeartRate();
        if (heartRate != null) {
            statement.bindString(3, heartRate);
        }
        Integer minHeartRate = timingHeartRateEntity.getMinHeartRate();
        if (minHeartRate != null) {
            statement.bindLong(4, minHeartRate.intValue());
        }
        Integer maxHeartRate = timingHeartRateEntity.getMaxHeartRate();
        if (maxHeartRate != null) {
            statement.bindLong(5, maxHeartRate.intValue());
        }
        Integer average = timingHeartRateEntity.getAverage();
        if (average != null) {
            statement.bindLong(6, average.intValue());
        }
        Integer lightCount = timingHeartRateEntity.getLightCount();
        if (lightCount != null) {
            statement.bindLong(7, lightCount.intValue());
        }
        Integer weightCount = timingHeartRateEntity.getWeightCount();
        if (weightCount != null) {
            statement.bindLong(8, weightCount.intValue());
        }
        Integer aerobicCount = timingHeartRateEntity.getAerobicCount();
        if (aerobicCount != null) {
            statement.bindLong(9, aerobicCount.intValue());
        }
        Integer anaerobicCount = timingHeartRateEntity.getAnaerobicCount();
        if (anaerobicCount != null) {
            statement.bindLong(10, anaerobicCount.intValue());
        }
        Integer maxCount = timingHeartRateEntity.getMaxCount();
        if (maxCount != null) {
            statement.bindLong(11, maxCount.intValue());
        }
        String address = timingHeartRateEntity.getAddress();
        if (address != null) {
            statement.bindString(12, address);
        }
        statement.bindLong(13, timingHeartRateEntity.getUpdateDate().getTime());
    }

    @Override
    public Long getKey(TimingHeartRateEntity timingHeartRateEntity) {
        if (timingHeartRateEntity != null) {
            return timingHeartRateEntity.getId();
        }
        return null;
    }

    @Override
    public void readEntity(Cursor cursor, TimingHeartRateEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setHeartRate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMinHeartRate(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMaxHeartRate(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAverage(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLightCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeightCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAerobicCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAnaerobicCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMaxCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // UPDATE_DATE is checked with isNull on this path, and a NULL sets a null update date.
        entity.setUpdateDate(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
    }
}
