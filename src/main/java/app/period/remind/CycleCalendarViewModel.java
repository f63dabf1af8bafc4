/*
 * Adds LiveData outputs for a month-paged cycle calendar on top of the base class. When loadCycles
 * delivers a map, onCyclesReady posts it, refreshes today, sorts the entries off the main thread
 * and requests the status text, which comes back through onTextReady into tipLiveData. Separately,
 * it tracks the displayed year and month, steps them with wraparound and posts each change, and
 * formats a year-month title. It is a plain object, not an AndroidX ViewModel.
 */
package app.period.remind;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.util.DateUtils;

import com.dravelio.dahalo.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class CycleCalendarViewModel extends CycleCalendarBase {
    private MutableLiveData<String> yearMonthLiveData = new MutableLiveData<>();
    /**
     * Computed once at construction and never refreshed.
     */
    private int todayIndex = DateUtils.getDayIndex(new Date());
    private MutableLiveData<Map> calendarDataLiveData = new MutableLiveData();
    private MutableLiveData<String> tipLiveData = new MutableLiveData();
    /**
     * Must be set through setYearMonth or resetYearMonth before previousMonth or nextMonth, since
     * stepping from the initial 0 does not wrap.
     */
    private int currentYear;
    private int currentMonth;
    private MutableLiveData<YearMonth> monthChangeLiveData = new MutableLiveData();

    /**
     * Year and 1-based month posted on each step. As a non-static inner class, each instance
     * references its enclosing object.
     */
    public class YearMonth {
        int month;
        int year;

        public YearMonth(int year, int month) {
            this.year = year;
            this.month = month;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }
    }

    public MutableLiveData<YearMonth> getMonthChangeLiveData() {
        return monthChangeLiveData;
    }

  

    /**
     * toSortedList as shown always returns a list, so exactly one list is emitted before
     * completion.
     */
    private void emitSortedList(Map cycleMap, ObservableEmitter<List> emitter) {
        List cycleList = toSortedList(cycleMap);
        if (cycleList != null) {
            emitter.onNext(cycleList);
        }
        emitter.onComplete();
    }

    private void requestStatusText(List statusList) {
        loadStatusText(statusList);
    }

    /**
     * today is refreshed before the status text is computed, so getStatusText finds the current
     * day, although the map's coloring used the earlier value. Sorting runs on io, then the
     * request is issued from the main thread and loadStatusText moves back to io.
     */
    private void updateCycleList(Map cycleMap) {
        today = new Date();
        Observable.create((ObservableOnSubscribe<List>) emitter -> emitSortedList(cycleMap, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(statusList -> requestStatusText(statusList));
    }

 
    public MutableLiveData<String> getYearMonthLiveData() {
        return yearMonthLiveData;
    }

   
    private void handleCalendarSelect(Context context, com.haibin.calendarview.Calendar calendar) {
        calendar.getScheme();
    }

    public void setYearMonth(int year, int month) {
        this.currentYear = year;
        this.currentMonth = month;
    }

    /**
     * Month 1 of year Y becomes month 12 of year Y-1. postValue delivers later on the main thread,
     * and when several steps are posted before it runs, only the last reaches observers.
     */
    public void previousMonth() {
        currentMonth--;
        if (currentMonth == 0) {
            currentYear--;
            currentMonth = 12;
        }
        monthChangeLiveData.postValue(new YearMonth(currentYear, currentMonth));
    }

    /**
     * Month 12 of year Y becomes month 1 of year Y+1, with the same postValue coalescing as
     * previousMonth.
     */
    public void nextMonth() {
        currentMonth++;
        if (currentMonth > 12) {
            currentYear++;
            currentMonth = 1;
        }
        monthChangeLiveData.postValue(new YearMonth(currentYear, currentMonth));
    }

    /**
     * Same effect as setYearMonth, and neither posts a change.
     */
    public void resetYearMonth(int year, int month) {
        this.currentYear = year;
        this.currentMonth = month;
    }

    /**
     * The base class already drops empty text, so this check matters only for direct calls.
     */
    @Override
    protected void onTextReady(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        tipLiveData.postValue(text);
    }

    /**
     * Publishes the map first, then starts the status-text chain from the same map.
     */
    @Override
    protected void onCyclesReady(Map cycleMap) {
        calendarDataLiveData.postValue(cycleMap);
        updateCycleList(cycleMap);
    }

    public MutableLiveData<Map> getCalendarDataLiveData() {
        return calendarDataLiveData;
    }

    public int getTodayIndex() {
        return todayIndex;
    }

    public MutableLiveData<String> getTipLiveData() {
        return tipLiveData;
    }

  
    /**
     * DATE is pinned to 1 so a current day-of-month such as 31 cannot roll a 30-day month into the
     * next before getTime resolves.
     */
    public int getDaysInMonth(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.DATE, 1);
        calendar.set(java.util.Calendar.MONTH, month - 1);
        return DateUtils.getDaysInMonth(calendar.getTime());
    }

   
    public void onDateSelected(Context context, com.haibin.calendarview.Calendar calendar) {
        handleCalendarSelect(context, calendar);
    }

    /**
     * Formats the first day of the 1-based month with a pattern from resources and posts it. The
     * day is pinned to 1 for the same rollover reason as getDaysInMonth.
     */
    public void updateYearMonthTitle(Context context, int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month - 1);
        calendar.set(java.util.Calendar.DATE, 1);
        String title = DateUtils.format(calendar.getTime(), context.getString(R.string.physiological_year_month_format));
        yearMonthLiveData.postValue(title);
    }
}
