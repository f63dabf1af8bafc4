/*
 * Fills a home-screen cycle card with seven day cells coloured by day type, start, today and end
 * date labels, and a count with a status line. The constructor collects the cells, creates the
 * view model and observes its LiveData and a calendar event against the hosting activity's
 * lifecycle. bindViewHolder blanks the card and asks the view model to load cycles over a
 * configured year range. The loaded summary arrives later through renderCard. A calendar event
 * triggers the same reload 200 ms later on the main thread.
 */
package home.physiology;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import app.util.DateUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.haibin.calendarview.Calendar;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.health.TimeViewHolder;
import com.dravelio.ring.health.physiologicalcycle.event.PhysiologicalToCalenderEvent;
import com.dravelio.ring.health.physiologicalcycle.viewmodel.PhysiologicalHolderViewModel;

import calendar2.PhysiologicalGuide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhysiologicalCardHolder extends TimeViewHolder {

    private final List<View> itemViews;
    private final PhysiologicalHolderViewModel viewModel;

    /**
     * Any day type without its own case, including ones added later, falls back to the empty cell
     * background.
     */
    private int getDayBackground(PhysiologicalHolderViewModel.DayType dayType) {
        switch (dayType) {
            case MENSTRUATION:
                return R.drawable.shape_today_physiological_menstruation;
            case PREDICTED_MENSTRUATION:
                return R.drawable.shape_today_physiological_prediction;
            case OVULATION_DAY:
                return R.drawable.shape_today_physiological_ovulation_day;
            case OVULATION:
                return R.drawable.shape_today_physiological_ovulation;
            default:
                return R.drawable.shape_today_physiological_empty;
        }
    }

    /**
     * Only the year is set on each bound, and both years come from integer resources. Nothing is
     * returned: the result reaches renderCard through the view model's LiveData.
     */
    private void initCalendarRange() {
        Calendar startCalendar = new Calendar();
        startCalendar.setYear(context.getResources().getInteger(R.integer.calendar_min_year));
        Calendar endCalendar = new Calendar();
        endCalendar.setYear(context.getResources().getInteger(R.integer.calendar_max_year));
        viewModel.loadCycles(context, startCalendar, endCalendar);
    }

    /**
     * The status sentence is first formatted with the count. Every occurrence of the count's
     * digits and of the days unit word is then removed, spaces are collapsed and the ends trimmed,
     * because the count and unit already sit in their own views. Example: a formatted "Period
     * expected to start in 3 days" with unit "days" becomes "Period expected to start in".
     */
    private String getStatusText(PhysiologicalHolderViewModel.CardStatus status, int count) {
        String format;
        switch (status) {
            case PERIOD_STARTS_IN:
                format = context.getString(R.string.physiological_period_expected_to_start, String.valueOf(count));
                break;
            case PERIOD_ENDS_IN:
                format = context.getString(R.string.physiological_period_expected_to_end, String.valueOf(count));
                break;
            case OVULATION_STARTS_IN:
                format = context.getString(R.string.physiological_ovulation_period_expected_to_start, String.valueOf(count));
                break;
            case OVULATION_ENDS_IN:
                format = context.getString(R.string.physiological_ovulation_period_expected_to_end, String.valueOf(count));
                break;
            // This branch covers every other status, including OVULATION_TODAY. renderCard never
            // passes that status here, because it handles it separately.
            default:
                return context.getString(R.string.physiological_no_data);
        }
        String countStr = String.valueOf(count);
        String unit = context.getString(R.string.physiological_unit_days);
        return format.replace(countStr, "")
                .replace(unit, "")
                .replaceAll("\\s+", " ")
                .trim();
    }


    /**
     * The context must be an AppCompatActivity, or the cast throws. itemViews has to exist before
     * initViews runs, because initViews fills it and then clears its backgrounds.
     */
    public PhysiologicalCardHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
        itemViews = new ArrayList<>();
        initViews();
        viewModel = new PhysiologicalHolderViewModel();
        LiveData<PhysiologicalHolderViewModel.CycleSummary> liveData = viewModel.getLiveData();
        AppCompatActivity appCompatActivity = (AppCompatActivity) context;
        // Every summary the view model posts is rendered while the activity is at least started.
        // Observation ends when the activity is destroyed.
        liveData.observe(appCompatActivity, this::renderCard);
        RingApplication.eventViewModel.physiologicalToCalenderEvent.observe(appCompatActivity, this::onCalendarEvent);
    }

    @Override
    public void bindViewHolder() {
        showEmptyState();
        initCalendarRange();
    }

    /**
     * The event's contents are not read. Any event schedules a single reload 200 ms later,
     * delivered on the main thread so the later view updates also happen there.
     */
    public void onCalendarEvent(PhysiologicalToCalenderEvent event) {
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTimer);
    }

    /**
     * The order added here fixes the mapping: day type index 0 colours physiological_1 and index 6
     * colours physiological_7.
     */
    private void initViews() {
        holder.setText(R.id.tv_data_type, R.string.home_card_title_physiological_cycle);
        itemViews.add(holder.getView(R.id.physiological_1));
        itemViews.add(holder.getView(R.id.physiological_2));
        itemViews.add(holder.getView(R.id.physiological_3));
        itemViews.add(holder.getView(R.id.physiological_4));
        itemViews.add(holder.getView(R.id.physiological_5));
        itemViews.add(holder.getView(R.id.physiological_6));
        itemViews.add(holder.getView(R.id.physiological_7));
        showEmptyState();
    }

    private void onRefreshTimer(Long aLong) {
        initCalendarRange();
    }

    private void renderDayColors(List<PhysiologicalHolderViewModel.DayType> dayTypes) {
        clearDayColors();
        // Example: five day types colour cells 1 to 5, and cells 6 and 7 keep the empty background
        // from clearDayColors. More than seven day types are ignored.
        int min = Math.min(itemViews.size(), dayTypes.size());
        for (int i = 0; i < min; i++) {
            itemViews.get(i).setBackgroundResource(getDayBackground(dayTypes.get(i)));
        }
    }

    private void renderDates(PhysiologicalHolderViewModel.CycleSummary cycleSummary) {
        // The middle label always shows the "today" string, whatever the dates are.
        String format = context.getString(R.string.month_day_format);
        String startDate = DateUtils.formatDate(cycleSummary.getStartDate(), format);
        String endDate = DateUtils.formatDate(cycleSummary.getEndDate(), format);
        holder.setText(R.id.tv_start_date, startDate);
        holder.setText(R.id.tv_physiological_today, R.string.today);
        holder.setText(R.id.tv_end_date, endDate);
    }

    private void showEmptyState() {
        holder.setText(R.id.tv_physiological_value, R.string.data_blank);
        holder.setGone(R.id.tv_physiological_unit, true);
        holder.setGone(R.id.tv_physiological_status, true);
        holder.setText(R.id.tv_start_date, R.string.data_blank);
        holder.setText(R.id.tv_physiological_today, R.string.data_blank);
        holder.setText(R.id.tv_end_date, R.string.data_blank);
        clearDayColors();
    }

    private void renderCard(PhysiologicalHolderViewModel.CycleSummary cycleSummary) {
        // The card stays blank until the guide is complete, and also for a null summary or one
        // without data.
        if (!PhysiologicalGuide.isGuideComplete() || cycleSummary == null || !cycleSummary.hasData()) {
            showEmptyState();
            return;
        }
        renderDates(cycleSummary);
        renderDayColors(cycleSummary.getDayTypes());
        holder.setVisible(R.id.tv_physiological_status, true);
        // For ovulation today the value reads "today" and the unit is hidden. Every other status
        // shows the numeric count, the days unit and the stripped status text.
        if (cycleSummary.getStatus() == PhysiologicalHolderViewModel.CardStatus.OVULATION_TODAY) {
            holder.setText(R.id.tv_physiological_value, R.string.physiological_today);
            holder.setGone(R.id.tv_physiological_unit, true);
            holder.setText(R.id.tv_physiological_status, R.string.physiological_today_is_ovulation_day);
        } else {
            holder.setText(R.id.tv_physiological_value, String.valueOf(cycleSummary.getCount()));
            holder.setVisible(R.id.tv_physiological_unit, true);
            holder.setText(R.id.tv_physiological_unit, R.string.physiological_unit_days);
            holder.setText(R.id.tv_physiological_status, getStatusText(cycleSummary.getStatus(), cycleSummary.getCount()));
        }
    }

    private void clearDayColors() {
        for (View itemView : itemViews) {
            itemView.setBackgroundResource(R.drawable.shape_today_physiological_empty);
        }
    }
}
