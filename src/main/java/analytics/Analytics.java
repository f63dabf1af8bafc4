/*
 * Stores the application Context in a static field and serves one lazily created instance through
 * a holder class, so init must run before the first getInstance call.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

public class Analytics {
    private static Context appContext;

    /**
     * The holder class loads on the first getInstance call. If the constructor throws then, the
     * JVM wraps the error in ExceptionInInitializerError, and every later getInstance call fails
     * with NoClassDefFoundError, even after init.
     */
    private static class InstanceHolder {
        private static final Analytics INSTANCE = new Analytics();
    }

    public static Analytics getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void init(Context applicationContext) {
        appContext = applicationContext;
    }

    private Analytics() {
        if (appContext == null) {
            throw new RuntimeException("Need init Context in Application ！");
        }
    }

    public void logEvent(String eventName) {
    }

    public void logEventWithParams(String eventName, Bundle params) {
    }

    public void setUserProperty(String key, String value) {
    }

    public void setSessionTag(String key, String value) {
    }
}
