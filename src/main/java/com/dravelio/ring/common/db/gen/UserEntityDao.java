/*
 * Maps UserEntity objects to and from rows of a SQLite table on greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The base class binds an entity's fields into write
 * statements through bindValues, rebuilds entities from cursors through readEntity, and stores the
 * generated row id through updateKeyAfterInsert. All nine fields besides the id are nullable and
 * stored as INTEGER, with birthday kept as epoch milliseconds. A null field becomes NULL and comes
 * back as null.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.UserEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dbsession.DaoSession;

/**
 * DAO for USER_ENTITY. Property ordinal n is bind index n + 1 and cursor column offset + n, so
 * createTable, bindValues and both readEntity overloads change together.
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {
    public static final String TABLENAME = "USER_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property genderProperty = new Property(1, Integer.class, "gender", false, "GENDER");
        /**
         * birthday and birthYear have separate columns, and nothing in this DAO keeps them
         * consistent with each other.
         */
        public static final Property birthdayProperty = new Property(2, Date.class, "birthday", false, "BIRTHDAY");
        public static final Property birthYearProperty = new Property(3, Integer.class, "birthYear", false, "BIRTH_YEAR");
        /**
         * Each measurement has one column per unit. Nothing here converts between the units, so
         * the two values of a pair are stored exactly as the entity holds them and may disagree.
         */
        public static final Property heightCmProperty = new Property(4, Integer.class, "heightCm", false, "HEIGHT_CM");
        public static final Property heightInProperty = new Property(5, Integer.class, "heightIn", false, "HEIGHT_IN");
        public static final Property weightKgProperty = new Property(6, Integer.class, "weightKg", false, "WEIGHT_KG");
        public static final Property weightLbsProperty = new Property(7, Integer.class, "weightLbs", false, "WEIGHT_LBS");
        public static final Property stepLengthCmProperty = new Property(8, Integer.class, "stepLengthCm", false, "STEP_LENGTH_CM");
        public static final Property stepLengthInProperty = new Property(9, Integer.class, "stepLengthIn", false, "STEP_LENGTH_IN");
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column besides _id is a nullable INTEGER, so any user field may be missing from a
        // row. IF NOT EXISTS is used only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ,\"GENDER\" INTEGER,\"BIRTHDAY\" INTEGER,\"BIRTH_YEAR\" INTEGER,\"HEIGHT_CM\" INTEGER,\"HEIGHT_IN\" INTEGER,\"WEIGHT_KG\" INTEGER,\"WEIGHT_LBS\" INTEGER,\"STEP_LENGTH_CM\" INTEGER,\"STEP_LENGTH_IN\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes every stored user row. Without ifExists the statement fails
        // if the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Clearing first matters because the statement can be reused. Without it, a null field
        // would keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
        Integer gender = entity.getGender();
        if (gender != null) {
            // The boxed Integer is unboxed and widened to long for binding. A value of 175 is
            // bound as 175L.
            stmt.bindLong(2, gender);
        }
        Date birthday = entity.getBirthday();
        if (birthday != null) {
            // The birthday is stored as milliseconds since the epoch.
            stmt.bindLong(3, birthday.getTime());
        }
        Integer birthYear = entity.getBirthYear();
        if (birthYear != null) {
            stmt.bindLong(4, birthYear);
        }
        Integer heightCm = entity.getHeightCm();
        if (heightCm != null) {
            stmt.bindLong(5, heightCm);
        }
        Integer heightIn = entity.getHeightIn();
        if (heightIn != null) {
            stmt.bindLong(6, heightIn);
        }
        Integer weightKg = entity.getWeightKg();
        if (weightKg != null) {
            stmt.bindLong(7, weightKg);
        }
        Integer weightLbs = entity.getWeightLbs();
        if (weightLbs != null) {
            stmt.bindLong(8, weightLbs);
        }
        Integer stepLengthCm = entity.getStepLengthCm();
        if (stepLengthCm != null) {
            stmt.bindLong(9, stepLengthCm);
        }
        Integer stepLengthIn = entity.getStepLengthIn();
        if (stepLengthIn != null) {
            stmt.bindLong(10, stepLengthIn);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Wraps the platform statement so both statement types go through the same binding body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null for NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Creates a blank entity and fills it through the three-argument overload, which keeps one
        // column mapping for both read paths.
        UserEntity entity = new UserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // getInt reads back values that were bound from Integer fields, so they fit in an int.
        // Only a NULL column yields null.
        entity.setGender(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        // A non-NULL column is rebuilt into a Date from its milliseconds, which reverses getTime
        // in bindValues.
        entity.setBirthday(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setBirthYear(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHeightCm(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHeightIn(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWeightKg(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeightLbs(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStepLengthCm(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStepLengthIn(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // rowId is the id of the inserted row. Writing it back makes later update and delete calls
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserEntity entity) {
        // Gives null both for a null entity and for one with no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        // This needs a non-null entity because it calls getId without a check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class change entities, such as setting the id after insert.
        return true;
    }
}
