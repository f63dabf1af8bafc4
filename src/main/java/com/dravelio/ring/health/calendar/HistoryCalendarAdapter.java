/*
 * Shows health history as a vertical list of month pages, each holding a 7-column day grid served
 * by HistoryDataMonthAdapter. Pages start at the month of the loaded data's date and run through
 * the month of today's date, as counted by DateUtils.getMonthOffset. The integer type of the data
 * set through setCalendarData selects the item layout and the drawables and colors of every cell
 * state. Day taps from any grid come back through one shared, weakly held DayClickListener, which
 * restyles the tapped cell and then reports the date to the registered OnStatisticsDateListener. A
 * single selection is kept across all months, so selecting a new cell restores the previous one to
 * its data or no-data look, with type 6 colors taken from mood entries looked up by date.
 */
package com.dravelio.ring.health.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.proxy.ZenneVikDaoProxy;
import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import logging.AppLogger;

public class HistoryCalendarAdapter extends RecyclerView.Adapter<HistoryCalendarAdapter.MonthViewHolder> {
    /**
     * One listener instance is shared by every month grid, so all day taps funnel into the same
     * selection state below.
     */
    private final DayClickListener clickListener;
    /**
     * Null until setCalendarData; getItemCount returns 0 while it is null, so no page is bound
     * without it.
     */
    private MonthHistoryData calendarData;
    private final Context context;
    /**
     * Reference date for getTodayPosition; when null, the current time is used instead.
     */
    private final Date date;
    private final LayoutInflater inflater;
    private final boolean mediumFont;
    /**
     * When set, selected cells use the per-type current-day drawables, and cells with data of
     * types 3, 4, 7, 8, 9 and 19 use outline drawables.
     */
    private final boolean outlineStyle;
    private OnStatisticsDateListener statisticsDateListener;
    /**
     * Whether the currently selected day has data; it is assigned together with selectedView, so
     * it is non-null whenever selectedView is.
     */
    private Boolean selectedCompletion;
    private View selectedView;
    private TextView selectedTextView;
    /**
     * Written only by selectZenneVik, so it holds the last selected date for type 6 only.
     */
    private Date selectedDate;
    /**
     * True when the selection is today's cell in type 3; that cell is then restored with the
     * current-day drawable instead of the data look.
     */
    private boolean sleepSelected;

    public interface OnStatisticsDateListener {
        void onStatisticsDate(Date date);
    }

    public HistoryCalendarAdapter(Context context, Date date) {
        this(context, date, false);
    }

    public HistoryCalendarAdapter(Context context, Date date, boolean mediumFont) {
        this(context, date, mediumFont, false);
    }

