/*
 * Carries a manual measurement start result as a UiEffect, apart from the HRV state classes.
 * Instances can only be built through of, because the constructor is private, and each one holds
 * its result unchanged.
 */
package statisticsstate;

import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;

/**
 * One-off report of a manual HRV measurement that did not start.
 */
public final class ManualMeasureEvent implements UiEffect {
    private final ManualMeasureStartResult startResult;

    private ManualMeasureEvent(ManualMeasureStartResult startResult) {
        this.startResult = startResult;
    }

    public static ManualMeasureEvent of(ManualMeasureStartResult startResult) {
        return new ManualMeasureEvent(startResult);
    }

    public ManualMeasureStartResult getStartResult() {
        return startResult;
    }
}
