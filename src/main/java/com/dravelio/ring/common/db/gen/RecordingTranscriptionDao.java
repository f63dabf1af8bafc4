/*
 * Converts RecordingTranscription objects to and from rows of the RecordingTranscription SQLite
 * table through greenDAO's AbstractDao, which routes inserts, updates, loads and key lookups
 * through the overrides below. One column order of 21 fields is shared by the Properties ordinals,
 * the column list in createTable, the bind indexes and the cursor offsets. Column k (0-based) is
 * bound at index k+1 and read at offset+k. Writes go entity → bindValues → statement, and reads go
 * cursor → readEntity. readKey and updateKeyAfterInsert keep the Long id in step with SQLite's
 * rowid. Adding, removing or reordering a field means editing all of these places together.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.RecordingTranscription;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import dbsession.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * The Long key is the _id column. A null id marks an entity with no row yet, and SQLite supplies
 * one when it is inserted.
 */
public class RecordingTranscriptionDao extends AbstractDao<RecordingTranscription, Long> {

    /**
     * This name must stay identical to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "RecordingTranscription";

    /**
     * Each Property's first argument is its ordinal, which fixes the column position. The boolean
     * marks the primary key, and only Id sets it. The last argument is the SQL column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileMd5 = new Property(1, String.class, "fileMd5", false, "FILE_MD5");
        /**
         * The primitive properties (Time, TranscriptionStatus and LastModifiedMills) map to NOT
         * NULL columns. They can never be null on either side, so an unset Java field is stored as
         * 0, not NULL.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property TranscriptionTaskId = new Property(3, String.class, "transcriptionTaskId", false, "TRANSCRIPTION_TASK_ID");
        public final static Property Transcription = new Property(4, String.class, "transcription", false, "TRANSCRIPTION");
        public final static Property TranscriptionStatus = new Property(5, int.class, "transcriptionStatus", false, "TRANSCRIPTION_STATUS");
        public final static Property Scene = new Property(6, String.class, "scene", false, "SCENE");
        public final static Property SummaryTaskId = new Property(7, String.class, "summaryTaskId", false, "SUMMARY_TASK_ID");
        public final static Property Summary = new Property(8, String.class, "summary", false, "SUMMARY");
        public final static Property SummaryMindMap = new Property(9, String.class, "summaryMindMap", false, "SUMMARY_MIND_MAP");
        public final static Property SegmentedSummaryTaskId = new Property(10, String.class, "segmentedSummaryTaskId", false, "SEGMENTED_SUMMARY_TASK_ID");
        public final static Property SegmentedSummary = new Property(11, String.class, "segmentedSummary", false, "SEGMENTED_SUMMARY");

        /**
         * Ordinals continue without gaps up to 20. Each ordinal equals the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property FileName = new Property(12, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(13, String.class, "filePath", false, "FILE_PATH");
        public final static Property LastModifiedTime = new Property(14, String.class, "lastModifiedTime", false, "LAST_MODIFIED_TIME");
        public final static Property LastModifiedMills = new Property(15, long.class, "lastModifiedMills", false, "LAST_MODIFIED_MILLS");
        public final static Property TimeDuration = new Property(16, String.class, "timeDuration", false, "TIME_DURATION");
        public final static Property TranscriptionTitle = new Property(17, String.class, "transcriptionTitle", false, "TRANSCRIPTION_TITLE");
        public final static Property CustomName = new Property(18, String.class, "customName", false, "CUSTOM_NAME");
        public final static Property DeviceAddress = new Property(19, String.class, "deviceAddress", false, "DEVICE_ADDRESS");
        public final static Property DeviceFileName = new Property(20, String.class, "deviceFileName", false, "DEVICE_FILE_NAME");
    }

    public RecordingTranscriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing ifNotExists=true lets this run on every open without failing on an existing table.
     * With false, SQLite raises an error if the table already exists. Because _id is an INTEGER
     * PRIMARY KEY, it aliases the rowid, so an insert that leaves _id unbound receives the next
     * rowid automatically.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RecordingTranscription\" (" + "\"_id\" INTEGER PRIMARY KEY ," + "\"FILE_MD5\" TEXT," + "\"TIME\" INTEGER NOT NULL ," + "\"TRANSCRIPTION_TASK_ID\" TEXT," + "\"TRANSCRIPTION\" TEXT," + "\"TRANSCRIPTION_STATUS\" INTEGER NOT NULL ," + "\"SCENE\" TEXT," + "\"SUMMARY_TASK_ID\" TEXT," + "\"SUMMARY\" TEXT," + "\"SUMMARY_MIND_MAP\" TEXT," + "\"SEGMENTED_SUMMARY_TASK_ID\" TEXT," + "\"SEGMENTED_SUMMARY\" TEXT," + "\"FILE_NAME\" TEXT," + "\"FILE_PATH\" TEXT," + "\"LAST_MODIFIED_TIME\" TEXT," + "\"LAST_MODIFIED_MILLS\" INTEGER NOT NULL ," + "\"TIME_DURATION\" TEXT," + "\"TRANSCRIPTION_TITLE\" TEXT," + "\"CUSTOM_NAME\" TEXT," + "\"DEVICE_ADDRESS\" TEXT," + "\"DEVICE_FILE_NAME\" TEXT);");
    }

    /**
     * Passing ifExists=true avoids an error when the table is absent. Either way, a successful
     * drop discards every stored row.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RecordingTranscription\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Each parameter index is the Properties
     * ordinal plus one, because SQLite parameters are 1-based. For example, FileMd5 (ordinal 1)
     * goes to index 2, and DeviceFileName (ordinal 20) goes to index 21.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordingTranscription entity) {
        // Clearing comes first because the statement may be reused for several entities. Without
        // it, a nullable field skipped below would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // A null id is left unbound, so _id receives NULL and SQLite assigns a fresh rowid on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(2, fileMd5);
        }
        // Primitive getters cannot return null, so these are bound unconditionally, which
        // satisfies the NOT NULL constraint on TIME, TRANSCRIPTION_STATUS and LAST_MODIFIED_MILLS.
        stmt.bindLong(3, entity.getTime());

        String transcriptionTaskId = entity.getTranscriptionTaskId();
        if (transcriptionTaskId != null) {
            stmt.bindString(4, transcriptionTaskId);
        }

        String transcription = entity.getTranscription();
        if (transcription != null) {
            stmt.bindString(5, transcription);
        }
        stmt.bindLong(6, entity.getTranscriptionStatus());

        String scene = entity.getScene();
        if (scene != null) {
            stmt.bindString(7, scene);
        }

        String summaryTaskId = entity.getSummaryTaskId();
        if (summaryTaskId != null) {
            stmt.bindString(8, summaryTaskId);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(9, summary);
        }

        String summaryMindMap = entity.getSummaryMindMap();
        if (summaryMindMap != null) {
            stmt.bindString(10, summaryMindMap);
        }

        String segmentedSummaryTaskId = entity.getSegmentedSummaryTaskId();
        if (segmentedSummaryTaskId != null) {
            stmt.bindString(11, segmentedSummaryTaskId);
        }

        String segmentedSummary = entity.getSegmentedSummary();
        if (segmentedSummary != null) {
            stmt.bindString(12, segmentedSummary);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(13, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(14, filePath);
        }

        // lastModifiedTime (a String at index 15) and lastModifiedMills (a long at index 16) are
        // stored as separate columns; nothing in this class keeps them consistent with each other.
        String lastModifiedTime = entity.getLastModifiedTime();
        if (lastModifiedTime != null) {
            stmt.bindString(15, lastModifiedTime);
        }
        stmt.bindLong(16, entity.getLastModifiedMills());

        String timeDuration = entity.getTimeDuration();
        if (timeDuration != null) {
            stmt.bindString(17, timeDuration);
        }

        String transcriptionTitle = entity.getTranscriptionTitle();
        if (transcriptionTitle != null) {
            stmt.bindString(18, transcriptionTitle);
        }

        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(19, customName);
        }

        String deviceAddress = entity.getDeviceAddress();
        if (deviceAddress != null) {
            stmt.bindString(20, deviceAddress);
        }

        String deviceFileName = entity.getDeviceFileName();
        if (deviceFileName != null) {
            stmt.bindString(21, deviceFileName);
        }
    }

    /**
     * Performs the same binding as the SQLiteStatement overload, but through greenDAO's
     * database-neutral statement wrapper. The two bodies must stay identical, or rows written
     * through one path will differ from rows written through the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordingTranscription entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(2, fileMd5);
        }
        stmt.bindLong(3, entity.getTime());

        String transcriptionTaskId = entity.getTranscriptionTaskId();
        if (transcriptionTaskId != null) {
            stmt.bindString(4, transcriptionTaskId);
        }

        String transcription = entity.getTranscription();
        if (transcription != null) {
            stmt.bindString(5, transcription);
        }
        stmt.bindLong(6, entity.getTranscriptionStatus());

        String scene = entity.getScene();
        if (scene != null) {
            stmt.bindString(7, scene);
        }

        String summaryTaskId = entity.getSummaryTaskId();
        if (summaryTaskId != null) {
            stmt.bindString(8, summaryTaskId);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(9, summary);
        }

        String summaryMindMap = entity.getSummaryMindMap();
        if (summaryMindMap != null) {
            stmt.bindString(10, summaryMindMap);
        }

        String segmentedSummaryTaskId = entity.getSegmentedSummaryTaskId();
        if (segmentedSummaryTaskId != null) {
            stmt.bindString(11, segmentedSummaryTaskId);
        }

        String segmentedSummary = entity.getSegmentedSummary();
        if (segmentedSummary != null) {
            stmt.bindString(12, segmentedSummary);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(13, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(14, filePath);
        }

        String lastModifiedTime = entity.getLastModifiedTime();
        if (lastModifiedTime != null) {
            stmt.bindString(15, lastModifiedTime);
        }
        stmt.bindLong(16, entity.getLastModifiedMills());

        String timeDuration = entity.getTimeDuration();
        if (timeDuration != null) {
            stmt.bindString(17, timeDuration);
        }

        String transcriptionTitle = entity.getTranscriptionTitle();
        if (transcriptionTitle != null) {
            stmt.bindString(18, transcriptionTitle);
        }

        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(19, customName);
        }

        String deviceAddress = entity.getDeviceAddress();
        if (deviceAddress != null) {
            stmt.bindString(20, deviceAddress);
        }

        String deviceFileName = entity.getDeviceFileName();
        if (deviceFileName != null) {
            stmt.bindString(21, deviceFileName);
        }
    }

    /**
     * A null entity gives null. Otherwise the entity's id is returned, which is also null until
     * the first insert sets it.
     */
    @Override
    public Long getKey(RecordingTranscription entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so the argument must not be null. It returns
     * false for an entity that was never inserted and never given an id.
     */
    @Override
    public boolean hasKey(RecordingTranscription entity) {
        return entity.getId() != null;
    }

    /**
     * Builds a new entity from the current cursor row, reading this table's columns starting at
     * offset, so the columns need not begin at position 0. For example, with offset 3, fileMd5
     * comes from column 4 and deviceFileName from column 23. Each nullable column is checked with
     * isNull first, so a NULL comes back as Java null.
     */
    @Override
    public RecordingTranscription readEntity(Cursor cursor, int offset) {
        Long id;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = cursor.getLong(offset + 0);
        }
        String fileMd5;
        if (cursor.isNull(offset + 1)) {
            fileMd5 = null;
        } else {
            fileMd5 = cursor.getString(offset + 1);
        }
        // time, transcriptionStatus and lastModifiedMills are read without an isNull check because
        // their columns are declared NOT NULL.
        long time;
        time = cursor.getLong(offset + 2);

        String transcriptionTaskId;
        if (cursor.isNull(offset + 3)) {
            transcriptionTaskId = null;
        } else {
            transcriptionTaskId = cursor.getString(offset + 3);
        }

        String transcription;
        if (cursor.isNull(offset + 4)) {
            transcription = null;
        } else {
            transcription = cursor.getString(offset + 4);
        }
        int transcriptionStatus;
        transcriptionStatus = cursor.getInt(offset + 5);

        String scene;
        if (cursor.isNull(offset + 6)) {
            scene = null;
        } else {
            scene = cursor.getString(offset + 6);
        }

        String summaryTaskId;
        if (cursor.isNull(offset + 7)) {
            summaryTaskId = null;
        } else {
            summaryTaskId = cursor.getString(offset + 7);
        }

        String summary;
        if (cursor.isNull(offset + 8)) {
            summary = null;
        } else {
            summary = cursor.getString(offset + 8);
        }

        String summaryMindMap;
        if (cursor.isNull(offset + 9)) {
            summaryMindMap = null;
        } else {
            summaryMindMap = cursor.getString(offset + 9);
        }

        String segmentedSummaryTaskId;
        if (cursor.isNull(offset + 10)) {
            segmentedSummaryTaskId = null;
        } else {
            segmentedSummaryTaskId = cursor.getString(offset + 10);
        }

        String segmentedSummary;
        if (cursor.isNull(offset + 11)) {
            segmentedSummary = null;
        } else {
            segmentedSummary = cursor.getString(offset + 11);
        }

        String fileName;
        if (cursor.isNull(offset + 12)) {
            fileName = null;
        } else {
            fileName = cursor.getString(offset + 12);
        }

        String filePath;
        if (cursor.isNull(offset + 13)) {
            filePath = null;
        } else {
            filePath = cursor.getString(offset + 13);
        }

        String lastModifiedTime;
        if (cursor.isNull(offset + 14)) {
            lastModifiedTime = null;
        } else {
            lastModifiedTime = cursor.getString(offset + 14);
        }
        long lastModifiedMills;
        lastModifiedMills = cursor.getLong(offset + 15);

        String timeDuration;
        if (cursor.isNull(offset + 16)) {
            timeDuration = null;
        } else {
            timeDuration = cursor.getString(offset + 16);
        }

        String transcriptionTitle;
        if (cursor.isNull(offset + 17)) {
            transcriptionTitle = null;
        } else {
            transcriptionTitle = cursor.getString(offset + 17);
        }

        String customName;
        if (cursor.isNull(offset + 18)) {
            customName = null;
        } else {
            customName = cursor.getString(offset + 18);
        }

        String deviceAddress;
        if (cursor.isNull(offset + 19)) {
            deviceAddress = null;
        } else {
            deviceAddress = cursor.getString(offset + 19);
        }

        String deviceFileName;
        if (cursor.isNull(offset + 20)) {
            deviceFileName = null;
        } else {
            deviceFileName = cursor.getString(offset + 20);
        }

        // Arguments are passed in Properties order. Many neighbours are Strings, so a reordering
        // here or in the entity constructor would still compile but silently swap values.
        return new RecordingTranscription(id, fileMd5, time, transcriptionTaskId, transcription, transcriptionStatus, scene, summaryTaskId, summary, summaryMindMap, segmentedSummaryTaskId, segmentedSummary, fileName, filePath, lastModifiedTime, lastModifiedMills, timeDuration, transcriptionTitle, customName, deviceAddress, deviceFileName);
    }

    /**
     * Reads only the id column at offset, so a key lookup does not touch the rest of the row. A
     * NULL id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Writes the rowid returned by the insert back into the entity, which is valid because _id
     * aliases the rowid. For example, inserting an entity with a null id that yields rowId 42 sets
     * id to 42 and returns 42. After that, hasKey is true and getKey returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecordingTranscription entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Tells the base class that entities can be changed in place, which matches the setter calls
     * made by updateKeyAfterInsert and the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offsets as
     * the constructing readEntity, so a refreshed object matches a freshly loaded one. The id is
     * read at offset itself, which is the same column as offset+0.
     */
    @Override
    public void readEntity(Cursor cursor, RecordingTranscription entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFileMd5(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setTranscriptionTaskId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTranscription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTranscriptionStatus(cursor.getInt(offset + 5));
        entity.setScene(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSummaryTaskId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSummary(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSummaryMindMap(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSegmentedSummaryTaskId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSegmentedSummary(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFilePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastModifiedTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLastModifiedMills(cursor.getLong(offset + 15));
        entity.setTimeDuration(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTranscriptionTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCustomName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDeviceAddress(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDeviceFileName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }
}
