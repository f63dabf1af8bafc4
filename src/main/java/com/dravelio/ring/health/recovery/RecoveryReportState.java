package com.dravelio.ring.health.recovery;

/**
 * Where a day's manual recovery report stands; {@link RecoveryManager#getReportState} picks one.
 */
public enum RecoveryReportState {
    HIDDEN,
    RESULT,
    GENERATING,
    READY,
    FAILED,
    DATA_INSUFFICIENT,
    HISTORY_EMPTY
}
