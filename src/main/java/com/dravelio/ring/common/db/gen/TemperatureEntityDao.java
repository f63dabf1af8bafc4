/*
 * Maps TemperatureEntity objects to rows of TEMPERATURE_ENTITY for greenDAO's AbstractDao.
 * bindValues fills insert statements, readEntity and readKey turn cursor rows back into objects
 * and keys, and updateKeyAfterInsert stores the new rowid on the entity. The key column here is
 * named _id, and as INTEGER PRIMARY KEY it stands for SQLite's rowid. The Property ordinals, the
 * createTable column order, the bind indices (ordinal plus one) and the cursor offsets (offset
 * plus ordinal) must stay in step.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.TemperatureEntity;

import java.util.Date;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class TemperatureEntityDao extends AbstractDao<TemperatureEntity, Long> {
    public static final String TABLENAME = "TEMPERATURE_ENTITY";

    /**
     * skinTemp uses the primitive float type, which matches its REAL NOT NULL column; id and date
     * are nullable objects.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property dateProperty = new Property(1, Date.class, "date", false, "DATE");
        public static final Property skinTempProperty = new Property(2, Float.TYPE, "skinTemp", false, "SKIN_TEMP");
    }

    public TemperatureEntityDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPERATURE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"SKIN_TEMP\" REAL NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPERATURE_ENTITY\"");
    }

    /**
     * Binds for greenDAO's statement wrapper; the SQLiteStatement overload further down must write
     * the same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, TemperatureEntity temperatureEntity) {
        // Clearing first means a null id or date is sent as NULL, rather than a value left from
        // the last entity bound on this statement.
        databaseStatement.clearBindings();
        Long id = temperatureEntity.getId();
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        Date date = temperatureEntity.getDate();
        if (date != null) {
            databaseStatement.bindLong(2, date.getTime());
        }
        // The float is widened exactly to double for the REAL column, and readEntity narrows it
        // back with getFloat, so a value such as 36.6f reads back equal to the stored float.
        databaseStatement.bindDouble(3, temperatureEntity.getSkinTemp());
    }

    @Override
    public boolean hasKey(TemperatureEntity temperatureEntity) {
        return temperatureEntity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public TemperatureEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset; a NULL _id gives a null key, which
        // hasKey then reports as not stored.
        Long id;
        if (cursor.isNull(offset)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(offset));
        }
        int dateIndex = offset + 1;
        return new TemperatureEntity(id, cursor.isNull(dateIndex) ? null : new Date(cursor.getLong(dateIndex)), cursor.getFloat(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TemperatureEntity temperatureEntity, long rowId) {
        temperatureEntity.setId(Long.valueOf(rowId));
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
    protected final void bindValues(SQLiteStatement statement, TemperatureEntity temperatureEntity) {
        statement.clearBindings();
        Long id = temperatureEntity.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        Date date = temperatureEntity.getDate();
        if (date != null) {
            statement.bindLong(2, date.getTime());
        }
        statement.bindDouble(3, temperatureEntity.getSkinTemp());
    }

    @Override
    public Long getKey(TemperatureEntity temperatureEntity) {
        if (temperatureEntity != null) {
            return temperatureEntity.getId();
        }
        return null;
    }

    @Override
    public void readEntity(Cursor cursor, TemperatureEntity entity, int offset) {
        // Refreshes an entity already in memory at the same offsets as the constructor path, so
        // the two readers must change together.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setSkinTemp(cursor.getFloat(offset + 2));
    }
}
