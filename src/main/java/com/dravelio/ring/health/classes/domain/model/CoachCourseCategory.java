/*
 * Serializable, immutable model of a titled course category that holds a list of course summaries.
 * The constructor copies the given list into an unmodifiable one, so later changes to the caller's
 * list don't show here and readers can't alter it. The nested summary carries the id, title,
 * thumbnail URL, level and total duration of one course.
 */
package com.dravelio.ring.health.classes.domain.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CoachCourseCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String title;
    private final List<CoachCourseSummary> courseShortList;

    public CoachCourseCategory(int id, @NonNull String title, @NonNull List<CoachCourseSummary> courseShortList) {
        this.id = id;
        this.title = title;
        // Copy first, then wrap read-only; a null list throws NullPointerException from the
        // ArrayList constructor.
        this.courseShortList = Collections.unmodifiableList(new ArrayList<>(courseShortList));
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<CoachCourseSummary> getCourseShortList() {
        return courseShortList;
    }

    /**
     * Also Serializable, since the category's list of these must serialize with it.
     */
    public static final class CoachCourseSummary implements Serializable {
        private static final long serialVersionUID = 1L;

        private final int id;
        private final String title;
        private final String thumbUrl;
        private final int level;
        private final int totalDuration;

        public CoachCourseSummary(int id,
                                  @NonNull String title,
                                  String thumbUrl,
                                  int level,
                                  int totalDuration) {
            this.id = id;
            this.title = title;
            this.thumbUrl = thumbUrl;
            this.level = level;
            this.totalDuration = totalDuration;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalDuration() {
            return totalDuration;
        }
    }
}
