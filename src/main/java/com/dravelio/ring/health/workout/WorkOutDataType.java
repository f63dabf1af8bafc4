package com.dravelio.ring.health.workout;

/**
 * Which of steps, pace and distance a training type's records carry (see
 * {@link WorkOutTrainingType#getWorkOutDataType(int)}).
 */
public enum WorkOutDataType {
    ALL,
    NO_PACE,
    NO_STEPS,
    NO_PACE_AND_DISTANCE,
    NO_STEPS_PACE_DISTANCE
}
