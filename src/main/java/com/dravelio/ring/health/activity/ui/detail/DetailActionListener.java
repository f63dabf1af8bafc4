package com.dravelio.ring.health.activity.ui.detail;

/**
 * Page-level actions triggered from the detail Fragment layout via DataBinding.
 */
public interface DetailActionListener {

    /**
     * Open the calendar history date dialog.
     */
    void onCalendarRequested();

    /**
     * Perform a back press on the hosting activity.
     */
    void onBackRequested();
}
