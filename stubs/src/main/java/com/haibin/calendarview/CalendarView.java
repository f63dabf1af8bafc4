// Replacement for the haibin CalendarView library (not served): a month grid, Sunday first, that
// marks each day that has a scheme with the scheme's colour, rings the selected day, selects a day
// on tap and turns the month on a horizontal swipe. The range runs from January of five years ago
// to December five years ahead.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {
    private static final int RANGE_YEARS = 5;
    private static final int ROWS = 6;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Calendar today;
    private final Calendar minRange;
    private final Calendar maxRange;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] weekdays = new DateFormatSymbols().getShortWeekdays();
    private final GestureDetector gestures;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        minRange = day(today.getYear() - RANGE_YEARS, 1, 1);
        maxRange = day(today.getYear() + RANGE_YEARS, 12, 31);
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar tapped = dayAt(e.getX(), e.getY());
                if (tapped != null) {
                    select(tapped, true);
                }
                return tapped != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The month turns at once on a fling that is more horizontal than vertical. The
                // library's month pager follows the finger and animates the page, which this view
                // does not do.
                if (Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                int step = vx < 0 ? 1 : -1;
                int month = shownMonth + step;
                int year = shownYear + (month > 12 ? 1 : month < 1 ? -1 : 0);
                showMonth(year, month > 12 ? 1 : month < 1 ? 12 : month);
                return true;
            }
        });
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public Calendar getMinRangeCalendar() {
        return minRange;
    }

    public Calendar getMaxRangeCalendar() {
        return maxRange;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Today's year. */
    public int getCurYear() {
        return today.getYear();
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return today.getMonth();
    }

    /** The days to mark, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        invalidate();
    }

    /** Shows the month of the given day and selects that day. */
    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Shows the month of the given day and selects that day; there is no scroll animation. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // smoothScroll is ignored here, so the month changes at once; in the library, true
        // animates the month pager to the day.
        select(day(year, month, day), false);
    }

    /** Shows and selects today. */
    public void scrollToCurrent(boolean smoothScroll) {
        // smoothScroll is ignored here as well; the library animates the scroll when it is true.
        select(today, false);
    }

    /** Redraws after the schemes changed. */
    public void update() {
        invalidate();
    }

    private void select(Calendar calendar, boolean isClick) {
        if (calendar.compareTo(minRange) < 0 || calendar.compareTo(maxRange) > 0) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        Calendar scheme = schemes.get(calendar.toString());
        selected = scheme != null ? scheme : calendar;
        showMonth(calendar.getYear(), calendar.getMonth());
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    private void showMonth(int year, int month) {
        if (year == shownYear && month == shownMonth) {
            return;
        }
        Calendar first = day(year, month, 1);
        if (first.compareTo(minRange) < 0 || first.compareTo(maxRange) > 0) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Column of the 1st of the shown month, Sunday being 0. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private int daysInShownMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        return getHeight() / (ROWS + 1f);
    }

    private Calendar dayAt(float x, float y) {
        int row = (int) (y / cellHeight()) - 1;
        int column = (int) (x / cellWidth());
        int dayOfMonth = row * 7 + column - firstColumn() + 1;
        if (row < 0 || column > 6 || dayOfMonth < 1 || dayOfMonth > daysInShownMonth()) {
            return null;
        }
        return day(shownYear, shownMonth, dayOfMonth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : Math.round((ROWS + 1) * 48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = cellWidth();
        float ch = cellHeight();
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        textPaint.setTypeface(Typeface.DEFAULT);
        for (int column = 0; column < 7; column++) {
            canvas.drawText(weekdays[java.util.Calendar.SUNDAY + column], cw * (column + 0.5f), ch / 2 - textOffset, textPaint);
        }
        int offset = firstColumn();
        int days = daysInShownMonth();
        float radius = Math.min(cw, ch) * 0.4f;
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = cw * (cell % 7 + 0.5f);
            float cy = ch * (cell / 7 + 1.5f);
            Calendar date = day(shownYear, shownMonth, d);
            Calendar scheme = schemes.get(date.toString());
            int textColor = Color.DKGRAY;
            if (scheme != null) {
                markPaint.setStyle(Paint.Style.FILL);
                markPaint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy, radius, markPaint);
                textColor = Color.WHITE;
            }
            if (date.isSameDay(selected)) {
                markPaint.setStyle(Paint.Style.STROKE);
                markPaint.setStrokeWidth(radius / 6);
                markPaint.setColor(Color.BLACK);
                canvas.drawCircle(cx, cy, radius, markPaint);
            }
            textPaint.setColor(textColor);
            textPaint.setTypeface(date.isSameDay(today) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(String.valueOf(d), cx, cy - textOffset, textPaint);
        }
    }
}
