package sensor;

/**
 * The ring's last reported data sync status and acknowledgement.
 */
public class SensorStateStore {
    private static final SensorStateStore INSTANCE = new SensorStateStore();

    private byte syncType;
    private byte syncStatus;
    private byte lastAck;

    public static SensorStateStore getInstance() {
        return INSTANCE;
    }

    private SensorStateStore() {
    }

    public synchronized void onDataSyncStatus(byte type, byte status) {
        this.syncType = type;
        this.syncStatus = status;
    }

    public synchronized void onSyncAck(byte ack) {
        this.lastAck = ack;
    }
}
