package com.dravelio.ring.health.physiologicalcycle.event;

/**
 * Posted when the cycle guide finishes, so the settings are saved and the reminders put in the
 * calendar, and the cycle card reloads. It carries nothing.
 */
public class PhysiologicalToCalenderEvent {
}
