package timeout;

import com.caltenex.ble.conn.bean.CRPCommandTimeoutInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import handler.HandlerUtils;

/**
 * Tracks the commands that await a reply. A command's timer starts when its write has gone out;
 * a reply settles it (recordQuery, markDone); a timer that runs out reports the command to the
 * timeout listener. Disconnecting drops everything (cleanup, clear).
 */
public class ConnectionCleaner {
    private static final long DEFAULT_TIMEOUT_MS = 10_000L;
    private static final ConnectionCleaner INSTANCE = new ConnectionCleaner();

    private final List<CleanupToken> pending = new ArrayList<>();
    private long timeoutMs = DEFAULT_TIMEOUT_MS;
    private TimeoutListener timeoutListener;

    public static ConnectionCleaner getInstance() {
        return INSTANCE;
    }

    private ConnectionCleaner() {
    }

    public interface TimeoutListener {
        void onTimeout(CRPCommandTimeoutInfo info);
    }

    /**
     * One command awaiting its reply.
     */
    public static final class CleanupToken {
        private final CRPCommandTimeoutInfo info;
        private Runnable timer;

        private CleanupToken(CRPCommandTimeoutInfo info) {
            this.info = info;
        }
    }

    public synchronized void setTimeoutListener(TimeoutListener listener) {
        this.timeoutListener = listener;
    }

    public synchronized void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Tracks a command whose write is about to be queued; its timer starts on complete.
     */
    public synchronized CleanupToken register(CRPCommandTimeoutInfo info) {
        CleanupToken token = new CleanupToken(info);
        pending.add(token);
        return token;
    }

    /**
     * The write went out: the reply is awaited from now on.
     */
    public synchronized void complete(CleanupToken token) {
        if (pending.contains(token)) {
            arm(token);
        }
    }

    /**
     * The write failed, so no reply will come; the command is no longer tracked.
     */
    public synchronized void fail(CleanupToken token) {
        settle(token);
    }

    /**
     * Tracks a command sent without a token and starts its timer at once.
     */
    public synchronized void recordTimeout(CRPCommandTimeoutInfo info) {
        CleanupToken token = new CleanupToken(info);
        pending.add(token);
        arm(token);
    }

    /**
     * A reply arrived for the command with these parameters.
     */
    public synchronized void recordQuery(String commandName, Map<String, String> params) {
        for (CleanupToken token : new ArrayList<>(pending)) {
            if (token.info.getCommandName().equals(commandName)
                    && token.info.getCommandParams().equals(params)) {
                settle(token);
            }
        }
    }

    /**
     * A reply arrived for every pending command of this name.
     */
    public synchronized void markDone(String commandName) {
        for (CleanupToken token : new ArrayList<>(pending)) {
            if (token.info.getCommandName().equals(commandName)) {
                settle(token);
            }
        }
    }

    public synchronized void cleanup() {
        for (Iterator<CleanupToken> it = pending.iterator(); it.hasNext(); ) {
            CleanupToken token = it.next();
            if (token.timer != null) {
                HandlerUtils.removeCallbacks(token.timer);
            }
            it.remove();
        }
    }

    public void clear() {
        cleanup();
    }

    private void arm(final CleanupToken token) {
        if (token.timer != null) {
            HandlerUtils.removeCallbacks(token.timer);
        }
        token.timer = () -> onTimer(token);
        HandlerUtils.postDelayed(token.timer, timeoutMs);
    }

    private void settle(CleanupToken token) {
        if (token.timer != null) {
            HandlerUtils.removeCallbacks(token.timer);
            token.timer = null;
        }
        pending.remove(token);
    }

    private void onTimer(CleanupToken token) {
        TimeoutListener listener;
        synchronized (this) {
            if (!pending.remove(token)) {
                return;
            }
            token.timer = null;
            listener = timeoutListener;
        }
        if (listener != null) {
            listener.onTimeout(token.info);
        }
    }
}
