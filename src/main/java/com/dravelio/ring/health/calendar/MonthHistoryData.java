/*
 * Holds one history load result: the date to open at, an int type tag, and a map from month-start
 * time to DayValues. Each DayValues wraps a day-of-month → value list map. getDayValues finds the
 * month containing a given date.
 */
package com.dravelio.ring.health.calendar;

import app.util.DateUtils;

import java.util.Date;
import java.util.Map;

public class MonthHistoryData {

    private Map dayDataMap;
    private Date date;
    private int type;

    /**
     * Returns null when no map was set or the date's month has no entry. Any date in the same
     * month gives the same result.
     */
    public Map getDayValues(Date date) {
        if (dayDataMap == null) {
            return null;
        }
        long start = DateUtils.getMonthStartTime(date);
        DayValues item = (DayValues) dayDataMap.get(start);
        if (item == null) {
            return null;
        }
        return item.getValues();
    }

    public Date getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public void setDayDataMap(Map dayDataMap) {
        this.dayDataMap = dayDataMap;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DayValues {

        private Map values;

        public Map getValues() {
            return values;
        }

        public void setValues(Map values) {
            this.values = values;
        }
    }

}
