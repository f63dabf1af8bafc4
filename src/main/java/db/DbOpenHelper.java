package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravelio.ring.common.db.gen.ActivityEntityDao;
import com.dravelio.ring.common.db.gen.AlarmEntityDao;
import com.dravelio.ring.common.db.gen.BandConfigEntityDao;
import com.dravelio.ring.common.db.gen.BloodOxygenEntityDao;
import com.dravelio.ring.common.db.gen.ZenneVikEntityDao;
import com.dravelio.ring.common.db.gen.BloodPressureEntityDao;
import com.dravelio.ring.common.db.gen.ClassesHistoryEntityDao;
import com.dravelio.ring.common.db.gen.DeviceDataQueryEntityDao;
import com.dravelio.ring.common.db.gen.DeviceScanRecordEntityDao;
import com.dravelio.ring.common.db.gen.GoalSettingEntityDao;
import com.dravelio.ring.common.db.gen.HeartRateAlertEntityDao;
import com.dravelio.ring.common.db.gen.HeartRateEntityDao;
import com.dravelio.ring.common.db.gen.HrvEntityDao;
import com.dravelio.ring.common.db.gen.InsightEntityDao;
import com.dravelio.ring.common.db.gen.MessagePushEntityDao;
import com.dravelio.ring.common.db.gen.PhysiologicalPeriodEntityDao;
import com.dravelio.ring.common.db.gen.PhysiologicalRemindEntityDao;
import com.dravelio.ring.common.db.gen.RecordingTranscriptionDao;
import com.dravelio.ring.common.db.gen.RecoveryEntityDao;
import com.dravelio.ring.common.db.gen.SleepActionEntityDao;
import com.dravelio.ring.common.db.gen.SleepChronotypeEntityDao;
import com.dravelio.ring.common.db.gen.SleepEntityDao;
import com.dravelio.ring.common.db.gen.StressEntityDao;
import com.dravelio.ring.common.db.gen.TemperatureEntityDao;
import com.dravelio.ring.common.db.gen.TimingBloodOxygenEntityDao;
import com.dravelio.ring.common.db.gen.TimingHeartRateEntityDao;
import com.dravelio.ring.common.db.gen.TimingHrvEntityDao;
import com.dravelio.ring.common.db.gen.TimingPhysicalStrengthEntityDao;
import com.dravelio.ring.common.db.gen.TimingRecoveryEntityDao;
import com.dravelio.ring.common.db.gen.TimingStepsEntityDao;
import com.dravelio.ring.common.db.gen.TimingStressEntityDao;
import com.dravelio.ring.common.db.gen.TimingTemperatureEntityDao;
import com.dravelio.ring.common.db.gen.UserEntityDao;
import com.dravelio.ring.common.db.gen.GarviBexEntityDao;
import com.dravelio.ring.common.db.gen.WorkOutRecordsEntityDao;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import dbsession.DaoMaster;

