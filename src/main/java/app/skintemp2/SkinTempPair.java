/*
 * Immutable pair tying a SkinTempRecord to its SkinTempState detail; both values are stored and
 * returned as given, null included.
 */
package app.skintemp2;

import app.skintemp.SkinTempState;

public final class SkinTempPair {
    private final SkinTempRecord record;
    private final SkinTempState detail;

    public SkinTempPair(SkinTempRecord record, SkinTempState detail) {
        this.record = record;
        this.detail = detail;
    }

    public SkinTempRecord getRecord() {
        return record;
    }

    public SkinTempState getDetail() {
        return detail;
    }
}
