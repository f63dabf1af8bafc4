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
 * One greenDAO session over a single db handle, with one DAO per entity type and one config object
 * per DAO. Adding an entity type means touching six places that are kept in step by hand: the
 * config field, the clone and e(type) pair, the DAO construction, the registerDao call, the a()
 * call in clear(), and the getter. Leaving one out compiles, but that entity is then skipped in
 * that step.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These fields are assigned only in the constructor, each from the map entry keyed by the
     * matching DAO class. Being final, each holds the same object for the whole life of the
     * session.
     */
    private final qd.a_2 activityEntityDaoConfig;
    private final qd.a_2 alarmEntityDaoConfig;
    private final qd.a_2 bandConfigEntityDaoConfig;
    private final qd.a_2 bloodOxygenEntityDaoConfig;
    private final qd.a_2 bloodPressureEntityDaoConfig;
    private final qd.a_2 classesHistoryEntityDaoConfig;
    private final qd.a_2 zenneVikEntityDaoConfig;
    private final qd.a_2 deviceDataQueryEntityDaoConfig;
    private final qd.a_2 deviceScanRecordEntityDaoConfig;
    private final qd.a_2 goalSettingEntityDaoConfig;
    private final qd.a_2 heartRateAlertEntityDaoConfig;
    private final qd.a_2 heartRateEntityDaoConfig;
    private final qd.a_2 hrvEntityDaoConfig;
    private final qd.a_2 insightEntityDaoConfig;
    private final qd.a_2 messagePushEntityDaoConfig;
    private final qd.a_2 physiologicalPeriodEntityDaoConfig;
    private final qd.a_2 physiologicalRemindEntityDaoConfig;
    private final qd.a_2 recordingTranscriptionDaoConfig;
    private final qd.a_2 recoveryEntityDaoConfig;
    private final qd.a_2 sleepActionEntityDaoConfig;
    private final qd.a_2 sleepChronotypeEntityDaoConfig;
    private final qd.a_2 sleepEntityDaoConfig;
    private final qd.a_2 stressEntityDaoConfig;
    private final qd.a_2 temperatureEntityDaoConfig;
    private final qd.a_2 timingBloodOxygenEntityDaoConfig;
    private final qd.a_2 timingHeartRateEntityDaoConfig;
    private final qd.a_2 timingHrvEntityDaoConfig;
    private final qd.a_2 timingPhysicalStrengthEntityDaoConfig;
    private final qd.a_2 timingRecoveryEntityDaoConfig;
    private final qd.a_2 timingStepsEntityDaoConfig;
    private final qd.a_2 timingStressEntityDaoConfig;
    private final qd.a_2 timingTemperatureEntityDaoConfig;
    private final qd.a_2 userEntityDaoConfig;
    private final qd.a_2 garviBexEntityDaoConfig;
    private final qd.a_2 workOutRecordsEntityDaoConfig;

    /**
     * These fields are built once, after all configs are assigned. The getters below return these
     * same instances on every call.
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
     * daoConfigMap must hold an entry for each of the 35 DAO classes used below, keyed by the
     * DAO's Class object. If a key is missing, get returns null and the clone() call throws
     * NullPointerException. If a value is of another type, the cast throws ClassCastException.
     * Either way no session is created.
     */
    public DaoSession(od.a_2 db, IdentityScopeType type, Map daoConfigMap) {
        // The db handle goes to the base session before any DAO exists, so the DAOs built below
        // already see it through this session.
        super(db);

        // The DAO is not given the map's entry itself. It gets the object returned by clone(), and
        // both e(type) here and a() in clear() act on that returned object.
        activityEntityDaoConfig = ((qd.a_2) daoConfigMap.get(ActivityEntityDao.class)).clone();
        // Every config receives the same type argument, so one session cannot give different DAOs
        // different IdentityScopeType values.
        activityEntityDaoConfig.e(type);

        alarmEntityDaoConfig = ((qd.a_2) daoConfigMap.get(AlarmEntityDao.class)).clone();
        alarmEntityDaoConfig.e(type);

        bandConfigEntityDaoConfig = ((qd.a_2) daoConfigMap.get(BandConfigEntityDao.class)).clone();
        bandConfigEntityDaoConfig.e(type);

        bloodOxygenEntityDaoConfig = ((qd.a_2) daoConfigMap.get(BloodOxygenEntityDao.class)).clone();
        bloodOxygenEntityDaoConfig.e(type);

        bloodPressureEntityDaoConfig = ((qd.a_2) daoConfigMap.get(BloodPressureEntityDao.class)).clone();
        bloodPressureEntityDaoConfig.e(type);

        classesHistoryEntityDaoConfig = ((qd.a_2) daoConfigMap.get(ClassesHistoryEntityDao.class)).clone();
        classesHistoryEntityDaoConfig.e(type);

        zenneVikEntityDaoConfig = ((qd.a_2) daoConfigMap.get(ZenneVikEntityDao.class)).clone();
        zenneVikEntityDaoConfig.e(type);

        deviceDataQueryEntityDaoConfig = ((qd.a_2) daoConfigMap.get(DeviceDataQueryEntityDao.class)).clone();
        deviceDataQueryEntityDaoConfig.e(type);

        deviceScanRecordEntityDaoConfig = ((qd.a_2) daoConfigMap.get(DeviceScanRecordEntityDao.class)).clone();
        deviceScanRecordEntityDaoConfig.e(type);

        goalSettingEntityDaoConfig = ((qd.a_2) daoConfigMap.get(GoalSettingEntityDao.class)).clone();
        goalSettingEntityDaoConfig.e(type);

        heartRateAlertEntityDaoConfig = ((qd.a_2) daoConfigMap.get(HeartRateAlertEntityDao.class)).clone();
        heartRateAlertEntityDaoConfig.e(type);

        heartRateEntityDaoConfig = ((qd.a_2) daoConfigMap.get(HeartRateEntityDao.class)).clone();
        heartRateEntityDaoConfig.e(type);

        hrvEntityDaoConfig = ((qd.a_2) daoConfigMap.get(HrvEntityDao.class)).clone();
        hrvEntityDaoConfig.e(type);

        insightEntityDaoConfig = ((qd.a_2) daoConfigMap.get(InsightEntityDao.class)).clone();
        insightEntityDaoConfig.e(type);

        messagePushEntityDaoConfig = ((qd.a_2) daoConfigMap.get(MessagePushEntityDao.class)).clone();
        messagePushEntityDaoConfig.e(type);

        physiologicalPeriodEntityDaoConfig = ((qd.a_2) daoConfigMap.get(PhysiologicalPeriodEntityDao.class)).clone();
        physiologicalPeriodEntityDaoConfig.e(type);

        physiologicalRemindEntityDaoConfig = ((qd.a_2) daoConfigMap.get(PhysiologicalRemindEntityDao.class)).clone();
        physiologicalRemindEntityDaoConfig.e(type);

        recordingTranscriptionDaoConfig = ((qd.a_2) daoConfigMap.get(RecordingTranscriptionDao.class)).clone();
        recordingTranscriptionDaoConfig.e(type);

        recoveryEntityDaoConfig = ((qd.a_2) daoConfigMap.get(RecoveryEntityDao.class)).clone();
        recoveryEntityDaoConfig.e(type);

        sleepActionEntityDaoConfig = ((qd.a_2) daoConfigMap.get(SleepActionEntityDao.class)).clone();
        sleepActionEntityDaoConfig.e(type);

        sleepChronotypeEntityDaoConfig = ((qd.a_2) daoConfigMap.get(SleepChronotypeEntityDao.class)).clone();
        sleepChronotypeEntityDaoConfig.e(type);

        sleepEntityDaoConfig = ((qd.a_2) daoConfigMap.get(SleepEntityDao.class)).clone();
        sleepEntityDaoConfig.e(type);

        stressEntityDaoConfig = ((qd.a_2) daoConfigMap.get(StressEntityDao.class)).clone();
        stressEntityDaoConfig.e(type);

        temperatureEntityDaoConfig = ((qd.a_2) daoConfigMap.get(TemperatureEntityDao.class)).clone();
        temperatureEntityDaoConfig.e(type);

        timingBloodOxygenEntityDaoConfig = ((qd.a_2) daoConfigMap.get(TimingBloodOxygenEntityDao.class)).clone();
        timingBloodOxygenEntityDaoConfig.e(type);

        timingHeartRateEntityDaoConfig = ((qd.a_2) daoConfigMap.get(TimingHeartRateEntityDao.class)).clone();
        timingHeartRateEntityDaoConfig.e(type);

        timingHrvEntityDaoConfig = ((qd.a_2) daoConfigMap.get(TimingHrvEntityDao.class)).clone();
        timingHrvEntityDaoConfig.e(type);

        timingPhysicalStrengthEntityDaoConfig = ((qd.a_2) daoConfigMap.get(TimingPhysicalStrengthEntityDao.class)).clone();
        timingPhysicalStrengthEntityDaoConfig.e(type);

        timingRecoveryEntityDaoConfig = ((qd.a_2) daoConfigMap.get(TimingRecoveryEntityDao.class)).clone();
        timingRecoveryEntityDaoConfig.e(type);

        timingStepsEntityDaoConfig = ((qd.a_2) daoConfigMap.get(TimingStepsEntityDao.class)).clone();
        timingStepsEntityDaoConfig.e(type);

        timingStressEntityDaoConfig = ((qd.a_2) daoConfigMap.get(TimingStressEntityDao.class)).clone();
        timingStressEntityDaoConfig.e(type);

        timingTemperatureEntityDaoConfig = ((qd.a_2) daoConfigMap.get(TimingTemperatureEntityDao.class)).clone();
        timingTemperatureEntityDaoConfig.e(type);

        userEntityDaoConfig = ((qd.a_2) daoConfigMap.get(UserEntityDao.class)).clone();
        userEntityDaoConfig.e(type);

        garviBexEntityDaoConfig = ((qd.a_2) daoConfigMap.get(GarviBexEntityDao.class)).clone();
        garviBexEntityDaoConfig.e(type);

        workOutRecordsEntityDaoConfig = ((qd.a_2) daoConfigMap.get(WorkOutRecordsEntityDao.class)).clone();
        workOutRecordsEntityDaoConfig.e(type);

        // This block must come after all the config assignments above, because each DAO is built
        // from its config field. Each DAO also receives this session while the constructor is
        // still running. At that point the DAO fields assigned on later lines are still null, so
        // code in a DAO constructor must not reach them through the getters.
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

        // greenDAO's registerDao links an entity class to its DAO. The session's generic calls,
        // which take an entity or an entity class, look up the DAO by that class. An entity type
        // not registered here can be used only through its own DAO. This block must run after the
        // DAO fields are set, because it passes those instances.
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
        // This entity class has no "Entity" suffix, and neither has its DAO.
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
        registerDao(WorkOutRecordsEntity.class, workOutRecordsEntityDao);
    }
    
    /**
     * Calls a() on every config that the constructor set up, 35 in all. A config added to the
     * constructor must also be added here, or this call will pass it by.
     */
    public void clear() {
        activityEntityDaoConfig.a();
        alarmEntityDaoConfig.a();
        bandConfigEntityDaoConfig.a();
        bloodOxygenEntityDaoConfig.a();
        bloodPressureEntityDaoConfig.a();
        classesHistoryEntityDaoConfig.a();
        zenneVikEntityDaoConfig.a();
        deviceDataQueryEntityDaoConfig.a();
        deviceScanRecordEntityDaoConfig.a();
        goalSettingEntityDaoConfig.a();
        heartRateAlertEntityDaoConfig.a();
        heartRateEntityDaoConfig.a();
        hrvEntityDaoConfig.a();
        insightEntityDaoConfig.a();
        messagePushEntityDaoConfig.a();
        physiologicalPeriodEntityDaoConfig.a();
        physiologicalRemindEntityDaoConfig.a();
        recordingTranscriptionDaoConfig.a();
        recoveryEntityDaoConfig.a();
        sleepActionEntityDaoConfig.a();
        sleepChronotypeEntityDaoConfig.a();
        sleepEntityDaoConfig.a();
        stressEntityDaoConfig.a();
        temperatureEntityDaoConfig.a();
        timingBloodOxygenEntityDaoConfig.a();
        timingHeartRateEntityDaoConfig.a();
        timingHrvEntityDaoConfig.a();
        timingPhysicalStrengthEntityDaoConfig.a();
        timingRecoveryEntityDaoConfig.a();
        timingStepsEntityDaoConfig.a();
        timingStressEntityDaoConfig.a();
        timingTemperatureEntityDaoConfig.a();
        userEntityDaoConfig.a();
        garviBexEntityDaoConfig.a();
        workOutRecordsEntityDaoConfig.a();
    }

    /**
     * The getter names drop the "Entity" part of the DAO type: getActivityDao returns an
     * ActivityEntityDao. None of the getters can return null, because the constructor either
     * assigns every DAO field or throws before the session exists.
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
     * Unlike the other getters, this name matches the DAO type exactly, because the entity class
     * has no "Entity" suffix.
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

    public GarviBexEntityDao getGarviBexDao() {
        return garviBexEntityDao;
    }

    public WorkOutRecordsEntityDao getWorkOutRecordsDao() {
        return workOutRecordsEntityDao;
    }

}
