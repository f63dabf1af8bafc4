/*
 * Maps WorkOutRecordsEntity objects to rows of the SQLite table GpsRun through greenDAO, using
 * forty columns whose order every method here depends on. createTable and dropTable manage the
 * schema. The two bindValues overloads turn an entity into positional statement parameters for
 * insert and update. The two readEntity overloads, readKey and updateKeyAfterInsert turn cursor
 * rows and new row ids back into entity state. Position n in Properties is column n in the CREATE
 * statement, parameter n+1 in bindValues and cursor column offset+n in readEntity, so adding,
 * removing or reordering a column means changing all of these together.
 */
package com.dravelio.ring.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dbsession.DaoSession;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GpsRun".
*/
public class WorkOutRecordsEntityDao extends AbstractDao<WorkOutRecordsEntity, Long> {

    /**
     * createTable and dropTable write the quoted name "GpsRun" as a literal instead of using this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "GpsRun";

    /**
     * Properties of entity WorkOutRecordsEntity.<br/>
    * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the column's ordinal, Java type, entity field name, primary-key flag
         * and SQL column name; greenDAO query builders use these for WHERE and ORDER BY clauses.
         * Id is the only one flagged as primary key, and it maps to _id rather than an upper-case
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * rawTime is declared as primitive long.class, which matches the NOT NULL RAW_TIME column
         * and the bind and read below that skip the null check.
         */
        public final static Property RawTime = new Property(1, long.class, "rawTime", false, "RAW_TIME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property TrainingId = new Property(3, Integer.class, "trainingId", false, "TRAINING_ID");
        /**
         * SQLite has no date column type here, so bindValues stores a Date as INTEGER milliseconds
         * from getTime and readEntity rebuilds it with new Date(long); a Date 1000 ms after the
         * epoch is stored as 1000.
         */
        public final static Property StartDate = new Property(4, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(5, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property Distance = new Property(6, Integer.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(7, Float.class, "calories", false, "CALORIES");
        public final static Property Step = new Property(8, Integer.class, "step", false, "STEP");
        public final static Property Intensity = new Property(9, String.class, "intensity", false, "INTENSITY");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0, and on reading any non-zero value
         * becomes true.
         */
        public final static Property IsDetected = new Property(10, Boolean.class, "isDetected", false, "IS_DETECTED");
        public final static Property TimeStamp = new Property(11, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property SaveType = new Property(12, Integer.class, "saveType", false, "SAVE_TYPE");
        public final static Property IsShow = new Property(13, Boolean.class, "isShow", false, "IS_SHOW");
        public final static Property HeartRate = new Property(14, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property FilePath = new Property(15, String.class, "filePath", false, "FILE_PATH");
        public final static Property Type = new Property(16, Integer.class, "type", false, "TYPE");
        public final static Property TrainingType = new Property(17, Integer.class, "trainingType", false, "TRAINING_TYPE");
        public final static Property Climb = new Property(18, Float.class, "climb", false, "CLIMB");
        public final static Property TrainingSeconds = new Property(19, Integer.class, "trainingSeconds", false, "TRAINING_SECONDS");
        public final static Property AverageStepFrequency = new Property(20, Integer.class, "averageStepFrequency", false, "AVERAGE_STEP_FREQUENCY");
        /**
         * stepFrequencyList, stepStrideList and hrList are String properties in TEXT columns; this
         * class writes and reads the text exactly as the entity holds it and does no parsing.
         */
        public final static Property StepFrequencyList = new Property(21, String.class, "stepFrequencyList", false, "STEP_FREQUENCY_LIST");
        public final static Property AverageStepStride = new Property(22, Float.class, "averageStepStride", false, "AVERAGE_STEP_STRIDE");
        public final static Property StepStrideList = new Property(23, String.class, "stepStrideList", false, "STEP_STRIDE_LIST");
        public final static Property HrList = new Property(24, String.class, "hrList", false, "HR_LIST");
        public final static Property SupportHeartRateList = new Property(25, Boolean.class, "supportHeartRateList", false, "SUPPORT_HEART_RATE_LIST");
        public final static Property MinHr = new Property(26, Integer.class, "minHr", false, "MIN_HR");
        public final static Property MaxHr = new Property(27, Integer.class, "maxHr", false, "MAX_HR");
        public final static Property LightMinutes = new Property(28, Integer.class, "lightMinutes", false, "LIGHT_MINUTES");
        public final static Property WeightMinutes = new Property(29, Integer.class, "weightMinutes", false, "WEIGHT_MINUTES");
        public final static Property AerobicMinutes = new Property(30, Integer.class, "aerobicMinutes", false, "AEROBIC_MINUTES");
        public final static Property AnaerobicMinutes = new Property(31, Integer.class, "anaerobicMinutes", false, "ANAEROBIC_MINUTES");
        public final static Property MaxMinutes = new Property(32, Integer.class, "maxMinutes", false, "MAX_MINUTES");
        public final static Property GoalType = new Property(33, Integer.class, "goalType", false, "GOAL_TYPE");
        /**
         * goalValue is the second primitive property, float.class, paired with GOAL_VALUE REAL NOT
         * NULL, so it is bound without a null check and read without an isNull test.
         */
        public final static Property GoalValue = new Property(34, float.class, "goalValue", false, "GOAL_VALUE");
        public final static Property TrainingState = new Property(35, Integer.class, "trainingState", false, "TRAINING_STATE");
        public final static Property SaveTime = new Property(36, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property StartDistance = new Property(37, Integer.class, "startDistance", false, "START_DISTANCE");
        public final static Property StartCalories = new Property(38, Float.class, "startCalories", false, "START_CALORIES");
        public final static Property StartStep = new Property(39, Integer.class, "startStep", false, "START_STEP");
    }


    /**
     * The DaoConfig supplies the statements and column metadata that AbstractDao works with; the
     * session is passed straight to the base class.
     */
    public WorkOutRecordsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "GpsRun" (...),
        // so running it against a database that already has the table does nothing; with false, a
        // second call makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the indexes used by every other method in this class.
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so an insert
        // that leaves it NULL gets an id chosen by SQLite. Only RAW_TIME and GOAL_VALUE are NOT
        // NULL, and every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GpsRun\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RAW_TIME\" INTEGER NOT NULL ," + // 1: rawTime
                "\"ADDRESS\" TEXT," + // 2: address
                "\"TRAINING_ID\" INTEGER," + // 3: trainingId
                "\"START_DATE\" INTEGER," + // 4: startDate
                "\"END_DATE\" INTEGER," + // 5: endDate
                "\"DISTANCE\" INTEGER," + // 6: distance
                "\"CALORIES\" REAL," + // 7: calories
                "\"STEP\" INTEGER," + // 8: step
                "\"INTENSITY\" TEXT," + // 9: intensity
                "\"IS_DETECTED\" INTEGER," + // 10: isDetected
                "\"TIME_STAMP\" INTEGER," + // 11: timeStamp
                "\"SAVE_TYPE\" INTEGER," + // 12: saveType
                "\"IS_SHOW\" INTEGER," + // 13: isShow
                "\"HEART_RATE\" INTEGER," + // 14: heartRate
                "\"FILE_PATH\" TEXT," + // 15: filePath
                "\"TYPE\" INTEGER," + // 16: type
                "\"TRAINING_TYPE\" INTEGER," + // 17: trainingType
                "\"CLIMB\" REAL," + // 18: climb
                "\"TRAINING_SECONDS\" INTEGER," + // 19: trainingSeconds
                "\"AVERAGE_STEP_FREQUENCY\" INTEGER," + // 20: averageStepFrequency
                "\"STEP_FREQUENCY_LIST\" TEXT," + // 21: stepFrequencyList
                "\"AVERAGE_STEP_STRIDE\" REAL," + // 22: averageStepStride
                "\"STEP_STRIDE_LIST\" TEXT," + // 23: stepStrideList
                "\"HR_LIST\" TEXT," + // 24: hrList
                "\"SUPPORT_HEART_RATE_LIST\" INTEGER," + // 25: supportHeartRateList
                "\"MIN_HR\" INTEGER," + // 26: minHr
                "\"MAX_HR\" INTEGER," + // 27: maxHr
                "\"LIGHT_MINUTES\" INTEGER," + // 28: lightMinutes
                "\"WEIGHT_MINUTES\" INTEGER," + // 29: weightMinutes
                "\"AEROBIC_MINUTES\" INTEGER," + // 30: aerobicMinutes
                "\"ANAEROBIC_MINUTES\" INTEGER," + // 31: anaerobicMinutes
                "\"MAX_MINUTES\" INTEGER," + // 32: maxMinutes
                "\"GOAL_TYPE\" INTEGER," + // 33: goalType
                "\"GOAL_VALUE\" REAL NOT NULL ," + // 34: goalValue
                "\"TRAINING_STATE\" INTEGER," + // 35: trainingState
                "\"SAVE_TIME\" INTEGER," + // 36: saveTime
                "\"START_DISTANCE\" INTEGER," + // 37: startDistance
                "\"START_CALORIES\" REAL," + // 38: startCalories
                "\"START_STEP\" INTEGER);"); // 39: startStep
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail, while with
        // true that case does nothing. The rows are gone either way, so a caller that still needs
        // the table runs createTable afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GpsRun\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared greenDAO statement from the entity for insert or update. A parameter's
     * index is its Property ordinal plus one, because SQL parameters count from 1 and ordinals
     * count from 0. For example, address has ordinal 2 and binds at 3, and startStep has ordinal
     * 39 and binds at 40. This overload and the SQLiteStatement one below do the same steps and
     * have to stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkOutRecordsEntity entity) {
        // Clearing first matters because the statement can be reused for another entity. A field
        // that is null now is simply not bound, and without the clear it would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite picks the row id on insert, and
        // updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // rawTime is bound with no null check because its property is primitive and RAW_TIME is
        // NOT NULL.
        stmt.bindLong(2, entity.getRawTime());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        // Integer values are unboxed and widened to long for bindLong, and readEntity reads them
        // back with getInt.
        Integer trainingId = entity.getTrainingId();
        if (trainingId != null) {
            stmt.bindLong(4, trainingId);
        }
 
        // Dates are bound as their epoch-millisecond value, which readEntity turns back into a
        // Date with new Date(long).
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(5, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(6, endDate.getTime());
        }
 
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(7, distance);
        }
 
        // Float values widen to double for bindDouble and are stored in a REAL column; readEntity
        // narrows them back with getFloat.
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(8, calories);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(9, step);
        }
 
        String intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(10, intensity);
        }
 
        // true binds as 1L and false as 0L, while null stays NULL, so the column holds three
        // states that map back to true, false and null.
        Boolean isDetected = entity.getIsDetected();
        if (isDetected != null) {
            stmt.bindLong(11, isDetected ? 1L: 0L);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(12, timeStamp);
        }
 
        Integer saveType = entity.getSaveType();
        if (saveType != null) {
            stmt.bindLong(13, saveType);
        }
 
        Boolean isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(14, isShow ? 1L: 0L);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(15, heartRate);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(16, filePath);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type);
        }
 
