package log;

/**
 * One recording packet as the ring sent it.
 */
public class LogPacket {
    private final byte[] data;

    public LogPacket(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
