/*
 * Holds a server response to a transcription submission: a top-level status, errCode and message,
 * plus a nested DataBean with the task's details. The getters and setters do no checking, so any
 * object field may be null when the response omits it, and int fields fall back to 0.
 */
package com.dravelio.ring.health.record.client.bean;

import androidx.annotation.Keep;

@Keep
public class SubmitTranscriptionInfo {


    /**
     * Response-level status, separate from DataBean.status inside data.
     */
    private String status;
    private String errCode;
    private String message;
    /**
     * May be null; toString then prints data=null, because string concatenation renders null as
     * "null".
     */
    private DataBean data;

    public DataBean getData ( ) {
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

    public void setData (DataBean data ) {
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

    @Override
    public String toString ( ) {
        return "SubmitTranscriptionInfo{" +
                "status='" + status + '\'' +
                ", errCode='" + errCode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Also kept under shrinking; as a static nested class, it can be created without an outer
     * instance.
     */
    @Keep
    public static class DataBean {

        private String task_id;
        private String status;
        private String message;
        private String file_name;
        /**
         * An int, so it cannot hold values above 2147483647, and it reads 0 when the field is
         * missing.
         */
        private int file_size;
        private String created_at;
        /**
         * A numeric field kept apart from the string status. It reads 0 when absent, which cannot
         * be told apart from an explicit 0.
         */
        private int status_code;

        public String getCreated_at ( ) {
            return created_at;
        }

        public String getFile_name ( ) {
            return file_name;
        }

        public int getFile_size ( ) {
            return file_size;
        }

        public String getMessage ( ) {
            return message;
        }

        public String getStatus ( ) {
            return status;
        }

        public int getStatus_code ( ) {
            return status_code;
        }

        public String getTask_id ( ) {
            return task_id;
        }

        public void setCreated_at (String created_at ) {
            this.created_at = created_at;
        }

        public void setFile_name (String file_name ) {
            this.file_name = file_name;
        }

        public void setFile_size (int file_size ) {
            this.file_size = file_size;
        }

        public void setMessage (String message ) {
            this.message = message;
        }

        public void setStatus (String status ) {
            this.status = status;
        }

        public void setStatus_code (int status_code ) {
            this.status_code = status_code;
        }

        public void setTask_id (String task_id ) {
            this.task_id = task_id;
        }

        @Override
        public String toString ( ) {
            return "DataBean{" +
                    "task_id='" + task_id + '\'' +
                    ", status='" + status + '\'' +
                    ", message='" + message + '\'' +
                    ", file_name='" + file_name + '\'' +
                    ", file_size=" + file_size +
                    ", created_at='" + created_at + '\'' +
                    ", status_code=" + status_code +
                    '}';
        }
    }

}
