package com.caltenex.ring.flashlog;

import com.caltenex.ble.log.BleLog;

/**
 * Tracks which flow owns the FDD6 data stream.
 */
public final class LogOwnership {

    public enum Owner {
        NONE,
        RECORDING_FILE,
        FLASH_LOG
    }

    private static Owner owner = Owner.NONE;

    private LogOwnership() {
    }

    public static synchronized Owner getOwner() {
        return owner;
    }

    /**
     * Acquiring is not reentrant: a second acquire by the current owner also fails, and NONE can
     * never be acquired.
     */
    public static synchronized boolean acquireOwner(Owner nextOwner) {
        if (nextOwner == null || nextOwner == Owner.NONE) {
            return false;
        }

        if (owner != Owner.NONE) {
            return false;
        }

        owner = nextOwner;
        return true;
    }

    /**
     * Releases ownership only if it is held by the given owner; other calls are ignored.
     */
    public static synchronized void releaseOwner(Owner currentOwner) {
        if (owner != currentOwner) {
            return;
        }

        owner = Owner.NONE;
    }

    /**
     * Routes FDD6 data to the current owner.
     */
    public static void dispatchData(byte[] data) {
        // The owner is read under the lock, but the call runs outside it. Ownership may change
        // before the target handles the data.
        switch (getOwner()) {
            case RECORDING_FILE:
                RecordingDownloader.getInstance().onDataReceived(data);
                break;
            case FLASH_LOG:
                FlashLogExporter.getInstance().onData(data);
                break;
            case NONE:
            default:
                BleLog.d("FDD6 discard data without owner, length=" +
                        (data == null ? 0 : data.length));
                break;
        }
    }
}
