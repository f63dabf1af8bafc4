package com.dravelio.ring.common.component.segmentedbar.formatter;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The stages of one sleep as stored in the sleep record's JSON detail: each entry runs from a
 * start to an end clock time ("HH:mm"), lasts total minutes and has a SleepState value as type.
 */
public class SleepTimeDistributionModel {

    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    @NonNull
    @Override
    public String toString() {
        return "SleepTimeDistributionModel{detail=" + detail + '}';
    }

    public static class DetailBean {
        private String start;
        private String end;
        private int total;
        private int type;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @NonNull
        @Override
        public String toString() {
            return "{start=" + start + ", end=" + end + ", total=" + total + ", type=" + type + '}';
        }
    }
}
