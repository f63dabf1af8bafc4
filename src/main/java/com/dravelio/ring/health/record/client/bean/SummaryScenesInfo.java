/*
 * Holds a list response of summary scenes: a success flag and a list of DataBean entries. Each
 * entry has a numeric id, a key, a display name, a description and two icon strings.
 */
package com.dravelio.ring.health.record.client.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SummaryScenesInfo {

    /**
     * A primitive, so it reads false when the response omits it, the same as an explicit false.
     */
    private boolean success;
    /**
     * Null when absent rather than an empty list, so callers need a null check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData ( ) {
        return data;
    }

    public boolean isSuccess ( ) {
        return success;
    }

    public void setData (List<DataBean> data ) {
        this.data = data;
    }

    public void setSuccess (boolean success ) {
        this.success = success;
    }

    @Keep
    public static class DataBean {

        /**
         * A primitive int that reads 0 when missing.
         */
        private int id;
        private String scene_key;
        private String scene_name;
        private String description;
        /**
         * icon and icon_black are independent strings, and neither falls back to the other when
         * empty.
         */
        private String icon;
        private String icon_black;

        public String getDescription ( ) {
            return description;
        }

        public String getIcon ( ) {
            return icon;
        }

        public String getIcon_black ( ) {
            return icon_black;
        }

        public int getId ( ) {
            return id;
        }

        public String getScene_key ( ) {
            return scene_key;
        }

        public String getScene_name ( ) {
            return scene_name;
        }

        public void setDescription (String description ) {
            this.description = description;
        }

        public void setIcon (String icon ) {
            this.icon = icon;
        }

        public void setIcon_black (String icon_black ) {
            this.icon_black = icon_black;
        }

        public void setId (int id ) {
            this.id = id;
        }

        public void setScene_key (String scene_key ) {
            this.scene_key = scene_key;
        }

        public void setScene_name (String scene_name ) {
            this.scene_name = scene_name;
        }
    }
}
