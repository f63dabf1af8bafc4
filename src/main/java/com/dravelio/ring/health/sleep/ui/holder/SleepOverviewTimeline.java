/*
 * Turns a list of sleep segments into stages on one continuous minute axis, then maps minutes or
 * accumulated durations to fractions and clock labels for drawing. fromSegments parses each
 * segment's H:MM or HH:MM times and pushes stages past midnight into later days, so start minutes
 * never go backwards. For each stage it records a running duration range and whether the stage
 * touches the one before. startMinute and endMinute bound the axis, and position and stagePosition
 * divide by that span or by the total duration. An empty timeline returns 0 from both and fixed
 * labels.
 */
package com.dravelio.ring.health.sleep.ui.holder;

import com.dravelio.ring.common.component.segmentedview.SleepState;

import app.sleep.SleepSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class SleepOverviewTimeline {
    private static final int MINUTES_PER_DAY = 24 * 60;

    /**
     * Stages are kept in input order; their start minutes never decrease and each stage ends after
     * it starts.
     */
    final List<Stage> stages;
    final int startMinute;
    final int endMinute;

    private SleepOverviewTimeline(List<Stage> stages, int startMinute, int endMinute) {
        this.stages = Collections.unmodifiableList(stages);
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    /**
     * Folds a timeline minute back into one day before formatting, so 1500 (01:00 the next day)
     * prints as 01:00 and 1440 prints as 00:00.
     */
    private static String formatMinute(int minuteOfDay) {
        int normalized = minuteOfDay % MINUTES_PER_DAY;
        return String.format(
                Locale.getDefault(),
                "%02d:%02d",
                normalized / 60,
                normalized % 60
        );
    }

    /**
     * Segments that yield no stage: null, untyped or GAP, unparsable times, a start of 24:00,
     * equal start and end, or a non-positive duration.
     */
    static SleepOverviewTimeline fromSegments(List<SleepSegment> sleepSegments) {
        SleepOverviewTimeline.Stage previous = null;
        List<Stage> stages = new ArrayList<>();
        int latestTimelineMinute = 0;
        // -1 lets the first accepted stage start anywhere without being shifted.
        int previousTimelineStart = -1;
        // Days added so far; it only grows, so once one stage is moved past midnight, all later
        // stages are moved too.
        int offsetMinute = 0;
        // Running total of accepted durations; it becomes each stage's durationStart.
        int durationTimelineMinute = 0;

        if (sleepSegments != null) {
            for (SleepSegment segment : sleepSegments) {
                SleepOverviewTimeline.Stage stage = null;
                if (segment != null && segment.getType() != null && segment.getType() != SleepState.GAP) {
                    int startMinuteOfDay = minuteOfDay(segment.getStartTime());
                    int endMinuteOfDay = minuteOfDay(segment.getEndTime());
                    if (startMinuteOfDay >= 0
                            && startMinuteOfDay < 24 * 60
                            && endMinuteOfDay >= 0
                            && startMinuteOfDay != endMinuteOfDay
                            && segment.getDuration() > 0) {
                        // Move the stage into the next day while it would start before the previous stage
                        int startTimelineMinute = startMinuteOfDay + offsetMinute;
                        // Example: after a stage at 23:00 (1380), a segment at 00:10 gives 10,
                        // which is below 1380, so one day is added and the stage starts at 1450.
                        while (startTimelineMinute < previousTimelineStart) {
                            offsetMinute += 24 * 60;
                            startTimelineMinute += 24 * 60;
                        }
                        int endTimelineMinute = endMinuteOfDay + offsetMinute;
                        // A stage that crosses midnight, such as 23:50 to 00:20 (1430 and 20),
                        // gets its end moved to 1460.
                        if (endTimelineMinute < startTimelineMinute) {
                            endTimelineMinute += 24 * 60;
                        }
                        // Compares timeline minutes, so a stage ending at 1460 and a next segment
                        // at 00:20, shifted to 1460, count as connected.
                        boolean connectedToPrevious = previous != null && previous.endMinute == startTimelineMinute;
                        stage = new SleepOverviewTimeline.Stage(
                                startTimelineMinute,
                                endTimelineMinute,
                                segment.getType(),
                                durationTimelineMinute,
                                durationTimelineMinute + segment.getDuration(),
                                connectedToPrevious
                        );
                        stages.add(stage);
                        durationTimelineMinute += segment.getDuration();
                        latestTimelineMinute = Math.max(latestTimelineMinute, endTimelineMinute);
                        previousTimelineStart = startTimelineMinute;
                    }
                }
                // Also set when stage is null, so a skipped segment in between breaks the
                // connection for the next stage.
                previous = stage;
            }
        }

        // The axis runs from the first stage's start to the latest end, which need not be the last
        // stage's end.
        int firstTimelineMinute = stages.isEmpty() ? 0 : stages.get(0).startMinute;
        return new SleepOverviewTimeline(stages, firstTimelineMinute, latestTimelineMinute);
    }

    /**
     * Returns -1 for null input, text not shaped like H:MM, hours above 24, minutes above 59, or
     * 24 with non-zero minutes; 24:00 maps to 1440.
     */
    private static int minuteOfDay(String timeText) {
        if (timeText == null || !timeText.matches("\\d{1,2}:\\d{2}")) {
            return -1;
        }

        String[] parts = timeText.split(":");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        if (hour > 24 || minute > 59 || (hour == 24 && minute != 0)) {
            return -1;
        }
        return hour * 60 + minute;
    }

    String endLabel() {
        return isEmpty() ? "24:00" : formatMinute(endMinute);
    }

    boolean isEmpty() {
        return stages.isEmpty();
    }

    String middleLabel() {
        // Example: start 1380 and end 1860 give 1620, printed as 03:00; odd spans round down.
        return isEmpty() ? "12:00" : formatMinute(startMinute + (endMinute - startMinute) / 2);
    }

    /**
     * Minutes outside the range give values below 0 or above 1; the span is never zero here,
     * because every stage ends after it starts.
     */
    float position(int minute) {
        if (isEmpty()) {
            return 0f;
        }
        return (float) (minute - startMinute) / (endMinute - startMinute);
    }

    /**
     * The last stage's durationEnd is the total of all stage durations, which is positive whenever
     * stages exist.
     */
    float stagePosition(int duration) {
        if (isEmpty()) {
            return 0f;
        }
        return duration / (float) stages.get(stages.size() - 1).durationEnd;
    }

    String startLabel() {
        return isEmpty() ? "00:00" : formatMinute(startMinute);
    }

    /**
     * One accepted segment: its start and end in timeline minutes, plus durationStart to
     * durationEnd as its slice of the accumulated durations.
     */
    static final class Stage {
        final boolean connectedToPrevious;
        final int durationEnd;
        final int durationStart;
        final int endMinute;
        final int startMinute;
        final SleepState state;

        private Stage(
                int startMinute,
                int endMinute,
                SleepState state,
                int durationStart,
                int durationEnd,
                boolean connectedToPrevious
        ) {
            this.startMinute = startMinute;
            this.endMinute = endMinute;
            this.state = state;
            this.durationStart = durationStart;
            this.durationEnd = durationEnd;
            this.connectedToPrevious = connectedToPrevious;
        }
    }
}
