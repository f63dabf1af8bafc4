/*
 * Holds one mood entry as plain nullable fields with a getter and setter each and a toString. The
 * tag fields form three groups over the same five categories (feeling, symptoms, exercise, eat,
 * entertainment): custom tags, the custom tags that were selected, and the default tags that were
 * selected. Each group keeps a single string per category, and nothing here parses them or checks
 * that a selected custom tag also appears in the matching custom list. moodValue and date are
 * stored as given, with no range check.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * One day's mood record: the mood value, the diary, and the chosen and custom tags.
 */
public class ZenneVikEntity {
    /**
     * Boxed, so it stays null until a caller sets it.
     */
    private Long id;
    private Date date;
    /**
     * Boxed integer; null means no value was set, and no range is enforced here.
     */
    private Integer moodValue;
    /**
     * Free text stored as given, with no length limit in this class.
     */
    private String userDairy;
    /**
     * One of five custom tag strings; each stands alone, so changing one category leaves the other
     * four as they were.
     */
    private String customFeelingTags;
    private String customSymptomsTags;
    private String customExerciseTags;
    private String customEatTags;
    private String customEntertainmentTags;
    /**
     * Selected custom tags are stored apart from the custom tag lists, so removing a tag from
     * customFeelingTags does not remove it here.
     */
    private String selectedCustomFeelingTags;
    private String selectedCustomSymptomsTags;
    private String selectedCustomExerciseTags;
    private String selectedCustomEatTags;
    private String selectedCustomEntertainmentTags;
    /**
     * Selected default tags sit in their own five fields, separate from the selected custom ones;
     * code that wants every selected tag in a category must read both.
     */
    private String selectedDefaultFeelingTags;
    private String selectedDefaultSymptomsTags;
    private String selectedDefaultExerciseTags;
    private String selectedDefaultEatTags;
    private String selectedDefaultEntertainmentTags;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored Date itself, so changing it with setTime changes this entity's date too.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Stores the caller's Date by reference rather than as a copy.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * May return null; unboxing it into an int without a check throws NullPointerException.
     */
    public Integer getMoodValue() {
        return moodValue;
    }

    public void setMoodValue(Integer moodValue) {
        this.moodValue = moodValue;
    }

    public String getUserDairy() {
        return userDairy;
    }

    /**
     * Accepts null, which clears the diary text.
     */
    public void setUserDairy(String userDairy) {
        this.userDairy = userDairy;
    }

    public String getCustomFeelingTags() {
        return customFeelingTags;
    }

    public void setCustomFeelingTags(String customFeelingTags) {
        this.customFeelingTags = customFeelingTags;
    }

    public String getCustomSymptomsTags() {
        return customSymptomsTags;
    }

    public void setCustomSymptomsTags(String customSymptomsTags) {
        this.customSymptomsTags = customSymptomsTags;
    }

    public String getCustomExerciseTags() {
        return customExerciseTags;
    }

    public void setCustomExerciseTags(String customExerciseTags) {
        this.customExerciseTags = customExerciseTags;
    }

    public String getCustomEatTags() {
        return customEatTags;
    }

    public void setCustomEatTags(String customEatTags) {
        this.customEatTags = customEatTags;
    }

    public String getCustomEntertainmentTags() {
        return customEntertainmentTags;
    }

    public void setCustomEntertainmentTags(String customEntertainmentTags) {
        this.customEntertainmentTags = customEntertainmentTags;
    }

    /**
     * Returns the selected string as stored; splitting it into tags is left to the caller.
     */
    public String getSelectedCustomFeelingTags() {
        return selectedCustomFeelingTags;
    }

    public void setSelectedCustomFeelingTags(String selectedCustomFeelingTags) {
        this.selectedCustomFeelingTags = selectedCustomFeelingTags;
    }

    public String getSelectedCustomSymptomsTags() {
        return selectedCustomSymptomsTags;
    }

