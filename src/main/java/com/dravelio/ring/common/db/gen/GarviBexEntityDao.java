/*
 * Stores GarviBexEntity objects as rows of the GarviBex SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the table and its three indexes. The two
 * bindValues overloads write the entity's 22 fields into statement parameters 1 to 22. readKey and
 * the two readEntity methods read the fields back from a cursor by position. Because every step
 * works by column position only, the Properties ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor offsets must all stay in the same order. After an insert,
 * updateKeyAfterInsert copies the generated row id into the entity, so getKey and hasKey then
 * report it.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.GarviBexEntity;

import dbsession.DaoSession;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Maps GarviBexEntity to the GarviBex table, with a Long primary key that stays null until the
 * first insert.
 */
public class GarviBexEntityDao extends AbstractDao<GarviBexEntity, Long> {

    /**
     * The createTable and dropTable SQL repeat the quoted table name as literal text instead of
     * using this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "GarviBex";

    /**
     * Each Property's first argument is its ordinal. The ordinal is the zero-based cursor offset
     * used in readEntity and one less than the parameter index used in bindValues. The boolean
     * marks the primary key, set only for Id, and the last argument is the SQL column name.
     * Primitive types (long, int, boolean) line up with the NOT NULL columns in createTable, and
     * wrapper or String types line up with the nullable ones.
     */
    public static class Properties {
        /**
         * The key maps to the column named "_id", not "ID", which is the INTEGER PRIMARY KEY
         * AUTOINCREMENT column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property StableKey = new Property(1, String.class, "stableKey", false, "STABLE_KEY");
        public static final Property SourceFileNameHash = new Property(2, String.class, "sourceFileNameHash", false, "SOURCE_FILE_NAME_HASH");
        public static final Property FileMd5 = new Property(3, String.class, "fileMd5", false, "FILE_MD5");
        public static final Property AudioPath = new Property(4, String.class, "audioPath", false, "AUDIO_PATH");
        public static final Property RecordedAt = new Property(5, long.class, "recordedAt", false, "RECORDED_AT");
        public static final Property DurationMs = new Property(6, long.class, "durationMs", false, "DURATION_MS");
        public static final Property TranscriptionTaskId = new Property(7, String.class, "transcriptionTaskId", false, "TRANSCRIPTION_TASK_ID");
        public static final Property TranscriptionStatus = new Property(8, int.class, "transcriptionStatus", false, "TRANSCRIPTION_STATUS");
        public static final Property TranscriptionJson = new Property(9, String.class, "transcriptionJson", false, "TRANSCRIPTION_JSON");
        public static final Property DisplayText = new Property(10, String.class, "displayText", false, "DISPLAY_TEXT");
        public static final Property EditedText = new Property(11, String.class, "editedText", false, "EDITED_TEXT");
        /**
         * Held as a Java boolean but stored as an INTEGER 0 or 1; see the conversions in
         * bindValues and readEntity.
         */
        public static final Property UserEdited = new Property(12, boolean.class, "userEdited", false, "USER_EDITED");
        public static final Property MemoItem = new Property(13, String.class, "memoItem", false, "MEMO_ITEM");
        public static final Property MemoStartTime = new Property(14, String.class, "memoStartTime", false, "MEMO_START_TIME");
        public static final Property MemoEndTime = new Property(15, String.class, "memoEndTime", false, "MEMO_END_TIME");
        /**
         * These two timestamps and CalendarEventId are Long rather than long, so unlike RecordedAt
         * or CreatedAt their columns accept NULL.
         */
        public static final Property MemoStartEpochMs = new Property(16, Long.class, "memoStartEpochMs", false, "MEMO_START_EPOCH_MS");
        public static final Property MemoEndEpochMs = new Property(17, Long.class, "memoEndEpochMs", false, "MEMO_END_EPOCH_MS");
        public static final Property CalendarEventId = new Property(18, Long.class, "calendarEventId", false, "CALENDAR_EVENT_ID");
        public static final Property CalendarStatus = new Property(19, int.class, "calendarStatus", false, "CALENDAR_STATUS");
        public static final Property CreatedAt = new Property(20, long.class, "createdAt", false, "CREATED_AT");
        public static final Property UpdatedAt = new Property(21, long.class, "updatedAt", false, "UPDATED_AT");
    }

