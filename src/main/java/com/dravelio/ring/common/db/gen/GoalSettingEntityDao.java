/*
 * Persists GoalSettingEntity objects in GOAL_SETTING_ENTITY, a table whose only column is the
 * integer primary key ID. Writing binds just that key, and reading sets just that key. An insert
 * with a null id lets SQLite choose the row id, which updateKeyAfterInsert copies back into the
 * entity.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.GoalSettingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for GOAL_SETTING_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class GoalSettingEntityDao extends AbstractDao<GoalSettingEntity, Long> {
    public static final String TABLENAME = "GOAL_SETTING_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "ID");
    }

    public GoalSettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY, so it is the SQLite row id, and no other data is stored per
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"GOAL_SETTING_ENTITY\" (" + "\"ID\" INTEGER PRIMARY KEY );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOAL_SETTING_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoalSettingEntity entity) {
        // Clearing leaves the single parameter NULL when id is null, so an insert then gets a
        // SQLite-assigned id instead of a previous entity's id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoalSettingEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GoalSettingEntity readEntity(Cursor cursor, int offset) {
        GoalSettingEntity entity = new GoalSettingEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GoalSettingEntity entity, int offset) {
        // The key is the entity's only field, so this reads the same column as readKey.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(GoalSettingEntity entity, long rowId) {
        // Sets the id chosen by SQLite; for example, inserting with a null id into an empty table
        // yields row id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GoalSettingEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GoalSettingEntity entity) {
        // Requires a non-null entity; false means the id is still unset.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
