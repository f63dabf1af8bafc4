/*
 * Computes daily recovery figures: exertion from a day's timed strength scores, actual sleep
 * hours, and age-based sleep targets. refreshRecovery loads or creates the day's RecoveryEntity
 * and seeds its exertion score from the first positive strength value after the last sleep
 * record's wake-up slot. resolveExertionGoal and resolveExertionReal then fill in goal and real
 * exertion on demand, writing them onto the entity. Real exertion adds calculateExertionDelta over
 * each drop between successive positive samples and is capped at 36, which scoreToExertion reaches
 * at a score of 100.
 */
package app.recovery;

import app.text.DateConverter;
import app.text.JsonUtils;

import android.content.Context;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

import app.db.proxy.SleepRepository;
import app.db.proxy.TimingPhysicalStrengthDaoProxy;
import app.db.proxy.RecoveryDaoProxy;

import app.health.timing.TimingStrengthHelper;

import app.prefs.BandSettings;

/**
 * Mostly static helpers, plus one lazily created shared instance whose settable state is entityId.
 */
public class RecoveryCalculator {

    /**
     * Set and read only through its accessor pair; no calculation in this class uses it.
     */
    private long entityId;

    int[] weekAbbrResIds = {
            R.string.unit_week_abbr_2,
            R.string.unit_week_abbr_3,
            R.string.unit_week_abbr_4,
            R.string.unit_week_abbr_5,
            R.string.unit_week_abbr_6,
            R.string.unit_week_abbr_7,
            R.string.unit_week_abbr_1
    };

    /**
     * 计算从 start 到 end 的努力值累计（使用分段连续映射）
     *
     * 规则：
     *  - 仅当 start 高于 end 时累计，否则返回 0
     *  - 跨区间逐段映射并累加，单次累积不超过 36
     *
     * @param startScore 起始综合分（0~100）
     * @param endScore   结束综合分（0~100）
     * @return           累计努力值
     */
    public static double calculateExertionDelta(double startScore, double endScore) {
        // 若没有下降则不累计
        if (startScore <= endScore) return 0.0;
        // 防护：NaN / Inf 返回 0
        if (Double.isNaN(startScore) || Double.isNaN(endScore)
                || Double.isInfinite(startScore) || Double.isInfinite(endScore)) {
            // NaN compares false, so NaN inputs get past the first test and are caught here, as is
            // an infinite start.
            return 0.0;
        }

        // 限定在 0..100 之间
        double s = Math.max(0.0, Math.min(100.0, startScore));
        // Out-of-range scores are pulled to the edge, so 120 down to 40 behaves like 100 down to
        // 40.
        double e = Math.max(0.0, Math.min(100.0, endScore));

        // 最大单次累积上限
        final double MAX_DELTA = 36.0;

        // 定义区间分段（从低到高）
        double[][] segments = {
                {0.0, 29.0},
                {29.0, 59.0},
                {59.0, 79.0},
                {79.0, 100.0},
        };

        // Neighbouring segments share bounds and each piece uses the same scoreToExertion, so the
        // pieces add up to scoreToExertion(s) minus scoreToExertion(e). For 70 to 40: (21.53 −
        // 15.8) in 59..79 plus (15.8 − 8.72) in 29..59 gives 12.80.
        double total = 0.0;

        // 从高段到低段遍历（逐段计算重叠并累计）
        for (int i = segments.length - 1; i >= 0; i--) {
            double bL = segments[i][0];
            double bU = segments[i][1];

            // 区间完全不重叠则跳过
            if (e >= bU || s <= bL) continue;

            // 将分数夹取到当前段 [bL, bU] 内
            double sClamped = clamp(s, bL, bU);
            double eClamped = clamp(e, bL, bU);

            // 在该段内按映射曲线累计 E2(sClamped) - E2(eClamped)
            if (sClamped > eClamped) {
                // scoreToExertion 会根据分数位置选择不同段的曲线或线性映射
                double delta = scoreToExertion(sClamped) - scoreToExertion(eClamped);
                // 忽略 NaN
                if (!Double.isNaN(delta)) total += delta;
            }
        }

        // 不超过上限
        return Math.min(total, MAX_DELTA);
    }

