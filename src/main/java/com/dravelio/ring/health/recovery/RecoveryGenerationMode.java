package com.dravelio.ring.health.recovery;

/**
 * How a band's recovery reports are produced; {@link RecoveryGenerationModes#modeOf} picks one.
 */
public enum RecoveryGenerationMode {
    HIDDEN,
    EXERTION_AUTO,
    NORMAL_AUTO,
    NORMAL_MANUAL
}
