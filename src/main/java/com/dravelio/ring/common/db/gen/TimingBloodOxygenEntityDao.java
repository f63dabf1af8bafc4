/*
 * Maps TimingBloodOxygenEntity objects to the eight columns of TIMING_BLOOD_OXYGEN_ENTITY for
 * greenDAO's AbstractDao. bindValues writes an entity into an insert statement at indices one
 * above each Property ordinal. readEntity builds or refreshes an entity from a cursor at the
 * offset plus the ordinal, and updateKeyAfterInsert stores the assigned rowid back as the id. The
 * schema, the ordinals and both index schemes must stay aligned, because adding a column in the
 * middle shifts every later index in all four places. DATE and UPDATE_DATE hold epoch
 * milliseconds, and BLOOD_OXYGEN_STR and ADDRESS hold text.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;

import java.util.Date;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class TimingBloodOxygenEntityDao extends AbstractDao<TimingBloodOxygenEntity, Long> {
    public static final String TABLENAME = "TIMING_BLOOD_OXYGEN_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * These two fields are assigned in the static block below, yet they still take ordinals 1
         * and 2, which match DATE and BLOOD_OXYGEN_STR as the second and third columns.
         */
        public static final Property dateProperty;
        public static final Property bloodOxygenStrProperty;
        /**
         * average, min and max use the primitive int type, so their columns are NOT NULL and they
         * are always bound.
         */
        public static final Property averageProperty = new Property(3, Integer.TYPE, "average", false, "AVERAGE");
        public static final Property minProperty = new Property(4, Integer.TYPE, "min", false, "MIN");
        public static final Property maxProperty = new Property(5, Integer.TYPE, "max", false, "MAX");
        public static final Property addressProperty = new Property(6, String.class, "address", false, "ADDRESS");
        public static final Property updateDateProperty = new Property(7, Date.class, "updateDate", false, "UPDATE_DATE");

        static {
            dateProperty = new Property(1, Date.class, "date", false, "DATE");
            bloodOxygenStrProperty = new Property(2, String.class, "bloodOxygenStr", false, "BLOOD_OXYGEN_STR");
        }
    }

    public TimingBloodOxygenEntityDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UPDATE_DATE is NOT NULL while DATE is nullable, so an entity needs its update date set
        // before any insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMING_BLOOD_OXYGEN_ENTITY\" (\"_id\" INTEGER PRIMARY KEY ,\"DATE\" INTEGER,\"BLOOD_OXYGEN_STR\" TEXT,\"AVERAGE\" INTEGER NOT NULL ,\"MIN\" INTEGER NOT NULL ,\"MAX\" INTEGER NOT NULL ,\"ADDRESS\" TEXT,\"UPDATE_DATE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMING_BLOOD_OXYGEN_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, TimingBloodOxygenEntity timingBloodOxygenEntity) {
        // Clearing first makes any field skipped below, such as a null bloodOxygenStr or address,
        // bind as NULL instead of a value left by the previous entity.
        databaseStatement.clearBindings();
        Long id = timingBloodOxygenEntity.getId();
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        Date date = timingBloodOxygenEntity.getDate();
        if (date != null) {
            databaseStatement.bindLong(2, date.getTime());
        }
        String bloodOxygenStr = timingBloodOxygenEntity.getBloodOxygenStr();
        if (bloodOxygenStr != null) {
            databaseStatement.bindString(3, bloodOxygenStr);
        }
        // The three ints cannot be null, so they are bound without checks and widened to long; a
        // min of 95 binds as 95.
        databaseStatement.bindLong(4, timingBloodOxygenEntity.getAverage());
        databaseStatement.bindLong(5, timingBloodOxygenEntity.getMin());
        databaseStatement.bindLong(6, timingBloodOxygenEntity.getMax());
        String address = timingBloodOxygenEntity.getAddress();
        if (address != null) {
            databaseStatement.bindString(7, address);
        }
        // getUpdateDate() must not be null, because its result is used with no check and a null
        // would throw NullPointerException before the statement runs.
        databaseStatement.bindLong(8, timingBloodOxygenEntity.getUpdateDate().getTime());
    }

    @Override
    public boolean hasKey(TimingBloodOxygenEntity timingBloodOxygenEntity) {
        return timingBloodOxygenEntity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public TimingBloodOxygenEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row; each nullable column is tested with isNull first,
        // while average, min, max and UPDATE_DATE are read directly because their columns are NOT
        // NULL.
        Date date;
        Long id;
        String bloodOxygenStr;
        String address;
        if (cursor.isNull(offset)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(offset));
        }
        // With offset 0, DATE is read from column 1, BLOOD_OXYGEN_STR from 2 and UPDATE_DATE from
        // 7; a row that puts five other columns first passes offset 5, and every index moves by 5.
        int dateIndex = offset + 1;
        if (cursor.isNull(dateIndex)) {
            date = null;
        } else {
            date = new Date(cursor.getLong(dateIndex));
        }
        int bloodOxygenStrIndex = offset + 2;
        if (cursor.isNull(bloodOxygenStrIndex)) {
            bloodOxygenStr = null;
        } else {
            bloodOxygenStr = cursor.getString(bloodOxygenStrIndex);
        }
        int average = cursor.getInt(offset + 3);
        int min = cursor.getInt(offset + 4);
        int max = cursor.getInt(offset + 5);
        int addressIndex = offset + 6;
        if (cursor.isNull(addressIndex)) {
            address = null;
        } else {
            address = cursor.getString(addressIndex);
        }
        // The update date is rebuilt from its stored milliseconds, which reverses the getTime()
        // call in bindValues.
        return new TimingBloodOxygenEntity(id, date, bloodOxygenStr, average, min, max, address, new Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(TimingBloodOxygenEntity timingBloodOxygenEntity, long rowId) {
        timingBloodOxygenEntity.setId(Long.valueOf(rowId));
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
    protected final void bindValues(SQLiteStatement statement, TimingBloodOxygenEntity timingBloodOxygenEntity) {
        statement.clearBindings();
        Long id = timingBloodOxygenEntity.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        Date date = timingBloodOxygenEntity.getDate();
        if (date != null) {
            statement.bindLong(2, date.getTime());
        }
        String bloodOxygenStr = timingBloodOxygenEntity.getBloodOxygenStr();
        if (bloodOxygenStr != null) {
            statement.bindString(3, bloodOxygenStr);
        }
        statement.bindLong(4, timingBloodOxygenEntity.getAverage());
        statement.bindLong(5, timingBloodOxygenEntity.getMin());
        statement.bindLong(6, timingBloodOxygenEntity.getMax());
        String address = timingBloodOxygenEntity.getAddress();
        if (address != null) {
            statement.bindString(7, address);
        }
        statement.bindLong(8, timingBloodOxygenEntity.getUpdateDate().getTime());
    }

    @Override
    public Long getKey(TimingBloodOxygenEntity timingBloodOxygenEntity) {
        if (timingBloodOxygenEntity != null) {
            return timingBloodOxygenEntity.getId();
        }
        return null;
    }

    @Override
    public void readEntity(Cursor cursor, TimingBloodOxygenEntity entity, int offset) {
        // Refreshes an existing entity from the row at the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setBloodOxygenStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAverage(cursor.getInt(offset + 3));
        entity.setMin(cursor.getInt(offset + 4));
        entity.setMax(cursor.getInt(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Here UPDATE_DATE is checked with isNull before it is read, and a NULL leaves the
        // entity's update date null.
        entity.setUpdateDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }
}
