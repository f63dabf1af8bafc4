/*
 * Holds the server response to a summary task request: a response-level status, errCode and
 * message, and a DataBean naming the task, its summary, its segmented summary and its scene. The
 * layout matches SubmitTranscriptionInfo, but the nested type is this class's own, so the two
 * DataBean classes are not interchangeable.
 */
package com.dravelio.ring.health.record.client.bean;

import androidx.annotation.Keep;

/**
 * Has no toString override, so logging it shows Object's default class name and hash.
 */
@Keep
public class SummaryTaskInfo {

    private String status;
    private String errCode;
    private String message;
    /**
     * SummaryTaskInfo.DataBean names this class's own nested type, the same one plain DataBean
     * would refer to here.
     */
    private SummaryTaskInfo.DataBean data;

    public SummaryTaskInfo.DataBean getData ( ) {
        return data;
    }

    public String getErrCode ( ) {
        return errCode;
    }

    public String getMessage ( ) {
        return message;
    }

    public String getStatus ( ) {
        return status;
    }

    public void setData (SummaryTaskInfo.DataBean data ) {
        this.data = data;
    }

    public void setErrCode (String errCode ) {
        this.errCode = errCode;
    }

    public void setMessage (String message ) {
        this.message = message;
    }

    public void setStatus (String status ) {
        this.status = status;
    }

    @Keep
    public static class DataBean {

        /**
         * Task-level status and message, separate from the outer response's fields of the same
         * names.
         */
        private String status;
        private String message;
        private String task_id;
        /**
         * summary_id and segmented_summary_id are plain strings, with no link between them checked
         * here.
         */
        private String summary_id;
        private String scene;
        private String segmented_summary_id;

        public String getMessage ( ) {
            return message;
        }

        public String getScene ( ) {
            return scene;
        }

        public String getSegmented_summary_id ( ) {
            return segmented_summary_id;
        }

        public String getStatus ( ) {
            return status;
        }

        public String getSummary_id ( ) {
            return summary_id;
        }

        public String getTask_id ( ) {
            return task_id;
        }

        public void setMessage (String message ) {
            this.message = message;
        }

        public void setScene (String scene ) {
            this.scene = scene;
        }

        public void setSegmented_summary_id (String segmented_summary_id ) {
            this.segmented_summary_id = segmented_summary_id;
        }

        public void setStatus (String status ) {
            this.status = status;
        }

        public void setSummary_id (String summary_id ) {
            this.summary_id = summary_id;
        }

        public void setTask_id (String task_id ) {
            this.task_id = task_id;
        }
    }

}
