/*
 * Mirrors the speech service's reply for one task as a plain bean, read and written through
 * getters and setters named like its fields. The outer status and message describe the reply,
 * while data holds the task: id, status text and code, error message, title, transcript segments,
 * translated segments, summary with mind map, segmented summary and memo. The transcript and the
 * translation share ResultBean. The summary and the segmented summary each keep a status of their
 * own, so either can still be unfinished when the transcript is done. toString prints a short form
 * that counts segments instead of listing them.
 */
package com.dravelio.ring.health.record.client.bean;

import androidx.annotation.Keep;

import com.dravelio.ring.health.record.mindmap.MindMapSummaryResponse;

import java.util.List;

/**
 * One transcription task as the speech service reports it: its status ("pending", "processing",
 * "completed" or "failed"), the transcript and its translation as timed segments (milliseconds),
 * and the summary, mind map and segmented summary made from it, each with its own status.
 */
@Keep
public class TranscriptionTaskInfo {

    /**
     * Status of the reply itself, separate from data's status, which gives the task's state.
     */
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through DataBean's toString below, which holds only the id, status, code
        // and a segment count.
        return "TranscriptionTaskInfo{status='" + status + "', message='" + message + "', data=" + data + '}';
    }

    public static class DataBean {
        private String task_id;
        /**
         * Numeric status carried next to the status text; both come from the service, and neither
         * is derived from the other here.
         */
        private int status_code;
        private String status;
        private String error_message;
        private String title;
        /**
         * Null until the service sends segments; toString treats null as zero segments.
         */
        private List<ResultBean> result;
        /**
         * Translated segments, in the same ResultBean form as the transcript.
         */
        private List<ResultBean> translation_result;
        private SummaryInfoBean summary_info;
        private SegmentedSummaryInfoBean segmented_summary_info;
        /**
         * Has a getter but no setter, unlike the other fields, so only a reflective parser fills
         * it.
         */
        private MemoBean memo;

        public MemoBean getMemo() {
            return memo;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public int getStatus_code() {
            return status_code;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getError_message() {
            return error_message;
        }

        public void setError_message(String error_message) {
            this.error_message = error_message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public List<ResultBean> getTranslation_result() {
            return translation_result;
        }

        public void setTranslation_result(List<ResultBean> translation_result) {
            this.translation_result = translation_result;
        }

        public SummaryInfoBean getSummary_info() {
            return summary_info;
        }

        public void setSummary_info(SummaryInfoBean summary_info) {
            this.summary_info = summary_info;
        }

        public SegmentedSummaryInfoBean getSegmented_summary_info() {
            return segmented_summary_info;
        }

        public void setSegmented_summary_info(SegmentedSummaryInfoBean segmented_summary_info) {
            this.segmented_summary_info = segmented_summary_info;
        }

        @Override
        public String toString() {
            // Writes the number of segments, not their text, keeping transcript content out of the
            // output; a null list prints 0, and three segments print result=3.
            return "DataBean{task_id='" + task_id + "', status='" + status + "', status_code=" + status_code
                    + ", result=" + (result == null ? 0 : result.size()) + '}';
        }

        /** One transcript segment: its speaker, text and span. */
        /** The to-do item that a voice memo names, with its start and end time. */
        public static class MemoBean {
            /**
             * item, start_time and end_time are strings with no setters, kept as the service sends
             * them.
             */
            private String item;
            private String start_time;
            private String end_time;

            public String getItem() {
                return item;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        /**
         * Used for both the transcript list and the translation list of DataBean.
         */
        public static class ResultBean {
            private int start;
            private int end;
            private int speaker_id;
            private String text_seg;

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getEnd() {
                return end;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public int getSpeaker_id() {
                return speaker_id;
            }

            public void setSpeaker_id(int speaker_id) {
                this.speaker_id = speaker_id;
            }

            public String getText_seg() {
                return text_seg;
            }

            public void setText_seg(String text_seg) {
                this.text_seg = text_seg;
            }
        }

        /** One part of the segmented summary: its span, heading and summary line. */
        public static class SegmentsResultBean {
            /**
             * start and end give this part's span within the recording.
             */
            private int start;
            private int end;
            private String title;
            private String subTitle;

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getEnd() {
                return end;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }
        }

        /** The summary and mind map of the whole recording. */
        public static class SummaryInfoBean {
            /**
             * Read separately from the task's status, so a finished transcript can still have an
             * unfinished summary.
             */
            private String status;
            private String summary;
            /**
             * The mind map, carried in the same bean as the summary text and covered by the same
             * status field.
             */
            private MindMapSummaryResponse mind_map;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public MindMapSummaryResponse getMind_map() {
                return mind_map;
            }

            public void setMind_map(MindMapSummaryResponse mind_map) {
                this.mind_map = mind_map;
            }
        }

        /** The recording summarised part by part. */
        public static class SegmentedSummaryInfoBean {
            private String status;
            /**
             * Read under the camelCase key segmentSummary, unlike the snake_case names elsewhere
             * in this bean; a name-based parser matches the key exactly.
             */
            private List<SegmentsResultBean> segmentSummary;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public List<SegmentsResultBean> getSegmentSummary() {
                return segmentSummary;
            }

            public void setSegmentSummary(List<SegmentsResultBean> segmentSummary) {
                this.segmentSummary = segmentSummary;
            }
        }
    }
}
