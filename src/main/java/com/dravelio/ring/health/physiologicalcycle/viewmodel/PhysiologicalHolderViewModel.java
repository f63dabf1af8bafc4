/*
 * Builds the cycle card for today: a seven-day strip of day types plus a status with a day count.
 * onCyclesReady takes the inherited calendar's day map, sets today, computes the summary on an IO
 * thread and publishes it on the main thread through liveData. buildCardData sorts the days, finds
 * today's index and takes a window centred on it. It then recolours menstrual days in that window
 * as past or future, maps colours to DayType, and passes the whole colour list to
 * resolveCardStatus.
 */
package com.dravelio.ring.health.physiologicalcycle.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.haibin.calendarview.Calendar;

import calendar2.CalendarSchemeHelper;

import app.period.remind.CycleCalendarBase;
import app.util.DateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PhysiologicalHolderViewModel extends CycleCalendarBase {

    /**
     * 卡片状态类型
     */
    public enum CardStatus {
        PERIOD_STARTS_IN,       // 距离经期开始
        PERIOD_ENDS_IN,         // 距离经期结束
        OVULATION_STARTS_IN,    // 距离排卵期开始
        OVULATION_ENDS_IN,      // 距离排卵期结束
        OVULATION_TODAY,        // 今天是排卵日
        NO_DATA                 // 未预测当天周期
    }

    public enum DayType {
        MENSTRUATION,           // 经期
        PREDICTED_MENSTRUATION, // 预测经期
        OVULATION,              // 排卵期
        OVULATION_DAY,          // 排卵日
        NORMAL                  // 普通日
    }

    /**
     * The list and both dates are copied on the way in, the list is wrapped unmodifiable, and the
     * dates are copied again on the way out, so callers cannot alter a summary.
     */
    public static final class CycleSummary {
        private final CardStatus status;
        private final int count;
        private final List<DayType> dayTypes;
        private final Date startDate;
        private final Date endDate;

        CycleSummary(CardStatus status, int count, List<DayType> dayTypes, Date startDate, Date endDate) {
            this.status = status;
            this.count = count;
            this.dayTypes = Collections.unmodifiableList(new ArrayList<>(dayTypes));
            this.startDate = new Date(startDate.getTime());
            this.endDate = new Date(endDate.getTime());
        }

        static CycleSummary empty(Date startDate, Date endDate) {
            // Seven NORMAL days keep the strip the same length as a real summary.
            return new CycleSummary(CardStatus.NO_DATA, 0, Collections.nCopies(7, DayType.NORMAL), startDate, endDate);
        }

        public CardStatus getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }

        public List<DayType> getDayTypes() {
            return dayTypes;
        }

        public Date getStartDate() {
            return new Date(startDate.getTime());
        }

        public Date getEndDate() {
            return new Date(endDate.getTime());
        }

        public boolean hasData() {
            return status != CardStatus.NO_DATA;
        }
    }

    /**
     * 封装 resolveCardStatus 的两个返回值
     */
    static final class StatusResult {
        private final CardStatus status;
        private final int count;

        StatusResult(CardStatus status, int count) {
            this.status = status;
            this.count = count;
        }

        static CardStatus getStatus(StatusResult result) {
            return result.status;
        }

        static int getCount(StatusResult result) {
            return result.count;
        }
    }

    /**
     * Puts today at slot 3 of a seven-day window, clamped to the list. With 30 days: position 10
     * gives 7 (window 7..13); position 1 gives 0; position 28 gives min(25, 23) = 23, so today
     * sits at slot 5.
     */
    static int computeStartOffset(int todayRelativePos, int totalDays) {
        if (totalDays <= 7) {
            return 0;
        }
        return Math.max(0, Math.min(todayRelativePos - 3, totalDays - 7));
    }

    static StatusResult resolveCardStatus(
            List<Integer> colors,
            int todayPos,
            int menstrualColor,
            int predictedMenstrualColor,
            int ovulationColor,
            int ovulationDayColor
    ) {
        // A missing list, or today outside it, yields NO_DATA with count 0.
        if (colors == null || todayPos < 0 || todayPos >= colors.size()) {
            return new StatusResult(CardStatus.NO_DATA, 0);
        }
        int todayColor = colors.get(todayPos);

        if (todayColor == menstrualColor || todayColor == predictedMenstrualColor) {
            // 在经期中 → 距经期结束
            int count = countConsecutive(colors, todayPos, menstrualColor, predictedMenstrualColor);
            return new StatusResult(CardStatus.PERIOD_ENDS_IN, count);
        }

        if (todayColor == ovulationColor) {
            // 在排卵期中 → 距排卵期结束
            int count = countConsecutive(colors, todayPos, ovulationColor, ovulationDayColor);
            return new StatusResult(CardStatus.OVULATION_ENDS_IN, count);
        }

        if (todayColor == ovulationDayColor) {
            // 排卵日 → 今天是排卵日
            return new StatusResult(CardStatus.OVULATION_TODAY, 0);
        }

        // 非特殊阶段：找最近的下一个阶段
        for (int i = todayPos; i < colors.size(); i++) {
            int c = colors.get(i);
            if (c != todayColor) {
                if (c == menstrualColor || c == predictedMenstrualColor) {
                    // 下次经期在 i - todayPos 天后
                    return new StatusResult(CardStatus.PERIOD_STARTS_IN, i - todayPos);
                } else {
                    // 非经期阶段，统一视为即将迎来下一个排卵期
                    return new StatusResult(CardStatus.OVULATION_STARTS_IN, i - todayPos);
                }
            }
        }

        return new StatusResult(CardStatus.NO_DATA, 0);
    }

    /**
     * 向后连续匹配 color1 或 color2 的天数（包含当天）
     */
    private static int countConsecutive(List<Integer> colors, int startPos, int color1, int color2) {
        int count = 0;
        for (int i = startPos; i < colors.size(); i++) {
            int c = colors.get(i);
            if (c == color1 || c == color2) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    private final MutableLiveData<CycleSummary> liveData = new MutableLiveData<>();

    private DayType toDayType(int schemeColor) {
        // The checks run in this order, so if two inherited colours were equal the earlier type
        // wins.
        if (schemeColor == cycleColor) return DayType.MENSTRUATION;
        if (schemeColor == assistColor1) return DayType.PREDICTED_MENSTRUATION;
        if (schemeColor == assistColor2) return DayType.OVULATION;
        if (schemeColor == assistColor3) return DayType.OVULATION_DAY;
        return DayType.NORMAL;
    }

    /**
     * Adds calendar days in the default time zone, keeping the time of day and rolling over months
     * and years.
     */
    static Date addDays(Date date, int delta) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, delta);
        return calendar.getTime();
    }

    private int findDayIndex(Date date, List<Map.Entry<?, Calendar>> schemes) {
        // The helper's index is accepted only when it is in range and that entry's year, month and
        // day equal the date's; java.util.Calendar months are zero-based, hence the +1 in the
        // comparison.
        int index = CalendarSchemeHelper.indexOfDate(date, schemes);
        if (index < 0 || index >= schemes.size()) return -1;
        Calendar scheme = schemes.get(index).getValue();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        if (cal.get(java.util.Calendar.YEAR) != scheme.getYear()
                || cal.get(java.util.Calendar.MONTH) + 1 != scheme.getMonth()
                || cal.get(java.util.Calendar.DAY_OF_MONTH) != scheme.getDay()) {
            return -1;
        }
        return index;
    }

    /**
     * Mutates the shared Calendar objects, so the recolouring also shows in schemes and in the
     * colour list that buildCardData reads afterwards, but only for days inside the window.
     */
    private void adjustSchemeColors(List<Map.Entry<?, Calendar>> window) {
        for (Map.Entry<?, Calendar> entry : window) {
            Calendar day = entry.getValue();
            if (day.getSchemeColor() == cycleColor || day.getSchemeColor() == assistColor1) {
                Date dayDate = new Date(day.getTimeInMillis());
                // A menstrual day after today that is not today becomes predicted (assistColor1);
                // today and earlier menstrual days become actual (cycleColor).
                int scheme = day.getTimeInMillis() > today.getTime() && !DateUtils.isSameDay(dayDate, today)
                        ? assistColor1
                        : cycleColor;
                day.setSchemeColor(scheme);
                entry.setValue(day);
            }
        }
    }

    private CycleSummary buildCardData(Map<?, Calendar> indexDays, Date targetDate) {
        List<Map.Entry<?, Calendar>> schemes = toSortedList(indexDays);
        int todayPos = findDayIndex(targetDate, schemes);
        if (todayPos < 0) {
            // When today is not found, an all-NORMAL NO_DATA card still spans three days on either
            // side.
            return CycleSummary.empty(addDays(targetDate, -3), addDays(targetDate, 3));
        }

        int start = computeStartOffset(todayPos, schemes.size());
        int end = Math.min(start + 7, schemes.size());
        // This is a new list, but its entries point to the same Calendar objects as schemes.
        List<Map.Entry<?, Calendar>> window = new ArrayList<>(schemes.subList(start, end));
        adjustSchemeColors(window);

        List<DayType> dayTypes = new ArrayList<>(7);
        for (Map.Entry<?, Calendar> entry : window) {
            dayTypes.add(toDayType(entry.getValue().getSchemeColor()));
        }
        while (dayTypes.size() < 7) dayTypes.add(DayType.NORMAL);

        List<Integer> colors = new ArrayList<>(schemes.size());
        for (Map.Entry<?, Calendar> entry : schemes) {
            colors.add(entry.getValue().getSchemeColor());
        }
        StatusResult result = resolveCardStatus(
                colors, todayPos, cycleColor, assistColor1, assistColor2, assistColor3);
        CardStatus status = StatusResult.getStatus(result);
        int count = StatusResult.getCount(result);

        // Start and end are always targetDate minus and plus three days, even when the window is
        // shifted at the ends of the list.
        return new CycleSummary(
                status, count, dayTypes,
                addDays(targetDate, -3),
                addDays(targetDate, 3)
        );
    }

    private CycleSummary buildTodayCardData(Map<?, Calendar> indexDays) {
        return buildCardData(indexDays, today);
    }

    @Override
    protected void onCyclesReady(Map indexDays) {
        // Set on the calling thread before the IO work, so the whole build uses one value of
        // today.
        today = new Date();
        Observable.fromCallable(() -> buildTodayCardData(indexDays))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveData::setValue);
    }

    public LiveData<CycleSummary> getLiveData() {
        return liveData;
    }
}
