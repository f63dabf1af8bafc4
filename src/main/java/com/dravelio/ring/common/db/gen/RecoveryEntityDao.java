/*
 * Converts RecoveryEntity objects to and from rows of the RECOVERY_ENTITY SQLite table through
 * greenDAO's AbstractDao. One order of 13 columns is shared by the Properties ordinals,
 * createTable, the 1-based bind indexes and the cursor offsets. Every field, the key included, has
 * a boxed or reference type, so each write binds only non-null values and each read checks isNull
 * before converting. The Date field travels as epoch milliseconds in an INTEGER column and is
 * rebuilt as a new Date object on every read.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.RecoveryEntity;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import dbsession.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class RecoveryEntityDao extends AbstractDao<RecoveryEntity, Long> {

    /**
     * Must stay identical to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "RECOVERY_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java type is Date, but the column holds the result of getTime() in milliseconds, as
         * the bind and read code below show.
         */
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
        public final static Property Score = new Property(2, Integer.class, "score", false, "SCORE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property Suggest = new Property(5, String.class, "suggest", false, "SUGGEST");
        public final static Property Encourage = new Property(6, String.class, "encourage", false, "ENCOURAGE");
        /**
         * These fields are boxed Doubles, like the Integer score, and their columns carry no NOT
         * NULL constraint, so a missing value stays null instead of being stored as 0.
         */
        public final static Property ExertionScore = new Property(7, Double.class, "exertionScore", false, "EXERTION_SCORE");
        public final static Property ExertionReal = new Property(8, Double.class, "exertionReal", false, "EXERTION_REAL");
        public final static Property ExertionGoal = new Property(9, Double.class, "exertionGoal", false, "EXERTION_GOAL");
        public final static Property RealSleep = new Property(10, Double.class, "realSleep", false, "REAL_SLEEP");
        public final static Property RecommendSleep = new Property(11, Double.class, "recommendSleep", false, "RECOMMEND_SLEEP");
        public final static Property Mac = new Property(12, String.class, "mac", false, "MAC");
    }

    public RecoveryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is UNIQUE, so a second row with the same millisecond value fails to insert with a
        // constraint error. Two Dates on the same day but 1 ms apart are distinct and both
        // succeed. SQLite treats NULLs as distinct in a UNIQUE column, so any number of rows may
        // have a NULL date.
        db.execSQL("CREATE TABLE " + constraint + "\"RECOVERY_ENTITY\" (" + "\"_id\" INTEGER PRIMARY KEY ," + "\"DATE\" INTEGER UNIQUE ," + "\"SCORE\" INTEGER," + "\"TITLE\" TEXT," + "\"DESC\" TEXT," + "\"SUGGEST\" TEXT," + "\"ENCOURAGE\" TEXT," + "\"EXERTION_SCORE\" REAL," + "\"EXERTION_REAL\" REAL," + "\"EXERTION_GOAL\" REAL," + "\"REAL_SLEEP\" REAL," + "\"RECOMMEND_SLEEP\" REAL," + "\"MAC\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOVERY_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds each non-null field at its ordinal plus one. Clearing first means a field skipped
     * below ends up NULL rather than keeping a value left over from a previous entity on a reused
     * statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecoveryEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The Date is stored as getTime() milliseconds. For example, a Date 1000 ms after the
        // epoch is bound as 1000 at index 2.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }

        // The Integer score is widened and bound through bindLong, so its value is unchanged.
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(3, score);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }

        String suggest = entity.getSuggest();
        if (suggest != null) {
            stmt.bindString(6, suggest);
        }

        String encourage = entity.getEncourage();
        if (encourage != null) {
            stmt.bindString(7, encourage);
        }

        // The REAL columns are bound with bindDouble, from exertionScore (ordinal 7, index 8)
        // through recommendSleep (ordinal 11, index 12).
        Double exertionScore = entity.getExertionScore();
        if (exertionScore != null) {
            stmt.bindDouble(8, exertionScore);
        }

        Double exertionReal = entity.getExertionReal();
        if (exertionReal != null) {
            stmt.bindDouble(9, exertionReal);
        }

        Double exertionGoal = entity.getExertionGoal();
        if (exertionGoal != null) {
            stmt.bindDouble(10, exertionGoal);
        }

        Double realSleep = entity.getRealSleep();
        if (realSleep != null) {
            stmt.bindDouble(11, realSleep);
        }

        Double recommendSleep = entity.getRecommendSleep();
        if (recommendSleep != null) {
            stmt.bindDouble(12, recommendSleep);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(13, mac);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload through greenDAO's statement wrapper. Both bodies must
     * change together, or rows written through one path will differ from rows written through the
     * other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecoveryEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }

        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(3, score);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }

        String suggest = entity.getSuggest();
        if (suggest != null) {
            stmt.bindString(6, suggest);
        }

        String encourage = entity.getEncourage();
        if (encourage != null) {
            stmt.bindString(7, encourage);
        }

        Double exertionScore = entity.getExertionScore();
        if (exertionScore != null) {
            stmt.bindDouble(8, exertionScore);
        }

        Double exertionReal = entity.getExertionReal();
        if (exertionReal != null) {
            stmt.bindDouble(9, exertionReal);
        }

        Double exertionGoal = entity.getExertionGoal();
        if (exertionGoal != null) {
            stmt.bindDouble(10, exertionGoal);
        }

        Double realSleep = entity.getRealSleep();
        if (realSleep != null) {
            stmt.bindDouble(11, realSleep);
        }

        Double recommendSleep = entity.getRecommendSleep();
        if (recommendSleep != null) {
            stmt.bindDouble(12, recommendSleep);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(13, mac);
        }
    }

    /**
     * A null entity gives null; an entity not yet inserted also gives null.
     */
    @Override
    public Long getKey(RecoveryEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so the argument must not be null. It returns false until an id is
     * set or assigned on insert.
     */
    @Override
    public boolean hasKey(RecoveryEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Builds a new entity from the row, starting at column offset. Every column is guarded by
     * isNull, and the date is rebuilt from its stored milliseconds. For example, a stored 1000
     * becomes a Date 1000 ms after the epoch.
     */
    @Override
    public RecoveryEntity readEntity(Cursor cursor, int offset) {
        Long id;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = cursor.getLong(offset + 0);
        }
        java.util.Date date;
        if (cursor.isNull(offset + 1)) {
            date = null;
        } else {
            date = new java.util.Date(cursor.getLong(offset + 1));
        }

        Integer score;
        if (cursor.isNull(offset + 2)) {
            score = null;
        } else {
            score = cursor.getInt(offset + 2);
        }

        String title;
        if (cursor.isNull(offset + 3)) {
            title = null;
        } else {
            title = cursor.getString(offset + 3);
        }

        String desc;
        if (cursor.isNull(offset + 4)) {
            desc = null;
        } else {
            desc = cursor.getString(offset + 4);
        }

        String suggest;
        if (cursor.isNull(offset + 5)) {
            suggest = null;
        } else {
            suggest = cursor.getString(offset + 5);
        }

        String encourage;
        if (cursor.isNull(offset + 6)) {
            encourage = null;
        } else {
            encourage = cursor.getString(offset + 6);
        }

        Double exertionScore;
        if (cursor.isNull(offset + 7)) {
            exertionScore = null;
        } else {
            exertionScore = cursor.getDouble(offset + 7);
        }

        Double exertionReal;
        if (cursor.isNull(offset + 8)) {
            exertionReal = null;
        } else {
            exertionReal = cursor.getDouble(offset + 8);
        }

        Double exertionGoal;
        if (cursor.isNull(offset + 9)) {
            exertionGoal = null;
        } else {
            exertionGoal = cursor.getDouble(offset + 9);
        }

        Double realSleep;
        if (cursor.isNull(offset + 10)) {
            realSleep = null;
        } else {
            realSleep = cursor.getDouble(offset + 10);
        }

        Double recommendSleep;
        if (cursor.isNull(offset + 11)) {
            recommendSleep = null;
        } else {
            recommendSleep = cursor.getDouble(offset + 11);
        }

        String mac;
        if (cursor.isNull(offset + 12)) {
            mac = null;
        } else {
            mac = cursor.getString(offset + 12);
        }

        return new RecoveryEntity(id, date, score, title, desc, suggest, encourage, exertionScore, exertionReal, exertionGoal, realSleep, recommendSleep, mac);
    }

    /**
     * Reads only the id column at offset; a NULL id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Copies the rowid returned by the insert into the entity, since _id is an INTEGER PRIMARY
     * KEY. For example, rowId 7 sets id to 7 and returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecoveryEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Marks entities as changeable in place, which matches the setters used by
     * updateKeyAfterInsert and the refresh form of readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Refreshes an existing entity using the same offsets as the constructing readEntity. It
     * assigns a newly created Date rather than altering the Date object the entity already holds.
     */
    @Override
    public void readEntity(Cursor cursor, RecoveryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setScore(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSuggest(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEncourage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExertionScore(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setExertionReal(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setExertionGoal(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setRealSleep(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setRecommendSleep(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setMac(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }
}
