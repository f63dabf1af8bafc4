/*
 * Lets an activity or fragment hand out the shared sleep page view model.
 */
package com.dravelio.ring.health.sleep.ui.page;

import androidx.annotation.NonNull;

public interface SleepPageViewModelHost {
    @NonNull
    SleepPageViewModel getSleepPageViewModel();
}
