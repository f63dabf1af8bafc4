package app.skintemp2;

import app.skintemp.SkinTempDetail;

/**
 * Holds a record with its detail; neither is checked for null.
 */
public final class SkinTempPair {
    private final SkinTempRecord record;
    private final SkinTempDetail detail;

    public SkinTempPair(SkinTempRecord record, SkinTempDetail detail) {
        this.record = record;
        this.detail = detail;
    }

    public SkinTempRecord getRecord() {
        return record;
    }

    public SkinTempDetail getDetail() {
        return detail;
    }
}
