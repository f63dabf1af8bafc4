/*
 * Holds a transcription as a list of timed items, each tied to a start position and a length. An
 * item takes one of two shapes, set by which constructor builds it: a speaker entry with text and
 * translation, or a titled entry with a subtitle and title. The shape's unused fields are left at
 * their defaults (0 or null). Getters and setters give plain read and write access.
 */
package com.dravelio.ring.health.record.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this class, so its field names stay as
 * written.
 */
@Keep
public class RecordingTranscriptionEntity {

    /**
     * The constructor and setter store the caller's list reference as is, so later changes to that
     * list show up here.
     */
    private List<ItemBean> items;

    public RecordingTranscriptionEntity(List<ItemBean> items) {
        this.items = items;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "RecordingTranscriptionEntity{" +
                "items=" + items +
                '}';
    }

    /**
     * Any item may hold both shapes' fields, since every setter works on every item.
     */
    public static class ItemBean {

        private int speaker;
        private long start;
        private long duration;
        private String text;
        private String translationText;
        private String subTitle;
        private String title;

        /**
         * Speaker-shaped item: subTitle and title stay null.
         */
        public ItemBean(int speaker, long start, long duration, String text, String translationText) {
            this.speaker = speaker;
            this.start = start;
            this.duration = duration;
            this.text = text;
            this.translationText = translationText;
        }

        /**
         * Title-shaped item: speaker stays 0, and text and translationText stay null.
         */
        public ItemBean(long start, long duration, String subTitle, String title) {
            this.start = start;
            this.duration = duration;
            this.subTitle = subTitle;
            this.title = title;
        }


        public long getDuration() {
            return duration;
        }

        public int getSpeaker() {
            return speaker;
        }

        public long getStart() {
            return start;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getTranslationText() {
            return translationText;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setSpeaker(int speaker) {
            this.speaker = speaker;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTranslationText(String translationText) {
            this.translationText = translationText;
        }

        @Override
        public String toString() {
            // Prints every field, including the null ones the building constructor left unset.
            return "ItemBean{" +
                    "speaker=" + speaker +
                    ", start=" + start +
                    ", duration=" + duration +
                    ", text='" + text + '\'' +
                    ", translationText='" + translationText + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
