package logging;

import android.util.Log;

import com.elvishew.xlog.XLog;

/**
 * The app's logger. Every message goes through XLog, which XLogInitiator sets up with the console
 * printer and the daily files under filesDir/appLog. Before that setup (or where it never ran)
 * the message goes to logcat under the same tag, so a log call never fails.
 */
public final class AppLogger {

    private static final String TAG = "ring_tag";

    private AppLogger() {
    }

    public static void d(String msg) {
        print(Log.DEBUG, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag + ": " + msg, null);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, msg, null);
    }

    public static void i(String msg) {
        print(Log.INFO, msg, null);
    }

    public static void info(String msg) {
        print(Log.INFO, msg, null);
    }

    public static void log(String msg) {
        print(Log.INFO, msg, null);
    }

    /**
     * Logs a message with the data it is about: a throwable keeps its stack trace, anything else
     * is appended as text.
     */
    public static void log(String msg, Object data) {
        if (data instanceof Throwable) {
            print(Log.INFO, msg, (Throwable) data);
        } else {
            print(Log.INFO, msg + ": " + data, null);
        }
    }

    public static void logInfo(String msg) {
        print(Log.INFO, msg, null);
    }

    public static void logObject(Object object) {
        print(Log.INFO, String.valueOf(object), null);
    }

    public static void logWithData(String msg, Object data) {
        log(msg, data);
    }

    public static void logWithTag(String tag, String msg) {
        print(Log.INFO, tag + ": " + msg, null);
    }

    public static void w(String msg) {
        print(Log.WARN, msg, null);
    }

    public static void warn(String msg) {
        print(Log.WARN, msg, null);
    }

    public static void warning(String msg) {
        print(Log.WARN, msg, null);
    }

    public static void e(String msg) {
        print(Log.ERROR, msg, null);
    }

    public static void error(String msg) {
        print(Log.ERROR, msg, null);
    }

    /**
     * Logs an error with what went wrong: a throwable keeps its stack trace; anything else, such as
     * the item of an untyped error stream, is appended as text.
     */
    public static void error(String msg, Object cause) {
        if (cause instanceof Throwable) {
            print(Log.ERROR, msg, (Throwable) cause);
        } else {
            print(Log.ERROR, msg + ": " + cause, null);
        }
    }

    public static void errorWithCause(String msg, Throwable throwable) {
        print(Log.ERROR, msg, throwable);
    }

    public static void logError(String msg) {
        print(Log.ERROR, msg, null);
    }

    public static void logError(String msg, Object cause) {
        error(msg, cause);
    }

    public static void exception(String msg, Throwable throwable) {
        print(Log.ERROR, msg, throwable);
    }

    public static void exception(String tag, String msg, Throwable throwable) {
        print(Log.ERROR, tag + ": " + msg, throwable);
    }

    private static void print(int level, String msg, Throwable throwable) {
        try {
            if (throwable == null) {
                XLog.log(level, msg);
            } else {
                XLog.log(level, msg, throwable);
            }
        } catch (IllegalStateException notInitialized) {
            // XLog throws this until XLogInitiator.setup has run.
            if (throwable == null) {
                Log.println(level, TAG, String.valueOf(msg));
            } else {
                Log.println(level, TAG, msg + '\n' + Log.getStackTraceString(throwable));
            }
        }
    }
}
