package com.dravelio.ring.health.classes.coach.model.net;

import java.util.List;

/**
 * One coach-course tag with its courses, from the coach tag list; Coach is also the course summary
 * of the related-course list.
 */
public class CoachTagResp {
    private int id;
    private String name;
    private List<Coach> coach;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Coach> getCoach() {
        return coach;
    }

    public static class Coach {
        private int id;
        private String name;
        private String thumbnail;
        private int level;
        /** Milliseconds, as the lists and the history read it. */
        private int total_time;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getLevel() {
            return level;
        }

        public int getTotal_time() {
            return total_time;
        }
    }
}
