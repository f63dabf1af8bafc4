/*
 * Maps AlarmEntity objects to rows of the ALARM_ENTITY SQLite table for the greenDAO base class.
 * bindValues fills the insert and update statements, and readKey and readEntity turn query rows
 * back into objects. updateKeyAfterInsert writes the SQLite row id back into a newly inserted
 * entity. Wrapper fields that are null are left unbound and so become NULL columns. The primitive
 * alarm_id is always bound, and its column is NOT NULL.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.AlarmEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for ALARM_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class AlarmEntityDao extends AbstractDao<AlarmEntity, Long> {
    public static final String TABLENAME = "ALARM_ENTITY";

    /**
     * Descriptors used to build query conditions. Each Property holds the ordinal, Java type,
     * entity field name, primary-key flag and column name. The ordinal 1 and 2 entries describe
     * the hour and minute fields.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "ID");
        public static final Property primarySortProperty = new Property(1, Integer.class, "hour", false, "HOUR");
        public static final Property secondarySortProperty = new Property(2, Integer.class, "minute", false, "MINUTE");
        public static final Property repeatModeProperty = new Property(3, String.class, "repeatMode", false, "REPEAT_MODE");
        public static final Property repeatProperty = new Property(4, Integer.class, "repeat", false, "REPEAT");
        public static final Property switchOnProperty = new Property(5, Boolean.class, "switchOn", false, "SWITCH_ON");
        public static final Property alarmIdProperty = new Property(6, int.class, "alarm_id", false, "ALARM_ID");
    }

    public AlarmEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, SQLite raises an error if ALARM_ENTITY already exists. ID is INTEGER
     * PRIMARY KEY, so SQLite uses it as the row id and assigns one when the inserted value is
     * NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_ENTITY\" (" + "\"ID\" INTEGER PRIMARY KEY ,\"HOUR\" INTEGER,\"MINUTE\" INTEGER,\"REPEAT_MODE\" TEXT,\"REPEAT\" INTEGER,\"SWITCH_ON\" INTEGER,\"ALARM_ID\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmEntity entity) {
        // Statements are reused across entities, so clearing first is what makes a skipped bind
        // mean NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(2, hour);
        }
        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(3, minute);
        }
        String repeatMode = entity.getRepeatMode();
        if (repeatMode != null) {
            stmt.bindString(4, repeatMode);
        }
        Integer repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindLong(5, repeat);
        }
        Boolean switchOn = entity.getSwitchOn();
        if (switchOn != null) {
            // SWITCH_ON stores true as 1 and false as 0 in an INTEGER column.
            stmt.bindLong(6, switchOn ? 1L : 0L);
        }
        // alarm_id is a primitive int, so it has no null case and is bound on every call, matching
        // the NOT NULL column.
        stmt.bindLong(7, entity.getAlarm_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmEntity entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null for NULL, so a caller can get the
        // key without building the entity.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AlarmEntity readEntity(Cursor cursor, int offset) {
        AlarmEntity entity = new AlarmEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlarmEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setHour(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMinute(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRepeatMode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRepeat(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Any nonzero value reads as true: a stored 1 gives true and 0 gives false, while NULL
        // stays null.
        entity.setSwitchOn(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        // No isNull check here because ALARM_ID is declared NOT NULL.
        entity.setAlarm_id(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlarmEntity entity, long rowId) {
        // After an insert, the row id that SQLite reports becomes the entity's id, so later
        // updates or deletes of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlarmEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AlarmEntity entity) {
        // Unlike getKey, this dereferences entity, so it must not be null; false means no id has
        // been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
