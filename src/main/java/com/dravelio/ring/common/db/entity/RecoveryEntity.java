/*
 * Holds one dated recovery record: a score, title and text fields, exertion and sleep figures, and
 * a mac string. Each of the five Double getters returns 0.0 in place of null, while every other
 * getter returns its field as stored. toString reads the fields directly, so it can show null
 * where a getter would return 0.0.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

public class RecoveryEntity {
    private Long id;
    private Date date;
    /**
     * Boxed and returned as-is, so getScore can be null and must be checked before unboxing,
     * unlike the Double getters.
     */
    private Integer score;
    private String title;
    private String desc;
    private String suggest;
    private String encourage;
    /**
     * Stored as nullable Doubles, but each getter below maps null to 0.0.
     */
    private Double exertionScore;
    private Double exertionReal;
    private Double exertionGoal;
    private Double realSleep;
    private Double recommendSleep;
    private String mac;

    public Date getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getEncourage() {
        return encourage;
    }

    public Double getExertionGoal() {
        // Returns 0.0 for null, so a caller cannot tell a missing goal from a real 0; after
        // setExertionGoal(null) this still returns 0.0.
        return exertionGoal == null ? 0.0 : exertionGoal;
    }

    public Double getExertionReal() {
        return exertionReal == null ? 0.0 : exertionReal;
    }

    public Double getExertionScore() {
        return exertionScore == null ? 0.0 : exertionScore;
    }

    public Long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public Double getRealSleep() {
        return realSleep == null ? 0.0 : realSleep;
    }

    public Double getRecommendSleep() {
        return recommendSleep == null ? 0.0 : recommendSleep;
    }

    public Integer getScore() {
        return score;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEncourage(String encourage) {
        this.encourage = encourage;
    }

    public void setExertionGoal(Double exertionGoal) {
        this.exertionGoal = exertionGoal;
    }

    public void setExertionReal(Double exertionReal) {
        this.exertionReal = exertionReal;
    }

    public void setExertionScore(Double exertionScore) {
        this.exertionScore = exertionScore;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRealSleep(Double realSleep) {
        this.realSleep = realSleep;
    }

    public void setRecommendSleep(Double recommendSleep) {
        this.recommendSleep = recommendSleep;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses the raw fields, so an unset exertion or sleep value prints as null here even though its
     * getter returns 0.0.
     */
    @Override
    public String toString() {
        return "RecoveryEntity{" +
                "id=" + id +
                ", date=" + date +
                ", score=" + score +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", suggest='" + suggest + '\'' +
                ", encourage='" + encourage + '\'' +
                ", exertionScore=" + exertionScore +
                ", exertionReal=" + exertionReal +
                ", exertionGoal=" + exertionGoal +
                ", realSleep=" + realSleep +
                ", recommendSleep=" + recommendSleep +
                ", mac='" + mac + '\'' +
                '}';
    }

    public RecoveryEntity() {
    }

    /**
     * Arguments are stored in declaration order with no null substitution; the 0.0 defaults apply
     * only when values are read through the getters.
     */
    public RecoveryEntity(Long id, Date date, Integer score, String title,
            String desc, String suggest, String encourage, Double exertionScore,
            Double exertionReal, Double exertionGoal, Double realSleep,
            Double recommendSleep, String mac) {
        this.id = id;
        this.date = date;
        this.score = score;
        this.title = title;
        this.desc = desc;
        this.suggest = suggest;
        this.encourage = encourage;
        this.exertionScore = exertionScore;
        this.exertionReal = exertionReal;
        this.exertionGoal = exertionGoal;
        this.realSleep = realSleep;
        this.recommendSleep = recommendSleep;
        this.mac = mac;
    }
}
