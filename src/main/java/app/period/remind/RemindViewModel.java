/*
 * Holds the four reminder toggles and the reminder time of the stored remind entity and exposes
 * them as LiveData. The entity is read once in the constructor and then edited in memory; only
 * saveRemindSettings writes it back. tryScheduleReminders reads the last stored period and derives
 * four dates from it and the stored time. For each reminder type it clears the existing calendar
 * entries, then adds one if that type is enabled.
 */
package app.period.remind;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.PhysiologicalPeriodEntity;
import com.dravelio.ring.common.db.entity.PhysiologicalRemindEntity;

import java.util.Date;

import app.db.proxy.PeriodRepository;
import app.db.proxy.PhysiologicalRemindDaoProxy;
import app.util.DateUtils;
import calendar2.CalendarReminderManager;
import logging.AppLogger;

public class RemindViewModel {

    PhysiologicalRemindEntity remindEntity;
    PhysiologicalRemindDaoProxy remindRepository;
    private MutableLiveData<Boolean> menstrualLiveData;
    private MutableLiveData<Boolean> ovulationLiveData;
    private MutableLiveData<Boolean> ovulationDayLiveData;

    private MutableLiveData<Boolean> ovulationEndLiveData;
    private MutableLiveData<ReminderTime> timeLiveData;
    private MutableLiveData<ReminderTime> defaultTimeLiveData;

    /**
     * getRemind is called only here, so later changes to the stored entity made elsewhere are not
     * seen by this instance.
     */
    public RemindViewModel() {
        remindRepository = new PhysiologicalRemindDaoProxy();
        remindEntity = remindRepository.getRemind();
        menstrualLiveData = new MutableLiveData();
        ovulationLiveData = new MutableLiveData();
        ovulationDayLiveData = new MutableLiveData();
        ovulationEndLiveData = new MutableLiveData();
        timeLiveData = new MutableLiveData();
        defaultTimeLiveData = new MutableLiveData();

    }

    private PhysiologicalPeriodEntity loadPeriodEntity() {
        PeriodRepository periodRepository = new PeriodRepository();
        return periodRepository.getLastPeriod();
    }

    private void scheduleReminders() {
        PhysiologicalPeriodEntity entity = loadPeriodEntity();
        // With no recorded period the method returns before any deletion, so existing calendar
        // reminders are left as they are.
        if (entity == null) return;
        Context context = RingApplication.getAppContext();
        Date startDate = entity.getLastMenstrualDate();
        int periodLength = entity.getPhysiologicalPeriod();
        int menstruationDuration = entity.getMenstrualPeriod();
        AppLogger.info("startDate: " + startDate);
        int hour = remindEntity.getHour();
        // For example, hour 8 and minute 30 give totalTime 8 * 60 + 30 = 510 below.
        int minute = remindEntity.getMinute();
        // reminder time of day in minutes
        int totalTime = hour * 60 + minute;
        Date menstrual = CalendarReminderManager.getPeriodEnd(startDate, periodLength);
        Date menstrualTriggerTime = DateUtils.atMinuteOfDay(menstrual, totalTime);
        Date ovulationEnd = CalendarReminderManager.getFertileEnd(startDate, periodLength);
        Date ovulationEndTriggerTime = DateUtils.atMinuteOfDay(ovulationEnd, totalTime);
        // Dates are matched to reminder types by the code below, not by variable name:
        // getFertileEnd feeds "ovulation", getFertileStart feeds "ovulation_day", and
        // getOvulationDate feeds "ovulation_END".
        Date ovulationDay = CalendarReminderManager.getFertileStart(startDate, periodLength);
        Date ovulationDayTriggerTime = DateUtils.atMinuteOfDay(ovulationDay, totalTime);

        Date ovulationStart = CalendarReminderManager.getOvulationDate(startDate, periodLength);
        Date ovulationStartTriggerTime = DateUtils.atMinuteOfDay(ovulationStart,totalTime) ;

        // Deleting a type's reminders before adding keeps one entry per type across repeated runs,
        // and a disabled type is only deleted. Type strings must match exactly, including case,
        // for deletion to find earlier entries.
        if (remindEntity.getMenstrual()) {
            CalendarReminderManager.deleteRemindersByType(context, "Physiological");
            CalendarReminderManager.addReminder(context, context.getString(R.string.physiological_menstrual_reminder_title), "Physiological", 65536L, menstrualTriggerTime.getTime());
        } else {
            CalendarReminderManager.deleteRemindersByType(context, "Physiological");
        }

        if (remindEntity.getOvulation()) {
            CalendarReminderManager.deleteRemindersByType(context, "ovulation");
            CalendarReminderManager.addReminder(context, context.getString(R.string.physiological_ovulation_reminder_title), "ovulation", 131072L, ovulationEndTriggerTime.getTime());
        } else {
            CalendarReminderManager.deleteRemindersByType(context, "ovulation");
        }

        if (remindEntity.getOvulationDay()) {
            CalendarReminderManager.deleteRemindersByType(context, "ovulation_day");
            CalendarReminderManager.addReminder(context, context.getString(R.string.physiological_ovulation_day_reminder_title), "ovulation_day", 196608L, ovulationDayTriggerTime.getTime());
        } else {
            CalendarReminderManager.deleteRemindersByType(context, "ovulation_day");
        }
        if (remindEntity.getOvulationEnd()) {
            CalendarReminderManager.deleteRemindersByType(context, "ovulation_END");
            CalendarReminderManager.addReminder(context, context.getString(R.string.physiological_ovulation_end_reminder_title), "ovulation_END", 262144L, ovulationStartTriggerTime.getTime());
        } else {
            CalendarReminderManager.deleteRemindersByType(context, "ovulation_END");
        }
    }


