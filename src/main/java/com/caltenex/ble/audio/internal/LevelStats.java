package com.caltenex.ble.audio.internal;

/**
 * 峰值归一化的结果快照。flags 用 BIT1/BIT2/BIT4 组合，
 * 由 {@link AudioEnhanceBridge#levelFinish} 填充。
 */
public final class LevelStats {
    /** flags 位：增益被上限截断 */
    public static final int FLAG_BOOST_LIMITED = 1;
    /** flags 位：被防削顶截断 */
    public static final int FLAG_PEAK_LIMITED = 2;
    /** flags 位：整段静音 */
    public static final int FLAG_SILENT = 4;

    /** 实际应用的增益 dB。 */
    public final float gainDb;
    /** FLAG_* 组合。 */
    public final int flags;

    /**
     * flags is a bitmask of FLAG_* values; for example, 6 means peak-limited and silent.
     */
    public LevelStats(float gainDb, int flags) {
        this.gainDb = gainDb;
        this.flags = flags;
    }
}
