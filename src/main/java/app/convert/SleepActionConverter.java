/*
 * Converts a device sleep action list into a SleepActionEntity. Each value above 128 is reduced by
 * 128 and the rest become 0, and the list is stored as JSON. The date comes from the history day.
 * When Gomore is not supported and that time is at or after 20:00, the date is moved to the start
 * of the next day.
 */
package app.convert;

import logging.AppLogger;
import app.prefs.GomoreSettings;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;

import com.caltenex.ble.conn.bean.CRPActionDetailsInfo;
import com.dravelio.ring.common.db.entity.SleepActionEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepActionConverter {
    private SleepActionConverter() {
    }

    /**
     * Null info, or a null or empty action list, gives null.
     */
    public static SleepActionEntity toSleepActionEntity(CRPActionDetailsInfo actionInfo) {
        SleepActionEntity sleepActionEntity = null;
        if (actionInfo == null) {
            return null;
        }
        List<Integer> actionList = actionInfo.getActionList();
        if (actionList != null && !actionList.isEmpty()) {
            Date historyDay = DateConverter.fromHistoryDay(actionInfo.getHistoryDay());
            int actionValue;
            for (int i = 0; i < actionList.size(); i++) {
                int value = actionList.get(i);
                // The values are rewritten in the list itself. For example, 140 becomes 12, while
                // 128 and 100 both become 0.
                if (value > 128) {
                    actionValue = value - 128;
                } else {
                    actionValue = 0;
                }
                actionList.set(i, actionValue);
            }

            sleepActionEntity = new SleepActionEntity();
            String json = JsonUtils.toJsonString(actionList);
            AppLogger.debug("BandSleepActionConverter sleepActionJson:" + json);
            sleepActionEntity.setActionStr(json);
            // The history day is used unchanged when GomoreSettings.isGomoreSupported() is true.
            // Otherwise it goes through adjustDate.
            sleepActionEntity.setDate(GomoreSettings.isGomoreSupported() ? historyDay : adjustDate(historyDay));
            sleepActionEntity.setUpdateDate(new Date());
        }
        return sleepActionEntity;
    }

    /**
     * A time of 21:30 becomes midnight at the start of the next day, while 19:59 is returned
     * unchanged.
     */
    private static Date adjustDate(Date date) {
        return isEveningHour(date) ? DateUtils.startOfDay(DateUtils.addDays(date, 1)) : date;
    }

    /**
     * Calendar.getInstance uses the default time zone, so the 20:00 cutoff is local device time.
     */
    private static boolean isEveningHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return 20 <= calendar.get(Calendar.HOUR_OF_DAY);
    }

}
