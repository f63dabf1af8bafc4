package com.dravelio.ring.health.physiologicalcycle.event;

/**
 * Posted by the cycle guide's pages: finish is true when all settings are complete.
 */
public class PhysiologicalSettingFinishEvent {
    private final boolean finish;

    public PhysiologicalSettingFinishEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
