/*
 * Maps DeviceDataQueryEntity objects to rows of one SQLite table through greenDAO's AbstractDao.
 * The Long key is the days field, and thirteen nullable Boolean flags are stored as INTEGER 0/1
 * columns. The Properties ordinals, the column order in createTable, the 1-based bind indexes in
 * both bindValues overloads and the 0-based cursor offsets in readEntity and readKey all describe
 * the same fourteen columns in the same order, so a change to one must be mirrored in all the
 * others. On insert a null days lets SQLite choose the row id, and updateKeyAfterInsert then
 * writes that id back into the entity.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.DeviceDataQueryEntity;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeviceDataQueryEntityDao extends AbstractDao<DeviceDataQueryEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "DEVICE_DATA_QUERY_ENTITY";

    /**
     * Properties of entity DeviceDataQueryEntity.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is stored in the "_id" column rather than a column named after days;
         * the true flag marks it as the primary key, and ordinal 0 lines up with cursor offset 0
         * and bind index 1.
         */
        public final static Property Days = new Property(0, Long.class, "days", true, "_id");
        /**
         * Each flag's ordinal equals its cursor offset and is one less than its bind index, e.g.
         * steps is ordinal 1, offset 1, parameter 2.
         */
        public final static Property Steps = new Property(1, Boolean.class, "steps", false, "STEPS");
        public final static Property StepsDetails = new Property(2, Boolean.class, "stepsDetails", false, "STEPS_DETAILS");
        public final static Property Sleep = new Property(3, Boolean.class, "sleep", false, "SLEEP");
        public final static Property HeartRate = new Property(4, Boolean.class, "heartRate", false, "HEART_RATE");
        public final static Property BloodOxygen = new Property(5, Boolean.class, "bloodOxygen", false, "BLOOD_OXYGEN");
        public final static Property BloodPressure = new Property(6, Boolean.class, "bloodPressure", false, "BLOOD_PRESSURE");
        public final static Property Hrv = new Property(7, Boolean.class, "hrv", false, "HRV");
        public final static Property BodyTemperature = new Property(8, Boolean.class, "bodyTemperature", false, "BODY_TEMPERATURE");
        public final static Property Stress = new Property(9, Boolean.class, "stress", false, "STRESS");
        public final static Property Action = new Property(10, Boolean.class, "action", false, "ACTION");
        public final static Property Strength = new Property(11, Boolean.class, "strength", false, "STRENGTH");
        public final static Property Calorie = new Property(12, Boolean.class, "calorie", false, "CALORIE");
        public final static Property Exercise = new Property(13, Boolean.class, "exercise", false, "EXERCISE");
    }

    /**
     * All configuration and session wiring is handed to AbstractDao; this class keeps no state of
     * its own.
     */
    public DeviceDataQueryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing; with false,
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is an alias for SQLite's rowid, so inserting NULL into _id
        // gets an automatically assigned id; the flag columns carry no NOT NULL, so each may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_DATA_QUERY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: days
                "\"STEPS\" INTEGER," + // 1: steps
                "\"STEPS_DETAILS\" INTEGER," + // 2: stepsDetails
                "\"SLEEP\" INTEGER," + // 3: sleep
                "\"HEART_RATE\" INTEGER," + // 4: heartRate
                "\"BLOOD_OXYGEN\" INTEGER," + // 5: bloodOxygen
                "\"BLOOD_PRESSURE\" INTEGER," + // 6: bloodPressure
                "\"HRV\" INTEGER," + // 7: hrv
                "\"BODY_TEMPERATURE\" INTEGER," + // 8: bodyTemperature
                "\"STRESS\" INTEGER," + // 9: stress
                "\"ACTION\" INTEGER," + // 10: action
                "\"STRENGTH\" INTEGER," + // 11: strength
                "\"CALORIE\" INTEGER," + // 12: calorie
                "\"EXERCISE\" INTEGER);"); // 13: exercise
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_DATA_QUERY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceDataQueryEntity entity) {
        // Resets every parameter to NULL first, so a field skipped below because it is null is
        // written as SQL NULL instead of a value left from an earlier binding of the same
        // statement.
        stmt.clearBindings();
 
        // Parameter 1 is the key; SQLite parameters are 1-based while Property ordinals start at
        // 0.
        Long days = entity.getDays();
        if (days != null) {
            // A null days leaves parameter 1 as NULL, so an insert lets SQLite assign the key.
            stmt.bindLong(1, days);
        }
 
        Boolean steps = entity.getSteps();
        if (steps != null) {
            // True binds 1 and false binds 0, e.g. steps = Boolean.FALSE stores 0 in STEPS, while
            // a null steps stores NULL, so three states survive the round trip.
            stmt.bindLong(2, steps ? 1L: 0L);
        }
 
        Boolean stepsDetails = entity.getStepsDetails();
        if (stepsDetails != null) {
            stmt.bindLong(3, stepsDetails ? 1L: 0L);
        }
 
        Boolean sleep = entity.getSleep();
        if (sleep != null) {
            stmt.bindLong(4, sleep ? 1L: 0L);
        }
 
        Boolean heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(5, heartRate ? 1L: 0L);
        }
 
        Boolean bloodOxygen = entity.getBloodOxygen();
        if (bloodOxygen != null) {
            stmt.bindLong(6, bloodOxygen ? 1L: 0L);
        }
 
        Boolean bloodPressure = entity.getBloodPressure();
        if (bloodPressure != null) {
            stmt.bindLong(7, bloodPressure ? 1L: 0L);
        }
 
        Boolean hrv = entity.getHrv();
        if (hrv != null) {
            stmt.bindLong(8, hrv ? 1L: 0L);
        }
 
        Boolean bodyTemperature = entity.getBodyTemperature();
        if (bodyTemperature != null) {
            stmt.bindLong(9, bodyTemperature ? 1L: 0L);
        }
 
        Boolean stress = entity.getStress();
        if (stress != null) {
            stmt.bindLong(10, stress ? 1L: 0L);
        }
 
        Boolean action = entity.getAction();
        if (action != null) {
            stmt.bindLong(11, action ? 1L: 0L);
        }
 
        Boolean strength = entity.getStrength();
        if (strength != null) {
            stmt.bindLong(12, strength ? 1L: 0L);
        }
 
        Boolean calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindLong(13, calorie ? 1L: 0L);
        }
 
        Boolean exercise = entity.getExercise();
        if (exercise != null) {
            stmt.bindLong(14, exercise ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceDataQueryEntity entity) {
        // Same bindings as the SQLiteStatement overload, through greenDAO's Database abstraction;
        // both overloads must keep identical indexes and conversions or the two write paths would
        // store different rows.
        stmt.clearBindings();
 
        Long days = entity.getDays();
        if (days != null) {
            stmt.bindLong(1, days);
        }
 
        Boolean steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(2, steps ? 1L: 0L);
        }
 
        Boolean stepsDetails = entity.getStepsDetails();
        if (stepsDetails != null) {
            stmt.bindLong(3, stepsDetails ? 1L: 0L);
        }
 
        Boolean sleep = entity.getSleep();
        if (sleep != null) {
            stmt.bindLong(4, sleep ? 1L: 0L);
        }
 
        Boolean heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(5, heartRate ? 1L: 0L);
        }
 
        Boolean bloodOxygen = entity.getBloodOxygen();
        if (bloodOxygen != null) {
            stmt.bindLong(6, bloodOxygen ? 1L: 0L);
        }
 
        Boolean bloodPressure = entity.getBloodPressure();
        if (bloodPressure != null) {
            stmt.bindLong(7, bloodPressure ? 1L: 0L);
        }
 
        Boolean hrv = entity.getHrv();
        if (hrv != null) {
            stmt.bindLong(8, hrv ? 1L: 0L);
        }
 
        Boolean bodyTemperature = entity.getBodyTemperature();
        if (bodyTemperature != null) {
            stmt.bindLong(9, bodyTemperature ? 1L: 0L);
        }
 
        Boolean stress = entity.getStress();
        if (stress != null) {
            stmt.bindLong(10, stress ? 1L: 0L);
        }
 
        Boolean action = entity.getAction();
        if (action != null) {
            stmt.bindLong(11, action ? 1L: 0L);
        }
 
        Boolean strength = entity.getStrength();
        if (strength != null) {
            stmt.bindLong(12, strength ? 1L: 0L);
        }
 
        Boolean calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindLong(13, calorie ? 1L: 0L);
        }
 
        Boolean exercise = entity.getExercise();
        if (exercise != null) {
            stmt.bindLong(14, exercise ? 1L: 0L);
        }
    }

    @Override
    public Long getKey(DeviceDataQueryEntity entity) {
        // Returns null for a null entity, otherwise days, which is itself null until the entity
        // has been inserted or given a key.
        if(entity != null) {
            return entity.getDays();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceDataQueryEntity entity) {
        return entity.getDays() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change a stored entity in place, as updateKeyAfterInsert
        // and the three-argument readEntity do.
        return true;
    }
    
    @Override
    public DeviceDataQueryEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the days column, so the same mapping works when the row's
        // columns do not start at index 0. Each flag is read as a short and becomes true for any
        // non-zero value: 1 gives true, 0 gives false, NULL stays null.
        DeviceDataQueryEntity entity = new DeviceDataQueryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // days
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // steps
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // stepsDetails
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // sleep
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // heartRate
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // bloodOxygen
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // bloodPressure
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // hrv
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // bodyTemperature
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // stress
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // action
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // strength
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // calorie
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // exercise
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceDataQueryEntity entity, long rowId) {
        // rowId is the new row's SQLite row id, which equals _id through the rowid alias, so
        // copying it into days keeps the entity's key equal to its row's key.
        entity.setDays(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, found at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public void readEntity(Cursor cursor, DeviceDataQueryEntity entity, int offset) {
        // Fills an existing entity instead of creating one, with the same offsets and 0/1
        // conversion as the constructor path above; the two readers must stay in step.
        entity.setDays(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSteps(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setStepsDetails(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setSleep(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setHeartRate(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setBloodOxygen(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setBloodPressure(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setHrv(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setBodyTemperature(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setStress(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setAction(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setStrength(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setCalorie(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setExercise(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
    }
}
