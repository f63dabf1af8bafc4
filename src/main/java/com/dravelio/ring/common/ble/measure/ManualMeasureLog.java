/*
 * Prefixes each line with a shared tag and an event key, appends caller-built key=value text, and
 * forwards it to AppLogger at info, warn or error level.
 */
package com.dravelio.ring.common.ble.measure;

import logging.AppLogger;

public final class ManualMeasureLog {
    private ManualMeasureLog() {
    }

    public static void logInfo(String event, String fields) {
        AppLogger.info("[MANUAL_MEASURE] event=" + event + " " + fields);
    }

    public static void logWarning(String event, String fields) {
        AppLogger.warn("[MANUAL_MEASURE] event=" + event + " " + fields);
    }

    public static void logError(String event, String fields, Throwable error) {
        AppLogger.error("[MANUAL_MEASURE] event=" + event + " " + fields, error);
    }
}
