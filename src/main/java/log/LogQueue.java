/*
 * Holds one shared first-in, first-out queue of log packets; enqueue is synchronized on the
 * instance, so packets from several threads keep their arrival order.
 */
package log;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Recording packets in the order they arrived.
 */
public class LogQueue {
    private static final LogQueue INSTANCE = new LogQueue();

    private final Queue<LogPacket> packets = new ArrayDeque<>();

    public static LogQueue getInstance() {
        return INSTANCE;
    }

    private LogQueue() {
    }

    public synchronized void enqueue(LogPacket packet) {
        packets.add(packet);
    }
}
