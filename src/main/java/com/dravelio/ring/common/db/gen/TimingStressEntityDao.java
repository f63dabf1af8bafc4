/*
 * Maps TimingStressEntity objects to and from rows of one SQLite table on top of greenDAO's
 * AbstractDao. The static createTable and dropTable build or remove the schema. At run time the
 * base class fills insert and update statements through bindValues, rebuilds objects from query
 * cursors through readEntity and readKey, and copies a generated row id into the object through
 * updateKeyAfterInsert. Nullable fields map to SQL NULL in both directions. The four int counters
 * are bound and read without null checks because their columns are NOT NULL.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.TimingStressEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for TIMING_STRESS_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class TimingStressEntityDao extends AbstractDao<TimingStressEntity, Long> {
    public static final String TABLENAME = "TIMING_STRESS_ENTITY";

    /**
     * Column descriptors for query conditions. Each Property gives its ordinal, Java type, field
     * name, primary-key flag and column name.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        public static final Property stressStrProperty = new Property(2, String.class, "stressStr", false, "STRESS_STR");
        public static final Property averageProperty = new Property(3, Integer.class, "average", false, "AVERAGE");
        public static final Property minProperty = new Property(4, Integer.class, "min", false, "MIN");
        public static final Property maxProperty = new Property(5, Integer.class, "max", false, "MAX");
        /**
         * The int-typed properties, relaxed through stressed, are the only ones whose columns are
         * NOT NULL, so a row cannot hold null for them.
         */
        public static final Property relaxedProperty = new Property(6, int.class, "relaxed", false, "RELAXED");
        public static final Property normalProperty = new Property(7, int.class, "normal", false, "NORMAL");
        public static final Property mediumProperty = new Property(8, int.class, "medium", false, "MEDIUM");
        public static final Property stressedProperty = new Property(9, int.class, "stressed", false, "STRESSED");
        public static final Property addressProperty = new Property(10, String.class, "address", false, "ADDRESS");
        public static final Property updateDateProperty = new Property(11, Date.class, "updateDate", false, "UPDATE_DATE");
    }

    public TimingStressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing on
     * an existing table; with false it fails if the table is already there. Declaring _id as
     * INTEGER PRIMARY KEY makes the id the SQLite row id.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIMING_STRESS_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"STRESS_STR\" TEXT,\"AVERAGE\" INTEGER,\"MIN\" INTEGER,\"MAX\" INTEGER,\"RELAXED\" INTEGER NOT NULL ,\"NORMAL\" INTEGER NOT NULL ,\"MEDIUM\" INTEGER NOT NULL ,\"STRESSED\" INTEGER NOT NULL ,\"ADDRESS\" TEXT,\"UPDATE_DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table discards all its rows. With ifExists false the statement fails when
        // the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMING_STRESS_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimingStressEntity entity) {
        // The statement can be reused for many entities. Clearing it first makes every skipped
        // null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks the row id on insert; in an empty table
        // that is 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date date = entity.getDate();
        if (date != null) {
            // Dates are stored as epoch milliseconds, so a Date of 86400000 ms is written as the
            // integer 86400000.
            stmt.bindLong(2, date.getTime());
        }
        String stressStr = entity.getStressStr();
        if (stressStr != null) {
            stmt.bindString(3, stressStr);
        }
        Integer average = entity.getAverage();
        if (average != null) {
            stmt.bindLong(4, average);
        }
        Integer min = entity.getMin();
        if (min != null) {
            stmt.bindLong(5, min);
        }
        Integer max = entity.getMax();
        if (max != null) {
            stmt.bindLong(6, max);
        }
        // These four are bound with no null check, matching the int-typed properties and the NOT
        // NULL columns.
        stmt.bindLong(7, entity.getRelaxed());
        stmt.bindLong(8, entity.getNormal());
        stmt.bindLong(9, entity.getMedium());
        stmt.bindLong(10, entity.getStressed());
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(12, updateDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimingStressEntity entity) {
        // Wraps the platform statement so both statement types share one binding body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TimingStressEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and lets the three-argument overload fill it, so both read paths
        // use one column mapping.
        TimingStressEntity entity = new TimingStressEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimingStressEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // A NULL column gives a null Date. Any other value is rebuilt from its milliseconds, which
        // reverses the conversion in bindValues.
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setStressStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAverage(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMin(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMax(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // There is no isNull check here because these columns are NOT NULL.
        entity.setRelaxed(cursor.getInt(offset + 6));
        entity.setNormal(cursor.getInt(offset + 7));
        entity.setMedium(cursor.getInt(offset + 8));
        entity.setStressed(cursor.getInt(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateDate(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
    }

    @Override
    protected final Long updateKeyAfterInsert(TimingStressEntity entity, long rowId) {
        // rowId is the id of the row just inserted. Writing it into the entity lets later update
        // and delete calls target the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimingStressEntity entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TimingStressEntity entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may write back into entities, such as setting the
        // id after an insert.
        return true;
    }
}
