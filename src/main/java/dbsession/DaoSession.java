/*
 * Builds one database session that owns a DAO for each entity table, all working over the single
 * Database handle given to the base class. The constructor reads a map of per-DAO configurations
 * keyed by DAO class and clones each one. It gives each clone an identity scope of the requested
 * type, builds the matching DAO over that clone with a back-reference to this session, and
 * registers the DAO under its entity class. Callers then reach the DAOs through the getters, or
 * through the base session's operations keyed by entity class. clear() empties every identity
 * cache in one pass. All configs and DAOs are final, so the set of tables is fixed once the
 * session exists.
 */
package dbsession;

import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.AlarmEntity;
import com.dravelio.ring.common.db.entity.BandConfigEntity;
import com.dravelio.ring.common.db.entity.BloodOxygenEntity;
import com.dravelio.ring.common.db.entity.BloodPressureEntity;
import com.dravelio.ring.common.db.entity.ClassesHistoryEntity;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;
import com.dravelio.ring.common.db.entity.DeviceDataQueryEntity;
import com.dravelio.ring.common.db.entity.DeviceScanRecordEntity;
import com.dravelio.ring.common.db.entity.GoalSettingEntity;
import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.HrvEntity;
import com.dravelio.ring.common.db.entity.InsightEntity;
import com.dravelio.ring.common.db.entity.MessagePushEntity;
import com.dravelio.ring.common.db.entity.PhysiologicalPeriodEntity;
import com.dravelio.ring.common.db.entity.PhysiologicalRemindEntity;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.db.entity.SleepActionEntity;
import com.dravelio.ring.common.db.entity.SleepChronotypeEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.StressEntity;
import com.dravelio.ring.common.db.entity.TemperatureEntity;
import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingHrvEntity;
import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;
import com.dravelio.ring.common.db.entity.TimingRecoveryEntity;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;
import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;
import com.dravelio.ring.common.db.entity.UserEntity;
import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.common.db.gen.ActivityEntityDao;
import com.dravelio.ring.common.db.gen.AlarmEntityDao;
import com.dravelio.ring.common.db.gen.BandConfigEntityDao;
import com.dravelio.ring.common.db.gen.BloodOxygenEntityDao;
import com.dravelio.ring.common.db.gen.BloodPressureEntityDao;
import com.dravelio.ring.common.db.gen.ClassesHistoryEntityDao;
import com.dravelio.ring.common.db.gen.ZenneVikEntityDao;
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

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Extends greenDAO's AbstractDaoSession, which keeps the Database and the entity-class-to-DAO
 * registry filled by the registerDao calls in the constructor. That registry is what lets generic
 * session calls such as insert or load pick the right DAO from an entity's class alone. Each
 * entity type here follows the same three-part pattern: a private config field, a private DAO
 * field, and a constructor block that links them. Adding a table means touching the config field
 * list, the clone block, the DAO creation, the registration and clear() together.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a clone of the matching entry in the constructor's map, so this
     * session owns it. A config carries the table metadata and, after initIdentityScope, this
     * session's identity cache for that table. Because the field holds the clone and not the
     * shared entry, scopes set up or cleared here leave the map's entries and any other session
     * built from the same map untouched.
     */
    private final org.greenrobot.greendao.internal.DaoConfig activityEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig alarmEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig bandConfigEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig bloodOxygenEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig bloodPressureEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig classesHistoryEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig zenneVikEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig deviceDataQueryEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig deviceScanRecordEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig goalSettingEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig heartRateAlertEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig heartRateEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig hrvEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig insightEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig messagePushEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig physiologicalPeriodEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig physiologicalRemindEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig recordingTranscriptionDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig recoveryEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig sleepActionEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig sleepChronotypeEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig sleepEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig stressEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig temperatureEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig timingBloodOxygenEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig timingHeartRateEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig timingHrvEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig timingPhysicalStrengthEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig timingRecoveryEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig timingStepsEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig timingStressEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig timingTemperatureEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig garviBexEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig workOutRecordsEntityDaoConfig;

    /**
     * The DAOs are built once in the constructor and never replaced, so every getter call returns
     * the same instance for the life of the session. Each DAO was handed its own config field and
     * this session, which ties the DAO's entity cache to this session alone. Two sessions built
     * from one map therefore have separate DAO objects and separate caches over the same database.
     */
    private final ActivityEntityDao activityEntityDao;
    private final AlarmEntityDao alarmEntityDao;
    private final BandConfigEntityDao bandConfigEntityDao;
    private final BloodOxygenEntityDao bloodOxygenEntityDao;
    private final BloodPressureEntityDao bloodPressureEntityDao;
    private final ClassesHistoryEntityDao classesHistoryEntityDao;
    private final ZenneVikEntityDao zenneVikEntityDao;
    private final DeviceDataQueryEntityDao deviceDataQueryEntityDao;
    private final DeviceScanRecordEntityDao deviceScanRecordEntityDao;
    private final GoalSettingEntityDao goalSettingEntityDao;
    private final HeartRateAlertEntityDao heartRateAlertEntityDao;
    private final HeartRateEntityDao heartRateEntityDao;
    private final HrvEntityDao hrvEntityDao;
    private final InsightEntityDao insightEntityDao;
    private final MessagePushEntityDao messagePushEntityDao;
    private final PhysiologicalPeriodEntityDao physiologicalPeriodEntityDao;
    private final PhysiologicalRemindEntityDao physiologicalRemindEntityDao;
    private final RecordingTranscriptionDao recordingTranscriptionDao;
    private final RecoveryEntityDao recoveryEntityDao;
    private final SleepActionEntityDao sleepActionEntityDao;
    private final SleepChronotypeEntityDao sleepChronotypeEntityDao;
    private final SleepEntityDao sleepEntityDao;
    private final StressEntityDao stressEntityDao;
    private final TemperatureEntityDao temperatureEntityDao;
    private final TimingBloodOxygenEntityDao timingBloodOxygenEntityDao;
    private final TimingHeartRateEntityDao timingHeartRateEntityDao;
    private final TimingHrvEntityDao timingHrvEntityDao;
    private final TimingPhysicalStrengthEntityDao timingPhysicalStrengthEntityDao;
    private final TimingRecoveryEntityDao timingRecoveryEntityDao;
    private final TimingStepsEntityDao timingStepsEntityDao;
    private final TimingStressEntityDao timingStressEntityDao;
    private final TimingTemperatureEntityDao timingTemperatureEntityDao;
    private final UserEntityDao userEntityDao;
    private final GarviBexEntityDao garviBexEntityDao;
    private final WorkOutRecordsEntityDao workOutRecordsEntityDao;

    /**
     * db is the open database shared by every DAO, type picks the identity-scope kind applied to
     * all tables alike, and daoConfigMap is a raw Map expected to hold a DaoConfig under each DAO
     * class used below. A missing key makes get return null and the chained clone() throw a
     * NullPointerException. A value of another type fails the cast with a ClassCastException.
     * Either failure ends construction, so the map must cover every DAO class listed here.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map daoConfigMap) {
        // Java requires the superclass constructor to run first, and it stores db in the base
        // session so later DAO and session operations share this one handle.
        super(db);

        // Cloning before scoping matters: with IdentityScopeType.Session, initIdentityScope on the
        // clone gives this session its own cache for activity rows. Had the shared map entry been
        // scoped directly, a second session built from the same map would reuse or replace that
        // cache.
        activityEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(ActivityEntityDao.class)).clone();
        // With IdentityScopeType.Session, loading the same key twice through the activity DAO
        // yields one object instance until the scope is cleared. With IdentityScopeType.None, no
        // cache is set up and each load builds a fresh object. The same choice applies to every
        // table, since one type argument drives all the initIdentityScope calls.
        activityEntityDaoConfig.initIdentityScope(type);

        alarmEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(AlarmEntityDao.class)).clone();
        alarmEntityDaoConfig.initIdentityScope(type);

        bandConfigEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(BandConfigEntityDao.class)).clone();
        bandConfigEntityDaoConfig.initIdentityScope(type);

        bloodOxygenEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(BloodOxygenEntityDao.class)).clone();
        bloodOxygenEntityDaoConfig.initIdentityScope(type);

        bloodPressureEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(BloodPressureEntityDao.class)).clone();
        bloodPressureEntityDaoConfig.initIdentityScope(type);

        classesHistoryEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(ClassesHistoryEntityDao.class)).clone();
        classesHistoryEntityDaoConfig.initIdentityScope(type);

        // Same clone-then-scope step as the other tables, looked up under ZenneVikEntityDao.class.
        zenneVikEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(ZenneVikEntityDao.class)).clone();
        zenneVikEntityDaoConfig.initIdentityScope(type);

        deviceDataQueryEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(DeviceDataQueryEntityDao.class)).clone();
        deviceDataQueryEntityDaoConfig.initIdentityScope(type);

        deviceScanRecordEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(DeviceScanRecordEntityDao.class)).clone();
        deviceScanRecordEntityDaoConfig.initIdentityScope(type);

        goalSettingEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(GoalSettingEntityDao.class)).clone();
        goalSettingEntityDaoConfig.initIdentityScope(type);

        heartRateAlertEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(HeartRateAlertEntityDao.class)).clone();
        heartRateAlertEntityDaoConfig.initIdentityScope(type);

        heartRateEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(HeartRateEntityDao.class)).clone();
        heartRateEntityDaoConfig.initIdentityScope(type);

        hrvEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(HrvEntityDao.class)).clone();
        hrvEntityDaoConfig.initIdentityScope(type);

        insightEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(InsightEntityDao.class)).clone();
        insightEntityDaoConfig.initIdentityScope(type);

        messagePushEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(MessagePushEntityDao.class)).clone();
        messagePushEntityDaoConfig.initIdentityScope(type);

        physiologicalPeriodEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(PhysiologicalPeriodEntityDao.class)).clone();
        physiologicalPeriodEntityDaoConfig.initIdentityScope(type);

        physiologicalRemindEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(PhysiologicalRemindEntityDao.class)).clone();
        physiologicalRemindEntityDaoConfig.initIdentityScope(type);

        // This key differs from the others only in naming: the DAO class is
        // RecordingTranscriptionDao, without the Entity infix, so the lookup must use that exact
        // class or get returns null.
        recordingTranscriptionDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(RecordingTranscriptionDao.class)).clone();
        recordingTranscriptionDaoConfig.initIdentityScope(type);

        recoveryEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(RecoveryEntityDao.class)).clone();
        recoveryEntityDaoConfig.initIdentityScope(type);

        sleepActionEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(SleepActionEntityDao.class)).clone();
        sleepActionEntityDaoConfig.initIdentityScope(type);

        sleepChronotypeEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(SleepChronotypeEntityDao.class)).clone();
        sleepChronotypeEntityDaoConfig.initIdentityScope(type);

        sleepEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(SleepEntityDao.class)).clone();
        sleepEntityDaoConfig.initIdentityScope(type);

        stressEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(StressEntityDao.class)).clone();
        stressEntityDaoConfig.initIdentityScope(type);

        temperatureEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(TemperatureEntityDao.class)).clone();
        temperatureEntityDaoConfig.initIdentityScope(type);

        timingBloodOxygenEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(TimingBloodOxygenEntityDao.class)).clone();
        timingBloodOxygenEntityDaoConfig.initIdentityScope(type);

        timingHeartRateEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(TimingHeartRateEntityDao.class)).clone();
        timingHeartRateEntityDaoConfig.initIdentityScope(type);

        timingHrvEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(TimingHrvEntityDao.class)).clone();
        timingHrvEntityDaoConfig.initIdentityScope(type);

        timingPhysicalStrengthEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(TimingPhysicalStrengthEntityDao.class)).clone();
        timingPhysicalStrengthEntityDaoConfig.initIdentityScope(type);

        timingRecoveryEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(TimingRecoveryEntityDao.class)).clone();
        timingRecoveryEntityDaoConfig.initIdentityScope(type);

        timingStepsEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(TimingStepsEntityDao.class)).clone();
        timingStepsEntityDaoConfig.initIdentityScope(type);

        timingStressEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(TimingStressEntityDao.class)).clone();
        timingStressEntityDaoConfig.initIdentityScope(type);

        timingTemperatureEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(TimingTemperatureEntityDao.class)).clone();
        timingTemperatureEntityDaoConfig.initIdentityScope(type);

        // The user table follows the same pattern; its identity scope is also emptied by clear()
        // along with the rest.
        userEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(UserEntityDao.class)).clone();
        userEntityDaoConfig.initIdentityScope(type);

        garviBexEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(GarviBexEntityDao.class)).clone();
        garviBexEntityDaoConfig.initIdentityScope(type);

        // Last config step; every DaoConfig field is now assigned and scoped before any DAO is
        // built, so each DAO below receives a config whose identity scope is already in place.
        workOutRecordsEntityDaoConfig = ((org.greenrobot.greendao.internal.DaoConfig) daoConfigMap.get(WorkOutRecordsEntityDao.class)).clone();
        workOutRecordsEntityDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are ready. Each constructor gets its own config
        // and this session, so the DAO reads table metadata and its cache from that config and can
        // reach the session back. Passing another table's config here would make the DAO read and
        // write the wrong table.
        activityEntityDao = new ActivityEntityDao(activityEntityDaoConfig, this);
        alarmEntityDao = new AlarmEntityDao(alarmEntityDaoConfig, this);
        bandConfigEntityDao = new BandConfigEntityDao(bandConfigEntityDaoConfig, this);
        bloodOxygenEntityDao = new BloodOxygenEntityDao(bloodOxygenEntityDaoConfig, this);
        bloodPressureEntityDao = new BloodPressureEntityDao(bloodPressureEntityDaoConfig, this);
        classesHistoryEntityDao = new ClassesHistoryEntityDao(classesHistoryEntityDaoConfig, this);
        zenneVikEntityDao = new ZenneVikEntityDao(zenneVikEntityDaoConfig, this);
        deviceDataQueryEntityDao = new DeviceDataQueryEntityDao(deviceDataQueryEntityDaoConfig, this);
        deviceScanRecordEntityDao = new DeviceScanRecordEntityDao(deviceScanRecordEntityDaoConfig, this);
        goalSettingEntityDao = new GoalSettingEntityDao(goalSettingEntityDaoConfig, this);
        heartRateAlertEntityDao = new HeartRateAlertEntityDao(heartRateAlertEntityDaoConfig, this);
        heartRateEntityDao = new HeartRateEntityDao(heartRateEntityDaoConfig, this);
        hrvEntityDao = new HrvEntityDao(hrvEntityDaoConfig, this);
        insightEntityDao = new InsightEntityDao(insightEntityDaoConfig, this);
        messagePushEntityDao = new MessagePushEntityDao(messagePushEntityDaoConfig, this);
        physiologicalPeriodEntityDao = new PhysiologicalPeriodEntityDao(physiologicalPeriodEntityDaoConfig, this);
        physiologicalRemindEntityDao = new PhysiologicalRemindEntityDao(physiologicalRemindEntityDaoConfig, this);
        recordingTranscriptionDao = new RecordingTranscriptionDao(recordingTranscriptionDaoConfig, this);
        recoveryEntityDao = new RecoveryEntityDao(recoveryEntityDaoConfig, this);
        sleepActionEntityDao = new SleepActionEntityDao(sleepActionEntityDaoConfig, this);
        sleepChronotypeEntityDao = new SleepChronotypeEntityDao(sleepChronotypeEntityDaoConfig, this);
        sleepEntityDao = new SleepEntityDao(sleepEntityDaoConfig, this);
        stressEntityDao = new StressEntityDao(stressEntityDaoConfig, this);
        temperatureEntityDao = new TemperatureEntityDao(temperatureEntityDaoConfig, this);
        // The timing DAOs are built exactly like the plain ones, each from its own timing config,
        // so timing rows and their plain counterparts keep separate caches.
        timingBloodOxygenEntityDao = new TimingBloodOxygenEntityDao(timingBloodOxygenEntityDaoConfig, this);
        timingHeartRateEntityDao = new TimingHeartRateEntityDao(timingHeartRateEntityDaoConfig, this);
        timingHrvEntityDao = new TimingHrvEntityDao(timingHrvEntityDaoConfig, this);
        timingPhysicalStrengthEntityDao = new TimingPhysicalStrengthEntityDao(timingPhysicalStrengthEntityDaoConfig, this);
        timingRecoveryEntityDao = new TimingRecoveryEntityDao(timingRecoveryEntityDaoConfig, this);
        timingStepsEntityDao = new TimingStepsEntityDao(timingStepsEntityDaoConfig, this);
        timingStressEntityDao = new TimingStressEntityDao(timingStressEntityDaoConfig, this);
        timingTemperatureEntityDao = new TimingTemperatureEntityDao(timingTemperatureEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        garviBexEntityDao = new GarviBexEntityDao(garviBexEntityDaoConfig, this);
        workOutRecordsEntityDao = new WorkOutRecordsEntityDao(workOutRecordsEntityDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session; without it, generic
        // session calls given, for example, an ActivityEntity object would find no DAO for that
        // class. Each entity class appears once, and the DAO paired with it must be the one built
        // from that table's config.
        registerDao(ActivityEntity.class, activityEntityDao);
        registerDao(AlarmEntity.class, alarmEntityDao);
        registerDao(BandConfigEntity.class, bandConfigEntityDao);
        registerDao(BloodOxygenEntity.class, bloodOxygenEntityDao);
        registerDao(BloodPressureEntity.class, bloodPressureEntityDao);
        registerDao(ClassesHistoryEntity.class, classesHistoryEntityDao);
        registerDao(ZenneVikEntity.class, zenneVikEntityDao);
        registerDao(DeviceDataQueryEntity.class, deviceDataQueryEntityDao);
        registerDao(DeviceScanRecordEntity.class, deviceScanRecordEntityDao);
        registerDao(GoalSettingEntity.class, goalSettingEntityDao);
        registerDao(HeartRateAlertEntity.class, heartRateAlertEntityDao);
        registerDao(HeartRateEntity.class, heartRateEntityDao);
        registerDao(HrvEntity.class, hrvEntityDao);
        registerDao(InsightEntity.class, insightEntityDao);
        registerDao(MessagePushEntity.class, messagePushEntityDao);
        registerDao(PhysiologicalPeriodEntity.class, physiologicalPeriodEntityDao);
        registerDao(PhysiologicalRemindEntity.class, physiologicalRemindEntityDao);
        // The entity class is RecordingTranscription, again without the Entity suffix, and it must
        // pair with recordingTranscriptionDao so generic calls on such objects reach the right
        // table.
        registerDao(RecordingTranscription.class, recordingTranscriptionDao);
        registerDao(RecoveryEntity.class, recoveryEntityDao);
        registerDao(SleepActionEntity.class, sleepActionEntityDao);
        registerDao(SleepChronotypeEntity.class, sleepChronotypeEntityDao);
        registerDao(SleepEntity.class, sleepEntityDao);
        registerDao(StressEntity.class, stressEntityDao);
        registerDao(TemperatureEntity.class, temperatureEntityDao);
        registerDao(TimingBloodOxygenEntity.class, timingBloodOxygenEntityDao);
        registerDao(TimingHeartRateEntity.class, timingHeartRateEntityDao);
        registerDao(TimingHrvEntity.class, timingHrvEntityDao);
        registerDao(TimingPhysicalStrengthEntity.class, timingPhysicalStrengthEntityDao);
        registerDao(TimingRecoveryEntity.class, timingRecoveryEntityDao);
        registerDao(TimingStepsEntity.class, timingStepsEntityDao);
        registerDao(TimingStressEntity.class, timingStressEntityDao);
        registerDao(TimingTemperatureEntity.class, timingTemperatureEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(GarviBexEntity.class, garviBexEntityDao);
        // Last registration; from this point the session is fully built and every DAO field is set
        // and registered under its entity class.
        registerDao(WorkOutRecordsEntity.class, workOutRecordsEntityDao);
    }
    
    /**
     * Empties the identity cache of every table in one call. Database rows are not touched; only
     * the in-memory instances that identity scopes hand back are dropped. Example: with a Session
     * scope, two loads of heart-rate key 5 return one object, but a load after clear() builds a
     * new object from the database, while callers still holding the old one keep it unchanged.
     * With IdentityScopeType.None there is no cache, so clear() has nothing to empty.
     */
    public void clear() {
        // Each call clears only the scope held by that table's cloned config, so other sessions
        // built from the same config map keep their caches.
        activityEntityDaoConfig.clearIdentityScope();
        alarmEntityDaoConfig.clearIdentityScope();
        bandConfigEntityDaoConfig.clearIdentityScope();
        bloodOxygenEntityDaoConfig.clearIdentityScope();
        bloodPressureEntityDaoConfig.clearIdentityScope();
        classesHistoryEntityDaoConfig.clearIdentityScope();
        zenneVikEntityDaoConfig.clearIdentityScope();
        deviceDataQueryEntityDaoConfig.clearIdentityScope();
        deviceScanRecordEntityDaoConfig.clearIdentityScope();
        goalSettingEntityDaoConfig.clearIdentityScope();
        heartRateAlertEntityDaoConfig.clearIdentityScope();
        heartRateEntityDaoConfig.clearIdentityScope();
        hrvEntityDaoConfig.clearIdentityScope();
        insightEntityDaoConfig.clearIdentityScope();
        messagePushEntityDaoConfig.clearIdentityScope();
        physiologicalPeriodEntityDaoConfig.clearIdentityScope();
        physiologicalRemindEntityDaoConfig.clearIdentityScope();
        recordingTranscriptionDaoConfig.clearIdentityScope();
        recoveryEntityDaoConfig.clearIdentityScope();
        sleepActionEntityDaoConfig.clearIdentityScope();
        sleepChronotypeEntityDaoConfig.clearIdentityScope();
        sleepEntityDaoConfig.clearIdentityScope();
        stressEntityDaoConfig.clearIdentityScope();
        temperatureEntityDaoConfig.clearIdentityScope();
        timingBloodOxygenEntityDaoConfig.clearIdentityScope();
        timingHeartRateEntityDaoConfig.clearIdentityScope();
        timingHrvEntityDaoConfig.clearIdentityScope();
        timingPhysicalStrengthEntityDaoConfig.clearIdentityScope();
        timingRecoveryEntityDaoConfig.clearIdentityScope();
        timingStepsEntityDaoConfig.clearIdentityScope();
        timingStressEntityDaoConfig.clearIdentityScope();
        timingTemperatureEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        garviBexEntityDaoConfig.clearIdentityScope();
        // Last scope cleared; the order of these calls has no effect, since each touches a
        // separate cache.
        workOutRecordsEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Getter names drop the Entity infix of the field: getActivityDao returns activityEntityDao.
     * The result is the DAO built in the constructor, so it shares this session's database and
     * identity scope.
     */
    public ActivityEntityDao getActivityDao() {
        return activityEntityDao;
    }

    public AlarmEntityDao getAlarmDao() {
        return alarmEntityDao;
    }

    public BandConfigEntityDao getBandConfigDao() {
        return bandConfigEntityDao;
    }

    public BloodOxygenEntityDao getBloodOxygenDao() {
        return bloodOxygenEntityDao;
    }

    public BloodPressureEntityDao getBloodPressureDao() {
        return bloodPressureEntityDao;
    }

    public ClassesHistoryEntityDao getClassesHistoryDao() {
        return classesHistoryEntityDao;
    }

    /**
     * Returns the ZenneVik DAO built and registered in the constructor; its cache is cleared along
     * with the others by clear().
     */
    public ZenneVikEntityDao getZenneVikDao() {
        return zenneVikEntityDao;
    }

    public DeviceDataQueryEntityDao getDeviceDataQueryDao() {
        return deviceDataQueryEntityDao;
    }

    public DeviceScanRecordEntityDao getDeviceScanRecordDao() {
        return deviceScanRecordEntityDao;
    }

    public HeartRateAlertEntityDao getHeartRateAlertDao() {
        return heartRateAlertEntityDao;
    }

    public HeartRateEntityDao getHeartRateDao() {
        return heartRateEntityDao;
    }

    public HrvEntityDao getHrvDao() {
        return hrvEntityDao;
    }

    public InsightEntityDao getInsightDao() {
        return insightEntityDao;
    }

    public MessagePushEntityDao getMessagePushDao() {
        return messagePushEntityDao;
    }

    public PhysiologicalPeriodEntityDao getPhysiologicalPeriodDao() {
        return physiologicalPeriodEntityDao;
    }

    public PhysiologicalRemindEntityDao getPhysiologicalRemindDao() {
        return physiologicalRemindEntityDao;
    }

    /**
     * The name matches the field here because the DAO class itself has no Entity infix.
     */
    public RecordingTranscriptionDao getRecordingTranscriptionDao() {
        return recordingTranscriptionDao;
    }

    public RecoveryEntityDao getRecoveryDao() {
        return recoveryEntityDao;
    }

    public SleepActionEntityDao getSleepActionDao() {
        return sleepActionEntityDao;
    }

    public SleepChronotypeEntityDao getSleepChronotypeDao() {
        return sleepChronotypeEntityDao;
    }

    /**
     * The sleep DAO returned here is distinct from the sleep-action and sleep-chronotype DAOs
     * above; each has its own config and cache.
     */
    public SleepEntityDao getSleepDao() {
        return sleepEntityDao;
    }

    public StressEntityDao getStressDao() {
        return stressEntityDao;
    }

    public TemperatureEntityDao getTemperatureDao() {
        return temperatureEntityDao;
    }

    public TimingBloodOxygenEntityDao getTimingBloodOxygenDao() {
        return timingBloodOxygenEntityDao;
    }

    public TimingHeartRateEntityDao getTimingHeartRateDao() {
        return timingHeartRateEntityDao;
    }

    public TimingHrvEntityDao getTimingHrvDao() {
        return timingHrvEntityDao;
    }

    public TimingPhysicalStrengthEntityDao getTimingPhysicalStrengthDao() {
        return timingPhysicalStrengthEntityDao;
    }

    /**
     * Returns the timing-steps DAO; like every getter it reads a final field, so concurrent
     * callers all see the same instance once construction has finished.
     */
    public TimingStepsEntityDao getTimingStepsDao() {
        return timingStepsEntityDao;
    }

    public TimingStressEntityDao getTimingStressDao() {
        return timingStressEntityDao;
    }

    public TimingTemperatureEntityDao getTimingTemperatureDao() {
        return timingTemperatureEntityDao;
    }

    public UserEntityDao getUserDao() {
        return userEntityDao;
    }

    /**
     * Returns the GarviBex DAO built from garviBexEntityDaoConfig and registered under
     * GarviBexEntity.class.
     */
    public GarviBexEntityDao getGarviBexDao() {
        return garviBexEntityDao;
    }

    /**
     * Last getter; as with the others, repeated calls return the one DAO created in the
     * constructor and do no lookup.
     */
    public WorkOutRecordsEntityDao getWorkOutRecordsDao() {
        return workOutRecordsEntityDao;
    }

}
