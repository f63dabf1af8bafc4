/*
 * Writes made-up health records for today into the app's local database, so screens can be
 * exercised without a ring. simulate picks one private saver per Type. Chart savers build 48
 * random samples, take min, max and average from computeStats, and carry over the id of any row
 * already stored for today. Single-reading savers store one value stamped now and post it to the
 * matching LiveData on RingApplication.eventViewModel. Sleep savers pick stage minutes that add up
 * to the bed-to-wake span and store a per-stage timeline as JSON detail, and one static Random
 * feeds every value.
 */
package com.dravelio.ring.user.about;

import app.db.proxy.HrvDaoProxy;
import app.db.proxy.BloodOxygenRepository;
import app.db.proxy.HeartRateDaoProxy;
import app.db.proxy.SleepRepository;
import app.db.proxy.StressRepository;
import app.db.proxy.TimingBloodOxygenDaoProxy;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.db.proxy.TimingHrvDaoProxy;
import app.db.proxy.TimingStressDaoProxy;
import app.convert.TimingHeartRateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import db.DbManager;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.segmentedbar.formatter.SleepTimeDistributionModel;
import com.dravelio.ring.common.db.entity.BloodOxygenEntity;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.HrvEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.StressEntity;
import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingHrvEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class DebugHealthSimulator {

    /**
     * Each constant selects one saver in simulate; the ONCE variants store a single reading
     * stamped now, and the others store a day of chart samples or sleep records.
     */
    public enum Type {
        SLEEP,              //睡眠
        SLEEP_NAP,          //睡眠午睡
        SLEEP_MULTI_LONG,   //睡眠多段长数据
        HEART_RATE,         //心率图表数据
        HEART_RATE_ONCE,    //心率单次测量数据
        HRV,                //HRV图表数据
        HRV_ONCE,           //HRV单次测量数据
        BLOOD_OXYGEN,       //血氧图表数据
        BLOOD_OXYGEN_ONCE,  //血氧单次测量数据
        STRESS,             //压力图表数据
        STRESS_ONCE         //压力单次测量数据
    }

    /**
     * Shared by every saver; java.util.Random is safe to call from several threads.
     */
    private static final Random random = new Random();

    private DebugHealthSimulator() {
    }

    /**
     * Calls the chosen saver directly on the calling thread; a null type throws
     * NullPointerException when the switch reads it.
     */
    public static void simulate(Type type) {
        switch (type) {
            case SLEEP:
                saveSleep();
                break;
            case SLEEP_NAP:
                saveNapSleep();
                break;
            case SLEEP_MULTI_LONG:
                saveMultiLongSleep();
                break;
            case HEART_RATE:
                saveTimingHeartRate();
                break;
            case HEART_RATE_ONCE:
                saveHeartRate();
                break;
            case HRV:
                saveTimingHrv();
                break;
            case HRV_ONCE:
                saveHrv();
                break;
            case BLOOD_OXYGEN:
                saveTimingBloodOxygen();
                break;
            case BLOOD_OXYGEN_ONCE:
                saveBloodOxygen();
                break;
            case STRESS:
                saveTimingStress();
                break;
            case STRESS_ONCE:
                saveStress();
                break;
        }
    }

    private static void saveTimingBloodOxygen() {
        // 48 samples in 92..100 with up to 6 set to 0; computeStats skips zeros, so min, max and
        // average come only from the nonzero samples.
        List<Integer> values = randomSamples(92, 100, 6);
        int[] stats = computeStats(values);
        TimingBloodOxygenEntity entity = new TimingBloodOxygenEntity();
        entity.setDate(startOfDay());
        entity.setUpdateDate(new Date());
        entity.setBloodOxygenStr(JsonUtils.toJsonString(values));
        entity.setMin(stats[0]);
        entity.setMax(stats[1]);
        entity.setAverage(stats[2]);
        entity.setAddress("debug-simulator");

        TimingBloodOxygenDaoProxy dao = TimingBloodOxygenDaoProxy.getInstance();
        // Looks up today's row by the same start-of-day date; copying its id gives the new entity
        // that row's key instead of a fresh one.
        TimingBloodOxygenEntity oldEntity = dao.getByDate(entity.getDate());
        if (oldEntity != null) {
            entity.setId(oldEntity.getId());
        }
        dao.insertEntity(entity);
    }

    private static void saveBloodOxygen() {
        Date now = new Date();
        BloodOxygenEntity entity = new BloodOxygenEntity();
        entity.setDate(now);
        entity.setRawTime(now.getTime());
        // nextInt(9) yields 0..8, so the reading lies in 92..100, the same range as the chart
        // samples.
        entity.setBloodOxygen(random.nextInt(9) + 92);
        new BloodOxygenRepository().insert(entity);
        // postValue may be called from any thread; observers get the value on the main thread, and
        // values posted close together may reach them as only the last.
        RingApplication.eventViewModel.bloodOxygenLiveData.postValue(entity);
    }

    private static void saveTimingHeartRate() {
        // Samples in 58..112 with up to 8 set to 0.
        List<Integer> values = randomSamples(58, 112, 8);
        int[] stats = computeStats(values);
        TimingHeartRateEntity entity = new TimingHeartRateEntity();
        entity.setDate(startOfDay());
        entity.setUpdateDate(new Date());
        entity.setHeartRate(JsonUtils.toJsonString(values));
        entity.setMinHeartRate(stats[0]);
        entity.setMaxHeartRate(stats[1]);
        entity.setAverage(stats[2]);
        // The list is passed with its zeros; the returned array is read by position, indices 0 to
        // 4 going to the light, weight, aerobic, anaerobic and max counters in that order.
        int[] zones = TimingHeartRateConverter.countHeartRateZones(values, 1800F);
        entity.setLightCount(zones[0]);
        entity.setWeightCount(zones[1]);
        entity.setAerobicCount(zones[2]);
        entity.setAnaerobicCount(zones[3]);
        entity.setMaxCount(zones[4]);
        entity.setAddress("debug-simulator");

        TimingHeartRateDaoProxy dao = TimingHeartRateDaoProxy.getInstance();
        TimingHeartRateEntity oldEntity = dao.getByDate(entity.getDate());
        if (oldEntity != null) {
            entity.setId(oldEntity.getId());
        }
        dao.insertEntity(entity);
    }

    private static void saveHeartRate() {
        Date now = new Date();
        HeartRateEntity entity = new HeartRateEntity();
        entity.setDate(now);
        entity.setRawTime(now.getTime());
        // nextInt(55) yields 0..54, giving 58..112, the same range as the chart samples.
        entity.setHeartRate(random.nextInt(55) + 58);
        new HeartRateDaoProxy().insertEntity(entity);
        RingApplication.eventViewModel.heartRateLiveData.postValue(entity);
    }

    private static void saveTimingHrv() {
        List<Integer> values = randomSamples(35, 125, 10);
        int[] stats = computeStats(values);
        TimingHrvEntity entity = new TimingHrvEntity();
        entity.setDate(startOfDay());
        entity.setUpdateDate(new Date());
        entity.setHrvStr(JsonUtils.toJsonString(values));
        // The HRV setters take floats, so the integer stats are widened; the average was already
        // truncated by computeStats.
        entity.setMin((float) stats[0]);
        entity.setMax((float) stats[1]);
        entity.setAverage((float) stats[2]);
        entity.setAddress("debug-simulator");

        TimingHrvDaoProxy dao = TimingHrvDaoProxy.getInstance();
        TimingHrvEntity oldEntity = dao.getByDate(entity.getDate());
        if (oldEntity != null) {
            entity.setId(oldEntity.getId());
        }
        dao.insertEntity(entity);
    }

    private static void saveHrv() {
        Date now = new Date();
        HrvEntity entity = new HrvEntity();
        entity.setDate(now);
        entity.setRawTime(now.getTime());
        // nextInt(91) + 35 gives 35..125, the same range as the chart samples.
        entity.setHrv(random.nextInt(91) + 35);
        new HrvDaoProxy().insertEntity(entity);
        RingApplication.eventViewModel.hrvLiveData.postValue(entity);
    }

    private static void saveSleep() {
        Date day = startOfDay();
        Date updateDate = new Date();
        // Stage minutes always add up to 480: awake 35..49, deep 115..134 and rem 70..89 leave
        // light between 208 and 260; for example awake 40, deep 120 and rem 80 give light 240.
        int awake = random.nextInt(15) + 35;
        int deep = random.nextInt(20) + 115;
        int rem = random.nextInt(20) + 70;
        int light = 480 - awake - deep - rem;

        SleepEntity entity = new SleepEntity();
        entity.setDate(day);
        entity.setUpdateDate(updateDate);
        // 1390 and 430 are minutes from midnight, 23:10 and 07:10, exactly 480 minutes apart
        // across midnight.
        entity.setFallAsleepTime(1390);
        entity.setWakeUpTime(430);
        entity.setDeep(deep);
        entity.setLight(light);
        entity.setRem(rem);
        entity.setAwake(awake);
        // Equals (480 - awake) / 480, e.g. 440 / 480 ≈ 0.917 for 40 awake minutes.
        entity.setCompletion((deep + light + rem) / 480.0f);
        entity.setSleepType(0);
        entity.setIsGoMore(false);
        entity.setNapTime(0);
        entity.setRawTime(updateDate.getTime());
        entity.setAddress("debug-simulator");
        // With these ranges every remainder segment stays positive, so the timeline runs from
        // 23:10 for 480 minutes and ends at 07:10, with each stage's segments adding up to its
        // field.
        entity.setDetail(JsonUtils.toJsonString(buildNapSleepModel(1390, deep, light, rem, awake)));
        // Saved through SleepRepository, while the other sleep savers write straight to the sleep
        // DAO.
        SleepRepository.getInstance().save(entity);
    }

    private static void saveMultiLongSleep() {
        Date day = startOfDay();
        // First record: stages total 460, the span from 22:40 the previous day to 06:20 today;
        // awake, deep and rem add up to at most 232, so light is at least 228 and the floor of 30
        // is never used.
        int awake1 = random.nextInt(15) + 25;
        int deep1 = random.nextInt(25) + 95;
        int rem1 = random.nextInt(20) + 55;
        int light1 = Math.max(30, 460 - awake1 - deep1 - rem1);
        Date update1 = resolveTime(day, 380, false);
        // Minute 1360 falls before midnight, so the raw time is resolved on the previous day,
        // while the update time 06:20 stays on today.
        Date raw1 = resolveTime(day, 1360, true);
        saveSleepEntity(createSleepEntity(day, update1, 1360, 380, deep1, light1, rem1, awake1, raw1.getTime()));

        // Second record: a 210-minute afternoon span from 14:10 (850) to 17:40 (1060); the other
        // stages add up to at most 112, so light stays at or above 98 and its floor of 20 is never
        // used.
        int awake2 = random.nextInt(10) + 10;
        int deep2 = random.nextInt(15) + 40;
        int rem2 = random.nextInt(15) + 25;
        int light2 = Math.max(20, 210 - awake2 - deep2 - rem2);
        Date update2 = resolveTime(day, 1060, false);
        Date raw2 = resolveTime(day, 850, false);
        // The raw time is one millisecond past 14:10 today; createSleepEntity also writes it as
        // the gomore timestamp.
        saveSleepEntity(createSleepEntity(day, update2, 850, 1060, deep2, light2, rem2, awake2, raw2.getTime() + 1));
    }

    private static void saveNapSleep() {
        Date day = startOfDay();
        // The nap starts at 13:20..13:59 (800..839) and lasts 45..114 minutes, so wakeUp is at
        // most 953 and the % 1440 below leaves it unchanged for these ranges.
        int fallAsleep = random.nextInt(40) + 800;
        int napMinutes = random.nextInt(70) + 45;
        int wakeUp = fallAsleep + napMinutes;
        Date updateDate = resolveTime(day, wakeUp, false);
        Date rawTime = resolveTime(day, fallAsleep, false);

        SleepEntity entity = new SleepEntity();
        entity.setDate(day);
        entity.setUpdateDate(updateDate);
        entity.setFallAsleepTime(fallAsleep);
        entity.setWakeUpTime(wakeUp % 1440);
        // Sleep type 2 with napTime set and every stage counter at zero; no detail timeline is
        // stored, so the nap is described only by its start, end and length.
        entity.setSleepType(2);
        entity.setIsGoMore(true);
        entity.setNapTime(napMinutes);
        entity.setDeep(0);
        entity.setLight(0);
        entity.setRem(0);
        entity.setAwake(0);
        entity.setCompletion(0f);
        // Raw time and gomore timestamp are both today at the fall-asleep minute, with seconds
        // cleared.
        entity.setRawTime(rawTime.getTime());
        entity.setGomoreTimestamp(rawTime.getTime());
        entity.setAddress("debug-simulator");
        entity.setDetail(null);
        saveSleepEntity(entity);
    }

    /**
     * Completion is always measured against 480 minutes, so the 210-minute afternoon record from
     * saveMultiLongSleep scores at most 200 / 480 ≈ 0.417.
     */
    private static SleepEntity createSleepEntity(Date day, Date updateDate, int fallAsleep, int wakeUp, int deep, int light, int rem, int awake, long rawTime) {
        SleepEntity entity = new SleepEntity();
        entity.setDate(day);
        entity.setUpdateDate(updateDate);
        entity.setFallAsleepTime(fallAsleep);
        entity.setWakeUpTime(wakeUp);
        entity.setDeep(deep);
        entity.setLight(light);
        entity.setRem(rem);
        entity.setAwake(awake);
        entity.setCompletion((deep + light + rem) / 480.0f);
        entity.setSleepType(0);
        entity.setIsGoMore(true);
        entity.setNapTime(0);
        entity.setRawTime(rawTime);
        entity.setGomoreTimestamp(rawTime);
        entity.setAddress("debug-simulator");
        entity.setDetail(JsonUtils.toJsonString(buildSleepModel(fallAsleep, deep, light, rem, awake)));
        return entity;
    }

    /**
     * Five segments: light, deep, rem, light, awake. Light is split into light / 2 and the rest,
     * so odd values keep their total; 229 becomes 114 and then 115.
     */
    private static SleepTimeDistributionModel buildSleepModel(int fallAsleep, int deep, int light, int rem, int awake) {
        SleepTimeDistributionModel model = new SleepTimeDistributionModel();
        List<SleepTimeDistributionModel.DetailBean> details = new ArrayList<>();
        int stage = fallAsleep;
        // Type codes pair with stage minutes as they do everywhere in this class: 1 with light, 2
        // with deep, 3 with rem, 0 with awake.
        stage = addDetailSegment(details, stage, Math.max(1, light / 2), 1);
        stage = addDetailSegment(details, stage, Math.max(1, deep), 2);
        stage = addDetailSegment(details, stage, Math.max(1, rem), 3);
        stage = addDetailSegment(details, stage, Math.max(1, light - (light / 2)), 1);
        addDetailSegment(details, stage, Math.max(1, awake), 0);
        model.setDetail(details);
        return model;
    }

    /**
     * Five fixed segments take 290 minutes (light 40, deep 70, awake 15, light 120, rem 45), and
     * four remainder segments follow. Per stage, 40 + 120 + (light - 160) equals light, and
     * likewise for deep, rem and awake. If a remainder would fall below 1, the floor adds minutes
     * beyond the input.
     */
    private static SleepTimeDistributionModel buildNapSleepModel(int fallAsleep, int deep, int light, int rem, int awake) {
        SleepTimeDistributionModel model = new SleepTimeDistributionModel();
        List<SleepTimeDistributionModel.DetailBean> details = new ArrayList<>();
        int stage = fallAsleep;
        stage = addDetailSegment(details, stage, 40, 1);
        stage = addDetailSegment(details, stage, 70, 2);
        stage = addDetailSegment(details, stage, 15, 0);
        stage = addDetailSegment(details, stage, 120, 1);
        stage = addDetailSegment(details, stage, 45, 3);
        stage = addDetailSegment(details, stage, Math.max(1, deep - 70), 2);
        stage = addDetailSegment(details, stage, Math.max(1, light - 160), 1);
        stage = addDetailSegment(details, stage, Math.max(1, rem - 45), 3);
        addDetailSegment(details, stage, Math.max(1, awake - 15), 0);
        model.setDetail(details);
        return model;
    }

    // 添加一段睡眠分期（至少1分钟），返回该段结束的分钟数
    private static int addDetailSegment(List<SleepTimeDistributionModel.DetailBean> details, int start, int minutes, int type) {
        // end is returned without wrapping so segments can run past midnight; only the labels
        // wrap, e.g. start 1390 plus 60 gives 1450, labelled 23:10 to 00:10.
        int safeMinutes = Math.max(1, minutes);
        int end = start + safeMinutes;
        SleepTimeDistributionModel.DetailBean bean = new SleepTimeDistributionModel.DetailBean();
        bean.setStart(formatClock(start));
        bean.setEnd(formatClock(end));
        bean.setTotal(safeMinutes);
        bean.setType(type);
        details.add(bean);
        return end;
    }

    private static void saveSleepEntity(SleepEntity entity) {
        // Writes directly to the sleep DAO from the DbManager session, without going through
        // SleepRepository.
        DbManager.getInstance().getDaoSession().getSleepDao().insertOrReplace(entity);
    }

    private static void saveTimingStress() {
        // Samples in 18..88, so every nonzero value lands in one of the four bands counted by
        // fillStressLevels.
        List<Integer> values = randomSamples(18, 88, 8);
        int[] stats = computeStats(values);
        TimingStressEntity entity = new TimingStressEntity();
        entity.setDate(startOfDay());
        entity.setUpdateDate(new Date());
        entity.setStressStr(JsonUtils.toJsonString(values));
        entity.setMin(stats[0]);
        entity.setMax(stats[1]);
        entity.setAverage(stats[2]);
        fillStressLevels(entity, values);
        entity.setAddress("debug-simulator");

        TimingStressDaoProxy dao = TimingStressDaoProxy.getInstance();
        TimingStressEntity oldEntity = dao.getByDate(entity.getDate());
        if (oldEntity != null) {
            entity.setId(oldEntity.getId());
        }
        dao.insertEntity(entity);
    }

    private static void saveStress() {
        Date now = new Date();
        StressEntity entity = new StressEntity();
        entity.setDate(now);
        entity.setRawTime(now.getTime());
        // nextInt(71) + 18 gives 18..88, the same range as the chart samples.
        entity.setStress(random.nextInt(71) + 18);
        new StressRepository().insert(entity);
        RingApplication.eventViewModel.stressLiveData.postValue(entity);
    }

    // 生成48个 [min, max] 区间的随机值，并随机将 zeroCount 个位置置为0
    private static List<Integer> randomSamples(int min, int max, int zeroCount) {
        List<Integer> values = new ArrayList<>(48);
        for (int i = 0; i < 48; i++) {
            values.add(random.nextInt(max - min + 1) + min);
        }
        // Indices are drawn with replacement, so a repeated index leaves fewer than zeroCount
        // zeros; max must be at least min, or nextInt throws IllegalArgumentException.
        for (int i = 0; i < zeroCount; i++) {
            int index = random.nextInt(values.size());
            values.set(index, 0);
        }
        return values;
    }

    /**
     * Each positive sample adds 30 to one band: 1..30 relaxed, 31..60 normal, 61..80 medium, above
     * 80 stressed. A full 48 samples would add up to 1440, so zeroed samples lower the total; 42
     * nonzero samples give 1260.
     */
    private static void fillStressLevels(TimingStressEntity entity, List<Integer> values) {
        int relaxed = 0;
        int normal = 0;
        int medium = 0;
        int stressed = 0;
        for (Integer value : values) {
            if (value == null || value <= 0) {
                continue;
            }
            if (value <= 30) {
                relaxed += 30;
            } else if (value <= 60) {
                normal += 30;
            } else if (value <= 80) {
                medium += 30;
            } else {
                stressed += 30;
            }
        }
        entity.setRelaxed(relaxed);
        entity.setNormal(normal);
        entity.setMedium(medium);
        entity.setStressed(stressed);
    }

    /**
     * Returns {min, max, average} over positive samples only; min uses 0 to mean not yet set,
     * which works because zeros are skipped. Empty or all-zero input gives {0, 0, 0}, and the
     * average is truncated, e.g. 60 and 61 give 60.
     */
    private static int[] computeStats(List<Integer> values) {
        int min = 0;
        int max = 0;
        int sum = 0;
        int count = 0;
        for (Integer value : values) {
            if (value == null || value <= 0) {
                continue;
            }
            if (min == 0 || value < min) {
                min = value;
            }
            if (value > max) {
                max = value;
            }
            sum += value;
            count++;
        }
        return new int[]{min, max, count == 0 ? 0 : sum / count};
    }

    private static Date startOfDay() {
        // The day key used by every chart and sleep saver, so repeated runs on one day look up the
        // same date.
        return DateUtils.getStartOfDay(new Date());
    }

    /**
     * When previousDay is set it first moves back one day, then sets the clock time in the default
     * time zone with seconds and milliseconds cleared.
     */
    private static Date resolveTime(Date day, int minutesFromMidnight, boolean previousDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        if (previousDay) {
            calendar.add(Calendar.DATE, -1);
        }
        // Wraps any minute count into 0..1439, e.g. -30 becomes 1410 (23:30) and 1500 becomes 60
        // (01:00).
        int normalized = ((minutesFromMidnight % 1440) + 1440) % 1440;
        calendar.set(Calendar.HOUR_OF_DAY, normalized / 60);
        calendar.set(Calendar.MINUTE, normalized % 60);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale; the wrap means 1870 prints as
     * 07:10.
     */
    private static String formatClock(int minutesFromMidnight) {
        int normalized = ((minutesFromMidnight % 1440) + 1440) % 1440;
        return String.format(Locale.US, "%02d:%02d", normalized / 60, normalized % 60);
    }
}