        Integer trainingType = entity.getTrainingType();
        if (trainingType != null) {
            stmt.bindLong(18, trainingType);
        }
 
        Float climb = entity.getClimb();
        if (climb != null) {
            stmt.bindDouble(19, climb);
        }
 
        Integer trainingSeconds = entity.getTrainingSeconds();
        if (trainingSeconds != null) {
            stmt.bindLong(20, trainingSeconds);
        }
 
        Integer averageStepFrequency = entity.getAverageStepFrequency();
        if (averageStepFrequency != null) {
            stmt.bindLong(21, averageStepFrequency);
        }
 
        String stepFrequencyList = entity.getStepFrequencyList();
        if (stepFrequencyList != null) {
            stmt.bindString(22, stepFrequencyList);
        }
 
        Float averageStepStride = entity.getAverageStepStride();
        if (averageStepStride != null) {
            stmt.bindDouble(23, averageStepStride);
        }
 
        String stepStrideList = entity.getStepStrideList();
        if (stepStrideList != null) {
            stmt.bindString(24, stepStrideList);
        }
 
        String hrList = entity.getHrList();
        if (hrList != null) {
            stmt.bindString(25, hrList);
        }
 
        Boolean supportHeartRateList = entity.getSupportHeartRateList();
        if (supportHeartRateList != null) {
            stmt.bindLong(26, supportHeartRateList ? 1L: 0L);
        }
 
