package app.logging;

/**
 * Prints one log message at the given android.util.Log level under the given tag.
 */
public interface LogPrinter {

    void println(int level, String tag, String msg);
}