import org.greenrobot.greendao.database.Database;
import logging.AppLogger;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Shorthand for an INTEGER column on the message push table; only the 59 to 60 step uses it.
     */
    private void addMessagePushColumn(SQLiteDatabase db, String columnName) {
        addColumnIfMissing(db, "MESSAGE_PUSH_ENTITY", columnName, "INTEGER");
    }

    /**
     * Adds the column only when it is absent, which keeps each upgrade step repeatable. Table and
     * column names are concatenated into the SQL, and every caller in this class passes fixed
     * literals.
     */
    private void addColumnIfMissing(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        if (columnExists(db, tableName, columnName)) {
            AppLogger.info("db migration column already exists: " + columnName);
            return;
        }
        db.execSQL("ALTER TABLE \"" + tableName + "\" ADD COLUMN \"" + columnName + "\" " + columnType);
        AppLogger.info("db migration column added: " + columnName);
    }

    // Looks the column up in the table's PRAGMA table_info listing.
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        // Try-with-resources closes the cursor on every return path.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            // A negative index means the listing has no name column, so the column is treated as
            // absent and will be added.
            if (nameIndex < 0) {
                return false;
            }
            while (cursor.moveToNext()) {
                String existingColumnName = cursor.getString(nameIndex);
                // The match ignores case, as SQLite column names do, so WECOM_ENABLE matches an
                // existing wecom_enable.
                if (columnName.equalsIgnoreCase(existingColumnName)) {
                    return true;
                }
            }
        }
        // Reaching here means no row named the column, including the case of an empty listing.
        return false;
    }

    /**
     * Adds the WECOM_ENABLE and FEISHU_ENABLE flags to the message push table and leaves existing
     * rows in place.
     */
    private void upgrade59To60(SQLiteDatabase db) {
        // Only additive columns.
        addMessagePushColumn(db, "WECOM_ENABLE");
        addMessagePushColumn(db, "FEISHU_ENABLE");
        AppLogger.info("db migration 59->60 completed");
    }

    /**
     * Adds device address and device file name text columns to the RecordingTranscription table.
     */
    private void upgrade61To62(SQLiteDatabase db) {
        // Only additive columns.
        addColumnIfMissing(db, "RecordingTranscription", "DEVICE_ADDRESS", "TEXT");
        addColumnIfMissing(db, "RecordingTranscription", "DEVICE_FILE_NAME", "TEXT");
        AppLogger.info("db migration 61->62 completed");
    }

    /**
     * Adds calories and exercise duration as TEXT on the timing steps table, and as INTEGER on the
     * device data query table.
     */
    private void upgrade60To61(SQLiteDatabase db) {
        // Calories / exercise duration columns.
        addColumnIfMissing(db, "TIMING_STEPS_ENTITY", "CALORIES", "TEXT");
        addColumnIfMissing(db, "TIMING_STEPS_ENTITY", "EXERCISE_DURATION", "TEXT");
        addColumnIfMissing(db, "DEVICE_DATA_QUERY_ENTITY", "CALORIE", "INTEGER");
        addColumnIfMissing(db, "DEVICE_DATA_QUERY_ENTITY", "EXERCISE", "INTEGER");
        AppLogger.info("db migration 60->61 completed");
    }

    /**
     * Only an exact one-step upgrade takes an additive path. A jump such as 59 to 62 matches none
     * of the three checks and falls through to the full table migration below. Each additive
     * branch returns early, so the table rebuild never runs after it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.log("db onUpgrade: " + oldVersion + "--->" + newVersion);
        if (oldVersion == 59 && newVersion == 60) {
            upgrade59To60(db);
            return;
        }
        if (oldVersion == 60 && newVersion == 61) {
            upgrade60To61(db);
            return;
        }
        if (oldVersion == 61 && newVersion == 62) {
            upgrade61To62(db);
            return;
        }

        // Any other version step migrates all DAO tables.
        super.onUpgrade(db, oldVersion, newVersion);

        // The recreate and drop callbacks delegate to DaoMaster, so tables are rebuilt from the
        // current generated schema. Only the DAO classes passed after the listener have their rows
        // carried across the rebuild, so a new entity has to be added to this list to keep its
        // data.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                },
                ActivityEntityDao.class,
                BandConfigEntityDao.class,
                BloodOxygenEntityDao.class,
                GoalSettingEntityDao.class,
                HeartRateAlertEntityDao.class,
                HeartRateEntityDao.class,
                HrvEntityDao.class,
                MessagePushEntityDao.class,
                SleepActionEntityDao.class,
                SleepEntityDao.class,
                StressEntityDao.class,
                TimingBloodOxygenEntityDao.class,
                TimingHeartRateEntityDao.class,
                TimingHrvEntityDao.class,
                TimingStepsEntityDao.class,
                TimingTemperatureEntityDao.class,
                UserEntityDao.class,
                WorkOutRecordsEntityDao.class,
                ZenneVikEntityDao.class,
                RecoveryEntityDao.class,
                RecordingTranscriptionDao.class,
                GarviBexEntityDao.class,
                AlarmEntityDao.class,
                BloodPressureEntityDao.class,
                ClassesHistoryEntityDao.class,
                DeviceDataQueryEntityDao.class,
                DeviceScanRecordEntityDao.class,
                InsightEntityDao.class,
                PhysiologicalPeriodEntityDao.class,
                PhysiologicalRemindEntityDao.class,
                SleepChronotypeEntityDao.class,
                TemperatureEntityDao.class,
                TimingPhysicalStrengthEntityDao.class,
                TimingRecoveryEntityDao.class,
                TimingStressEntityDao.class);
    }
}
