package com.dravelio.ring.health.Insights;

/**
 * The insight the workflow writes as JSON in its output text: a title and the suggestion shown
 * under it.
 */
public class InsightResp {
    private String title;
    private String suggest;

    public String getTitle() {
        return title;
    }

    public String getSuggest() {
        return suggest;
    }

    @Override
    public String toString() {
        return "InsightResp{title='" + title + "', suggest='" + suggest + "'}";
    }
}
