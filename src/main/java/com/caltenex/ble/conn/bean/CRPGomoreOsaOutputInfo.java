/*
 * Holds an OSA result: a level, a signal quality and an output state, each meant to take one of
 * the constants below, plus optional ahi, odi and desaturation-count values. The three-argument
 * constructor leaves the optional values at 0 and extendedMetrics false, while the six-argument
 * one sets them and turns extendedMetrics on. hasExtendedMetrics is how a reader tells a real 0
 * from an absent value.
 */
package com.caltenex.ble.conn.bean;

public class CRPGomoreOsaOutputInfo {
    /**
     * Levels for the osa field; setOsa and the constructors accept any int without checking it
     * against them.
     */
    public static final int OSA_NOT_MEASURED = 0x00;
    public static final int OSA_MILD = 0x01;
    public static final int OSA_MODERATE = 0x02;
    public static final int OSA_SEVERE = 0x03;
    public static final int OSA_INVALID = 0x04;

    /**
     * Values for outputState; as with osa, nothing here enforces them.
     */
    public static final int OUTPUT_STATE_COLLECTING = 0x00;
    public static final int OUTPUT_STATE_AVAILABLE = 0x01;

    public static final int SIGNAL_QUALITY_POOR = 0x00;
    public static final int SIGNAL_QUALITY_GOOD = 0x01;

    private int osa;
    private int signalQuality;
    private int outputState;
    private float ahi;
    private float odi;
    private int oxygenDesaturationCount;
    private boolean extendedMetrics;

    public CRPGomoreOsaOutputInfo(int osa, int signalQuality, int outputState) {
        this.osa = osa;
        this.signalQuality = signalQuality;
        this.outputState = outputState;
    }

    public CRPGomoreOsaOutputInfo(int osa, int signalQuality, int outputState,
            float ahi, float odi, int oxygenDesaturationCount) {
        this.osa = osa;
        this.signalQuality = signalQuality;
        this.outputState = outputState;
        this.ahi = ahi;
        this.odi = odi;
        this.oxygenDesaturationCount = oxygenDesaturationCount;
        // Only this constructor sets the flag, so objects built with the three-argument
        // constructor report no extended metrics.
        this.extendedMetrics = true;
    }

    public CRPGomoreOsaOutputInfo() {
    }

    public float getAhi() {
        return ahi;
    }

    public float getOdi() {
        return odi;
    }

    public int getOsa() {
        return osa;
    }

    public int getOutputState() {
        return outputState;
    }

    public int getOxygenDesaturationCount() {
        return oxygenDesaturationCount;
    }

    public int getSignalQuality() {
        return signalQuality;
    }

    public boolean hasExtendedMetrics() {
        return extendedMetrics;
    }

    public void setAhi(float ahi) {
        this.ahi = ahi;
    }

    /**
     * This flag is independent of setAhi, setOdi and setOxygenDesaturationCount. Filling those
     * values after the no-argument constructor leaves the flag false unless this is called too.
     */
    public void setExtendedMetrics(boolean extendedMetrics) {
        this.extendedMetrics = extendedMetrics;
    }

    public void setOdi(float odi) {
        this.odi = odi;
    }

    public void setOsa(int osa) {
        this.osa = osa;
    }

    public void setOutputState(int outputState) {
        this.outputState = outputState;
    }

    public void setOxygenDesaturationCount(int oxygenDesaturationCount) {
        this.oxygenDesaturationCount = oxygenDesaturationCount;
    }

    public void setSignalQuality(int signalQuality) {
        this.signalQuality = signalQuality;
    }

    @Override
    public String toString() {
        return "CRPGomoreOsaOutputInfo{" +
                "osa=" + osa +
                ", signalQuality=" + signalQuality +
                ", outputState=" + outputState +
                ", ahi=" + ahi +
                ", odi=" + odi +
                ", oxygenDesaturationCount=" + oxygenDesaturationCount +
                ", extendedMetrics=" + extendedMetrics +
                '}';
    }
}
