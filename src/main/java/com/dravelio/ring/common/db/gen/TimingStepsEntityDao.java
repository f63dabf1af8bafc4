/*
 * Stores TimingStepsEntity objects in the TIMING_STEPS_ENTITY table through greenDAO's AbstractDao
 * hooks. bindValues writes eight fields into slots 1 to 8, and readEntity rebuilds or refreshes an
 * entity from eight consecutive cursor columns starting at an offset. steps, calories and
 * exerciseDuration are kept as TEXT and passed through as they are. timeInterval is a primitive
 * int and updateDate a Date stored as epoch milliseconds; both columns are NOT NULL and are always
 * bound. The column order is shared by Properties, createTable, both bind overloads and both
 * readers, and it must stay aligned in all of them.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.TimingStepsEntity;

import java.util.Date;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;

public class TimingStepsEntityDao extends AbstractDao<TimingStepsEntity, Long> {

    public static final String TABLENAME = "TIMING_STEPS_ENTITY";

    /**
     * timeInterval uses primitive int.class, so it has no null state; the other fields are boxed
     * or reference types and may be null.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property date = new Property(1, Date.class, "date", false, "DATE");
        public final static Property steps = new Property(2, String.class, "steps", false, "STEPS");
        public final static Property calories = new Property(3, String.class, "calories", false, "CALORIES");
        public final static Property exerciseDuration = new Property(4, String.class, "exerciseDuration", false, "EXERCISE_DURATION");
        public final static Property timeInterval = new Property(5, int.class, "timeInterval", false, "TIME_INTERVAL");
        public final static Property address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property updateDate = new Property(7, Date.class, "updateDate", false, "UPDATE_DATE");
    }


    public TimingStepsEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME_INTERVAL sits between the text columns and ADDRESS, so its ordinal 5 fixes where
        // every later column is bound and read; only TIME_INTERVAL and UPDATE_DATE reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMING_STEPS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"STEPS\" TEXT," + // 2: steps
                "\"CALORIES\" TEXT," + // 3: calories
                "\"EXERCISE_DURATION\" TEXT," + // 4: exerciseDuration
                "\"TIME_INTERVAL\" INTEGER NOT NULL ," + // 5: timeInterval
                "\"ADDRESS\" TEXT," + // 6: address
                "\"UPDATE_DATE\" INTEGER NOT NULL );"); // 7: updateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMING_STEPS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimingStepsEntity entity) {
        // The statement is reused between calls, so stale bindings must be cleared first, or a
        // null field would keep the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving slot 1 unbound lets SQLite choose the rowid, which updateKeyAfterInsert
            // copies back.
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // Epoch milliseconds: a date 60,000 ms after the epoch is stored as 60000.
            stmt.bindLong(2, date.getTime());
        }
 
        String steps = entity.getSteps();
        if (steps != null) {
            stmt.bindString(3, steps);
        }
 
        String calories = entity.getCalories();
        if (calories != null) {
            stmt.bindString(4, calories);
        }
 
        String exerciseDuration = entity.getExerciseDuration();
        if (exerciseDuration != null) {
            stmt.bindString(5, exerciseDuration);
        }
        // The int is widened to long and always bound, even when it is 0, because a primitive has
        // no null case.
        stmt.bindLong(6, entity.getTimeInterval());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        // Throws if updateDate is null, so callers must set it before saving.
        stmt.bindLong(8, entity.getUpdateDate().getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimingStepsEntity entity) {
        // Same slots as the DatabaseStatement version; a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        String steps = entity.getSteps();
        if (steps != null) {
            stmt.bindString(3, steps);
        }
 
        String calories = entity.getCalories();
        if (calories != null) {
            stmt.bindString(4, calories);
        }
 
        String exerciseDuration = entity.getExerciseDuration();
        if (exerciseDuration != null) {
            stmt.bindString(5, exerciseDuration);
        }
        stmt.bindLong(6, entity.getTimeInterval());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        stmt.bindLong(8, entity.getUpdateDate().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimingStepsEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order from offset; with offset 4, timeInterval comes
        // from column 9 and updateDate from column 11, and both are read with no NULL check
        // because their columns are NOT NULL.
        TimingStepsEntity entity = new TimingStepsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // steps
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // calories
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // exerciseDuration
            cursor.getInt(offset + 5), // timeInterval
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            new Date(cursor.getLong(offset + 7)) // updateDate
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TimingStepsEntity entity, long rowId) {
        // Assigns the row id from the insert to the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TimingStepsEntity entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */   
    @Override
    public boolean hasKey(TimingStepsEntity entity) {
        // Requires a non-null entity; true only once an id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True allows existing instances to be refreshed through the three-argument readEntity.
        return true;
    }
    

    @Override
    public void readEntity(Cursor cursor, TimingStepsEntity entity, int offset) {
        // Overwrites each field of an existing entity from the same positions the constructor path
        // uses.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setSteps(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCalories(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExerciseDuration(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Read with getInt and no NULL check, matching the NOT NULL INTEGER column.
        entity.setTimeInterval(cursor.getInt(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // This reader guards updateDate and sets it to null for a NULL column.
        entity.setUpdateDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }
}
