/*
 * loadSettings copies the newest stored row into the working fields lastDate, menstrual and cycle,
 * where 0 means not set, and publishes only the values that are set. The set methods change one
 * field and its LiveData without saving; the save methods also write at once. save() keeps the
 * entity it wrote, so repeated saves update that same row until the last menstrual date changes.
 * Several getters are aliases and return the same LiveData objects.
 */
package app.period.remind;

import androidx.lifecycle.MutableLiveData;

import com.dravelio.ring.common.db.entity.PhysiologicalPeriodEntity;

import java.util.Date;

import app.db.proxy.PeriodRepository;
import app.prefs.RangeOptions;
import calendar2.PhysiologicalGuide;
import db.DbManager;

/**
 * The cycle settings being edited: last menstrual start, menstrual days and cycle length. The
 * picker LiveData carry the position to select in the picker (the date for the date picker); the
 * text LiveData carry the day counts shown. A new last menstrual date starts a new stored cycle
 * row, other edits update the newest row.
 */
public class CycleSettingViewModel {

    private final MutableLiveData<Integer> cycleLengthPicker = new MutableLiveData<>();
    private final MutableLiveData<Integer> menstrualDaysPicker = new MutableLiveData<>();
    private final MutableLiveData<Date> lastMenstrualDatePicker = new MutableLiveData<>();
    private final MutableLiveData<String> menstrualDays = new MutableLiveData<>();
    private final MutableLiveData<String> cycleDays = new MutableLiveData<>();
    private final MutableLiveData<Date> lastMenstrualDate = new MutableLiveData<>();

    /**
     * The row save() writes; null until loadSettings finds a row or save creates one.
     */
    private PhysiologicalPeriodEntity stored;
    private Date lastDate;
    private int menstrual;
    private int cycle;

    public void loadSettings() {
        stored = new PeriodRepository().getLastPeriod();
        // With no stored row, the fields keep null, 0 and 0 and no LiveData is set.
        if (stored == null) {
            return;
        }
        lastDate = stored.getLastMenstrualDate();
        // A null length is read as 0, the value the rest of the class treats as unset.
        menstrual = stored.getMenstrualPeriod() == null ? 0 : stored.getMenstrualPeriod();
        cycle = stored.getPhysiologicalPeriod() == null ? 0 : stored.getPhysiologicalPeriod();
        if (lastDate != null) {
            lastMenstrualDate.setValue(lastDate);
        }
        // A 0 is not published, so the text stays empty rather than showing 0.
        if (menstrual > 0) {
            menstrualDays.setValue(String.valueOf(menstrual));
        }
        if (cycle > 0) {
            cycleDays.setValue(String.valueOf(cycle));
        }
    }

    public boolean isSettingComplete() {
        // A length of 0 counts as missing.
        return lastDate != null && menstrual > 0 && cycle > 0;
    }

    public void onCycleDaysClick() {
        // The cycle length maps through RangeOptions' high index, the menstrual days below through
        // its low index.
        cycleLengthPicker.setValue(RangeOptions.getHighIndex(cycle));
    }

    public void onMenstrualDaysClick() {
        menstrualDaysPicker.setValue(RangeOptions.getLowIndex(menstrual));
    }

    public void selectLastMenstrualDate() {
        // With no date set, the picker opens on today.
        lastMenstrualDatePicker.setValue(lastDate == null ? new Date() : lastDate);
    }

    public void requestCycleLengthPicker() {
        onCycleDaysClick();
    }

    public void requestMenstrualLengthPicker() {
        onMenstrualDaysClick();
    }

    public void requestLastDatePicker() {
        selectLastMenstrualDate();
    }

    /**
     * Changes only memory and the text; call save() or a save method to persist it.
     */
    public void setCycleLength(int days) {
        cycle = days;
        cycleDays.setValue(String.valueOf(days));
    }

    public void setMenstrualDays(int days) {
        menstrual = days;
        menstrualDays.setValue(String.valueOf(days));
    }

    public void setLastMenstrualDate(Date date) {
        lastDate = date;
        lastMenstrualDate.setValue(date);
    }

    public void saveCycleLength(int days) {
        setCycleLength(days);
        save();
    }

    public void saveMenstrualLength(int days) {
        setMenstrualDays(days);
        save();
    }

    public void saveLastPeriodDate(Date date) {
        setLastMenstrualDate(date);
        save();
    }

    /**
     * Saves the settings and marks the cycle guide complete.
     */
    public void saveSettings() {
        // Saved before the guide is marked, so a thrown save leaves the guide unmarked.
        save();
        PhysiologicalGuide.markGuideComplete();
    }

    public void save() {
        // A new row starts when nothing was loaded, or when both the old and new dates are set and
        // differ: stored March 1, new April 1 gives a new row and keeps the old one. A stored null
        // date, or a null new date, updates the same row.
        if (stored == null || (lastDate != null && !lastDate.equals(stored.getLastMenstrualDate())
                && stored.getLastMenstrualDate() != null)) {
            stored = new PhysiologicalPeriodEntity();
        }
        stored.setLastMenstrualDate(lastDate);
        // 0 is stored as null, which loadSettings reads back as 0.
        stored.setMenstrualPeriod(menstrual > 0 ? menstrual : null);
        stored.setPhysiologicalPeriod(cycle > 0 ? cycle : null);
        // A new entity is inserted; the loaded or earlier saved one replaces its own row.
        DbManager.getInstance().getDaoSession().getPhysiologicalPeriodDao().insertOrReplace(stored);
    }

    public MutableLiveData<Integer> getCycleLengthPicker() {
        return cycleLengthPicker;
    }

    public MutableLiveData<Integer> getMenstrualDaysPicker() {
        return menstrualDaysPicker;
    }

    /**
     * Alias of getMenstrualDaysPicker; both return the same object.
     */
    public MutableLiveData<Integer> getMenstrualLengthPicker() {
        return menstrualDaysPicker;
    }

    public MutableLiveData<Date> getLastMenstrualDatePicker() {
        return lastMenstrualDatePicker;
    }

    public MutableLiveData<Date> getLastDatePicker() {
        return lastMenstrualDatePicker;
    }

    public MutableLiveData<String> getMenstrualDays() {
        return menstrualDays;
    }

    public MutableLiveData<String> getMenstrualDaysText() {
        return menstrualDays;
    }

    public MutableLiveData<String> getCycleDays() {
        return cycleDays;
    }

    public MutableLiveData<String> getCycleDaysText() {
        return cycleDays;
    }

    public MutableLiveData<Date> getLastMenstrualDate() {
        return lastMenstrualDate;
    }

    /**
     * Alias of getLastMenstrualDate; both return the same object.
     */
    public MutableLiveData<Date> getLastDate() {
        return lastMenstrualDate;
    }
}
