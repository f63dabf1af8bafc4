package app.export;

/**
 * Removes the reminders that the app wrote into the phone's calendars.
 */
public interface CalendarCleanup {
    void clearCalendars();
}
