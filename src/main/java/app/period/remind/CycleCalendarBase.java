/*
 * Builds a map of calendar-view day marks for menstrual cycles and derives a status sentence for
 * today from it. loadCycles reads all stored period records off the main thread. buildCycleMap
 * then takes them one at a time through nextCycle, lays out each cycle's days with fillPeriodDays,
 * projects further cycles after the first record, and hands the map to onCyclesReady on the main
 * thread. A subclass sorts the map with toSortedList and passes the list to loadStatusText, whose
 * getStatusText counts runs of equal colors starting from today. The colors and labels are loaded
 * only inside buildCycleMap, so getStatusText depends on a map having been built first.
 */
package app.period.remind;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.DateUtils;

import calendar2.CalendarSchemeHelper;
import calendar2.PhysiologicalCycleTables;

import app.db.proxy.PeriodRepository;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.PhysiologicalPeriodEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.AppLogger;

import io.reactivex.functions.Consumer;

public class CycleCalendarBase {

    /**
     * Resolved by loadColors and 0 until then. cycleColor and assistColor1 both mark period days,
     * and createSchemeCalendar decides between them by date.
     */
    protected int cycleColor;
    protected int assistColor1;
    protected int assistColor2;
    protected int assistColor3;
    protected int safeColor;
    protected int assistColor4;

    /**
     * Reference day for past/future coloring and for finding today in getStatusText. It is set at
     * construction and refreshed by CycleCalendarViewModel only after a map is delivered, so a map
     * is colored against the earlier value.
     */
    protected Date today = new Date();
    protected String menstruationTitle;
    protected String ovulationTitle;
    protected String ovulationDayTitle;
    /**
     * Scheme titles for the two safeColor runs in fillPeriodDays, set as fixed literals rather
     * than string resources.
     */
    protected String scheme1Tag;
    protected String scheme2Tag;

    /**
     * Converts a java.util.Calendar day into a calendar-view day, shifting the month to 1-based,
     * and gives it one scheme with the given color, title and value. Either period color acts only
     * as a marker: the day becomes assistColor1 when it lies after today and is not today,
     * otherwise cycleColor, overriding the caller's choice.
     */
    private com.haibin.calendarview.Calendar createSchemeCalendar(java.util.Calendar calendar, int color, String title, int value) {
        com.haibin.calendarview.Calendar calendarObj = new com.haibin.calendarview.Calendar();
        calendarObj.setYear(calendar.get(java.util.Calendar.YEAR));
        calendarObj.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        calendarObj.setDay(calendar.get(java.util.Calendar.DATE));
        if (color == cycleColor || color == assistColor1) {
            Date date = new Date(calendar.getTimeInMillis());
            if (calendarObj.getTimeInMillis() > today.getTime() && !DateUtils.isSameDay(date, today)) {
                color = assistColor1;
            } else {
                color = cycleColor;
            }
        }
        calendarObj.setSchemeColor(color);
        calendarObj.setScheme(title);
        calendarObj.addScheme(color, String.valueOf(value));
        return calendarObj;
    }

    /**
     * Pops the head of the list, which mutates the caller's list, and returns its start date and
     * both lengths. Records with a null date or length are skipped by recursion, and null is
     * returned once the list is exhausted. It also leaves the shared calendar set to the returned
     * start date.
     */
    private CycleInfo nextCycle(List<PhysiologicalPeriodEntity> list, java.util.Calendar calendar) {
        if (list.isEmpty()) {
            return null;
        }
        PhysiologicalPeriodEntity entity = list.remove(0);
        Date lastMenstrualDate = entity.getLastMenstrualDate();
        Integer menstrualPeriod = entity.getMenstrualPeriod();
        Integer physiologicalPeriod = entity.getPhysiologicalPeriod();
        if (lastMenstrualDate == null || menstrualPeriod == null || physiologicalPeriod == null) {
            return nextCycle(list, calendar);
        }
        calendar.setTime(lastMenstrualDate);
        CycleInfo cycleInfo = new CycleInfo();
        cycleInfo.setYear(calendar.get(java.util.Calendar.YEAR));
        cycleInfo.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        cycleInfo.setDay(calendar.get(java.util.Calendar.DATE));
        cycleInfo.setMenstrualPeriod(menstrualPeriod);
        cycleInfo.setPhysiologicalPeriod(physiologicalPeriod);
        return cycleInfo;
    }

