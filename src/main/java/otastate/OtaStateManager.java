package otastate;

import com.caltenex.ble.conn.callback.CRPBootLoaderCallback;
import com.caltenex.ble.conn.callback.CRPOtaStateCallback;
import com.caltenex.ble.conn.type.CRPOtaState;
import com.caltenex.ble.conn.type.CRPOtaType;

/**
 * Holds the callbacks waiting for the ring's OTA and bootloader state and hands them the ring's
 * replies: the DFU state with the running image slot, and the bootloader switch.
 */
public class OtaStateManager {
    private static final OtaStateManager INSTANCE = new OtaStateManager();

    private CRPOtaStateCallback otaStateCallback;
    private CRPBootLoaderCallback bootLoaderCallback;

    public static OtaStateManager getInstance() {
        return INSTANCE;
    }

    private OtaStateManager() {
    }

    public synchronized void setOtaStateCallback(CRPOtaStateCallback otaStateCallback) {
        this.otaStateCallback = otaStateCallback;
    }

    public synchronized void setBootLoaderCallback(CRPBootLoaderCallback bootLoaderCallback) {
        this.bootLoaderCallback = bootLoaderCallback;
    }

    /**
     * The DFU state (byte 0) and the image slot the ring runs (byte 1), as ordinals.
     */
    public void onDataSyncStatus(byte state, byte type) {
        CRPOtaStateCallback callback;
        synchronized (this) {
            callback = otaStateCallback;
        }
        if (callback != null) {
            callback.onDfuState(byIndex(CRPOtaState.values(), state), byIndex(CRPOtaType.values(), type));
        }
    }

    /**
     * Whether the bootloader is switched on.
     */
    public void onSyncAck(byte enabled) {
        CRPBootLoaderCallback callback;
        synchronized (this) {
            callback = bootLoaderCallback;
        }
        if (callback != null) {
            callback.onBootLoaderState(enabled != 0);
        }
    }

    private static <T> T byIndex(T[] values, byte index) {
        int i = index & 0xFF;
        return i < values.length ? values[i] : null;
    }
}