    /**
     * The config and session are handed straight to AbstractDao, which supplies the statements and
     * caching this class's overrides plug into.
     */
    public GarviBexEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, "IF NOT EXISTS " goes into the table statement and all three index
     * statements. For example, it produces "CREATE TABLE IF NOT EXISTS \"GarviBex\" (...", so
     * running this against an existing schema does not fail. With false, any existing object makes
     * execSQL throw.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GarviBex\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"STABLE_KEY\" TEXT," +
                "\"SOURCE_FILE_NAME_HASH\" TEXT," +
                "\"FILE_MD5\" TEXT," +
                "\"AUDIO_PATH\" TEXT," +
                "\"RECORDED_AT\" INTEGER NOT NULL ," +
                "\"DURATION_MS\" INTEGER NOT NULL ," +
                "\"TRANSCRIPTION_TASK_ID\" TEXT," +
                "\"TRANSCRIPTION_STATUS\" INTEGER NOT NULL ," +
                "\"TRANSCRIPTION_JSON\" TEXT," +
                "\"DISPLAY_TEXT\" TEXT," +
                "\"EDITED_TEXT\" TEXT," +
                "\"USER_EDITED\" INTEGER NOT NULL ," +
                "\"MEMO_ITEM\" TEXT," +
                "\"MEMO_START_TIME\" TEXT," +
                "\"MEMO_END_TIME\" TEXT," +
                "\"MEMO_START_EPOCH_MS\" INTEGER," +
                "\"MEMO_END_EPOCH_MS\" INTEGER," +
                "\"CALENDAR_EVENT_ID\" INTEGER," +
                "\"CALENDAR_STATUS\" INTEGER NOT NULL ," +
                "\"CREATED_AT\" INTEGER NOT NULL ," +
                "\"UPDATED_AT\" INTEGER NOT NULL );");
        // The unique index means a second row with the same non-null STABLE_KEY fails with a
        // constraint error on insert or update. SQLite treats NULLs as distinct in unique indexes,
        // so any number of rows may leave STABLE_KEY null.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GarviBex_STABLE_KEY ON \"GarviBex\"" +
                " (\"STABLE_KEY\" ASC);");
        // The descending index lets queries that order by RECORDED_AT newest-first read rows in
        // index order instead of sorting.
        db.execSQL("CREATE INDEX " + constraint + "IDX_GarviBex_RECORDED_AT_DESC ON \"GarviBex\"" +
                " (\"RECORDED_AT\" DESC);");
        // This index lets queries that filter on a TRANSCRIPTION_STATUS value avoid a full table
        // scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_GarviBex_TRANSCRIPTION_STATUS ON \"GarviBex\"" +
                " (\"TRANSCRIPTION_STATUS\" ASC);");
    }

    /**
     * Only the table is named, but SQLite drops its indexes along with it. With ifExists false, a
     * missing table makes execSQL throw.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GarviBex\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GarviBexEntity entity) {
        // Null fields below are skipped rather than bound. Clearing first leaves those parameters
        // as SQL NULL instead of keeping values from the previous entity bound to the same reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL on insert and SQLite assigns the next
        // AUTOINCREMENT value, which updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String stableKey = entity.getStableKey();
        if (stableKey != null) {
            stmt.bindString(2, stableKey);
        }

        String sourceFileNameHash = entity.getSourceFileNameHash();
        if (sourceFileNameHash != null) {
            stmt.bindString(3, sourceFileNameHash);
        }

        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(4, fileMd5);
        }

        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(5, audioPath);
        }

        // These fields are bound with no null check, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getRecordedAt());
        stmt.bindLong(7, entity.getDurationMs());

        String transcriptionTaskId = entity.getTranscriptionTaskId();
        if (transcriptionTaskId != null) {
            stmt.bindString(8, transcriptionTaskId);
        }

        stmt.bindLong(9, entity.getTranscriptionStatus());

        String transcriptionJson = entity.getTranscriptionJson();
        if (transcriptionJson != null) {
            stmt.bindString(10, transcriptionJson);
        }

        String displayText = entity.getDisplayText();
        if (displayText != null) {
            stmt.bindString(11, displayText);
        }

        String editedText = entity.getEditedText();
        if (editedText != null) {
            stmt.bindString(12, editedText);
        }

        // true is stored as 1 and false as 0. On read, any non-zero value becomes true again.
        stmt.bindLong(13, entity.getUserEdited() ? 1L : 0L);

        String memoItem = entity.getMemoItem();
        if (memoItem != null) {
            stmt.bindString(14, memoItem);
        }

        String memoStartTime = entity.getMemoStartTime();
        if (memoStartTime != null) {
            stmt.bindString(15, memoStartTime);
        }

        String memoEndTime = entity.getMemoEndTime();
        if (memoEndTime != null) {
            stmt.bindString(16, memoEndTime);
        }

        Long memoStartEpochMs = entity.getMemoStartEpochMs();
        if (memoStartEpochMs != null) {
            stmt.bindLong(17, memoStartEpochMs);
        }

        Long memoEndEpochMs = entity.getMemoEndEpochMs();
        if (memoEndEpochMs != null) {
            stmt.bindLong(18, memoEndEpochMs);
        }

        Long calendarEventId = entity.getCalendarEventId();
        if (calendarEventId != null) {
            stmt.bindLong(19, calendarEventId);
        }

        stmt.bindLong(20, entity.getCalendarStatus());
        stmt.bindLong(21, entity.getCreatedAt());
        stmt.bindLong(22, entity.getUpdatedAt());
    }

    /**
     * This overload takes Android's SQLiteStatement instead of greenDAO's DatabaseStatement but
     * binds the same parameters at the same indexes. Any change to one overload must be made in
     * the other, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GarviBexEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String stableKey = entity.getStableKey();
        if (stableKey != null) {
            stmt.bindString(2, stableKey);
        }

        String sourceFileNameHash = entity.getSourceFileNameHash();
        if (sourceFileNameHash != null) {
            stmt.bindString(3, sourceFileNameHash);
        }

        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(4, fileMd5);
        }

        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(5, audioPath);
        }

        stmt.bindLong(6, entity.getRecordedAt());
        stmt.bindLong(7, entity.getDurationMs());

        String transcriptionTaskId = entity.getTranscriptionTaskId();
        if (transcriptionTaskId != null) {
            stmt.bindString(8, transcriptionTaskId);
        }

        stmt.bindLong(9, entity.getTranscriptionStatus());

        String transcriptionJson = entity.getTranscriptionJson();
        if (transcriptionJson != null) {
            stmt.bindString(10, transcriptionJson);
        }

        String displayText = entity.getDisplayText();
        if (displayText != null) {
            stmt.bindString(11, displayText);
        }

        String editedText = entity.getEditedText();
        if (editedText != null) {
            stmt.bindString(12, editedText);
        }

        stmt.bindLong(13, entity.getUserEdited() ? 1L : 0L);

        String memoItem = entity.getMemoItem();
        if (memoItem != null) {
            stmt.bindString(14, memoItem);
        }

        String memoStartTime = entity.getMemoStartTime();
        if (memoStartTime != null) {
            stmt.bindString(15, memoStartTime);
        }

        String memoEndTime = entity.getMemoEndTime();
        if (memoEndTime != null) {
            stmt.bindString(16, memoEndTime);
        }

        Long memoStartEpochMs = entity.getMemoStartEpochMs();
        if (memoStartEpochMs != null) {
            stmt.bindLong(17, memoStartEpochMs);
        }

        Long memoEndEpochMs = entity.getMemoEndEpochMs();
        if (memoEndEpochMs != null) {
            stmt.bindLong(18, memoEndEpochMs);
        }

        Long calendarEventId = entity.getCalendarEventId();
        if (calendarEventId != null) {
            stmt.bindLong(19, calendarEventId);
        }

        stmt.bindLong(20, entity.getCalendarStatus());
        stmt.bindLong(21, entity.getCreatedAt());
        stmt.bindLong(22, entity.getUpdatedAt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor. It is not necessarily 0,
        // for instance when the row's columns are preceded by others, so every read adds it. A
        // NULL _id comes back as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GarviBexEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the Property ordinals, so offset + n feeds constructor parameter n.
        // Nullable columns go through isNull so SQL NULL becomes Java null. NOT NULL columns are
        // read directly. USER_EDITED is read as a short: 1 gives true, 0 gives false.
        return new GarviBexEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getLong(offset + 5),
                cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.getShort(offset + 12) != 0,
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18),
                cursor.getInt(offset + 19),
                cursor.getLong(offset + 20),
                cursor.getLong(offset + 21));
    }

    /**
     * For an INTEGER PRIMARY KEY column, SQLite's rowid is the _id value itself. Setting it on the
     * entity and returning it lets a newly inserted entity report the key of the row it now
     * occupies.
     */
    @Override
    protected final Long updateKeyAfterInsert(GarviBexEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null here, whereas hasKey below dereferences the entity and would throw
     * a NullPointerException for null.
     */
    @Override
    public Long getKey(GarviBexEntity entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Only a null id counts as having no key; any number, including 0, counts as a key.
     */
    @Override
    public boolean hasKey(GarviBexEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * This fills an existing entity in place, using the same offsets as the constructor-based
     * readEntity. Every field is overwritten, including nullable ones set to null, so no value
     * from the entity's earlier state survives. The two readEntity methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, GarviBexEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setStableKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSourceFileNameHash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudioPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordedAt(cursor.getLong(offset + 5));
        entity.setDurationMs(cursor.getLong(offset + 6));
        entity.setTranscriptionTaskId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTranscriptionStatus(cursor.getInt(offset + 8));
        entity.setTranscriptionJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDisplayText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEditedText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Here too, any non-zero stored value becomes true.
        entity.setUserEdited(cursor.getShort(offset + 12) != 0);
        entity.setMemoItem(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMemoStartTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMemoEndTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMemoStartEpochMs(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setMemoEndEpochMs(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setCalendarEventId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setCalendarStatus(cursor.getInt(offset + 19));
        entity.setCreatedAt(cursor.getLong(offset + 20));
        entity.setUpdatedAt(cursor.getLong(offset + 21));
    }
}