    public void setSelectedCustomSymptomsTags(String selectedCustomSymptomsTags) {
        this.selectedCustomSymptomsTags = selectedCustomSymptomsTags;
    }

    public String getSelectedCustomExerciseTags() {
        return selectedCustomExerciseTags;
    }

    public void setSelectedCustomExerciseTags(String selectedCustomExerciseTags) {
        this.selectedCustomExerciseTags = selectedCustomExerciseTags;
    }

    public String getSelectedCustomEatTags() {
        return selectedCustomEatTags;
    }

    public void setSelectedCustomEatTags(String selectedCustomEatTags) {
        this.selectedCustomEatTags = selectedCustomEatTags;
    }

    public String getSelectedCustomEntertainmentTags() {
        return selectedCustomEntertainmentTags;
    }

    public void setSelectedCustomEntertainmentTags(String selectedCustomEntertainmentTags) {
        this.selectedCustomEntertainmentTags = selectedCustomEntertainmentTags;
    }

    public String getSelectedDefaultFeelingTags() {
        return selectedDefaultFeelingTags;
    }

    public void setSelectedDefaultFeelingTags(String selectedDefaultFeelingTags) {
        this.selectedDefaultFeelingTags = selectedDefaultFeelingTags;
    }

    /**
     * Returns null, not an empty string, when no default symptom tags were ever set.
     */
    public String getSelectedDefaultSymptomsTags() {
        return selectedDefaultSymptomsTags;
    }

    public void setSelectedDefaultSymptomsTags(String selectedDefaultSymptomsTags) {
        this.selectedDefaultSymptomsTags = selectedDefaultSymptomsTags;
    }

    public String getSelectedDefaultExerciseTags() {
        return selectedDefaultExerciseTags;
    }

    public void setSelectedDefaultExerciseTags(String selectedDefaultExerciseTags) {
        this.selectedDefaultExerciseTags = selectedDefaultExerciseTags;
    }

    public String getSelectedDefaultEatTags() {
        return selectedDefaultEatTags;
    }

    public void setSelectedDefaultEatTags(String selectedDefaultEatTags) {
        this.selectedDefaultEatTags = selectedDefaultEatTags;
    }

    public String getSelectedDefaultEntertainmentTags() {
        return selectedDefaultEntertainmentTags;
    }

    /**
     * Last setter; like the others it only assigns, with no check.
     */
    public void setSelectedDefaultEntertainmentTags(String selectedDefaultEntertainmentTags) {
        this.selectedDefaultEntertainmentTags = selectedDefaultEntertainmentTags;
    }

    @Override
    public String toString() {
        // Concatenation prints every field in full, diary text and all tag strings included, and
        // writes null for unset fields.
        return "ZenneVikEntity{" +
                "id=" + id +
                ", date=" + date +
                ", moodValue=" + moodValue +
                ", userDairy=" + userDairy +
                ", customFeelingTags=" + customFeelingTags +
                ", customSymptomsTags=" + customSymptomsTags +
                ", customExerciseTags=" + customExerciseTags +
                ", customEatTags=" + customEatTags +
                ", customEntertainmentTags=" + customEntertainmentTags +
                ", selectedCustomFeelingTags=" + selectedCustomFeelingTags +
                ", selectedCustomSymptomsTags=" + selectedCustomSymptomsTags +
                ", selectedCustomExerciseTags=" + selectedCustomExerciseTags +
                ", selectedCustomEatTags=" + selectedCustomEatTags +
                ", selectedCustomEntertainmentTags=" + selectedCustomEntertainmentTags +
                ", selectedDefaultFeelingTags=" + selectedDefaultFeelingTags +
                ", selectedDefaultSymptomsTags=" + selectedDefaultSymptomsTags +
                ", selectedDefaultExerciseTags=" + selectedDefaultExerciseTags +
                ", selectedDefaultEatTags=" + selectedDefaultEatTags +
                ", selectedDefaultEntertainmentTags=" + selectedDefaultEntertainmentTags +
                '}';
    }
}
