/*
 * Turns raw type-list responses into domain lists: coach tags become CoachCourseCategory entries,
 * and meditation tags become NamedItems of MeditationCourseSummary. Both methods reject the whole
 * response with IllegalStateException when it is null, its code is not 200 or its data is null.
 * They then filter item by item, skipping null tags, tags without a course list and courses whose
 * id is not positive. Null names are replaced with empty strings, and negative durations are
 * clamped to zero.
 */
package com.dravelio.ring.health.classes.data.repository;

import com.dravelio.ring.health.classes.coach.model.net.CoachTagResp;
import com.dravelio.ring.health.classes.domain.model.CoachCourseCategory;
import com.dravelio.ring.health.classes.meditation.model.BaseResponseBean;
import com.dravelio.ring.health.meditation.domain.online.MeditationCourseSummary;
import com.dravelio.ring.health.meditation.model.MeditationTagResp;

import common.model.NamedItems;

import java.util.ArrayList;
import java.util.List;

public final class ClassTypeListMapper {

    public List<CoachCourseCategory> mapCoachTags(BaseResponseBean response) {
        if (response == null || response.getCode() != 200 || response.getData() == null) {
            throw new IllegalStateException("fitness type-list response invalid");
        }
        List<CoachCourseCategory> result = new ArrayList<>();
        // Unchecked cast: data is read as a list of CoachTagResp, and an element of another type
        // would fail with ClassCastException during iteration.
        for (CoachTagResp resp : (List<CoachTagResp>) response.getData()) {
            if (resp == null || resp.getCoach() == null) {
                continue;
            }
            List<CoachCourseCategory.CoachCourseSummary> courses = new ArrayList<>();
            for (CoachTagResp.Coach course : resp.getCoach()) {
                // Course ids [5, 0, -3] keep only 5.
                if (course == null || course.getId() <= 0) {
                    continue;
                }
                courses.add(new CoachCourseCategory.CoachCourseSummary(
                        course.getId(),
                        orEmpty(course.getName()),
                        course.getThumbnail(),
                        course.getLevel(),
                        Math.max(0, course.getTotal_time())
                ));
            }
            // A tag whose courses were all skipped is left out entirely rather than added with an
            // empty list.
            if (!courses.isEmpty()) {
                result.add(new CoachCourseCategory(resp.getId(), orEmpty(resp.getName()), courses));
            }
        }
        return result;
    }

    public List<NamedItems> mapMeditationTags(
            com.dravelio.ring.health.meditation.model.BaseResponseBean response
    ) {
        if (response == null || response.getCode() != 200 || response.getData() == null) {
            throw new IllegalStateException("meditation type-list response invalid");
        }
        List<NamedItems> result = new ArrayList<>();
        for (MeditationTagResp resp : (List<MeditationTagResp>) response.getData()) {
            if (resp == null || resp.getcourse_ringList() == null) {
                continue;
            }
            List<MeditationCourseSummary> courses = new ArrayList<>();
            for (MeditationTagResp.course_ring course : resp.getcourse_ringList()) {
                if (course == null || course.getId() <= 0) {
                    continue;
                }
                courses.add(new MeditationCourseSummary(
                        course.getId(),
                        orEmpty(course.getName()),
                        Math.max(0, course.getDuration()),
                        course.getThumbnail()
                ));
            }
            if (!courses.isEmpty()) {
                // Only the tag name is kept; the meditation tag's id is not carried into
                // NamedItems.
                result.add(new NamedItems(orEmpty(resp.getName()), courses));
            }
        }
        return result;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