    /**
     * 将综合分数映射为努力值（非线性分段）
     *
     * 区间划分：
     *  - 0–29     (凹函数映射)
     *  - 29–59    (线性映射)
     *  - 59–79    (平方根映射)
     *  - 79–100   (凸函数递增)
     *  - 超出 0–100 返回 0
     */
    public static double scoreToExertion(double s) {
        // Sample values: 0 → 0, 29 → 4.0, 59 → 15.8, 60 → 15, 79 → 24, 80 → 25, 100 → 36.
        if (s < 0 ) {
            return 0.0;
        }else if (s <= 29.0) {
            // 凹函数：< 1
            return 4.0 * Math.pow(s / 29.0, 0.8);
        } else if (s <= 59.0) {
            // 线性映射
            double base = 9;
            // The offset is 30 rather than 29, so a score just above 29 starts near 4.63. A score
            // of 40 gives 10/29 × 10.8 + 5 ≈ 8.72.
            return ((s - 30) / 29.0) * base * 1.2 + 5;
        } else if (s <= 79.0) {
            // 平方根映射
            double base = 9;
            // The Math.max guard covers scores between 59 and 60, where the ratio is negative;
            // they give 15, as 60 does. At 79 the root is 1, giving 24.
            return 15 + base * Math.sqrt(Math.max(0, (s - 60.0) / 19.0));
        } else if (s <= 100.0) {
            // 凸函数递增
            double base = 11;
            // Rises from 25 at 80 to 36 at 100, the same 36 used as the exertion cap elsewhere in
            // this class.
            return 25 + base * Math.pow((s - 80.0) / 20.0, 2.0);
        } else {
            // Scores above 100 map to 0, like negative ones.
            return 0.0;
        }
    }

    /** 安全夹取工具 */
    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /**
     * 睡眠效率 分段
     * @param score 分值
     * @return 效率比例（0.3 / 0.4 / 0.5）
     */
    public static double efficiencyFactor(double score) {
        // Below 0.3 gives 0.5, 0.3 through 0.6 inclusive gives 0.4, and above 0.6 gives 0.3, so
        // the factor falls as the score rises.
        if (score < 0.3) return 0.5;
        if (score <= 0.6) return 0.4;
        return 0.3;
    }

    /**
     * 年龄区间推荐时长
     */
    public static double clampByAge(int age, double hours) {
        // Picks an hour band by age, then clamps hours into it. Age 30 with 9 hours gives 8.5, age
        // 30 with 6 hours gives 7.0, and age 10 with 10 hours stays 10.
        double min, max;

        // 年龄分段
        if (age <= 3) { // 婴幼儿
            min = 10.0;
            max = 13.0;
        } else if (age <= 12) { // 儿童
            min = 9.0;
            max = 12.0;
        } else if (age <= 17) { // 青少年
            min = 8.0;
            max = 10.0;
        } else if (age <= 25) { // 成年背景1
            min = 7.0;
            max = 9.0;
        } else if (age <= 44) { // 成年背景2
            min = 7.0;
            max = 8.5;
        } else { // 中老年
            min = 7.0;
            max = 8.0;
        }

        // 调整时长
        if (hours < min) {
            return min;
        } else if (hours > max) {
            return max;
        } else {
            return hours;
        }
    }

    /**
     * 目标 分段
     * @param score 努力值
     * @return 目标（0.5 / 0.6 / 0.7）
     */
    public static double getGoalFactor(double score) {
        // Uses the same thresholds as efficiencyFactor but rises instead: below 0.3 gives 0.5, 0.3
        // to 0.6 inclusive gives 0.6, and above gives 0.7.
        if (score < 0.3) return 0.5;
        if (score <= 0.6) return 0.6;
        return 0.7;
    }

    /**
     * Every call returns the same object, built when InstanceHolder is first initialized.
     */
    public static RecoveryCalculator getInstance() {
        return InstanceHolder.getInstance();
    }

