/*
 * Picks the courses to show: up to visibleCount items from the first category only, so five items
 * and a count of 3 give the first three.
 */
package com.dravelio.ring.health.sleep;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.model.NamedItems;

import com.dravelio.ring.health.meditation.domain.online.MeditationCourseSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepMusicCourseSelector {

    private SleepMusicCourseSelector() {
    }

    @NonNull
    public static List<MeditationCourseSummary> firstCategoryCourses(
            @Nullable List<NamedItems> courseCategories, int visibleCount) {
        if (courseCategories == null || courseCategories.isEmpty() || visibleCount <= 0) {
            // Null or empty categories, a count of zero or less, or a first category with no items
            // all give an empty list.
            return Collections.emptyList();
        }
        NamedItems firstCategory = courseCategories.get(0);
        if (firstCategory == null || firstCategory.getItems() == null || firstCategory.getItems().isEmpty()) {
            return Collections.emptyList();
        }
        List<MeditationCourseSummary> items = firstCategory.getItems();
        if (items.size() <= visibleCount) {
            // Both paths return a new list, so changes by the caller leave the category untouched.
            return new ArrayList<>(items);
        }
        return new ArrayList<>(items.subList(0, visibleCount));
    }
}
