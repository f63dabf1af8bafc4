/*
 * Helpers for turning throwables into text and for trimming stack frames. filterFrames first drops
 * frames up to the last one from AppLogger's package or an extra package, then caps how many
 * frames remain.
 */
package stacktrace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import logging.AppLogger;

public class StackTraceFilter {
    /**
     * AppLogger's package name with its trailing dot ("logging."), so classes in that package and
     * its subpackages match.
     */
    private static final String packagePrefix;

    static {
        String className = AppLogger.class.getName();
        int lastDot = className.lastIndexOf('.');
        packagePrefix = className.substring(0, lastDot + 1);
    }

    public static String toStackTraceString(Throwable e) {
        if (e == null) {
            return "";
        }
        // Walks the whole cause chain. If any throwable in it is an UnknownHostException, the
        // trace is suppressed and an empty string is returned.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException) {
                return "";
            }
        }
        // The full trace, including causes, is printed into memory and returned as one string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static StackTraceElement[] filterFrames(StackTraceElement[] frames, String extraPackage, int maxFrames) {
        // Order matters: skipping runs on the full array, so the cap counts only the frames after
        // the logging code.
        return limitFrames(skipInternalFrames(frames, extraPackage), maxFrames);
    }

    private static StackTraceElement[] limitFrames(StackTraceElement[] frames, int maxFrames) {
        int end = frames.length;
        // A maxFrames of zero or less means no limit. With 10 frames and maxFrames 3, the first 3
        // are kept.
        if (maxFrames > 0) {
            end = Math.min(maxFrames, end);
        }
        StackTraceElement[] result = new StackTraceElement[end];
        System.arraycopy(frames, 0, result, 0, end);
        return result;
    }

    // Drops every frame up to and including the outermost one from the logger's package or the extra package.
    private static StackTraceElement[] skipInternalFrames(StackTraceElement[] frames, String extraPackage) {
        int start = 0;
        for (int i = frames.length - 1; i >= 0; i--) {
            String className = frames[i].getClassName();
            // extraPackage is optional; when it is null, only the logging prefix is checked.
            if (className.startsWith(packagePrefix) || (extraPackage != null && className.startsWith(extraPackage))) {
                // Keeps the frames after the match. With no match, start stays 0 and every frame
                // is kept; a match at the last frame leaves an empty array.
                start = i + 1;
                break;
            }
        }
        StackTraceElement[] result = new StackTraceElement[frames.length - start];
        System.arraycopy(frames, start, result, 0, result.length);
        return result;
    }
}