        Integer minHr = entity.getMinHr();
        if (minHr != null) {
            stmt.bindLong(27, minHr);
        }
 
        Integer maxHr = entity.getMaxHr();
        if (maxHr != null) {
            stmt.bindLong(28, maxHr);
        }
 
        Integer lightMinutes = entity.getLightMinutes();
        if (lightMinutes != null) {
            stmt.bindLong(29, lightMinutes);
        }
 
        Integer weightMinutes = entity.getWeightMinutes();
        if (weightMinutes != null) {
            stmt.bindLong(30, weightMinutes);
        }
 
        Integer aerobicMinutes = entity.getAerobicMinutes();
        if (aerobicMinutes != null) {
            stmt.bindLong(31, aerobicMinutes);
        }
 
        Integer anaerobicMinutes = entity.getAnaerobicMinutes();
        if (anaerobicMinutes != null) {
            stmt.bindLong(32, anaerobicMinutes);
        }
 
        Integer maxMinutes = entity.getMaxMinutes();
        if (maxMinutes != null) {
            stmt.bindLong(33, maxMinutes);
        }
 
        Integer goalType = entity.getGoalType();
        if (goalType != null) {
            stmt.bindLong(34, goalType);
        }
        // goalValue is bound unconditionally at index 35, like rawTime, because its property is
        // primitive float and GOAL_VALUE is NOT NULL.
        stmt.bindDouble(35, entity.getGoalValue());
 