    private void loadColors(Context context) {
        cycleColor = ContextCompat.getColor(context, R.color.function_physiological_cycle);
        assistColor1 = ContextCompat.getColor(context, R.color.function_physiological_assist_1);
        assistColor2 = ContextCompat.getColor(context, R.color.function_physiological_assist_2);
        assistColor3 = ContextCompat.getColor(context, R.color.function_physiological_assist_3);
        safeColor = ContextCompat.getColor(context, R.color.color_safety_period);
        assistColor4 = ContextCompat.getColor(context, R.color.assist_assist_1_22);
    }

    private void loadLabels(Context context) {
        menstruationTitle = context.getString(R.string.physiological_menstruation_title);
        ovulationTitle = context.getString(R.string.physiological_ovulation_title);
        ovulationDayTitle = context.getString(R.string.physiological_ovulation_day_title);
        scheme1Tag = "luanPao";
        scheme2Tag = "huangTi";
    }

    /**
     * Walks each month of the years from startDate's year up to, but not including, endDate's
     * year, so a range inside one year gives an empty map. Records are consumed in the
     * repository's list order. The method returns null when nothing is stored.
     */
    private Map buildCycleMap(Context context, com.haibin.calendarview.Calendar startDate, com.haibin.calendarview.Calendar endDate) {
        PeriodRepository cycleRepository = new PeriodRepository();
        List<PhysiologicalPeriodEntity> cycleList = cycleRepository.getAll();
        if (cycleList == null || cycleList.isEmpty()) {
            return null;
        }
        AppLogger.log("PhysiologicalPeriodEntity size: " + cycleList.size());
        loadColors(context);
        loadLabels(context);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int startYear = startDate.getYear();
        int endYear = endDate.getYear();
        CycleInfo nextCycle = nextCycle(cycleList, calendar);
        HashMap<String, com.haibin.calendarview.Calendar> cycleMap = new HashMap<>();
        boolean hasFut = false;
        CycleInfo lastCycle = null;
        for (int year = startYear; year < endYear; year++) {
            for (int month = 1; month <= 12; month++) {
                // When the next stored record starts in this month, its days are drawn. The
                // returned CycleInfo, now pointing at the day after that cycle, becomes lastCycle
                // for projection.
                if (isStartMonth(nextCycle, year, month)) {
                    AppLogger.log("year: " + year + ",month: " + month);
                    lastCycle = fillPeriodDays(cycleMap, nextCycle, calendar, cycleColor);
                    nextCycle = nextCycle(cycleList, calendar);
                    hasFut = true;
                }
                // Once a stored record has been drawn, another cycle with the same lengths is
                // drawn each time the projected start falls in this month.
                if (hasFut && isStartMonth(lastCycle, year, month)) {
                    lastCycle = fillPeriodDays(cycleMap, lastCycle, calendar, assistColor1);
                }
                // Until the first stored record is reached, months are filled with plain safeColor
                // days.
                if (!hasFut && nextCycle != null && !isStartMonth(nextCycle, year, month)) {
                    fillEmptyMonth(cycleMap, nextCycle, calendar, year, month);
                }
                // The decrement makes the loop revisit this month, so a cycle beginning later in
                // the same month is drawn too. For example, a 28-day cycle laid from 1 March
                // leaves lastCycle at 29 March, so March is processed again and the next cycle
                // starts there.
                if (isEndMonth(lastCycle, year, month) || isEndMonth(nextCycle, year, month)) {
                    month--;
                }
            }
        }
        return cycleMap;
    }

 
    /**
     * Lays out one cycle of physiologicalPeriod days from its start in four consecutive runs,
     * advancing the shared calendar one day per entry. It then moves the cycle's date to the day
     * after the last entry and returns the same object. With a 28-day cycle and 5 menstrual days,
     * the runs are 5 period days, (28-19)-5 = 4 scheme1Tag days, min(10, 28-9-5) = 10 window days
     * and min(9, 28-5) = 9 scheme2Tag days, 28 in all. Each value comes from
     * PhysiologicalCycleTables by position in its run, and a later put for the same key replaces
     * an earlier one.
     */
    private CycleInfo fillPeriodDays(Map map, CycleInfo cycle, java.util.Calendar calendar, int menstrualColor) {
        calendar.set(java.util.Calendar.YEAR, cycle.getYear());
        calendar.set(java.util.Calendar.MONTH, cycle.getMonth() - 1);
        calendar.set(java.util.Calendar.DATE, cycle.getDay());
        int menstruationDays = cycle.getMenstrualPeriod();
        int periodDays = cycle.getPhysiologicalPeriod();
        for (int i = 0; i < menstruationDays; i++) {
            int condition = PhysiologicalCycleTables.getPeriodDayValue(i);
            com.haibin.calendarview.Calendar calendarObj = createSchemeCalendar(calendar, menstrualColor, menstruationTitle, condition);
            map.put(calendarObj.toString(), calendarObj);
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < (periodDays - 19) - menstruationDays; i++) {
            int condition = PhysiologicalCycleTables.getOvulationDayValue(i);
            com.haibin.calendarview.Calendar calendarObj = createSchemeCalendar(calendar, safeColor, scheme1Tag, condition);
            map.put(calendarObj.toString(), calendarObj);
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < Math.min(10, (periodDays - 9) - menstruationDays); i++) {
            int windowColor = assistColor2;
            String windowTitle = ovulationTitle;
            int length = Math.min(10, (periodDays - 9) - menstruationDays);
            // The window day where length + 9 - i equals 14 gets assistColor3 and
            // ovulationDayTitle. With length 10 that is i = 5, the sixth window day, and with a
            // length below 5 no day matches.
            if (length + 9 - i == 14) {
                windowColor = assistColor3;
                windowTitle = ovulationDayTitle;
            }
            int condition = PhysiologicalCycleTables.getCycleLengthValue(i);
            com.haibin.calendarview.Calendar calendarObj = createSchemeCalendar(calendar, windowColor, windowTitle, condition);
            map.put(calendarObj.toString(), calendarObj);
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < Math.min(9, periodDays - menstruationDays); i++) {
            int condition = PhysiologicalCycleTables.getIntervalValue(i);
            com.haibin.calendarview.Calendar calendarObj = createSchemeCalendar(calendar, safeColor, scheme2Tag, condition);
            map.put(calendarObj.toString(), calendarObj);
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        cycle.setYear(calendar.get(java.util.Calendar.YEAR));
        cycle.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        cycle.setDay(calendar.get(java.util.Calendar.DATE));
        return cycle;
    }

    /**
     * Marks days before the given cycle with safeColor, menstruationTitle and value 0. Whole
     * months are marked in earlier years or in earlier months of the cycle's year, and in the
     * cycle's own month days 1 through its start day. Later months are left untouched.
     */
    private void fillEmptyMonth(Map map, CycleInfo cycle, java.util.Calendar calendar, int year, int month) {
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month - 1);
        if (year < cycle.getYear()) {
            calendar.set(java.util.Calendar.DATE, 1);
            int daysInMonth = DateUtils.getDaysInMonth(calendar.getTime());
            for (int i = 0; i < daysInMonth; i++) {
                com.haibin.calendarview.Calendar calendarObj = createSchemeCalendar(calendar, safeColor, menstruationTitle, 0);
                map.put(calendarObj.toString(), calendarObj);
                calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } else if (year == cycle.getYear()) {
            if (month < cycle.getMonth()) {
                calendar.set(java.util.Calendar.DATE, 1);
                int daysInMonth = DateUtils.getDaysInMonth(calendar.getTime());
                for (int i = 0; i < daysInMonth; i++) {
                    com.haibin.calendarview.Calendar calendarObj = createSchemeCalendar(calendar, safeColor, menstruationTitle, 0);
                    map.put(calendarObj.toString(), calendarObj);
                    calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
                }
            } else if (month == cycle.getMonth()) {
                calendar.set(java.util.Calendar.DATE, 1);
                for (int i = 0; i < cycle.getDay(); i++) {
                    com.haibin.calendarview.Calendar calendarObj = createSchemeCalendar(calendar, safeColor, menstruationTitle, 0);
                    map.put(calendarObj.toString(), calendarObj);
                    calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
                }
            }
        }
    }

 
    /**
     * True when a non-null cycle's current start date lies in the given year and month.
     */
    private boolean isStartMonth(CycleInfo cycle, int year, int month) {
        if (cycle == null) {
            return false;
        }
        return cycle.getYear() == year && cycle.getMonth() == month;
    }

    /**
     * Applies the same test as isStartMonth. It is used after filling to see whether an advanced
     * start still lies in the current month.
     */
    private boolean isEndMonth(CycleInfo cycle, int year, int month) {
        if (cycle == null) {
            return false;
        }
        return cycle.getYear() == year && cycle.getMonth() == month;
    }

    /**
     * Runs on the io scheduler and emits only when records exist, completing either way, so
     * onCyclesReady is not called when nothing is stored.
     */
    private void computeCycles(Context context, com.haibin.calendarview.Calendar startDate, com.haibin.calendarview.Calendar endDate, ObservableEmitter<Map> emitter) {
        Map cycleMap = buildCycleMap(context, startDate, endDate);
        if (cycleMap != null) {
            emitter.onNext(cycleMap);
        }
        emitter.onComplete();
    }

 
    /**
     * Copies the entries into a list ordered by the day objects' own compareTo, giving the day
     * sequence that getStatusText walks by index. An empty map gives an empty list.
     */
    protected List toSortedList(Map map) {
        List list = new ArrayList<Map.Entry<String, com.haibin.calendarview.Calendar>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, com.haibin.calendarview.Calendar>>() {
            @Override
            public int compare(Map.Entry<String, com.haibin.calendarview.Calendar> o1, Map.Entry<String, com.haibin.calendarview.Calendar> o2) {
                return o1.getValue().compareTo(o2.getValue());
            }
        });
        return list;
    }

