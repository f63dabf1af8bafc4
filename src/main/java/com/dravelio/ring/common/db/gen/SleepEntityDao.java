/*
 * Maps SleepEntity objects to a nineteen-column SQLite table for greenDAO's AbstractDao. The
 * Properties ordinals 0 to 18 fix the column order that createTable declares, that bindValues
 * fills as parameters 1 to 19 and that readEntity reads at offset plus 0 to 18. Boxed fields may
 * be NULL and are checked on both paths. The primitive fields fallAsleepTime, wakeUpTime, rawTime
 * and gomoreTimestamp sit in NOT NULL columns and are always bound and read directly. Dates are
 * stored as epoch milliseconds, the Boolean as 1 or 0, and the Float as REAL. After an insert,
 * updateKeyAfterInsert puts the rowid into the entity.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.SleepEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for SLEEP_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class SleepEntityDao extends AbstractDao<SleepEntity, Long> {
    public static final String TABLENAME = "SLEEP_ENTITY";

    public static class Properties {
        /**
         * tieBreakProperty describes the id field and the _id key column at ordinal 0. The
         * constant's name differs from its field name, so queries on the key use this constant.
         */
        public static final Property tieBreakProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        /**
         * fallAsleepTime and wakeUpTime are primitive ints in NOT NULL columns.
         */
        public static final Property fallAsleepTimeProperty = new Property(2, int.class, "fallAsleepTime", false, "FALL_ASLEEP_TIME");
        public static final Property wakeUpTimeProperty = new Property(3, int.class, "wakeUpTime", false, "WAKE_UP_TIME");
        public static final Property deepProperty = new Property(4, Integer.class, "deep", false, "DEEP");
        public static final Property lightProperty = new Property(5, Integer.class, "light", false, "LIGHT");
        public static final Property remProperty = new Property(6, Integer.class, "rem", false, "REM");
        public static final Property awakeProperty = new Property(7, Integer.class, "awake", false, "AWAKE");
        public static final Property napTimeProperty = new Property(8, Integer.class, "napTime", false, "NAP_TIME");
        /**
         * completion is the only floating-point property and maps to a REAL column.
         */
        public static final Property completionProperty = new Property(9, Float.class, "completion", false, "COMPLETION");
        public static final Property sleepTypeProperty = new Property(10, Integer.class, "sleepType", false, "SLEEP_TYPE");
        public static final Property isGoMoreProperty = new Property(11, Boolean.class, "isGoMore", false, "IS_GO_MORE");
        /**
         * keyProperty describes the rawTime field and the RAW_TIME column, a primitive long stored
         * NOT NULL.
         */
        public static final Property keyProperty = new Property(12, long.class, "rawTime", false, "RAW_TIME");
        /**
         * recordKeyProperty describes the gomoreTimestamp field and the GOMORE_TIMESTAMP column,
         * also a primitive long stored NOT NULL.
         */
        public static final Property recordKeyProperty = new Property(13, long.class, "gomoreTimestamp", false, "GOMORE_TIMESTAMP");
        public static final Property bedtimeProperty = new Property(14, Integer.class, "bedtime", false, "BEDTIME");
        public static final Property sleepChronotypeProperty = new Property(15, Integer.class, "sleepChronotype", false, "SLEEP_CHRONOTYPE");
        /**
         * DETAIL and ADDRESS are the table's only TEXT columns.
         */
        public static final Property detailProperty = new Property(16, String.class, "detail", false, "DETAIL");
        public static final Property addressProperty = new Property(17, String.class, "address", false, "ADDRESS");
        public static final Property updateDateProperty = new Property(18, Date.class, "updateDate", false, "UPDATE_DATE");
    }

    public SleepEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only FALL_ASLEEP_TIME, WAKE_UP_TIME, RAW_TIME and GOMORE_TIMESTAMP are NOT NULL. Every
        // other column, apart from the _id key, accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"FALL_ASLEEP_TIME\" INTEGER NOT NULL ,\"WAKE_UP_TIME\" INTEGER NOT NULL ,\"DEEP\" INTEGER,\"LIGHT\" INTEGER,\"REM\" INTEGER,\"AWAKE\" INTEGER,\"NAP_TIME\" INTEGER,\"COMPLETION\" REAL,\"SLEEP_TYPE\" INTEGER,\"IS_GO_MORE\" INTEGER,\"RAW_TIME\" INTEGER NOT NULL ,\"GOMORE_TIMESTAMP\" INTEGER NOT NULL ,\"BEDTIME\" INTEGER,\"SLEEP_CHRONOTYPE\" INTEGER,\"DETAIL\" TEXT,\"ADDRESS\" TEXT,\"UPDATE_DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepEntity entity) {
        // Fifteen of the nineteen parameters can be skipped for null fields. Clearing first makes
        // each skipped one bind as NULL instead of keeping a value from an earlier row.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        // These two parameters are bound on every call because the getters return primitive ints.
        stmt.bindLong(3, entity.getFallAsleepTime());
        stmt.bindLong(4, entity.getWakeUpTime());
        Integer deep = entity.getDeep();
        if (deep != null) {
            stmt.bindLong(5, deep);
        }
        Integer light = entity.getLight();
        if (light != null) {
            stmt.bindLong(6, light);
        }
        Integer rem = entity.getRem();
        if (rem != null) {
            stmt.bindLong(7, rem);
        }
        Integer awake = entity.getAwake();
        if (awake != null) {
            stmt.bindLong(8, awake);
        }
        Integer napTime = entity.getNapTime();
        if (napTime != null) {
            stmt.bindLong(9, napTime);
        }
        Float completion = entity.getCompletion();
        if (completion != null) {
            // The Float is widened to double for binding. A value such as 0.75f converts exactly
            // and reads back through getFloat as 0.75f.
            stmt.bindDouble(10, completion);
        }
        Integer sleepType = entity.getSleepType();
        if (sleepType != null) {
            stmt.bindLong(11, sleepType);
        }
        Boolean isGoMore = entity.getIsGoMore();
        if (isGoMore != null) {
            // The Boolean is stored as 1 or 0. A null leaves parameter 12 unbound, so null, false
            // and true stay three distinct states.
            stmt.bindLong(12, isGoMore ? 1L : 0L);
        }
        // The two long timestamps at parameters 13 and 14 are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(13, entity.getRawTime());
        stmt.bindLong(14, entity.getGomoreTimestamp());
        Integer bedtime = entity.getBedtime();
        if (bedtime != null) {
            stmt.bindLong(15, bedtime);
        }
        Integer sleepChronotype = entity.getSleepChronotype();
        if (sleepChronotype != null) {
            stmt.bindLong(16, sleepChronotype);
        }
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(17, detail);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, address);
        }
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // This is the highest index, 19. It pairs with ordinal 18 and cursor position offset +
            // 18, so adding a column means extending all three sequences together.
            stmt.bindLong(19, updateDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates an entity with the no-argument constructor and fills it through the overload below.
     * offset is the cursor index of this table's _id column.
     */
    @Override
    public SleepEntity readEntity(Cursor cursor, int offset) {
        SleepEntity entity = new SleepEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepEntity entity, int offset) {
        // Each boxed field is read only after an isNull check. The four primitive fields skip the
        // check because their columns are NOT NULL.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setFallAsleepTime(cursor.getInt(offset + 2));
        entity.setWakeUpTime(cursor.getInt(offset + 3));
        entity.setDeep(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLight(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRem(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAwake(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setNapTime(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // The REAL value is narrowed to float, the type it was widened from when bound.
        entity.setCompletion(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setSleepType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // Any non-zero short reads as true, and a NULL column reads as null.
        entity.setIsGoMore(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        // The two long columns are read with getLong directly, so values beyond the int range
        // survive the round trip.
        entity.setRawTime(cursor.getLong(offset + 12));
        entity.setGomoreTimestamp(cursor.getLong(offset + 13));
        entity.setBedtime(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSleepChronotype(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDetail(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUpdateDate(cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)));
    }

    /**
     * After the insert, the rowid becomes the entity's id and is returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SleepEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * The entity must be non-null, because this method calls getId on it directly.
     */
    @Override
    public boolean hasKey(SleepEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
