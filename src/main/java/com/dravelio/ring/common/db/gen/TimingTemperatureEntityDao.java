/*
 * Maps TimingTemperatureEntity objects to rows of a SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The base class calls bindValues when writing,
 * readEntity and readKey when reading query results, and updateKeyAfterInsert to store the
 * generated row id in the object. Every column besides the key is nullable, so each field is bound
 * only when non-null and comes back as null from a NULL column. The float statistics pass through
 * REAL columns as doubles.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for TIMING_TEMPERATURE_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class TimingTemperatureEntityDao extends AbstractDao<TimingTemperatureEntity, Long> {
    public static final String TABLENAME = "TIMING_TEMPERATURE_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        /**
         * There are two separate text series, temperatureStr and skinTemperatureStr, and each is
         * stored exactly as the entity holds it.
         */
        public static final Property temperatureStrProperty = new Property(2, String.class, "temperatureStr", false, "TEMPERATURE_STR");
        public static final Property skinTemperatureStrProperty = new Property(3, String.class, "skinTemperatureStr", false, "SKIN_TEMPERATURE_STR");
        /**
         * average, min and max are boxed Floats, so a missing statistic can be null and is stored
         * as NULL.
         */
        public static final Property averageProperty = new Property(4, Float.class, "average", false, "AVERAGE");
        public static final Property minProperty = new Property(5, Float.class, "min", false, "MIN");
        public static final Property maxProperty = new Property(6, Float.class, "max", false, "MAX");
        public static final Property addressProperty = new Property(7, String.class, "address", false, "ADDRESS");
        public static final Property updateDateProperty = new Property(8, Date.class, "updateDate", false, "UPDATE_DATE");
    }

    public TimingTemperatureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column here is NOT NULL, so any field except the key can be absent from a row. IF NOT
        // EXISTS is added only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMING_TEMPERATURE_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"TEMPERATURE_STR\" TEXT,\"SKIN_TEMPERATURE_STR\" TEXT,\"AVERAGE\" REAL,\"MIN\" REAL,\"MAX\" REAL,\"ADDRESS\" TEXT,\"UPDATE_DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table discards every stored row. With ifExists false the statement fails
        // when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMING_TEMPERATURE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimingTemperatureEntity entity) {
        // The same statement may be reused for many entities. Clearing first makes each skipped
        // null field go in as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns the row id during insert.
            stmt.bindLong(1, id);
        }
        Date date = entity.getDate();
        if (date != null) {
            // Dates are written as epoch milliseconds from getTime.
            stmt.bindLong(2, date.getTime());
        }
        String temperatureStr = entity.getTemperatureStr();
        if (temperatureStr != null) {
            stmt.bindString(3, temperatureStr);
        }
        String skinTemperatureStr = entity.getSkinTemperatureStr();
        if (skinTemperatureStr != null) {
            stmt.bindString(4, skinTemperatureStr);
        }
        Float average = entity.getAverage();
        if (average != null) {
            // bindDouble widens the float to a double. For example, 36.6f is stored as about
            // 36.5999985, and getFloat in readEntity narrows it back to exactly 36.6f.
            stmt.bindDouble(5, average);
        }
        Float min = entity.getMin();
        if (min != null) {
            stmt.bindDouble(6, min);
        }
        Float max = entity.getMax();
        if (max != null) {
            stmt.bindDouble(7, max);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(9, updateDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimingTemperatureEntity entity) {
        // Wraps the platform statement so one binding body serves both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when it is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TimingTemperatureEntity readEntity(Cursor cursor, int offset) {
        TimingTemperatureEntity entity = new TimingTemperatureEntity();
        // Delegates to the three-argument overload so both read paths share the same offsets.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimingTemperatureEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setTemperatureStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSkinTemperatureStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getFloat narrows the stored double back to float, which reverses the widening in
        // bindValues.
        entity.setAverage(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setMin(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setMax(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL column becomes a null Date. Any other value is turned back from milliseconds into
        // a Date.
        entity.setUpdateDate(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(TimingTemperatureEntity entity, long rowId) {
        // rowId is the id of the row just inserted. Storing it in the entity lets later updates
        // and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimingTemperatureEntity entity) {
        // Gives null for a null entity as well as for an entity that has not been inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TimingTemperatureEntity entity) {
        // Dereferences entity without a check, so a null argument is not allowed here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class modify entities, such as setting the id after insert.
        return true;
    }
}
