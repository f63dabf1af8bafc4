/*
 * Holds the response envelope of the task list: status and message, plus data with the total count
 * and this page's tasks, each in the same form as a single task's data.
 */
package com.dravelio.ring.health.record.client.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of the user's transcription tasks, newest first, with the total count.
 */
@Keep
public class TranscriptionAllTaskInfo {

    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts tasks across all pages, so it can exceed the size of list.
         */
        private int total;
        private List<TranscriptionTaskInfo.DataBean> list;

        public int getTotal() {
            return total;
        }

        public List<TranscriptionTaskInfo.DataBean> getList() {
            return list;
        }
    }
}
