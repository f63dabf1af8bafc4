/*
 * Stores InsightEntity objects in INSIGHT_ENTITY through greenDAO's AbstractDao hooks. A row holds
 * an id, nullable title and content text, int suggest and state values, a nullable Boolean
 * conditionFour, a nullable saveTime Date and a nullable Long setTime. bindValues writes these
 * into a statement in column order, turning the Boolean into 1 or 0 and the Date into epoch
 * milliseconds. readEntity reverses those conversions when reading a cursor row.
 * updateKeyAfterInsert copies SQLite's new rowid into the entity, so getKey, hasKey and later
 * updates use it.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.InsightEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for INSIGHT_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class InsightEntityDao extends AbstractDao<InsightEntity, Long> {
    public static final String TABLENAME = "INSIGHT_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property titleProperty = new Property(1, String.class, "title", false, "TITLE");
        public static final Property contentProperty = new Property(2, String.class, "content", false, "CONTENT");
        public static final Property suggestProperty = new Property(3, int.class, "suggest", false, "SUGGEST");
        public static final Property stateProperty = new Property(4, int.class, "state", false, "STATE");
        /**
         * This field is a Boolean wrapper rather than boolean, so the flag has three states (null,
         * false and true), stored as NULL, 0 and 1.
         */
        public static final Property conditionFourProperty = new Property(5, Boolean.class, "conditionFour", false, "CONDITION_FOUR");
        public static final Property saveTimeProperty = new Property(6, Date.class, "saveTime", false, "SAVE_TIME");
        public static final Property setTimeProperty = new Property(7, Long.class, "setTime", false, "SET_TIME");
    }

    public InsightEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only SUGGEST and STATE are NOT NULL, matching the two primitive int fields. Every other
        // column accepts NULL because its field is a wrapper, String or Date.
        db.execSQL("CREATE TABLE " + constraint + "\"INSIGHT_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"TITLE\" TEXT,\"CONTENT\" TEXT,\"SUGGEST\" INTEGER NOT NULL ,\"STATE\" INTEGER NOT NULL ,\"CONDITION_FOUR\" INTEGER,\"SAVE_TIME\" INTEGER,\"SET_TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSIGHT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InsightEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getSuggest());
        stmt.bindLong(5, entity.getState());
        Boolean conditionFour = entity.getConditionFour();
        if (conditionFour != null) {
            // true binds 1 and false binds 0. A null flag binds nothing, so the column keeps the
            // NULL set by clearBindings.
            stmt.bindLong(6, conditionFour ? 1L : 0L);
        }
        Date saveTime = entity.getSaveTime();
        if (saveTime != null) {
            // SAVE_TIME and SET_TIME both hold integers, but only saveTime passes through Date,
            // with its milliseconds taken from getTime. setTime is bound as its raw Long value.
            stmt.bindLong(7, saveTime.getTime());
        }
        Long setTime = entity.getSetTime();
        if (setTime != null) {
            stmt.bindLong(8, setTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InsightEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public InsightEntity readEntity(Cursor cursor, int offset) {
        InsightEntity entity = new InsightEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InsightEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // A NULL text column comes back as a null String, while an empty string is kept as an
        // empty string.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSuggest(cursor.getInt(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        // Any nonzero value reads as true: a stored 1 gives true, 0 gives false and NULL gives
        // null.
        entity.setConditionFour(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setSaveTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        // setTime is read as a plain Long rather than a Date, mirroring how it was bound.
        entity.setSetTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(InsightEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InsightEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(InsightEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