    public long getEntityId() {
        return entityId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    /**
     * The JVM initializes this nested class only on first use and runs that initialization once,
     * even under concurrent first calls.
     */
    private static class InstanceHolder {

        private final static RecoveryCalculator instance = new RecoveryCalculator();

        static RecoveryCalculator getInstance() {
            return instance;
        }
    }

    /**
     * Returns the first positive strength value at or after the record's wake-up slot, scanning
     * from slot 0 when the record is null. It returns 0 when the date has no strength record, the
     * list is empty or nothing later is positive. Values [0, null, 0, 62.5, 70] with wake-up slot
     * 1 give 62.5.
     */
    public static double getDailySleepWakeExertion(SleepEntity sleepEntity, Date date){
        TimingPhysicalStrengthEntity entity = TimingPhysicalStrengthDaoProxy.getInstance().getByDate(date);
        if (entity == null){
            return 0;
        }
        List<Float> strengthList = JsonUtils.fromJsonList(entity.getStrengthStr(), Float[].class);
        if (DateConverter.isEmpty(strengthList)){
            return 0;
        }
        AppLogger.log("newRecovery getDailySleepWakeExertion: date: " + date + " strengthList = " + JsonUtils.toJsonString(strengthList));
        int endPosition = 0;
        if (sleepEntity != null) {
            int wakeUpTime = sleepEntity.getWakeUpTime();
            AppLogger.log("newRecovery getDailySleepWakeExertion: wakeUpTime = "+ wakeUpTime);
            endPosition = TimingStrengthHelper.toSlotIndex(wakeUpTime);
        }
        AppLogger.log("newRecovery getDailySleepWakeExertion: endPosition = "+ endPosition);
        for (int i = endPosition; i < strengthList.size(); i++) {
            if (strengthList.get(i) != null && strengthList.get(i) > 0){
                return strengthList.get(i);
            }
        }
        return 0;
    }

    /**
     * Reads the same per-date strength list as getDailySleepWakeExertion, but sums drops instead
     * of picking one value.
     */
    public static double getExertionForReal(Date date){
        TimingPhysicalStrengthEntity entity = TimingPhysicalStrengthDaoProxy.getInstance().getByDate(date);
        if (entity == null){
            return 0;
        }
        AppLogger.log("newRecovery getExertionForReal strengthEntity：" + JsonUtils.toJsonString(entity));
        List<Float> strengthList = JsonUtils.fromJsonList(entity.getStrengthStr(), Float[].class);
        if (DateConverter.isEmpty(strengthList)){
            return 0;
        }
        int startPosition = getStartPosition(date);

        // For today the scan ends at the slot DateUtils reports for the date; other days scan to
        // the last entry.
        int endIndex = DateUtils.getSlotIndex(date);
        if (!DateUtils.isToday(date)) {
            // 非当天
            endIndex = strengthList.size() - 1;
        }
        // Keeps the end inside the list when the slot index runs past its length.
        endIndex = Math.min(endIndex, strengthList.size() - 1);
        AppLogger.log("newRecovery getExertionForReal  startPosition: " + startPosition + " endIndex: " + endIndex);
        // Also covers a wake-up slot beyond the list, which has to return before the log below
        // reads strengthList.get(startPosition).
        if (endIndex < startPosition){
            return 0.0;
        }
        AppLogger.log("newRecovery getExertion startPosition:"+strengthList.get(startPosition) + " endIndex: " + strengthList.get(endIndex));
        double calculateTotal = 0;
        // lastTime marks the previous positive sample and is seeded with the start slot whatever
        // its value; null and non-positive samples are skipped without moving it. Values 80, 70,
        // null, 60, 65 add 3.47 and 6.53, and the rise to 65 adds 0, for a total of 10.0.
        int lastTime = startPosition;
        for (int i = startPosition ; i <= endIndex; i++) {
            if (lastTime < i && strengthList.get(i) != null && strengthList.get(i) > 0){
                // A null start sample contributes 0, but lastTime still advances to i.
                double exertionDelta = strengthList.get(lastTime) == null ? 0 : calculateExertionDelta(strengthList.get(lastTime), strengthList.get(i));
                calculateTotal += exertionDelta;
                lastTime = i;
            }
        }
        // Each delta is already held to 36; the running total gets the same cap.
        if(calculateTotal > 36){
            calculateTotal = 36;
        }

        AppLogger.log("newRecovery getExertion date: " + date.toString() + " calculateTotal:" + calculateTotal);
        return calculateTotal;
    }

    /**
     * A stored non-zero goal is returned as is. Otherwise the goal is derived from a positive
     * exertion score via scoreToExertion and written onto the entity, or 0 is written when there
     * is no such score. The entity must be non-null; nothing is saved here.
     */
    public static double resolveExertionGoal(RecoveryEntity entity){
        if (entity.getExertionGoal() != null && entity.getExertionGoal() != 0){
            return entity.getExertionGoal();
        }
        if (entity.getExertionScore() != null && entity.getExertionScore() > 0){
            double exertionGoal = RecoveryCalculator.scoreToExertion(entity.getExertionScore());
            entity.setExertionGoal(exertionGoal);
            return exertionGoal;
        }
        entity.setExertionGoal(0.0);
        return 0;
    }

    /**
     * Follows the same pattern as resolveExertionGoal. A stored positive value wins; with a
     * positive exertion score the value is computed from the date's strength list and written
     * back; otherwise 0 is written.
     */
    public static double resolveExertionReal(RecoveryEntity entity, Date date){
        if (entity.getExertionReal() != null && !(entity.getExertionReal() <= 0)){
            return entity.getExertionReal();
        }
        if (entity.getExertionScore() != null && !(entity.getExertionScore() <= 0)){
            double exertionReal = RecoveryCalculator.getExertionForReal(date);
            entity.setExertionReal(exertionReal);
            return exertionReal;
        }
        entity.setExertionReal(0.0);
        return 0;
    }

    /**
     * Rounds half up at one decimal by rounding ten times the value, so 3.14159 becomes 31, then
     * 3.1.
     */
    public static double roundToOneDecimal(double value) {
        return Math.round(value * 10.0) / 10.0;
    }

    /**
     * Math.round returns a long here; the cast narrows it to int.
     */
    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    /**
     * Without isForce, an existing entity with a positive score is returned untouched. With
     * isForce, its score, real and goal exertion and both sleep values are cleared and the MAC is
     * restamped. A new entity gets the date and the MAC from BandSettings. Null is returned when
     * the computed score is not a finite positive number, even for a cleared existing entity. Only
     * the score is set, and nothing is saved.
     */
    public static RecoveryEntity refreshRecovery(Date date, boolean isForce){
        RecoveryEntity recoveryEntity = RecoveryDaoProxy.getInstance().getRecoveryByDate(date);
        if (recoveryEntity != null){
            if(isForce){
                recoveryEntity.setExertionScore(null);
                recoveryEntity.setExertionReal(null);
                recoveryEntity.setExertionGoal(null);
                recoveryEntity.setRealSleep(null);
                recoveryEntity.setRecommendSleep(null);
                recoveryEntity.setMac(BandSettings.getMacAddress());
            }else {
                if (recoveryEntity != null && recoveryEntity.getExertionScore() != null && recoveryEntity.getExertionScore() > 0){
                    return recoveryEntity;
                }
            }
        }else {
            recoveryEntity = new RecoveryEntity();
            recoveryEntity.setDate(date);
            recoveryEntity.setMac(BandSettings.getMacAddress());
        }

        List<SleepEntity> dayRecords = SleepRepository.getInstance().getDayBaseRecords(date);
        SleepEntity entity = null;
        if (dayRecords != null && !dayRecords.isEmpty()){
            // Takes the last record in list order, as getStartPosition does, so the score and real
            // exertion start from the same wake-up slot.
            entity = dayRecords.get(dayRecords.size() - 1);
        }
        double dailySleepWakeExertion = RecoveryCalculator.getDailySleepWakeExertion(entity, date);
        if (Double.isNaN(dailySleepWakeExertion) || Double.isInfinite(dailySleepWakeExertion) || dailySleepWakeExertion <= 0){
            return null;
        }
        recoveryEntity.setExertionScore(dailySleepWakeExertion);
        return recoveryEntity;
    }

    /**
     * 获取当前日期向前推7天的日期列表（包括今天）
     */
    public static List<String> getRecentDayOfMonths(Date currentDate){
        List<String> dayOfMonths = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // 从7天前开始
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        // 取当天向前7天
        for (int i = 1; i <= 7; i++) {
            // The first pass lands six days before currentDate and the last on currentDate itself.
            // Calendar rolls months over, so the 3rd after a 30-day month gives 27, 28, 29, 30, 1,
            // 2, 3.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            String day = String.valueOf(dayOfMonth);
            dayOfMonths.add(day);
        }

        return dayOfMonths;
    }

    /**
    * 获取当前日期向前推7天的星期简称列表（包括今天）
    * weekday简称：周X
    */
    public static List<String> getWeekdayLabels(Date currentDate, Context context) {
        // Index 0 holds unit_week_abbr_2 and index 6 holds unit_week_abbr_1, matching the index
        // computed below.
        int[] weekAbbrResIds = {
                R.string.unit_week_abbr_2,
                R.string.unit_week_abbr_3,
                R.string.unit_week_abbr_4,
                R.string.unit_week_abbr_5,
                R.string.unit_week_abbr_6,
                R.string.unit_week_abbr_7,
                R.string.unit_week_abbr_1
        };
        // (DAY_OF_WEEK + 5) % 7 turns Calendar's Sunday = 1 … Saturday = 7 into Monday = 0 …
        // Sunday = 6.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Calendar.DAY_OF_WEEK: 1=Sunday,...,7=Saturday
        int todayIndex = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        List<String> weekdayLabels = new ArrayList<>();
        // 包含今天，往前推7天
        for (int i = 6; i >= 0; i--) {
            // Steps back i days modulo 7, adding 7 first so the result stays non-negative. For a
            // Wednesday (index 2) the indices run 3, 4, 5, 6, 0, 1, 2, ending on today.
            int idx = (todayIndex - i + 7) % 7;
            weekdayLabels.add(context.getString(weekAbbrResIds[idx]));
        }
        return weekdayLabels;
    }



    /**
     * 根据年龄推荐睡眠时长（小时）
     */
    public static double getRecommendSleepByAge(int age) {
        // The age bands match clampByAge and each value lies mid-band, so clampByAge leaves these
        // values unchanged.
        if (age <= 3) return 11.5;         // 婴幼儿：10-13小时，这里取11.5
        if (age <= 12) return 10.5;        // 儿童：9-12小时，取10.5
        if (age <= 17) return 9.0;         // 青少年：8-10小时，取9.0
        if (age <= 25) return 8.0;         // 青年：7-9小时，取8.0
        if (age <= 44) return 7.75;        // 成年前期：7-8.5小时，取7.75
        return 7.5;                        // 中老年：7-8小时，取7.5
    }

    /**
     * A cached positive realSleep is returned first. Otherwise deep, light and rem are summed over
     * all of the day's sleep records and divided by 60, so 300 + 120 + 60 gives 8.0. The result is
     * not written back.
     */
    public static double getRealSleepHours(RecoveryEntity recoveryEntity) {
        if (recoveryEntity != null && recoveryEntity.getRealSleep() != null && recoveryEntity.getRealSleep() > 0){
            return recoveryEntity.getRealSleep();
        }
        // 获取实际睡眠时长
        List<SleepEntity> sleepList = SleepRepository.getInstance().getDayBaseRecords(recoveryEntity.getDate());
        int totalSleep = 0;
        if (sleepList != null && !sleepList.isEmpty()) {
            for (SleepEntity sleepEntity : sleepList) {
                AppLogger.log("newRecovery getSleepHours sleepEntity: " + JsonUtils.toJsonString(sleepEntity));
                totalSleep += (sleepEntity.getDeep() + sleepEntity.getLight() + sleepEntity.getRem());
            }
        }
        return totalSleep / 60d;
    }

    /**
     * Returns 0 when the day has no sleep records or the last entry is null; getExertionForReal
     * starts its scan from this slot.
     */
    public static int getStartPosition(Date date){
        List<SleepEntity> dayRecords = SleepRepository.getInstance().getDayBaseRecords(date);
        if (dayRecords == null || dayRecords.isEmpty()){
            return 0;
        }
        SleepEntity entity = dayRecords.get(dayRecords.size() - 1);
        int wakeUpTime = entity!=null?entity.getWakeUpTime() : 0;
        return TimingStrengthHelper.toSlotIndex(wakeUpTime);
    }

    /**
     * Non-positive values become 0 and larger ones are held to 36, matching
     * calculateExertionDelta's cap.
     */
    public static double capExertion(double value){
        if (value <= 0) {
            return 0;
        }
        return Math.min(value, 36);
    }
}
