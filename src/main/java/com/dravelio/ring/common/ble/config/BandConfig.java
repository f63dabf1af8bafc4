package com.dravelio.ring.common.ble.config;

import java.util.List;

/**
 * The band configuration list, from init-settings or the bundled copy: code 0 is success, v the
 * list's version, url the CDN base for the bands' files, list the bands changed since the version
 * asked for, deleted the ids of bands removed.
 */
public class BandConfig {
    private int code;
    private int v;
    private String url;
    private List<ListBean> list;
    private List<Integer> deleted;

    public int getCode() {
        return code;
    }

    public int getV() {
        return v;
    }

    public String getUrl() {
        return url;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<Integer> getDeleted() {
        return deleted;
    }

    /**
     * One band model: its broadcast name, firmware type, pid, MCU and chip platform, feature bytes,
     * and the time (seconds) it was last changed.
     */
    public static class ListBean {
        private int id;
        private String name;
        private String version;
        private int updated_at;
        private Integer pid;
        private Integer mcu;
        private Integer chip;
        private List<Integer> features;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public Integer getPid() {
            return pid;
        }

        public Integer getMcu() {
            return mcu;
        }

        public Integer getChip() {
            return chip;
        }

        public List<Integer> getFeatures() {
            return features;
        }

        @Override
        public String toString() {
            return "ListBean{id=" + id + ", name='" + name + "', version='" + version + "', updated_at=" + updated_at
                    + ", pid=" + pid + ", mcu=" + mcu + ", chip=" + chip + ", features=" + features + '}';
        }
    }
}