    /**
     * Hook called on the main thread with a non-null map, and empty here.
     */
    protected void onCyclesReady(Map cycleMap) {
    }

    /**
     * Builds the map on an io thread and delivers it on the main thread. The subscription is not
     * kept, and only an onNext consumer is supplied.
     */
    public void loadCycles(Context context, com.haibin.calendarview.Calendar startDate, com.haibin.calendarview.Calendar endDate) {
        Observable.create((ObservableOnSubscribe<Map>) emitter -> computeCycles(context, startDate, endDate, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map cycleMap) {
                        onCyclesReady(cycleMap);
                    }
                });
    }

 
    /**
     * Expects statusList sorted by day, as toSortedList gives it, and colors already loaded.
     * Starting at today's entry, it counts the consecutive entries of today's phase, including
     * today, and picks that phase's string. For example, if today is day 3 of a 5-day period, the
     * run is 3 entries and the text says the period ends in 3.
     */
    public String getStatusText(List<Map.Entry<String, com.haibin.calendarview.Calendar>> statusList) {
        Resources resources = RingApplication.getAppContext().getResources();
        int index = CalendarSchemeHelper.indexOfDate(today, statusList);
        Map.Entry<String, com.haibin.calendarview.Calendar> first = statusList.get(index);
        com.haibin.calendarview.Calendar todayCalendar = first.getValue();
        int count = 0;
        if (todayCalendar.getSchemeColor() == cycleColor || todayCalendar.getSchemeColor() == assistColor1) {
            while (index < statusList.size() && (statusList.get(index).getValue().getSchemeColor() == cycleColor ||
                    statusList.get(index).getValue().getSchemeColor() == assistColor1)) {
                count++;
                index++;
            }
            return resources.getString(R.string.physiological_period_expected_to_end, count + "");
        }
        // assistColor3 days count along with assistColor2 days, so the run continues through that
        // single day to the window's end.
        if (todayCalendar.getSchemeColor() == assistColor2) {
            while (index < statusList.size() && (todayCalendar.getSchemeColor() == statusList.get(index).getValue().getSchemeColor() ||
                    statusList.get(index).getValue().getSchemeColor() == assistColor3)) {
                count++;
                index++;
            }
            return resources.getString(R.string.physiological_ovulation_period_expected_to_end, count + "");
        } else if (todayCalendar.getSchemeColor() == assistColor3) {
            return resources.getString(R.string.physiological_today_is_ovulation_day);
        } else {
            // For any other color, the run of today's color is counted, and the first differing
            // color decides which start text follows. If the list ends first, nextColor stays 0.
            int nextColor = 0;
            while (true) {
                if (index >= statusList.size()) {
                    break;
                } else {
                    if (todayCalendar.getSchemeColor() == statusList.get(index).getValue().getSchemeColor()) {
                        count++;
                        index++;
                    } else {
                        nextColor = statusList.get(index).getValue().getSchemeColor();
                        break;
                    }
                }
            }
            if (nextColor == cycleColor || nextColor == assistColor1) {
                return resources.getString(R.string.physiological_period_expected_to_start, count + "");
            }
            return resources.getString(R.string.physiological_ovulation_period_expected_to_start, count + "");
        }
    }

    /**
     * Hook called on the main thread, only with non-empty text.
     */
    protected void onTextReady(String text) {
    }

 
    /**
     * Computes the text on an io thread and passes it to onTextReady on the main thread, but only
     * when it is non-empty.
     */
    public void loadStatusText(List list) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                String text = getStatusText(list);
                if (!TextUtils.isEmpty(text)) {
                    emitter.onNext(text);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String text) {
                onTextReady(text);
            }
        });
    }

}
