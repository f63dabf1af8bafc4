/*
 * Starts NotificationCollectorMonitorService with the given context, but only when the
 * notification listener is enabled; otherwise it returns without starting anything.
 */
package app.indicatorlight;

import android.content.Context;
import android.content.Intent;

import com.dravelio.ring.user.indicatorlight.service.NotificationCollectorMonitorService;

import app.notification2.NotificationListenerHelper;

public class NotificationServiceStarter {

    public void startMonitorService(Context context) {
        if (!NotificationListenerHelper.isListenerEnabled(context)) {
            return;
        }
        context.startService(new Intent(context, NotificationCollectorMonitorService.class));
    }
}
