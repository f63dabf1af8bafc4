/*
 * Decides whether audio enhancement of a PCM buffer should be skipped, based on the buffer's byte
 * size and current device memory, and logs memory figures. shouldSkipEnhance is the entry point.
 * It uses two private checks on ActivityManager.MemoryInfo: isLowMemory for large inputs and
 * isCriticalMemory for inputs of every size. Each check reads a fresh snapshot. No state is held
 * between calls, and each system lookup goes through AppContextHolder's context.
 */
package com.dravelio.ring.health.record.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import logging.AppLogger;

public final class RecordingConversionMemoryGuard {
    private RecordingConversionMemoryGuard() {
    }

    public static boolean shouldSkipEnhance(long pcmSize) {
        // Zero or negative sizes are skipped outright, before any memory query.
        if (pcmSize <= 0) {
            return true;
        }
        // PCM data above 80 MB is only enhanced when memory is not tight
        if (pcmSize > 80L * 1024 * 1024 && isLowMemory()) {
            AppLogger.w("RecordingConversionMemoryGuard: skip enhance largePcm=" + pcmSize + " tightMem=" + true);
            return true;
        }
        // This check runs for every size, so a 10 MB buffer is still skipped when memory is
        // critical.
        if (isCriticalMemory()) {
            AppLogger.w("RecordingConversionMemoryGuard: skip enhance critical memory pcm=" + pcmSize);
            return true;
        }
        return false;
    }

    public static boolean isLargePcm(long pcmSize) {
        // Uses its own fixed byte threshold, separate from the 80 MB test in shouldSkipEnhance; a
        // size equal to the threshold is not large.
        return pcmSize > 92160000L;
    }

    private static boolean isLowMemory() {
        ActivityManager activityManager = (ActivityManager) AppContextHolder.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, memory is treated as not low, so enhancement is not skipped
        // on this account.
        if (activityManager == null) {
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long maxAvailMem = 180L * 1024 * 1024;
        // Tight memory means the system's own lowMemory flag is set or less than 180 MB is
        // available.
        return memoryInfo.lowMemory || memoryInfo.availMem < maxAvailMem;
    }

    private static boolean isCriticalMemory() {
        ActivityManager activityManager = (ActivityManager) AppContextHolder.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // The limit is twice the system threshold, capped at 96 MB. A 64 MB threshold gives 128
        // MB, which is capped to 96 MB, so 90 MB available counts as critical.
        long criticalAvail = Math.min(memoryInfo.threshold * 2L, 96L * 1024 * 1024);
        return memoryInfo.availMem < criticalAvail;
    }

    public static void logMemoryState(String reason) {
        Context context = AppContextHolder.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // -1 marks values left unread because no ActivityManager was returned.
        long avail = -1;
        long total = -1;
        boolean lowMemory = false;
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            avail = info.availMem;
            total = info.totalMem;
            lowMemory = info.lowMemory;
        }
        // The native heap and Java free-heap figures are read even when the ActivityManager is
        // missing.
        long nativeAlloc = Debug.getNativeHeapAllocatedSize();
        long javaFree = Runtime.getRuntime().freeMemory();
        AppLogger.i(reason + " mem avail=" + avail + " total=" + total
                + " lowMemory=" + lowMemory
                + " nativeAlloc=" + nativeAlloc
                + " javaFree=" + javaFree);
    }
}