    /**
     * Font and style flags are fixed for the adapter's life; only the data can change later,
     * through setCalendarData.
     */
    public HistoryCalendarAdapter(Context context, Date date, boolean mediumFont, boolean outlineStyle) {
        this.clickListener = new DayClickListener(this);
        this.context = context;
        this.date = date;
        this.mediumFont = mediumFont;
        this.outlineStyle = outlineStyle;
        inflater = LayoutInflater.from(context);
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        MonthViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the adapter weakly, so the day adapters it is handed to do not on their own keep this
     * adapter alive.
     */
    static class DayClickListener implements HistoryDataMonthAdapter.DaySelectListener {
        private final WeakReference<HistoryCalendarAdapter> adapterRef;

        public DayClickListener(HistoryCalendarAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onDaySelect(View view, TextView tvDay, Date date, boolean hasCompletion) {
            AppLogger.debug("HistoryCalendarAdapter CLICK day=" + date + ", hasCompletion=" + hasCompletion
                    + ", adapter=" + System.identityHashCode(this));
            HistoryCalendarAdapter adapter = adapterRef.get();
            // Without a registered statistics listener the tap is ignored entirely, including any
            // restyling.
            if (adapter == null || adapter.statisticsDateListener == null) {
                return;
            }

            // A tap with an outer cell view goes through the full per-type selectCell styling; a
            // null view falls back to selectDate, which restyles only the text.
            if (view != null) {
                AppLogger.debug("HistoryCalendarAdapter CALL onStatisticsDate date=" + date);
                adapter.selectCell(view, tvDay, hasCompletion, date);
            } else {
                AppLogger.error("HistoryCalendarAdapter onStatisticsDateListener == null");
                adapter.selectDate(tvDay);
            }
            // The listener is told only after the cell has been restyled.
            adapter.statisticsDateListener.onStatisticsDate(date);
        }
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen at inflation from the current data type and style: type 20 gets the
        // blood pressure layout, otherwise outlineStyle picks the outline layout, otherwise the
        // default one is used.
        int layoutId = isBloodPressureType() ? R.layout.item_blood_pressure_history_calendar
                : outlineStyle ? R.layout.item_heart_rate_history_calendar
                : R.layout.item_history_data_calendar;
        View yearView = inflater.inflate(layoutId, parent, false);
        return new MonthViewHolder(yearView);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        // Position counts months from the data's start date, so position 0 is that month and
        // position 2 is two months later.
        Date date = DateUtils.addMonths(calendarData.getDate(), position);
        String monthName = getMonthName(date);
        TextView monthTextView = holder.itemView.findViewById(R.id.tv_month);
        monthTextView.setText(monthName);
        Map map = calendarData.getDayValues(date);
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.rcv_day_of_month);
        // Type 2 pages get a tighter header and row spacing before the grid is bound.
        if (isTypeTwo()) {
            styleMonthHeader(holder.itemView, monthTextView, recyclerView);
        }
        bindMonthGrid(recyclerView, date, map);
    }

    @Override
    public int getItemCount() {
        if (calendarData == null) {
            return 0;
        }
        // Pages run from the data's start month through the month holding today; if getMonthOffset
        // gives 2 for those dates, three pages are shown.
        int currentRowPosition = getDayPosition(new Date());
        return currentRowPosition + 1;
    }

    public void setCalendarData(MonthHistoryData calendarData) {
        this.calendarData = calendarData;
        // Rebinds every page, which recreates each month grid with the new data and type.
        notifyDataSetChanged();
    }

    /**
     * Applies the unselected mood look for type 6 cells: values up to 20 use history shape 1, up
     * to 40 shape 2, up to 60 shape 3, up to 80 shape 4, and anything above uses shape 5, so 55
     * selects shape 3. With no entry or no mood value the background is left as it was, but the
     * text color is still set.
     */
    public void setZenneVikBackground(View view, TextView textView, ZenneVikEntity tag) {
        if (tag != null && tag.getMoodValue() != null) {
            int moodValue = tag.getMoodValue();
            AppLogger.debug("ZenneVikLog:::Calender:moodValue " + moodValue);
            if (moodValue <= 20) {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_1);
            } else if (moodValue <= 40) {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_2);
            } else if (moodValue <= 60) {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_3);
            } else if (moodValue <= 80) {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_4);
            } else {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_5);
            }
        }
        textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_bg_ff));
        view.invalidate();

    }


    /**
     * Marks a type 6 day as selected by looking up its mood entry by date. The outer view gets the
     * matching select shape and the text gets the matching history shape, in the same 20-point
     * bands as setZenneVikBackground. A value above 100 matches no band, so both backgrounds stay
     * as they were while the text color and completion flag are still set. Without an entry the
     * plain select shape is used and the cell counts as having no data, and in every case the cell
     * and date are stored as the current selection.
     */
    public void selectZenneVik(View view, TextView textView, Date date) {
        AppLogger.debug("ZenneVikLog:::Calender:date " + date);
        ZenneVikEntity tag = ZenneVikDaoProxy.getInstance().getByDate(date);
        if (tag != null && tag.getMoodValue() != null) {
            AppLogger.debug("ZenneVikLog:::Calender:tag " + tag);
            int moodValue = tag.getMoodValue();
            if (moodValue <= 20) {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_select_1);
                textView.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_1);
            } else if (moodValue <= 40) {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_select_2);
                textView.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_2);
            } else if (moodValue <= 60) {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_select_3);
                textView.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_3);
            } else if (moodValue <= 80) {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_select_4);
                textView.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_4);
            } else if (moodValue <= 100) {
                view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_select_5);
                textView.setBackgroundResource(R.drawable.shape_calendar_daily_tag_history_5);
            }
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.assist_assist_5_ff));
            selectedCompletion = true;
        } else {
            view.setBackgroundResource(R.drawable.shape_calendar_daily_tag_select_0);
            textView.setBackgroundResource(0);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.assist_assist_1_22));
            selectedCompletion = false;
        }
        view.invalidate();
        selectedView = view;
        selectedTextView = textView;
        selectedDate = date;
    }


    /**
     * Applies the selected look for the data type, then restores the previous selection, then
     * records this cell. Types without a case here, such as 2, keep their backgrounds and only get
     * the selected text color. Selecting the same view again skips the restore step.
     */
    public void selectCell(View view, TextView textView, boolean hasCompletion, Date date) {
        int mode = calendarData.getType();
        switch (mode) {
            case 3:
                // In outline style the selected look sits on the text view alone and the outer
                // ring is cleared; otherwise a filled text background plus a selected outer circle
                // is used. Types 4, 7, 8 and 9 below follow the same split.
                if (outlineStyle) {
                    textView.setBackgroundResource(getSelectedDrawable(mode));
                    view.setBackgroundResource(0);
                } else {
                    textView.setBackgroundResource(R.drawable.shape_calendar_sleep_main_history);
                    view.setBackgroundResource(R.drawable.shape_calendar_sleep_main_history_outer_circle_selected);
                }
                break;
            case 4:
                textView.setBackgroundResource(
                        outlineStyle ? getSelectedDrawable(mode) : R.drawable.shape_calendar_hrv_main_history
                );
                view.setBackgroundResource(
                        outlineStyle ? 0 : R.drawable.shape_calendar_hrv_main_history_outer_circle_selected
                );
                break;
            case 7:
                textView.setBackgroundResource(
                        outlineStyle ? getSelectedDrawable(mode) : R.drawable.shape_calendar_blood_oxygen_main_history
                );
                view.setBackgroundResource(
                        outlineStyle ? 0 : R.drawable.shape_calendar_blood_oxygen_main_history_outer_circle_selected
                );
                break;
            case 8:
                textView.setBackgroundResource(
                        outlineStyle ? getSelectedDrawable(mode) : R.drawable.shape_calendar_stress_main_history
                );
                view.setBackgroundResource(
                        outlineStyle ? 0 : R.drawable.shape_calendar_stress_main_history_outer_circle_selected
                );
                break;
            case 9:
                textView.setBackgroundResource(
                        outlineStyle ? getSelectedDrawable(mode) : R.drawable.shape_calendar_temp_main_history
                );
                view.setBackgroundResource(
                        outlineStyle ? 0 : R.drawable.shape_calendar_temp_main_history_outer_circle_selected
                );
                break;
            case 19:
                textView.setBackgroundResource(
                        outlineStyle ? getSelectedDrawable(mode) : R.drawable.shape_calendar_hr_main_history
                );
                // Type 19 never draws an outer ring when selected, in either style.
                view.setBackgroundResource(0);
                break;
            case 20:
                // Type 20 always uses its selected gradient, whatever the style.
                textView.setBackgroundResource(getSelectedDrawable(mode));
                view.setBackgroundResource(0);
                break;
            case 5:
                view.setBackgroundResource(R.drawable.shape_calendar_recovery_bg);
                textView.setBackgroundResource(R.drawable.shape_calendar_recovery_main_history);
                break;
            case 6:
                // Daily tags restore the previous cell here, before the new one is styled, and
                // skip the code below; selectZenneVik stores its own state.
                if (selectedView != null && selectedView != view) {
                    // Unboxing here cannot hit null, because selectedCompletion is always assigned
                    // alongside selectedView. The stored selectedDate is passed, so the previous
                    // day's own mood entry is looked up.
                    if (selectedCompletion) {
                        styleCell(selectedView, selectedTextView, selectedDate);
                    } else {
                        resetCell(selectedView, selectedTextView);
                    }
                }
                selectZenneVik(view, textView, date);
                return;
        }
        textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.assist_assist_5_ff));
        view.invalidate();

        // restore the previously selected cell to its unselected look
        if (selectedView != null && selectedView != view) {
            // Today's sleep cell keeps the current-day drawable after losing the selection, rather
            // than reverting to the data look.
            if (sleepSelected && mode == 3) {
                styleSelectedCell(selectedView, selectedTextView);
            } else if (selectedCompletion) {
                // styleCell reads the date only for type 6, which returns above and never gets
                // here, so passing the new cell's date does not change how the old cell is styled.
                styleCell(selectedView, selectedTextView, date);
            } else {
                resetCell(selectedView, selectedTextView);
            }
        }
        selectedView = view;
        selectedTextView = textView;
        selectedCompletion = hasCompletion;
        // These fields are written after the restore above, so the old cell is restored using the
        // previous selection's flags.
        sleepSelected = mode == 3 && DateUtils.isToday(date);
    }

    /**
     * Current-day look: the per-type selected drawable sits on the text and the outer ring is
     * cleared.
     */
    public void styleSelectedCell(View view, TextView textView) {
        int drawable = getSelectedDrawable(calendarData.getType());
        textView.setBackgroundResource(drawable);
        view.setBackgroundResource(0);
        textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.assist_assist_5_ff));
        view.invalidate();
    }

    /**
     * Restores a cell that has data to its unselected look. The checks run in a fixed order: type
     * 20 clears everything, then outline-style types get a per-type outline on the outer view with
     * plain text, then type 19 gets an outer ring. Only the remaining cases reach the switch that
     * puts a filled shape behind the text.
     */
    public void styleCell(View view, TextView textView, Date date) {
        int mode = calendarData.getType();
        if (mode == 20) {
            view.setBackgroundResource(0);
            textView.setBackgroundResource(0);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_primary_1b));
            view.invalidate();
            return;
        }
        if (isHighlightedType(mode)) {
            view.setBackgroundResource(getOutlineDrawable(mode));
            textView.setBackgroundResource(0);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_primary_1b));
            view.invalidate();
            return;
        }
        if (mode == 19) {
            view.setBackgroundResource(outlineStyle ? R.drawable.shape_calendar_hr_history_data_outline
                    : R.drawable.shape_calendar_hr_main_history_outer_circle_selected);
            textView.setBackgroundResource(0);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_primary_1b));
            view.invalidate();
            return;
        }
        switch (mode) {
            case 3:
                textView.setBackgroundResource(R.drawable.shape_calendar_sleep_main_history);
                break;
            case 4:
                if (outlineStyle) {
                    view.setBackgroundResource(R.drawable.shape_calendar_hrv_history_data_outline);
                    textView.setBackgroundResource(0);
                    textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_primary_1b));
                    view.invalidate();
                    return;
                }
                textView.setBackgroundResource(R.drawable.shape_calendar_hrv_main_history);
                break;
            case 5:
                textView.setBackgroundResource(R.drawable.shape_calendar_recovery_main_history);
                break;
            case 6:
                // Type 6 colors come from the stored mood entry for that date, not from a fixed
                // drawable.
                applyZenneVikStyle(view, textView, date);
                return;
            case 7:
                if (outlineStyle) {
                    view.setBackgroundResource(R.drawable.shape_calendar_blood_oxygen_history_data_outline);
                    textView.setBackgroundResource(0);
                    textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_primary_1b));
                    view.invalidate();
                    return;
                }
                textView.setBackgroundResource(R.drawable.shape_calendar_blood_oxygen_main_history);
                break;
            case 8:
                textView.setBackgroundResource(R.drawable.shape_calendar_stress_main_history);
                break;
            case 9:
                textView.setBackgroundResource(R.drawable.shape_calendar_temp_main_history);
                break;
            // Unlisted types keep whatever text background they had; only the outer ring and the
            // text color are reset below.
            default:
                break;
        }
        view.setBackgroundResource(0);
        textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_bg_ff));
        view.invalidate();
    }

    /**
     * Restores a cell without data: outline-style types and type 19 show plain text, and every
     * other type gets the generic history item shape behind the text.
     */
    public void resetCell(View view, TextView textView) {
        view.setBackgroundResource(0);
        int mode = calendarData.getType();
        if (isHighlightedType(mode)) {
            textView.setBackgroundResource(0);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_primary_1b));
        } else if (mode == 19) {
            textView.setBackgroundResource(0);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.assist_assist_1_22));
        } else {
            textView.setBackgroundResource(R.drawable.shape_calendar_history_item);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.assist_assist_1_22));
        }
        view.invalidate();
    }

    /**
     * Text-only selection, used when a tap arrives without an outer view. It tracks only
     * selectedTextView, leaving selectedView and the completion flag untouched, and takes its
     * colors from the adapter's context.
     */
    public void selectDate(TextView textView) {
        if (selectedTextView != null && selectedTextView != textView) {
            selectedTextView.setBackgroundResource(0);
            selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.activity_day_text_primary));
            selectedTextView.invalidate();
        }
        textView.setBackgroundResource(R.drawable.shape_activity_day_selected_date);
        textView.setTextColor(ContextCompat.getColor(context, R.color.activity_metrics_icon_selected));
        textView.invalidate();
        selectedTextView = textView;
    }

    /**
     * Page index of the reference month; it needs calendarData to be set, since the offset is
     * measured from its date.
     */
    public int getTodayPosition() {
        return getDayPosition(date == null ? new Date() : date);
    }

    public Date getDate() {
        return date;
    }

    public void setOnStatisticsDateListener(OnStatisticsDateListener listener) {
        statisticsDateListener = listener;
    }

    /**
     * Type 2 is the only type that gets the compact month header and the row spacing.
     */
    private boolean isTypeTwo() {
        return calendarData != null && calendarData.getType() == 2;
    }

    /**
     * Selected or current-day drawable per type; unknown types fall back to the generic health
     * drawable.
     */
    private int getSelectedDrawable(int mode) {
        switch (mode) {
            case 3:
                return R.drawable.shape_calendar_sleep_history_current;
            case 4:
                return R.drawable.shape_calendar_hrv_history_current;
            case 7:
                return R.drawable.shape_calendar_blood_oxygen_history_current;
            case 8:
                return R.drawable.shape_calendar_stress_history_current;
            case 9:
                return R.drawable.shape_calendar_temperature_history_current;
            case 19:
                return R.drawable.shape_calendar_hr_history_current;
            case 20:
                return R.drawable.gradient_blood_pressure_calendar_selected;
            default:
                return R.drawable.shape_health_calendar_history_current;
        }
    }

    /**
     * Outline drawable for days with data in outline style; type 20 never reaches this, because
     * styleCell handles it first.
     */
    private int getOutlineDrawable(int mode) {
        switch (mode) {
            case 3:
                return R.drawable.shape_calendar_sleep_history_data_outline;
            case 4:
                return R.drawable.shape_calendar_hrv_history_data_outline;
            case 7:
                return R.drawable.shape_calendar_blood_oxygen_history_data_outline;
            case 8:
                return R.drawable.shape_calendar_stress_history_data_outline;
            case 9:
                return R.drawable.shape_calendar_temperature_history_data_outline;
            case 19:
                return R.drawable.shape_calendar_hr_history_data_outline;
            default:
                return R.drawable.shape_health_calendar_history_data_outline;
        }
    }

    private void applyZenneVikStyle(View view, TextView textView, Date date) {
        ZenneVikEntity tag = ZenneVikDaoProxy.getInstance().getByDate(date);
        setZenneVikBackground(view, textView, tag);
    }

    private boolean isBloodPressureType() {
        return calendarData != null && calendarData.getType() == 20;
    }

    /**
     * True only in outline style and only for these seven types; with the default style every type
     * takes the filled paths.
     */
    private boolean isHighlightedType(int mode) {
        return outlineStyle && (mode == 19 || mode == 7 || mode == 4 || mode == 8 || mode == 9 || mode == 20 || mode == 3);
    }

    /**
     * Month offset of the given date from the data's start date; onBindViewHolder reverses it with
     * addMonths.
     */
    private int getDayPosition(Date day) {
        return DateUtils.getMonthOffset(calendarData.getDate(), day);
    }

    private String getMonthName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Full month name in the device's default locale, without the year.
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
    }

    /**
     * Sets absolute sizes, so repeating it on every rebind of a recycled page gives the same
     * result: 32dp bottom padding, a 28dp title with no top margin or font padding, and a 12dp gap
     * above the grid. Nested scrolling and item animations are turned off in the grid.
     */
    private void styleMonthHeader(View card, TextView monthTextView, RecyclerView recyclerView) {
        card.setPadding(0, 0, 0, dpToPx(32));

        ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) monthTextView.getLayoutParams();
        textParams.height = dpToPx(28);
        textParams.topMargin = 0;
        monthTextView.setLayoutParams(textParams);
        monthTextView.setIncludeFontPadding(false);
        monthTextView.setTextColor(ContextCompat.getColor(context, R.color.activity_day_text_primary));
        if (mediumFont) {
            monthTextView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            monthTextView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        }

        ViewGroup.MarginLayoutParams recyclerParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        recyclerParams.topMargin = dpToPx(12);
        recyclerView.setLayoutParams(recyclerParams);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);
    }

    private void bindMonthGrid(RecyclerView recyclerView, Date monthDate, Map dayValues) {
        // A fresh layout manager and day adapter are created on every bind, so a recycled page
        // never keeps the previous month's cells.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        HistoryDataMonthAdapter dayAdapter = new HistoryDataMonthAdapter(
                context,
                this,
                monthDate,
                dayValues,
                outlineStyle
        );
        // The tap listener is attached only if one is registered at bind time; setting it later
        // takes effect on the next rebind.
        if (statisticsDateListener != null) {
            dayAdapter.setOnSelectDayStepListener(clickListener);
        }
        dayAdapter.setMode(calendarData.getType());
        recyclerView.setAdapter(dayAdapter);

        // Recycled page views keep their decorations, so the count check prevents stacking a
        // second 12dp spacing on each bind.
        if (isTypeTwo() && recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RowSpacingDecoration(dpToPx(12)));
        }
    }

    private int dpToPx(int dp) {
        // Multiplies dp by the screen density and rounds, so 12dp at density 2.75 becomes 33
        // pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // adds bottom spacing below every row of the 7-column grid except the last one
    private static final class RowSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        private RowSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            // Views being removed can report NO_POSITION, and they get no offset.
            if (adapter == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            // A cell gets spacing only when a cell exists seven positions after it; with 35 cells,
            // positions 0 to 27 get the gap and positions 28 to 34 do not.
            if ((position + 7) < adapter.getItemCount()) {
                outRect.bottom = spacing;
            }
        }
    }
}
