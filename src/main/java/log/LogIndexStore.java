package log;

/**
 * The last recording packet index that the ring acknowledged.
 */
public class LogIndexStore {
    private static final LogIndexStore INSTANCE = new LogIndexStore();

    private int index;

    public static LogIndexStore getInstance() {
        return INSTANCE;
    }

    private LogIndexStore() {
    }

    public synchronized void setIndex(int index) {
        this.index = index;
    }
}