    /**
     * A null flag means the setting was never stored, so nothing is posted and observers keep any
     * earlier value; the three helpers below follow the same rule.
     */
    private void postOvulationEnd(Boolean on) {
        if (on == null) {
            return;
        }
        ovulationEndLiveData.postValue(on);
    }

    private void postMenstrual(Boolean on) {
        if (on == null) {
            return;
        }
        menstrualLiveData.postValue(on);
    }

    private void postOvulationDay(Boolean on) {
        if (on == null) {
            return;
        }
        ovulationDayLiveData.postValue(on);
    }

    private void postOvulation(Boolean on) {
        if (on == null) {
            return;
        }
        ovulationLiveData.postValue(on);
    }

    /**
     * Posts only when both hour and minute are stored; unlike postDefaultTime it has no fallback.
     */
    private void postTimeValue() {
        if (remindEntity.getMinute() == null || remindEntity.getHour() == null) {
            return;
        }
        int hour = remindEntity.getHour();
        int minute = remindEntity.getMinute();
        timeLiveData.postValue(new ReminderTime(hour, minute));
    }


    /**
     * Any exception from scheduling is printed and swallowed, so the caller gets no sign of
     * failure and reminders may be only partly updated.
     */
    public void tryScheduleReminders() {
        try {
            scheduleReminders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MutableLiveData<Boolean> getOvulationEndLiveData() {
        return ovulationEndLiveData;
    }

    public MutableLiveData<Boolean> getMenstrualLiveData() {
        return menstrualLiveData;
    }


    public MutableLiveData<Boolean> getOvulationDayLiveData() {
        return ovulationDayLiveData;
    }


    public MutableLiveData<Boolean> getOvulationLiveData() {
        return ovulationLiveData;
    }

    public MutableLiveData<ReminderTime> getTimeLiveData() {
        return timeLiveData;
    }

    public MutableLiveData<ReminderTime> getDefaultTimeLiveData() {
        return defaultTimeLiveData;
    }

    /**
     * Values reach observers asynchronously on the main thread through postValue.
     */
    public void postRemindStates() {
        postMenstrual(remindEntity.getMenstrual());
        postOvulation(remindEntity.getOvulation());
        postOvulationDay(remindEntity.getOvulationDay());
        postOvulationEnd(remindEntity.getOvulationEnd());

    }

    public void refreshTime() {
        postTimeValue();
    }


    /**
     * enable becomes true only when all four flags are true. The whole entity is then saved,
     * including a time set earlier through setRemindTime. Calendar reminders are not touched;
     * tryScheduleReminders must be called to apply the new flags.
     */
    public void saveRemindSettings(boolean menstrual,boolean ovulation,boolean ovulationDay,boolean ovulationEnd) {
        remindEntity.setMenstrual(menstrual);
        remindEntity.setOvulation(ovulation);
        remindEntity.setOvulationDay(ovulationDay);
        remindEntity.setOvulationEnd(ovulationEnd);
        if(menstrual&&ovulation&&ovulationDay&&ovulationEnd) {
            remindEntity.setEnable(true);
        }else {
            remindEntity.setEnable(false);
        }
        remindRepository.saveRemind(remindEntity);
    }






    /**
     * Changes only the in-memory entity, and saveRemindSettings always sets enable from the four
     * flags before saving, so that call overwrites a value set here.
     */
    public void setRemindEnabled(boolean enabled) {
        remindEntity.setEnable(enabled);
    }



    /**
     * Because the time is stored in the in-memory entity, tryScheduleReminders uses it even before
     * saveRemindSettings persists it.
     */
    public void setRemindTime(int hour, int minute) {
        remindEntity.setHour(hour);
        remindEntity.setMinute(minute);
        timeLiveData.postValue(new ReminderTime(hour, minute));
    }



    /**
     * Each part falls back on its own when unset: a missing hour with minute 15 gives 10:15, and
     * neither stored gives 10:00.
     */
    public void postDefaultTime() {
        int hour = remindEntity.getHour()!=null?remindEntity.getHour():10;
        int minute = remindEntity.getMinute()!=null?remindEntity.getMinute():0;
        defaultTimeLiveData.postValue(new ReminderTime(hour, minute));
    }

    /**
     * A non-static inner class, so each ReminderTime keeps a reference to the view model that
     * created it.
     */
    public class ReminderTime {
        int hour;

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        int minute;

        public ReminderTime(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }
    }
}
