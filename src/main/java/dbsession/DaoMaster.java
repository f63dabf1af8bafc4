/*
 * Defines the greenDAO schema. The two static methods create or drop the table of every entity
 * DAO. The constructor records each DAO class with the base master, and newSession hands that
 * configuration to a DaoSession bound to the same database. The nested OpenHelper opens the named
 * SQLite file at SCHEMA_VERSION and builds all tables on a fresh file through createAllTables. The
 * database handle and daoConfigMap, both kept by AbstractDaoMaster, are the state shared by these
 * parts. Calls go in this order: open a database through an OpenHelper, wrap it in a DaoMaster,
 * then take sessions from it.
 */
package dbsession;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravelio.ring.common.db.gen.ActivityEntityDao;
import com.dravelio.ring.common.db.gen.AlarmEntityDao;
import com.dravelio.ring.common.db.gen.BandConfigEntityDao;
import com.dravelio.ring.common.db.gen.BloodOxygenEntityDao;
import com.dravelio.ring.common.db.gen.BloodPressureEntityDao;
import com.dravelio.ring.common.db.gen.ClassesHistoryEntityDao;
import com.dravelio.ring.common.db.gen.DeviceDataQueryEntityDao;
import com.dravelio.ring.common.db.gen.DeviceScanRecordEntityDao;
import com.dravelio.ring.common.db.gen.GarviBexEntityDao;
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
import com.dravelio.ring.common.db.gen.WorkOutRecordsEntityDao;
import com.dravelio.ring.common.db.gen.ZenneVikEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema: registers the 35 DAO classes that DaoSession builds, creates and
 * drops their tables, and opens sessions. SCHEMA_VERSION is the version that DbOpenHelper's
 * migration steps end at.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLite stores this as the file's user version. Raising it makes the open helper take its
     * upgrade path on the next open: a file at 61 opened with 62 gets an upgrade from 61 to 62. A
     * file whose stored version is higher than this goes to the downgrade path instead, which by
     * default fails the open on Android.
     */
    public static final int SCHEMA_VERSION = 62;

    /**
     * Runs each entity DAO's own CREATE TABLE. With ifNotExists true the statements carry IF NOT
     * EXISTS, so tables already present keep their rows; with false, an existing table makes the
     * call fail. A new entity needs a line here, in dropAllTables and in the constructor, or its
     * table, its drop or its DAO config is missing.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ActivityEntityDao.createTable(db, ifNotExists);
        AlarmEntityDao.createTable(db, ifNotExists);
        BandConfigEntityDao.createTable(db, ifNotExists);
        BloodOxygenEntityDao.createTable(db, ifNotExists);
        BloodPressureEntityDao.createTable(db, ifNotExists);
        ClassesHistoryEntityDao.createTable(db, ifNotExists);
        ZenneVikEntityDao.createTable(db, ifNotExists);
        DeviceDataQueryEntityDao.createTable(db, ifNotExists);
        DeviceScanRecordEntityDao.createTable(db, ifNotExists);
        GoalSettingEntityDao.createTable(db, ifNotExists);
        HeartRateAlertEntityDao.createTable(db, ifNotExists);
        HeartRateEntityDao.createTable(db, ifNotExists);
        HrvEntityDao.createTable(db, ifNotExists);
        InsightEntityDao.createTable(db, ifNotExists);
        MessagePushEntityDao.createTable(db, ifNotExists);
        PhysiologicalPeriodEntityDao.createTable(db, ifNotExists);
        PhysiologicalRemindEntityDao.createTable(db, ifNotExists);
        RecordingTranscriptionDao.createTable(db, ifNotExists);
        RecoveryEntityDao.createTable(db, ifNotExists);
        SleepActionEntityDao.createTable(db, ifNotExists);
        SleepChronotypeEntityDao.createTable(db, ifNotExists);
        SleepEntityDao.createTable(db, ifNotExists);
        StressEntityDao.createTable(db, ifNotExists);
        TemperatureEntityDao.createTable(db, ifNotExists);
        TimingBloodOxygenEntityDao.createTable(db, ifNotExists);
        TimingHeartRateEntityDao.createTable(db, ifNotExists);
        TimingHrvEntityDao.createTable(db, ifNotExists);
        TimingPhysicalStrengthEntityDao.createTable(db, ifNotExists);
        TimingRecoveryEntityDao.createTable(db, ifNotExists);
        TimingStepsEntityDao.createTable(db, ifNotExists);
        TimingStressEntityDao.createTable(db, ifNotExists);
        TimingTemperatureEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        GarviBexEntityDao.createTable(db, ifNotExists);
        WorkOutRecordsEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Mirrors createAllTables. With ifExists true, IF EXISTS is added and absent tables are
     * skipped; with false, the first missing table throws and the drops after it in the list do
     * not run. All stored rows are lost, and calling createAllTables afterwards leaves an empty
     * schema.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ActivityEntityDao.dropTable(db, ifExists);
        AlarmEntityDao.dropTable(db, ifExists);
        BandConfigEntityDao.dropTable(db, ifExists);
        BloodOxygenEntityDao.dropTable(db, ifExists);
        BloodPressureEntityDao.dropTable(db, ifExists);
        ClassesHistoryEntityDao.dropTable(db, ifExists);
        ZenneVikEntityDao.dropTable(db, ifExists);
        DeviceDataQueryEntityDao.dropTable(db, ifExists);
        DeviceScanRecordEntityDao.dropTable(db, ifExists);
        GoalSettingEntityDao.dropTable(db, ifExists);
        HeartRateAlertEntityDao.dropTable(db, ifExists);
        HeartRateEntityDao.dropTable(db, ifExists);
        HrvEntityDao.dropTable(db, ifExists);
        InsightEntityDao.dropTable(db, ifExists);
        MessagePushEntityDao.dropTable(db, ifExists);
        PhysiologicalPeriodEntityDao.dropTable(db, ifExists);
        PhysiologicalRemindEntityDao.dropTable(db, ifExists);
        RecordingTranscriptionDao.dropTable(db, ifExists);
        RecoveryEntityDao.dropTable(db, ifExists);
        SleepActionEntityDao.dropTable(db, ifExists);
        SleepChronotypeEntityDao.dropTable(db, ifExists);
        SleepEntityDao.dropTable(db, ifExists);
        StressEntityDao.dropTable(db, ifExists);
        TemperatureEntityDao.dropTable(db, ifExists);
        TimingBloodOxygenEntityDao.dropTable(db, ifExists);
        TimingHeartRateEntityDao.dropTable(db, ifExists);
        TimingHrvEntityDao.dropTable(db, ifExists);
        TimingPhysicalStrengthEntityDao.dropTable(db, ifExists);
        TimingRecoveryEntityDao.dropTable(db, ifExists);
        TimingStepsEntityDao.dropTable(db, ifExists);
        TimingStressEntityDao.dropTable(db, ifExists);
        TimingTemperatureEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
        GarviBexEntityDao.dropTable(db, ifExists);
        WorkOutRecordsEntityDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw Android database in greenDAO's Database interface, so both constructors end in
     * the same registration.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Hands the database and schema version to AbstractDaoMaster, which keeps them for the
        // sessions made below.
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for the class from its table name and properties
        // and stores it in daoConfigMap, keyed by the DAO class. A DAO left out here has no config
        // for a session to use.
        registerDaoClass(ActivityEntityDao.class);
        registerDaoClass(AlarmEntityDao.class);
        registerDaoClass(BandConfigEntityDao.class);
        registerDaoClass(BloodOxygenEntityDao.class);
        registerDaoClass(BloodPressureEntityDao.class);
        registerDaoClass(ClassesHistoryEntityDao.class);
        registerDaoClass(ZenneVikEntityDao.class);
        registerDaoClass(DeviceDataQueryEntityDao.class);
        registerDaoClass(DeviceScanRecordEntityDao.class);
        registerDaoClass(GoalSettingEntityDao.class);
        registerDaoClass(HeartRateAlertEntityDao.class);
        registerDaoClass(HeartRateEntityDao.class);
        registerDaoClass(HrvEntityDao.class);
        registerDaoClass(InsightEntityDao.class);
        registerDaoClass(MessagePushEntityDao.class);
        registerDaoClass(PhysiologicalPeriodEntityDao.class);
        registerDaoClass(PhysiologicalRemindEntityDao.class);
        registerDaoClass(RecordingTranscriptionDao.class);
        registerDaoClass(RecoveryEntityDao.class);
        registerDaoClass(SleepActionEntityDao.class);
        registerDaoClass(SleepChronotypeEntityDao.class);
        registerDaoClass(SleepEntityDao.class);
        registerDaoClass(StressEntityDao.class);
        registerDaoClass(TemperatureEntityDao.class);
        registerDaoClass(TimingBloodOxygenEntityDao.class);
        registerDaoClass(TimingHeartRateEntityDao.class);
        registerDaoClass(TimingHrvEntityDao.class);
        registerDaoClass(TimingPhysicalStrengthEntityDao.class);
        registerDaoClass(TimingRecoveryEntityDao.class);
        registerDaoClass(TimingStepsEntityDao.class);
        registerDaoClass(TimingStressEntityDao.class);
        registerDaoClass(TimingTemperatureEntityDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(GarviBexEntityDao.class);
        registerDaoClass(WorkOutRecordsEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the session identity scope: within one session, loading the same key twice yields
        // the same entity object, cached until that scope is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope. IdentityScopeType.None gives a session that caches
        // nothing and builds a new entity object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates every table on a fresh database. Upgrades are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * name is the database file name passed on to SQLiteOpenHelper. The file is opened lazily,
         * on the first request for a readable or writable database.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because onCreate runs only while the file has no schema yet
            // (stored version 0). Afterwards SCHEMA_VERSION is recorded, so later opens skip
            // onCreate.
            createAllTables(db, false);
        }
    }
}
