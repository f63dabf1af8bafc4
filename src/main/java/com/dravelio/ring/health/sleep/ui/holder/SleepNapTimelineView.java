/*
 * Draws a pill-shaped track with nap intervals filled in, for one day measured in minutes.
 * setNapRecords filters and sorts the records, records the first nap start and last nap end, picks
 * a visible minute window and converts each record into one or two Interval spans, then
 * invalidates so onDraw maps the spans onto the view width. The window is trimmed to whole hours
 * around the naps unless some nap runs past midnight, in which case the full day is shown. clear
 * resets everything through the same path.
 */
package com.dravelio.ring.health.sleep.ui.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.SleepEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class SleepNapTimelineView extends View {

    private static final int MINUTES_PER_DAY = 24 * 60;
    private static final int MINUTES_PER_HOUR = 60;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint napPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Spans in minutes of the day, each with start below end, rebuilt from scratch on every
     * setNapRecords call.
     */
    private final List<Interval> intervals = new ArrayList<>();
    /**
     * Both stay -1 while no valid nap has been set, which callers can test for.
     */
    private int firstNapStartMinute = -1;
    private int lastNapEndMinute = -1;
    /**
     * The minute range mapped across the full view width; it defaults to the whole day, 0 to 1440.
     */
    private int timelineStartMinute = 0;
    private int timelineEndMinute = MINUTES_PER_DAY;

    public SleepNapTimelineView(Context context) {
        super(context);
        init();
    }

    public SleepNapTimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SleepNapTimelineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Integer division drops the minutes past the hour, for example 125 becomes 120.
     */
    private static int floorToHour(int minute) {
        return minute / MINUTES_PER_HOUR * MINUTES_PER_HOUR;
    }

    /**
     * Always moves to the next hour, even when already on one: 130 becomes 180 and 120 becomes
     * 180. The result is capped at 1440, so 1400 gives 1440 and not 1440 plus an hour.
     */
    private static int getDisplayEndMinute(int endMinute) {
        int nextHour = (endMinute / MINUTES_PER_HOUR + 1) * MINUTES_PER_HOUR;
        return Math.min(MINUTES_PER_DAY, nextHour);
    }

    /**
     * A wake time earlier than the fall-asleep time means the nap ends on the following day.
     */
    private static boolean hasCrossMidnightRecord(List<SleepEntity> records) {
        for (SleepEntity record : records) {
            if (record.getWakeUpTime() < record.getFallAsleepTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a positive nap time and both minutes inside 0 to 1440; equal start and end would
     * give an empty span and are rejected.
     */
    private static boolean isValidNap(@Nullable SleepEntity sleep) {
        if (sleep == null || sleep.getNapTime() <= 0) {
            return false;
        }
        int startMinute = sleep.getFallAsleepTime();
        int endMinute = sleep.getWakeUpTime();
        return startMinute >= 0
                && startMinute <= MINUTES_PER_DAY
                && endMinute >= 0
                && endMinute <= MINUTES_PER_DAY
                && startMinute != endMinute;
    }

    public void clear() {
        setNapRecords(null);
    }

    /**
     * -1 when no valid nap is set.
     */
    public int getFirstNapStartMinute() {
        return firstNapStartMinute;
    }

    /**
     * This is the wake time of the nap that starts latest, which need not be the largest end time.
     */
    public int getLastNapEndMinute() {
        return lastNapEndMinute;
    }

    private void init() {
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.today_nap_progress_bg));
        napPaint.setColor(ContextCompat.getColor(getContext(), R.color.today_nap_progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // A radius of half the height turns both the track and each nap bar into a pill.
        float cornerRadius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, trackPaint);

        int visibleDuration = timelineEndMinute - timelineStartMinute;
        if (visibleDuration <= 0) {
            return;
        }
        for (Interval interval : intervals) {
            // Example: window 120 to 240, width 300 and span 150 to 180 give left 75 and right
            // 150.
            float left = width * (interval.start - timelineStartMinute) / (float) visibleDuration;
            float right = width * (interval.end - timelineStartMinute) / (float) visibleDuration;
            // Clamping keeps bars inside the track when a span reaches past the visible window.
            left = Math.max(0, Math.min(width, left));
            right = Math.max(0, Math.min(width, right));
            rect.set(left, 0, Math.max(left, right), height);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, napPaint);
        }
    }

    public void setNapRecords(@Nullable List<SleepEntity> records) {
        intervals.clear();
        firstNapStartMinute = -1;
        lastNapEndMinute = -1;
        timelineStartMinute = 0;
        timelineEndMinute = MINUTES_PER_DAY;
        if (records != null) {
            List<SleepEntity> validRecords = new ArrayList<>();
            for (SleepEntity record : records) {
                if (isValidNap(record)) {
                    validRecords.add(record);
                }
            }
            // Sorting by start time makes the first and last entries the earliest and latest
            // starting naps.
            validRecords.sort(Comparator.comparingInt(SleepEntity::getFallAsleepTime));
            if (!validRecords.isEmpty()) {
                firstNapStartMinute = validRecords.get(0).getFallAsleepTime();
                lastNapEndMinute = validRecords.get(validRecords.size() - 1).getWakeUpTime();
                // Only when no nap crosses midnight is the window narrowed to the surrounding
                // whole hours.
                if (!hasCrossMidnightRecord(validRecords)) {
                    timelineStartMinute = floorToHour(firstNapStartMinute);
                    timelineEndMinute = getDisplayEndMinute(lastNapEndMinute);
                    // Falls back to the whole day if the narrowed window would be empty or
                    // inverted.
                    if (timelineEndMinute <= timelineStartMinute) {
                        timelineStartMinute = 0;
                        timelineEndMinute = MINUTES_PER_DAY;
                    }
                }
            }

            for (SleepEntity record : validRecords) {
                int startMinute = record.getFallAsleepTime();
                int endMinute = record.getWakeUpTime();
                if (endMinute > startMinute) {
                    intervals.add(new Interval(startMinute, endMinute));
                } else {
                    // A nap that crosses midnight is split in two: 1380 to 60 becomes 1380 to 1440
                    // plus 0 to 60.
                    intervals.add(new Interval(startMinute, MINUTES_PER_DAY));
                    intervals.add(new Interval(0, endMinute));
                }
            }
        }
        invalidate();
    }

    private static final class Interval {
        final int start;
        final int end;

        Interval(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