        Integer trainingState = entity.getTrainingState();
        if (trainingState != null) {
            stmt.bindLong(36, trainingState);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(37, saveTime);
        }
 
        Integer startDistance = entity.getStartDistance();
        if (startDistance != null) {
            stmt.bindLong(38, startDistance);
        }
 
        Float startCalories = entity.getStartCalories();
        if (startCalories != null) {
            stmt.bindDouble(39, startCalories);
        }
 
        // startStep is the last column, ordinal 39, so 40 is the highest parameter index; a column
        // appended after it would bind at 41.
        Integer startStep = entity.getStartStep();
        if (startStep != null) {
            stmt.bindLong(40, startStep);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's SQLiteStatement
     * directly, which greenDAO calls when it holds a raw SQLiteStatement. Any change to indexes or
     * null handling here has to be made in the other overload too.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkOutRecordsEntity entity) {
        // As in the other overload, clearing first makes a skipped null field come out as NULL
        // rather than the value left over from the previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive rawTime goes unconditionally into the NOT NULL RAW_TIME column at index 2.
        stmt.bindLong(2, entity.getRawTime());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        Integer trainingId = entity.getTrainingId();
        if (trainingId != null) {
            stmt.bindLong(4, trainingId);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(5, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(6, endDate.getTime());
        }
 
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(7, distance);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(8, calories);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(9, step);
        }
 
        String intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(10, intensity);
        }
 
        Boolean isDetected = entity.getIsDetected();
        if (isDetected != null) {
            stmt.bindLong(11, isDetected ? 1L: 0L);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(12, timeStamp);
        }
 
        Integer saveType = entity.getSaveType();
        if (saveType != null) {
            stmt.bindLong(13, saveType);
        }
 
