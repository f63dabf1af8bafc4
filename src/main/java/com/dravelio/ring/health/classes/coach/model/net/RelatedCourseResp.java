package com.dravelio.ring.health.classes.coach.model.net;

/**
 * A course of the related-course list under a course's detail.
 */
public class RelatedCourseResp {
    private int id;
    private String name;
    private String picture;
    private int total_time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getTotal_time() {
        return total_time;
    }
}
