/*
 * Models the JSON reply of an AI workflow run that produces the daily insight. Jackson maps the
 * snake_case keys onto the fields through @JsonProperty. The outer object carries the task and run
 * ids and nests the run's status, metrics and outputs, with the generated text at
 * data.outputs.text. @Keep stops code shrinking from removing or renaming these classes, which the
 * mapping needs.
 */
package com.dravelio.ring.health.Insights.model;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Dify Workflow AI洞察返回的接口模型
 */

@Keep
public class InsightDifyResp {

    @Override
    public String toString() {
        // Prints the nested data with Object's default toString, because DataEntity does not
        // override it.
        return "InsightDifyResp{" +
                "taskId='" + taskId + '\'' +
                ", workflowRunId='" + workflowRunId + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Field names differ from the JSON keys, so each key is bound explicitly; a key missing from
     * the reply leaves its field null.
     */
    @JsonProperty("task_id")
    private String taskId;
    @JsonProperty("workflow_run_id")
    private String workflowRunId;
    @JsonProperty("data")
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getWorkflowRunId() {
        return workflowRunId;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setWorkflowRunId(String workflowRunId) {
        this.workflowRunId = workflowRunId;
    }

    /**
     * The run record; every number is a boxed type, so an absent value stays null instead of
     * becoming zero.
     */
    @Keep
    public static class DataEntity {

        @JsonProperty("id")
        private String id;
        @JsonProperty("workflow_id")
        private String workflowId;
        @JsonProperty("status")
        private String status;
        @JsonProperty("outputs")
        private OutputsEntity outputs;
        /**
         * Kept as a plain Object so that a JSON value of any shape, including null, can be bound
         * without a dedicated type.
         */
        @JsonProperty("error")
        private Object error;
        /**
         * Decoded as a fractional number, unlike the integer counters and timestamps below it.
         */
        @JsonProperty("elapsed_time")
        private Double elapsedTime;
        @JsonProperty("total_tokens")
        private Integer totalTokens;
        @JsonProperty("total_steps")
        private Integer totalSteps;
        /**
         * Held as Integer, so the JSON value must fit in 32 bits for binding to succeed.
         */
        @JsonProperty("created_at")
        private Integer createdAt;
        @JsonProperty("finished_at")
        private Integer finishedAt;

        public Integer getCreatedAt() {
            return createdAt;
        }

        public Double getElapsedTime() {
            return elapsedTime;
        }

        public Object getError() {
            return error;
        }

        public Integer getFinishedAt() {
            return finishedAt;
        }

        public String getId() {
            return id;
        }

        public OutputsEntity getOutputs() {
            return outputs;
        }

        public String getStatus() {
            return status;
        }

        public Integer getTotalSteps() {
            return totalSteps;
        }

        public Integer getTotalTokens() {
            return totalTokens;
        }

        public String getWorkflowId() {
            return workflowId;
        }

        public void setCreatedAt(Integer createdAt) {
            this.createdAt = createdAt;
        }

        public void setElapsedTime(Double elapsedTime) {
            this.elapsedTime = elapsedTime;
        }

        public void setError(Object error) {
            this.error = error;
        }

        public void setFinishedAt(Integer finishedAt) {
            this.finishedAt = finishedAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOutputs(OutputsEntity outputs) {
            this.outputs = outputs;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalSteps(Integer totalSteps) {
            this.totalSteps = totalSteps;
        }

        public void setTotalTokens(Integer totalTokens) {
            this.totalTokens = totalTokens;
        }

        public void setWorkflowId(String workflowId) {
            this.workflowId = workflowId;
        }

        /**
         * Holds the generated insight text, which is the only output this model reads.
         */
        @Keep
        public static class OutputsEntity {

            @JsonProperty("text")
            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