        Boolean isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(14, isShow ? 1L: 0L);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(15, heartRate);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(16, filePath);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type);
        }
 
        Integer trainingType = entity.getTrainingType();
        if (trainingType != null) {
            stmt.bindLong(18, trainingType);
        }
 
        Float climb = entity.getClimb();
        if (climb != null) {
            stmt.bindDouble(19, climb);
        }
 
        Integer trainingSeconds = entity.getTrainingSeconds();
        if (trainingSeconds != null) {
            stmt.bindLong(20, trainingSeconds);
        }
 
        Integer averageStepFrequency = entity.getAverageStepFrequency();
        if (averageStepFrequency != null) {
            stmt.bindLong(21, averageStepFrequency);
        }
 
        String stepFrequencyList = entity.getStepFrequencyList();
        if (stepFrequencyList != null) {
            stmt.bindString(22, stepFrequencyList);
        }
 
        Float averageStepStride = entity.getAverageStepStride();
        if (averageStepStride != null) {
            stmt.bindDouble(23, averageStepStride);
        }
 
        String stepStrideList = entity.getStepStrideList();
        if (stepStrideList != null) {
            stmt.bindString(24, stepStrideList);
        }
 
        String hrList = entity.getHrList();
        if (hrList != null) {
            stmt.bindString(25, hrList);
        }
 
        Boolean supportHeartRateList = entity.getSupportHeartRateList();
        if (supportHeartRateList != null) {
            stmt.bindLong(26, supportHeartRateList ? 1L: 0L);
        }
 
        Integer minHr = entity.getMinHr();
        if (minHr != null) {
            stmt.bindLong(27, minHr);
        }
 
        Integer maxHr = entity.getMaxHr();
        if (maxHr != null) {
            stmt.bindLong(28, maxHr);
        }
 
        Integer lightMinutes = entity.getLightMinutes();
        if (lightMinutes != null) {
            stmt.bindLong(29, lightMinutes);
        }
 
        Integer weightMinutes = entity.getWeightMinutes();
        if (weightMinutes != null) {
            stmt.bindLong(30, weightMinutes);
        }
 
        Integer aerobicMinutes = entity.getAerobicMinutes();
        if (aerobicMinutes != null) {
            stmt.bindLong(31, aerobicMinutes);
        }
 
        Integer anaerobicMinutes = entity.getAnaerobicMinutes();
        if (anaerobicMinutes != null) {
            stmt.bindLong(32, anaerobicMinutes);
        }
 
        Integer maxMinutes = entity.getMaxMinutes();
        if (maxMinutes != null) {
            stmt.bindLong(33, maxMinutes);
        }
 
        Integer goalType = entity.getGoalType();
        if (goalType != null) {
            stmt.bindLong(34, goalType);
        }
        // goalValue at index 35 is bound without a null check, matching GOAL_VALUE REAL NOT NULL.
        stmt.bindDouble(35, entity.getGoalValue());
 
        Integer trainingState = entity.getTrainingState();
        if (trainingState != null) {
            stmt.bindLong(36, trainingState);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(37, saveTime);
        }
 
        Integer startDistance = entity.getStartDistance();
        if (startDistance != null) {
            stmt.bindLong(38, startDistance);
        }
 
        Float startCalories = entity.getStartCalories();
        if (startCalories != null) {
            stmt.bindDouble(39, startCalories);
        }
 
        Integer startStep = entity.getStartStep();
        if (startStep != null) {
            stmt.bindLong(40, startStep);
        }
    }

    /** @inheritdoc */
    @Override
    public WorkOutRecordsEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at column offset, passing forty values in
        // constructor order, which is also the column order. With offset 0, id comes from column 0
        // and startStep from column 39; with offset 3, they come from columns 3 and 42. Each
        // nullable column is tested with isNull first so that NULL becomes null in the entity
        // rather than a default number; only rawTime and goalValue are read directly.
        WorkOutRecordsEntity entity = new WorkOutRecordsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rawTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // trainingId
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // startDate
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // endDate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // distance
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // calories
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // step
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // intensity
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isDetected
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // timeStamp
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // saveType
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isShow
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // heartRate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // filePath
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // type
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // trainingType
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // climb
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // trainingSeconds
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // averageStepFrequency
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // stepFrequencyList
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // averageStepStride
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // stepStrideList
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // hrList
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // supportHeartRateList
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // minHr
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // maxHr
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // lightMinutes
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // weightMinutes
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // aerobicMinutes
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // anaerobicMinutes
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // maxMinutes
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // goalType
            cursor.getFloat(offset + 34), // goalValue
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // trainingState
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // saveTime
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // startDistance
            cursor.isNull(offset + 38) ? null : cursor.getFloat(offset + 38), // startCalories
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39) // startStep
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary-key column at offset and returns null when _id is NULL. greenDAO
        // can use this key to find an entity it has already loaded before building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WorkOutRecordsEntity entity, long rowId) {
        // Runs after an insert with the row id SQLite produced. Writing it into the entity lets
        // later update or delete calls on the same object find its row; if SQLite returns row id
        // 42, getId() on the entity returns 42 afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WorkOutRecordsEntity entity) {
        // A null entity gives a null key instead of an exception. A non-null entity gives its id,
        // which stays null until the entity is inserted or given an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WorkOutRecordsEntity entity) {
        // Unlike getKey, this calls getId on the argument directly, so the entity passed in has to
        // be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that the entity has setters, so existing objects can be
        // refreshed in place through the three-argument readEntity below.
        return true;
    }
    

    /**
     * Overwrites every field of an existing entity from the row at offset, using the same index
     * rules and null tests as the constructor-based readEntity. The two readers have to change
     * together whenever columns change.
     */
    @Override
    public void readEntity(Cursor cursor, WorkOutRecordsEntity entity, int offset) {
        // Uses offset rather than offset + 0, which is the same column the other readEntity uses
        // for id.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setRawTime(cursor.getLong(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrainingId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStartDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setEndDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setDistance(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCalories(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setStep(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIntensity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The stored 1 or 0 is read as a short and compared with zero, so any non-zero integer in
        // IS_DETECTED comes back as true.
        entity.setIsDetected(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setTimeStamp(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSaveType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsShow(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setHeartRate(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setFilePath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTrainingType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setClimb(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setTrainingSeconds(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAverageStepFrequency(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setStepFrequencyList(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAverageStepStride(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setStepStrideList(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHrList(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSupportHeartRateList(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setMinHr(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setMaxHr(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setLightMinutes(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setWeightMinutes(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setAerobicMinutes(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setAnaerobicMinutes(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setMaxMinutes(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setGoalType(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        // There is no isNull test here because GOAL_VALUE is NOT NULL; the float read from column
        // offset + 34 goes straight to setGoalValue.
        entity.setGoalValue(cursor.getFloat(offset + 34));
        entity.setTrainingState(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setSaveTime(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setStartDistance(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setStartCalories(cursor.isNull(offset + 38) ? null : cursor.getFloat(offset + 38));
        // This is the last column, offset + 39. It has to stay the final index read by both
        // readEntity overloads and bound, as parameter 40, by both bindValues overloads.
        entity.setStartStep(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
    }
}
