/*
 * Holds the level-stage outcome of one successful run: CRPAudioEnhancer.runTask copies the gain
 * and decodes the three LevelStats flag bits into booleans via fill before posting onComplete; on
 * cancel or error it is left untouched.
 */
package com.caltenex.ble.audio;

/**
 * 增强结果。成功时在 {@link CRPEnhanceCallback#onComplete()} 之前填充。
 */
public final class CRPEnhanceResult {
    private float gainDb;
    private boolean boostLimited;
    private boolean peakLimited;
    private boolean silent;

    /** 包内填充；App 不可直接调用。 */
    void fill(float gainDb, boolean boostLimited, boolean peakLimited, boolean silent) {
        this.gainDb = gainDb;
        this.boostLimited = boostLimited;
        this.peakLimited = peakLimited;
        this.silent = silent;
    }

    /** 实际应用的增益 dB。 */
    public float getGainDb() { return gainDb; }

    /** 增益是否被上限截断。 */
    public boolean isBoostLimited() { return boostLimited; }

    /** 是否被防削顶截断。 */
    public boolean isPeakLimited() { return peakLimited; }

    /** 是否整段静音。 */
    public boolean isSilent() { return silent; }
}
