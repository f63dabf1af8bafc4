/*
 * Holds one tag of the meditation tag list with its id, name and the courses filed under it, each
 * course carrying id, name, duration and thumbnail.
 */
package com.dravelio.ring.health.meditation.model;

import java.util.List;

/**
 * One meditation tag with its online courses, from the meditation tag list.
 */
public class MeditationTagResp {
    private int id;
    private String name;
    /**
     * A field and a nested type may share the name course_ring; Java keeps them apart, and a
     * name-based parser fills this field from the same-named key.
     */
    private List<course_ring> course_ring;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<course_ring> getcourse_ringList() {
        return course_ring;
    }

    public static class course_ring {
        private int id;
        private String name;
        /** Seconds. */
        private int duration;
        private String thumbnail;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDuration() {
            return duration;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
