/*
 * Maps PhysiologicalPeriodEntity objects to rows of a four-column SQLite table through greenDAO's
 * AbstractDao. The static createTable and dropTable run against a Database directly. AbstractDao
 * calls the instance methods: bindValues turns an entity into statement parameters, readKey and
 * readEntity turn a cursor row back into a key or an entity, and updateKeyAfterInsert stores the
 * row id of a new row. Dates are kept as epoch milliseconds, and a null field becomes SQL NULL
 * because its parameter is left unbound.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.PhysiologicalPeriodEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for PHYSIOLOGICAL_PERIOD_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class PhysiologicalPeriodEntityDao extends AbstractDao<PhysiologicalPeriodEntity, Long> {
    /**
     * The quoted table name inside createTable and dropTable is a separate literal that does not
     * read this constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "PHYSIOLOGICAL_PERIOD_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property lastMenstrualDateProperty = new Property(1, Date.class, "lastMenstrualDate", false, "LAST_MENSTRUAL_DATE");
        public static final Property menstrualPeriodProperty = new Property(2, Integer.class, "menstrualPeriod", false, "MENSTRUAL_PERIOD");
        public static final Property physiologicalPeriodProperty = new Property(3, Integer.class, "physiologicalPeriod", false, "PHYSIOLOGICAL_PERIOD");
    }

    public PhysiologicalPeriodEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * When ifNotExists is false, the statement fails if the table already exists. Because _id is
     * INTEGER PRIMARY KEY, SQLite treats it as the rowid and assigns one when an insert leaves it
     * NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHYSIOLOGICAL_PERIOD_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"LAST_MENSTRUAL_DATE\" INTEGER,\"MENSTRUAL_PERIOD\" INTEGER,\"PHYSIOLOGICAL_PERIOD\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHYSIOLOGICAL_PERIOD_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhysiologicalPeriodEntity entity) {
        // Clearing first makes every parameter skipped below for a null field bind as SQL NULL, so
        // a reused statement cannot carry over a value from an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the key and updateKeyAfterInsert
        // copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date lastMenstrualDate = entity.getLastMenstrualDate();
        // The date is stored as milliseconds since the epoch. A Date 86400000 ms after the epoch
        // is written as 86400000 and read back as an equal Date.
        if (lastMenstrualDate != null) {
            stmt.bindLong(2, lastMenstrualDate.getTime());
        }
        Integer menstrualPeriod = entity.getMenstrualPeriod();
        if (menstrualPeriod != null) {
            stmt.bindLong(3, menstrualPeriod);
        }
        Integer physiologicalPeriod = entity.getPhysiologicalPeriod();
        if (physiologicalPeriod != null) {
            stmt.bindLong(4, physiologicalPeriod);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhysiologicalPeriodEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates an entity with the no-argument constructor and fills it. offset is the cursor index
     * of this table's _id column.
     */
    @Override
    public PhysiologicalPeriodEntity readEntity(Cursor cursor, int offset) {
        PhysiologicalPeriodEntity entity = new PhysiologicalPeriodEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhysiologicalPeriodEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLastMenstrualDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setMenstrualPeriod(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPhysiologicalPeriod(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /**
     * Receives the rowid SQLite assigned on insert and writes it into the entity, so getKey and
     * hasKey see the new key.
     */
    @Override
    protected final Long updateKeyAfterInsert(PhysiologicalPeriodEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhysiologicalPeriodEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PhysiologicalPeriodEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
