/*
 * Maps StressEntity objects to rows of the STRESS_ENTITY table and back, through hooks that
 * greenDAO's AbstractDao calls while inserting, loading and refreshing. Writes go through
 * bindValues, which puts each field at the parameter index equal to its Property ordinal plus one.
 * Reads go through readEntity and readKey, which take the same columns at the cursor offset plus
 * the ordinal. The ordinals, the column order in createTable and both index schemes must stay in
 * step, because changing one alone shifts every later field. Dates are kept as epoch milliseconds
 * in INTEGER columns.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.StressEntity;

import java.util.Date;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for STRESS_ENTITY, keyed by a Long in the ID column. Because ID is declared INTEGER
 * PRIMARY KEY, it is an alias for SQLite's rowid.
 */
public class StressEntityDao extends AbstractDao<StressEntity, Long> {
    public static final String TABLENAME = "STRESS_ENTITY";

    /**
     * Ordinals 0 to 3 are the cursor offsets used below, and each ordinal plus one is the bind
     * index; rawTime uses the primitive long type, which matches its NOT NULL column.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "ID");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        public static final Property stressProperty = new Property(2, Integer.class, "stress", false, "STRESS");
        public static final Property rawTimeProperty = new Property(3, Long.TYPE, "rawTime", false, "RAW_TIME");
    }

    public StressEntityDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * With ifNotExists set, the call does nothing when the table already exists; without it, a
     * second call makes SQLite report an error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STRESS_ENTITY\" (\"ID\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"STRESS\" INTEGER,\"RAW_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STRESS_ENTITY\"");
    }

    /**
     * Binds one entity for an insert through greenDAO's statement wrapper; the SQLiteStatement
     * overload further down does the same for the platform type, and the two must be changed
     * together.
     */
    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, StressEntity stressEntity) {
        // A statement may be reused across entities, so clearing first makes every field skipped
        // below go in as NULL instead of keeping the previous entity's value.
        databaseStatement.clearBindings();
        Long id = stressEntity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks a fresh key for the row, and
        // updateKeyAfterInsert then copies that key back.
        if (id != null) {
            databaseStatement.bindLong(1, id);
        }
        Date date = stressEntity.getDate();
        if (date != null) {
            // The date is stored as milliseconds since the epoch; a Date 1500 ms after the epoch
            // binds 1500, and readEntity rebuilds it with new Date(1500).
            databaseStatement.bindLong(2, date.getTime());
        }
        Integer stress = stressEntity.getStress();
        if (stress != null) {
            databaseStatement.bindLong(3, stress.intValue());
        }
        // rawTime cannot be null and its column is NOT NULL, so it is bound with no check.
        databaseStatement.bindLong(4, stressEntity.getRawTime());
    }

    @Override
    public boolean hasKey(StressEntity stressEntity) {
        return stressEntity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public StressEntity readEntity(Cursor cursor, int offset) {
        Date date;
        // The offset is where this entity's columns start in the row, 0 for a plain select; each
        // column is read at the offset plus its ordinal, so with offset 4 STRESS comes from column
        // 6.
        Long id = cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset));
        int dateIndex = offset + 1;
        if (cursor.isNull(dateIndex)) {
            date = null;
        } else {
            date = new Date(cursor.getLong(dateIndex));
        }
        return new StressEntity(id, date, cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(StressEntity stressEntity, long rowId) {
        stressEntity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (cursor.isNull(offset)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset));
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, StressEntity stressEntity) {
        statement.clearBindings();
        Long id = stressEntity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        Date date = stressEntity.getDate();
        if (date != null) {
            statement.bindLong(2, date.getTime());
        }
        Integer stress = stressEntity.getStress();
        if (stress != null) {
            statement.bindLong(3, stress.intValue());
        }
        statement.bindLong(4, stressEntity.getRawTime());
    }

    @Override
    public Long getKey(StressEntity stressEntity) {
        if (stressEntity != null) {
            return stressEntity.getId();
        }
        return null;
    }

    @Override
    public void readEntity(Cursor cursor, StressEntity entity, int offset) {
        // Refills an existing entity in place, reading the same offsets as the constructor path
        // above; rawTime is read without an isNull check because its column is NOT NULL.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setStress(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRawTime(cursor.getLong(offset + 3));
    }
}
