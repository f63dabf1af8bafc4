/*
 * Converts device sleep data into database entities and display models. Night or nap sleep becomes
 * a SleepEntity, and chronotype results become an entity plus localized type and description text.
 * For a night record, the stage details go through buildTimeDistribution, which formats minutes as
 * HH:mm. They then go through mergeAdjacentDetails, which joins runs of the same stage, before
 * being stored as JSON. Night and nap records share adjustDate, which moves times at or after
 * 20:00 to the next day's start.
 */
package app.convert;

import logging.AppLogger;
import app.prefs.AgeGroup;
import app.text.JsonUtils;
import app.util.DateUtils;
import app.db.proxy.SleepRepository;

import com.caltenex.ble.conn.bean.CRPHistorySleepTimeInfo;
import com.caltenex.ble.conn.bean.CRPSleepChronotypeInfo;
import com.caltenex.ble.conn.bean.CRPSleepDetailsInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.SleepChronotypeEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.helper.GomoreSleepIdentity;
import com.dravelio.ring.health.sleep.SleepChronotypeInfo;
import com.dravelio.ring.common.component.segmentedbar.formatter.SleepTimeDistributionModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepConverter {

    /**
     * Same as toSleepEntityWithOffset with rawOffset 0.
     */
    public static SleepEntity toSleepEntity(CRPSleepInfo sleepInfo, boolean isSnHistorySleep, Date sleepDate, CRPHistorySleepTimeInfo sleepTimeInfo) {
        return toSleepEntityWithOffset(sleepInfo, isSnHistorySleep, sleepDate, sleepTimeInfo, 0L);
    }

    /**
     * Fall-asleep is the first detail's start and wake-up is the last detail's end, both as
     * minutes of the day. Without details, the date stays sleepDate and no type, times or check
     * are set.
     */
    public static SleepEntity toSleepEntityWithOffset(CRPSleepInfo sleepInfo, boolean isSnHistorySleep, Date sleepDate, CRPHistorySleepTimeInfo sleepTimeInfo, long rawOffset) {
        if (sleepInfo == null) {
            return null;
        }

        SleepEntity sleepEntity = new SleepEntity();
        sleepEntity.setDate(sleepDate);
        // The update date is the sleep date passed in, not the current time.
        sleepEntity.setUpdateDate(sleepDate);
        sleepEntity.setIsGoMore(isSnHistorySleep);
        // sleepTimeInfo is only dereferenced on this path, so callers may pass null when
        // isSnHistorySleep is false. The raw time comes from GomoreSleepIdentity.firstPositive
        // given rawOffset and the device raw time.
        if (isSnHistorySleep) {
            sleepEntity.setGomoreTimestamp(sleepTimeInfo.getTime());
            sleepEntity.setRawTime(GomoreSleepIdentity.firstPositive(rawOffset, sleepTimeInfo.getRawTime()));
        }
        int maxSleepTime = sleepInfo.getTotalTime();
        List<CRPSleepInfo.DetailBean> details = sleepInfo.getDetails();
        if (details != null && !details.isEmpty()) {
            sleepEntity.setDetail(JsonUtils.toJsonString(mergeAdjacentDetails(buildTimeDistribution(details))));
            int fallAsleepTime = details.get(0).getStartTime();
            int wakeUpTime = details.get(details.size() - 1).getEndTime();
            sleepEntity.setFallAsleepTime(fallAsleepTime);
            sleepEntity.setWakeUpTime(wakeUpTime);

            // A wake-up earlier than fall-asleep means the sleep crossed midnight. For example,
            // 1380 to 420 becomes 1380 to 1860, a span of 480 minutes.
            if (wakeUpTime < fallAsleepTime) {
                wakeUpTime += 24 * 60;
            }
            int napTime = wakeUpTime - fallAsleepTime;
            // sleep type 0: night sleep, 2: nap
            sleepEntity.setSleepType(0);
            // For Gomore history, a span under 180 minutes is stored as a nap (type 2) with that
            // span. Otherwise, the record is rejected when the span is shorter than the reported
            // total. For example, a 480-minute span with a total of 500 returns null.
            if (isSnHistorySleep) {
                if (napTime < 180) {
                    sleepEntity.setSleepType(2);
                    sleepEntity.setNapTime(napTime);
                }
            }else if (napTime < maxSleepTime) {
                AppLogger.error("totalTime more than the maxSleepTime！");
                return null;
            }
            sleepEntity.setDate(adjustDate(sleepDate));
        }
        sleepEntity.setDeep(sleepInfo.getDeepTime());
        sleepEntity.setLight(sleepInfo.getLightTime());
        sleepEntity.setRem(sleepInfo.getRemTime());
        sleepEntity.setAwake(sleepInfo.getAwakeTime());
        // The total minutes are divided by the age group code times 60. For example, 420 minutes
        // with code 8 gives 420 / 480 = 0.875. The result is not capped at 1.
        sleepEntity.setCompletion((float) maxSleepTime / (AgeGroup.getAgeGroupCode() * 60));
        return sleepEntity;
    }

    /**
     * Always produces a Gomore nap (type 2). Its length is the minutes between start and end,
     * fall-asleep and wake-up are minutes of the day, and the date is the adjusted end date.
     * Neither argument is checked for null.
     */
    public static SleepEntity toNapEntity(CRPSleepDetailsInfo sleepDetailsInfo, CRPHistorySleepTimeInfo sleepTimeInfo) {
        SleepEntity sleepEntity = new SleepEntity();
        sleepEntity.setIsGoMore(true);
        sleepEntity.setDate(adjustDate(sleepDetailsInfo.getEndDate()));
        sleepEntity.setUpdateDate(sleepDetailsInfo.getEndDate());
        sleepEntity.setSleepType(2);
        int napTime = DateUtils.minutesBetween(sleepDetailsInfo.getStartDate(), sleepDetailsInfo.getEndDate());
        sleepEntity.setNapTime(napTime);
        int fallAsleepTime = DateUtils.minuteOfDay(sleepDetailsInfo.getStartDate());
        int wakeUpTime = DateUtils.minuteOfDay(sleepDetailsInfo.getEndDate());
        sleepEntity.setFallAsleepTime(fallAsleepTime);
        sleepEntity.setWakeUpTime(wakeUpTime);

        sleepEntity.setGomoreTimestamp(sleepTimeInfo.getTime());
        sleepEntity.setRawTime(GomoreSleepIdentity.firstPositive(sleepDetailsInfo.getRawStartTime(), sleepTimeInfo.getRawTime()));

        return sleepEntity;
    }

    /**
     * A chronotype value outside the three mapped cases leaves the entity's chronotype unset. The
     * bedtime, confidence flag and save date are still filled in.
     */
    public static SleepChronotypeEntity toChronotypeEntity(CRPSleepChronotypeInfo chronotypeInfo) {
        SleepChronotypeEntity sleepChronotypeEntity = new SleepChronotypeEntity();

        mapChronotype(sleepChronotypeEntity, chronotypeInfo);
        int bedtime = chronotypeInfo.getBedtime();
        // Only one day is subtracted, so a bedtime of 25 becomes 1.
        if (bedtime >= 24) {
            bedtime -= 24;
        }
        sleepChronotypeEntity.setBedtime(bedtime);
        sleepChronotypeEntity.setHighConfidence(chronotypeInfo.isHighConfidence());
        sleepChronotypeEntity.setSaveDate(new Date());

        return sleepChronotypeEntity;
    }

    /**
     * A null entity or chronotype gives an empty info object. For codes 1 to 3, the result is one
     * of two localized type and description pairs, chosen by SleepRepository.isSleepChronotype for
     * the current date with the given numeric arguments. Any other code also leaves the info
     * empty.
     */
    public static SleepChronotypeInfo toChronotypeInfo(SleepEntity sleepEntity) {
        SleepChronotypeInfo sleepChronotypeInfo = new SleepChronotypeInfo();
        if (sleepEntity == null || sleepEntity.getSleepChronotype() == null) {
            return sleepChronotypeInfo;
        }
        AppLogger.debug("getSleepChronotypeInfo sleepChronotype: " + sleepEntity.getSleepChronotype());
        Date date = new Date();
        switch (sleepEntity.getSleepChronotype()) {
            case 1:
                if (SleepRepository.getInstance().isSleepChronotype(date, 2, 4)) {
                    sleepChronotypeInfo.setType(RingApplication.getAppContext().getString(R.string.sleep_evening_type));
                    sleepChronotypeInfo.setDescription(RingApplication.getAppContext().getString(R.string.sleep_evening_type_desc));
                } else {
                    sleepChronotypeInfo.setType(RingApplication.getAppContext().getString(R.string.sleep_late_evening_type));
                    sleepChronotypeInfo.setDescription(RingApplication.getAppContext().getString(R.string.sleep_late_evening_type_desc));
                }
                break;
            case 2:
                if (SleepRepository.getInstance().isSleepChronotype(date, 0, 4)) {
                    sleepChronotypeInfo.setType(RingApplication.getAppContext().getString(R.string.sleep_late_morning_type));
                    sleepChronotypeInfo.setDescription(RingApplication.getAppContext().getString(R.string.sleep_late_morning_type_desc));
                } else {
                    sleepChronotypeInfo.setType(RingApplication.getAppContext().getString(R.string.sleep_early_evening_type));
                    sleepChronotypeInfo.setDescription(RingApplication.getAppContext().getString(R.string.sleep_early_evening_type_desc));
                }
                break;
            case 3:
                if (SleepRepository.getInstance().isSleepChronotype(date, 22, 4)) {
                    sleepChronotypeInfo.setType(RingApplication.getAppContext().getString(R.string.sleep_early_morning_type));
                    sleepChronotypeInfo.setDescription(RingApplication.getAppContext().getString(R.string.sleep_early_morning_type_desc));
                } else {
                    sleepChronotypeInfo.setType(RingApplication.getAppContext().getString(R.string.sleep_morning_type));
                    sleepChronotypeInfo.setDescription(RingApplication.getAppContext().getString(R.string.sleep_morning_type_desc));
                }
                break;
        }
        return sleepChronotypeInfo;
    }

    private static Date adjustDate(Date date) {
        return isEveningHour(date) ? DateUtils.startOfDay(DateUtils.addDays(date, 1)) : date;
    }

    private static boolean isEveningHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return 20 <= calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Copies each device detail into a display bean, with the start and end minutes formatted as
     * HH:mm and the total and type copied unchanged.
     */
    private static SleepTimeDistributionModel buildTimeDistribution(List<CRPSleepInfo.DetailBean> sleepInfoDetails) {
        SleepTimeDistributionModel timeDistribution = new SleepTimeDistributionModel();
        List<SleepTimeDistributionModel.DetailBean> timeDetails = new ArrayList<>();
        for (CRPSleepInfo.DetailBean sleepDetail : sleepInfoDetails) {
            SleepTimeDistributionModel.DetailBean detailBean = new SleepTimeDistributionModel.DetailBean();
            detailBean.setStart(formatMinutes(sleepDetail.getStartTime()));
            detailBean.setEnd(formatMinutes(sleepDetail.getEndTime()));
            detailBean.setTotal(sleepDetail.getTotalTime());
            detailBean.setType(sleepDetail.getType());
            timeDetails.add(detailBean);
        }
        timeDistribution.setDetail(timeDetails);
        return timeDistribution;
    }

    /**
     * Both fields are zero-padded to two digits, so 75 gives "01:15" and 1385 gives "23:05".
     * Values of 1440 or more give hours past 23; for example, 1500 gives "25:00".
     */
    private static String formatMinutes(int minutes) {
        StringBuilder sb = new StringBuilder();
        int hour = minutes / 60;
        int minute = minutes % 60;
        if (hour < 10) {
            sb.append(0);
        }
        sb.append(hour);
        sb.append(":");
        if (minute < 10) {
            sb.append(0);
        }
        sb.append(minute);
        return sb.toString();
    }

    /**
     * Runs of consecutive details with the same type collapse into one. The run keeps its first
     * start, takes its last end and sums the totals. For example, light 00:00-01:00 (60), light
     * 01:00-01:30 (30) and then deep become light 00:00-01:30 (90) and deep. The first bean of
     * each run is modified in place, and the model's list is replaced. Null or empty input is
     * returned unchanged.
     */
    public static SleepTimeDistributionModel mergeAdjacentDetails(SleepTimeDistributionModel sleepTimeDistribution) {
        if (sleepTimeDistribution == null || sleepTimeDistribution.getDetail() == null || sleepTimeDistribution.getDetail().isEmpty()) {
            return sleepTimeDistribution;
        }
        List<SleepTimeDistributionModel.DetailBean> newDetails = new ArrayList<>();
        SleepTimeDistributionModel.DetailBean currentDetails = sleepTimeDistribution.getDetail().get(0);
        for (int i = 1; i < sleepTimeDistribution.getDetail().size(); i++) {
            SleepTimeDistributionModel.DetailBean nextDetails = sleepTimeDistribution.getDetail().get(i);
            if (nextDetails.getType() == currentDetails.getType()) {
                currentDetails.setTotal(currentDetails.getTotal() + nextDetails.getTotal());
                currentDetails.setEnd(nextDetails.getEnd());
            } else {
                newDetails.add(currentDetails);
                currentDetails = nextDetails;
            }
        }
        // The last run is still open when the loop ends, so it is added here.
        newDetails.add(currentDetails);
        sleepTimeDistribution.setDetail(newDetails);
        AppLogger.debug("mergeAdjacentDetails merged SleepTimeDistributionModel: " + sleepTimeDistribution.toString());
        return sleepTimeDistribution;
    }

    // chronotype codes: 1 owl, 2 hummingbird, 3 lark
    private static void mapChronotype(SleepChronotypeEntity sleepChronotypeEntity,
                                      CRPSleepChronotypeInfo chronotypeInfo) {
        // Any other enum value falls to default and leaves the entity's chronotype unset.
        switch (chronotypeInfo.getSleepChronotype()) {
            case OWL:
                sleepChronotypeEntity.setSleepChronotype(1);
                break;
            case HUMMINGBIRD:
                sleepChronotypeEntity.setSleepChronotype(2);
                break;
            case LARK:
                sleepChronotypeEntity.setSleepChronotype(3);
                break;
            default:
                break;
        }
    }
}
