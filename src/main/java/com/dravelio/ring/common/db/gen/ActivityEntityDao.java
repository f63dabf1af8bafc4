/*
 * Maps ActivityEntity objects to rows of a SQLite table and back for greenDAO, whose insert,
 * update, load and query paths call these overrides. Writing goes through bindValues, which binds
 * each non-null field and leaves the rest NULL; reading goes through readEntity, which turns NULL
 * columns back into null fields. Dates travel as epoch milliseconds in INTEGER columns and Floats
 * as REAL. After an insert, the new row id becomes the entity's id.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.ActivityEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for ACTIVITY_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class ActivityEntityDao extends AbstractDao<ActivityEntity, Long> {
    public static final String TABLENAME = "ACTIVITY_ENTITY";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and SQL column
     * name; only _id is marked as the key.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        public static final Property stepsProperty = new Property(2, Integer.class, "steps", false, "STEPS");
        public static final Property distanceProperty = new Property(3, Float.class, "distance", false, "DISTANCE");
        public static final Property caloriesProperty = new Property(4, Float.class, "calories", false, "CALORIES");
        public static final Property timeProperty = new Property(5, Integer.class, "time", false, "TIME");
        public static final Property goalStepsProperty = new Property(6, Integer.class, "goalSteps", false, "GOAL_STEPS");
        public static final Property goalCaloriesProperty = new Property(7, Integer.class, "goalCalories", false, "GOAL_CALORIES");
        public static final Property goalDurationProperty = new Property(8, Integer.class, "goalDuration", false, "GOAL_DURATION");
        public static final Property stepCompletionProperty = new Property(9, Float.class, "stepCompletion", false, "STEP_COMPLETION");
        public static final Property caloriesCompletionProperty = new Property(10, Float.class, "caloriesCompletion", false, "CALORIES_COMPLETION");
        public static final Property timeCompletionProperty = new Property(11, Float.class, "timeCompletion", false, "TIME_COMPLETION");
        public static final Property addressProperty = new Property(12, String.class, "address", false, "ADDRESS");
        public static final Property updateDateProperty = new Property(13, Date.class, "updateDate", false, "UPDATE_DATE");
    }

    public ActivityEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gains IF NOT EXISTS and does nothing on an existing
     * table; with false, creating it a second time makes execSQL fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the rowid and fills it in when an
        // insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"STEPS\" INTEGER,\"DISTANCE\" REAL,\"CALORIES\" REAL,\"TIME\" INTEGER,\"GOAL_STEPS\" INTEGER,\"GOAL_CALORIES\" INTEGER,\"GOAL_DURATION\" INTEGER,\"STEP_COMPLETION\" REAL,\"CALORIES_COMPLETION\" REAL,\"TIME_COMPLETION\" REAL,\"ADDRESS\" TEXT,\"UPDATE_DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; with ifExists false, dropping a missing table fails.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActivityEntity entity) {
        // The statement may be reused for many entities; clearing first makes every skipped null
        // field bind as NULL instead of keeping a value from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date date = entity.getDate();
        if (date != null) {
            // Stored as milliseconds since the epoch; a Date 1500 ms after the epoch is written as
            // 1500.
            stmt.bindLong(2, date.getTime());
        }
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(3, steps);
        }
        Float distance = entity.getDistance();
        if (distance != null) {
            // The float is widened to double for REAL, and readEntity narrows it back with
            // getFloat, so 0.1f comes back as 0.1f.
            stmt.bindDouble(4, distance);
        }
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(5, calories);
        }
        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }
        Integer goalSteps = entity.getGoalSteps();
        if (goalSteps != null) {
            stmt.bindLong(7, goalSteps);
        }
        Integer goalCalories = entity.getGoalCalories();
        if (goalCalories != null) {
            stmt.bindLong(8, goalCalories);
        }
        Integer goalDuration = entity.getGoalDuration();
        if (goalDuration != null) {
            stmt.bindLong(9, goalDuration);
        }
        Float stepCompletion = entity.getStepCompletion();
        if (stepCompletion != null) {
            stmt.bindDouble(10, stepCompletion);
        }
        Float caloriesCompletion = entity.getCaloriesCompletion();
        if (caloriesCompletion != null) {
            stmt.bindDouble(11, caloriesCompletion);
        }
        Float timeCompletion = entity.getTimeCompletion();
        if (timeCompletion != null) {
            stmt.bindDouble(12, timeCompletion);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(14, updateDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActivityEntity entity) {
        // Wraps the Android statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there yields null rather than a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ActivityEntity readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it with the three-argument overload, so column decoding
        // lives in one place.
        ActivityEntity entity = new ActivityEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActivityEntity entity, int offset) {
        // Each column is checked with isNull first so that a NULL stays null in the entity instead
        // of going through getLong or getInt; with offset 0, STEPS comes from column 2.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // Rebuilds the Date from the stored millisecond count, the reverse of bindValues.
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setSteps(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDistance(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setCalories(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGoalSteps(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGoalCalories(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGoalDuration(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStepCompletion(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setCaloriesCompletion(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setTimeCompletion(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdateDate(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ActivityEntity entity, long rowId) {
        // In an INTEGER PRIMARY KEY table the rowid is the _id value, so writing it back makes the
        // entity match its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ActivityEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ActivityEntity entity) {
        // Calls getId directly, so a null entity throws NullPointerException, unlike getKey; a
        // false result marks an entity whose id is not yet set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because updateKeyAfterInsert and the three-argument readEntity both change an
        // existing entity in place.
        return true;
    }
}
