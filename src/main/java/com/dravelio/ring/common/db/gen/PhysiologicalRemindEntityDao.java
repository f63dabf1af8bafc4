/*
 * Maps PhysiologicalRemindEntity objects to an eight-column SQLite table for greenDAO's
 * AbstractDao. bindValues writes an entity into statement parameters, and readEntity rebuilds one
 * from a cursor row at a given offset. Only id and enable are boxed and may be NULL. Hour, minute
 * and the four boolean flags are primitives stored in NOT NULL columns and are always bound.
 * Booleans are stored as integers 1 and 0, and updateKeyAfterInsert writes the assigned rowid back
 * into the entity.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.PhysiologicalRemindEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for PHYSIOLOGICAL_REMIND_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class PhysiologicalRemindEntityDao extends AbstractDao<PhysiologicalRemindEntity, Long> {
    public static final String TABLENAME = "PHYSIOLOGICAL_REMIND_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property enableProperty = new Property(1, Boolean.class, "enable", false, "ENABLE");
        /**
         * The int.class and boolean.class properties from this ordinal onward match the NOT NULL
         * columns in createTable, because a primitive field has no null to store.
         */
        public static final Property hourProperty = new Property(2, int.class, "hour", false, "HOUR");
        public static final Property minuteProperty = new Property(3, int.class, "minute", false, "MINUTE");
        public static final Property menstrualProperty = new Property(4, boolean.class, "menstrual", false, "MENSTRUAL");
        public static final Property ovulationProperty = new Property(5, boolean.class, "ovulation", false, "OVULATION");
        public static final Property ovulationDayProperty = new Property(6, boolean.class, "ovulationDay", false, "OVULATION_DAY");
        public static final Property ovulationEndProperty = new Property(7, boolean.class, "ovulationEnd", false, "OVULATION_END");
    }

    public PhysiologicalRemindEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ENABLE is the only nullable column besides _id. Every other column is NOT NULL, so an
        // insert that bound no value there would be rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"PHYSIOLOGICAL_REMIND_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"ENABLE\" INTEGER,\"HOUR\" INTEGER NOT NULL ,\"MINUTE\" INTEGER NOT NULL ,\"MENSTRUAL\" INTEGER NOT NULL ,\"OVULATION\" INTEGER NOT NULL ,\"OVULATION_DAY\" INTEGER NOT NULL ,\"OVULATION_END\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHYSIOLOGICAL_REMIND_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhysiologicalRemindEntity entity) {
        // Resetting every parameter matters here only for id and enable, the two slots that can be
        // left unbound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Boolean enable = entity.getEnable();
        // enable keeps three states. true binds 1, false binds 0, and null leaves parameter 2
        // unbound so it is stored as NULL, and readEntity restores null for it.
        if (enable != null) {
            stmt.bindLong(2, enable ? 1L : 0L);
        }
        // The primitive getters cannot return null, so these six parameters are bound on every
        // call without a check.
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());
        // The flag is stored as 1 for true and 0 for false.
        stmt.bindLong(5, entity.getMenstrual() ? 1L : 0L);
        stmt.bindLong(6, entity.getOvulation() ? 1L : 0L);
        stmt.bindLong(7, entity.getOvulationDay() ? 1L : 0L);
        stmt.bindLong(8, entity.getOvulationEnd() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhysiologicalRemindEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PhysiologicalRemindEntity readEntity(Cursor cursor, int offset) {
        PhysiologicalRemindEntity entity = new PhysiologicalRemindEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhysiologicalRemindEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // Any non-zero stored value reads as true, so a stored 2 would also become true.
        entity.setEnable(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        // No isNull check is made, because these columns are declared NOT NULL and the fields are
        // primitives.
        entity.setHour(cursor.getInt(offset + 2));
        entity.setMinute(cursor.getInt(offset + 3));
        entity.setMenstrual(cursor.getShort(offset + 4) != 0);
        entity.setOvulation(cursor.getShort(offset + 5) != 0);
        entity.setOvulationDay(cursor.getShort(offset + 6) != 0);
        entity.setOvulationEnd(cursor.getShort(offset + 7) != 0);
    }

    /**
     * The rowid from the insert becomes the entity's id, so a later hasKey on the same object
     * returns true.
     */
    @Override
    protected final Long updateKeyAfterInsert(PhysiologicalRemindEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhysiologicalRemindEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PhysiologicalRemindEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
