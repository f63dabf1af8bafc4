/*
 * Immutable roll-up of RecordSummary items: the constructor copies the list and sums two totals
 * once, and the getters return those stored results.
 */
package app.completion;

import app.model2.RecordSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CompletionSummary {
    private final List<RecordSummary> items;
    private final long duration;
    private final long calories;

    public CompletionSummary(List<RecordSummary> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        long totalDuration = 0;
        long totalCalories = 0;
        // Each item's max value adds to duration and its min value adds to calories, with
        // negatives counted as zero. Items with max values 30 and -5 give a duration of 30.
        for (RecordSummary item : items) {
            totalDuration += Math.max(0, item.getMaxValue());
            totalCalories += Math.max(0, item.getMinValue());
        }
        this.duration = totalDuration;
        this.calories = totalCalories;
    }

    public List<RecordSummary> getItems() {
        return items;
    }

    public long getCalories() {
        return calories;
    }

    public long getDuration() {
        return duration;
    }
}
